/*
 * Shows a selectable list of the cities in one region and keeps the user's picks in global lists
 * held by MyApplicaion. The region code arrives through the fragment arguments. The first time the
 * fragment is both prepared and visible, onVisible asks the server for that region's cities, and
 * the observer passes them to setData, which fills the list the adapter reads. Tapping a row
 * toggles its tempIsSelect flag and adds or removes the city's value and content in the two global
 * lists, with the code list capped at five entries.
 */
package com.zallaro.ixlarix.ui.fragment.unclassified;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopCityFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the region code that onCreateView reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Root view kept across onCreateView calls, so the list and its loaded rows survive the view
     * being rebuilt.
     */
    private View parentView;
    /**
     * Cleared the first time onVisible loads data, so the city request is sent at most once per
     * fragment instance.
     */
    private boolean isFirst = true;

    private BaseActivity mActivity;
    @Bind(R.id.list_city)
    ListView listCity;
    private String regionCode;

    public Subscription subscription;
    private CityMultipleChoicesAdapter cityMultipleChoicesAdapter;

    /**
     * Shared with the adapter by reference; setData refills it in place instead of replacing it,
     * so the adapter keeps seeing the current rows.
     */
    private List<Normal> cityList = new ArrayList<>();

    public PopCityFragment() {
        // Required empty public constructor
    }

    public static PopCityFragment newInstance(String param1) {
        PopCityFragment fragment = new PopCityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and wires up the view only on the first call; later calls reuse parentView.
        if (null == parentView) {
            mActivity = (BaseActivity) getActivity();

            parentView = inflater.inflate(R.layout.fragment_pop_city, container, false);
            ButterKnife.bind(this, parentView);

            initUI();
        }

        // A view can have only one parent, so the cached root is detached from any earlier
        // container before it is returned to be attached again.
        ViewGroup p = (ViewGroup) parentView.getParent();
        if (null != p) {
            p.removeView(parentView);
        }

        // The region code is read again on every call, before onVisible, which sends it in the
        // request.
        if (null != getArguments()) {
            regionCode = getArguments().getString(ARG_PARAM1);
        }
        ButterKnife.bind(this, parentView);
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initUI() {

        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // With five codes already stored, tapping an unselected city only shows a toast, while
        // tapping a selected one still clears it and leaves four.
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cityList != null && position < cityList.size()) {
                    Normal money = cityList.get(position);
                    if (!money.tempIsSelect && MyApplicaion.getBuyHouseAreaCodeList().size() >= 5) {
                        mActivity.showToast(getString(R.string.city_multiple_choice_size));
                    } else {
                        // The flag is flipped and the adapter refreshed so the row's image shows
                        // the new state, then the global lists are updated to match.
                        money.tempIsSelect = !money.tempIsSelect;
                        cityMultipleChoicesAdapter.notifyDataSetChanged();
                        if (money.tempIsSelect) {
                            MyApplicaion.getBuyHouseAreaCodeList().add(money.value);
                            MyApplicaion.getBuyHouseAreaList().add(money.content);
                        } else {
                            MyApplicaion.getBuyHouseAreaCodeList().remove(money.value);
                            MyApplicaion.getBuyHouseAreaList().remove(money.content);
                        }
                    }
                }
            }
        });
        cityMultipleChoicesAdapter = new CityMultipleChoicesAdapter(mActivity, cityList);
        listCity.setAdapter(cityMultipleChoicesAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; parentView itself is kept for the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(PopCityFragment.class, regionCode + "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Loads only when the view is prepared, the fragment is visible and no load has happened
        // yet.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        isFirst = false;
        listByParent();
        LogUtil.LogE(PopCityFragment.class, regionCode + "-->onVisible() 加载数据");
    }

    private void listByParent() {
        Map<String, Object> param = new HashMap<>();
        param.put("region", regionCode);
        // The request runs on an IO thread and the result is delivered on the main thread, because
        // setData changes the adapter.
        subscription = HttpUtils.getInstance().getPost("", false, null).listByParent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Results that are null, marked unsuccessful or without data leave the list as it was.
     */
    Observer<ResultBean<List<SelectCity>>> observer = new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
        @Override
        public void onSuccess(ResultBean<List<SelectCity>> result) {
            if (null != result && result.success && null != result.data) {
                List<SelectCity> cityList = result.data;
                setData(cityList);
            }
        }
    };

    private void setData(List<SelectCity> cityList) {
        if (null != cityList) {
            // Rows are rebuilt from scratch, and a city starts selected when its code is already
            // in the global code list, so earlier picks survive a reload.
            this.cityList.clear();
            for (SelectCity city : cityList) {
                Normal normal = new Normal(city.chineselng, city.code);
                normal.isSelect = MyApplicaion.getBuyHouseAreaCodeList().contains(city.code);
                this.cityList.add(normal);
            }

            // tempIsSelect starts equal to isSelect; only tempIsSelect is changed by taps and
            // drawn by the adapter.
            for (int i = 0; i < this.cityList.size(); i++) {
                this.cityList.get(i).tempIsSelect = this.cityList.get(i).isSelect;
            }
            cityMultipleChoicesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's views and is stored as that row's tag.
     */
    class ViewHolder {
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.lay_main)
        LinearLayout layMain;
        @Bind(R.id.v_line)
        View vLine;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    private class CityMultipleChoicesAdapter extends BaseAdapter {

        private Context mContext;
        private List<Normal> mList;

        public CityMultipleChoicesAdapter(Context context, List<Normal> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the list is refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Normal helpType = mList.get(position);

            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise the holder is
            // taken back from the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_city_multiple_choices_item, null);
                holder = new ViewHolder(convertView);
                holder.imvImage = (ImageView) convertView.findViewById(R.id.imv_image);
                holder.tvText = (TextView) convertView.findViewById(R.id.tv_text);
                holder.layMain = (LinearLayout) convertView.findViewById(R.id.lay_main);
                holder.vLine = convertView.findViewById(R.id.v_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvText.setText(helpType.content);
            // The image's selected state shows whether the city is currently picked.
            holder.imvImage.setSelected(helpType.tempIsSelect);
            return convertView;
        }
    }
}
