/*
 * Compares one listed home with others. The header texts come from the host activity's
 * housingDetails. On the first visible call, a residenceCompare request sends that home's id and
 * the host's status. The reply is kept in housingCompare and drives the price range view and the
 * list, which is filled from saleList when status is 1 and from soldList when status is 0. The
 * root view and list survive view recreation, and setFirst(true) forces a new request on the next
 * visible call even when the list already has rows.
 */
package com.zallaro.ixlarix.ui.fragment.secondhand.usa;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.usa.UsaHousingCompareAdapter;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.usa.HousingCompare;
import com.zallaro.ixlarix.bean.usa.HousingDetailsUsa;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.secondhand.usa.HousingCompareForSaleActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.widget.HousingCompareView;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代售房源比价
 */

public class HousingCompareForSaleFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_room)
    TextView tvRoom;
    @Bind(R.id.tv_floor_space)
    TextView tvFloorSpace;
    @Bind(R.id.tv_builtIn)
    TextView tvBuiltIn;
    @Bind(R.id.list_housing)
    ListViewForScrollView listHousing;
    @Bind(R.id.lay_compare)
    HousingCompareView layCompare;
    @Bind(R.id.lay_refresh)
    ScrollView layRefresh;

    private ListView listSchool;
    private View parentView;
    private boolean isFirst = true;
    Boolean isRefResh = false;
    int pager = 1;

    private List<HousingResources> mList;
    private UsaHousingCompareAdapter housingResAdapter;
    private HousingCompareForSaleActivity mActivity;

    /**
     * Set by setFirst(true) so that onVisible repeats the request even if rows are present;
     * cleared once that request is sent.
     */
    private boolean screenMapChanged = false;
    /**
     * Held so onDestroyView can cancel a comparison request that is still in flight.
     */
    public Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (parentView == null) {
            mActivity = (HousingCompareForSaleActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_housing_compare_for_sale, container, false);
            ButterKnife.bind(this, parentView);

            initUI();
        }
        //缓存的 rootView 需要判断是否已经被加过 parent，
        // 如果有 parent 需要从 parent 删除，
        // 要不然会发生这个 rootView 已经有 parent 的错误。
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Bound again on each call because onDestroyView unbinds and nulls the view fields while
        // parentView is kept.
        ButterKnife.bind(this, parentView);
        isPrepared = true;
        onVisible();

        return parentView;
    }

    /**
     * 统计fragment, 在fragment中写入以下代码
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_housing_compare_for_sale");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_housing_compare_for_sale");
    }


    private void initUI() {
        ButterKnife.bind(this, parentView);
        // initData runs before mList and the adapter exist; it fills only the header texts, so it
        // needs the bound views but not the list.
        initData();

        listHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position<=mList.size()){
                    CommonUtil.gotoHousingDetailsActivity(mActivity, mList.get(position));
                }
            }
        });

        // The adapter shares this list, so setDataToCompare only refills it and notifies the
        // adapter.
        mList = new ArrayList<>();
        housingResAdapter = new UsaHousingCompareAdapter(mActivity, mList);
        housingResAdapter.setCompareHousingDetails(mActivity.housingDetails);
        listHousing.setAdapter(housingResAdapter);

        // Keeps the inner list from taking focus, so the enclosing scroll view stays at the top
        // set by scrollTo.
        listHousing.setFocusable(false);
        layRefresh.scrollTo(0, 0);
    }


    private void initData() {
        //初始化数据显示
        if (mActivity.housingDetails != null) {

            HousingDetailsUsa details = mActivity.housingDetails;
            StringBuilder priceStringBuilder = new StringBuilder();
            String priceUnit = "美元";
            priceStringBuilder.append("$");
            // Prices of 10000 and above are shown in units of ten thousand: 356000 gives $ plus
            // CommonUtil.round2(35.6) plus 万美元, while 9500 gives $9500美元.
            if (details.price >= 10000) {
                double priceInt = details.price * 1.0 / 10000.0;
                priceStringBuilder.append(CommonUtil.round2(priceInt));
                priceUnit = "万美元";
            } else {
                priceStringBuilder.append(details.price);
            }
            priceStringBuilder.append(priceUnit);
            tvPrice.setText(priceStringBuilder);
            tvRoom.setText(details.beds + "室" + details.baths + "卫");
            // Floor size and build year are hidden when they are zero or below, though their text
            // is still set.
            tvFloorSpace.setVisibility((details.floorsize > 0) ? View.VISIBLE : View.GONE);
            tvFloorSpace.setText(details.floorsize+"平方英尺");
            tvBuiltIn.setVisibility(details.builtIn > 0 ? View.VISIBLE : View.GONE);
            tvBuiltIn.setText(details.builtIn + "年建造");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops a pending reply from reaching setDataToCompare after the views are
        // unbound.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    public void setFirst(boolean first) {
        isFirst = first;
        LogUtil.LogE(HousingCompareForSaleFragment.class, "setFirst");
        if (isFirst){
            screenMapChanged = true;
        }
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(HousingCompareForSaleFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);

        if (isPrepared && isVisible) {
            if (isFirst) {
                isFirst = false;
                // A request goes out on the first visible call when the filters were flagged as
                // changed, when the list is not yet built, or when it is empty.
                if (screenMapChanged || mList == null || mList.size() == 0) {
                    screenMapChanged = false;
                    residenceCompare();
                }
                //加载数据
                LogUtil.LogE(HousingCompareForSaleFragment.class, "-->onVisible() 加载数据");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    /**
     * 房源比较
     */
    private void residenceCompare() {
        // No request is sent without housingDetails. The call runs on the io scheduler and
        // delivers to residenceCompareObserver on the main thread.
        if (mActivity.housingDetails != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", mActivity.housingDetails.id);
            map.put("status", mActivity.status);
            subscription = HttpUtils.getInstance().getPost("", true, mActivity).residenceCompare(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(residenceCompareObserver);
        }
    }

    private void setDataToCompare() {
        if (housingCompare != null) {

            if (mActivity.housingDetails != null) {
                layCompare.setData(housingCompare.minPrice, housingCompare.maxPrice, mActivity.housingDetails.price, housingCompare.priceRange);
            }
            // The list is rebuilt from scratch on each reply; a status other than 1 or 0 leaves it
            // empty.
            mList.clear();

            if (mActivity.status==1){
                if (housingCompare.saleList != null) {
                    mList.addAll(housingCompare.saleList);
                }

            }else if (mActivity.status==0){
                if (housingCompare.soldList != null) {
                    mList.addAll(housingCompare.soldList);
                }
            }
            housingResAdapter.notifyDataSetChanged();
        }
    }

    private HousingCompare housingCompare;

    //request网络callback
    Observer<ResultBean<HousingCompare>> residenceCompareObserver = new HttpUtils.RxObserver<ResultBean<HousingCompare>>() {

        @Override
        public void onSuccess(ResultBean<HousingCompare> result) {
            // Only a successful result is stored and shown. A failure shows resultMsg as a toast,
            // and a null result is ignored.
            if (result != null) {
                if (result.success) {
                    housingCompare = result.data;
                    //更新界面
                    setDataToCompare();
                } else {
                    mActivity.showToast(result.resultMsg);
                }
            }
        }

    };

}
