/*
 * A panel inflated from window_second_pop_city with one list, an optional second list, four top
 * marker images and a confirm button. The setData variant used picks the mode: a single-choice
 * city list, a multiple-choice list confirmed by button, or two multiple-choice columns. The
 * multiple-choice modes keep two flags per Normal, tempIsSelect for pending taps and isSelect for
 * the committed choice. Confirm copies the pending flags into the committed ones, and showing the
 * list again resets the pending flags from the committed ones. Results go to
 * OnCityItemSelectListener or SellersHouseTypeListener, and a tap on layMain reports
 * onCityClickMainUI.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.SelectCityAdapter;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.interfaces.SellersHouseTypeListener;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房城市选择popup window
 */
public class SecondPopCity extends FrameLayout {

    /**
     * Joins the values of several chosen rows, e.g. beds "2,3".
     */
    public static final String divideString = ",";

    /**
     * Shared by every mode; each setData call replaces its adapter and item click listener, so the
     * last call decides the behavior.
     */
    @Bind(R.id.list_city)
    ItemListView listCity;
    @Bind(R.id.lay_main)
    LinearLayout layMain;
    @Bind(R.id.imv_1)
    ImageView imv1;
    @Bind(R.id.imv_2)
    ImageView imv2;
    @Bind(R.id.imv_3)
    ImageView imv3;
    @Bind(R.id.imv_4)
    ImageView imv4;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Kept for the adapters and for dp-to-pixel conversion.
     */
    private Context context;
    private List<SelectCity> mList;
    private List<Normal> mPriceList;
    private SelectCityAdapter selectCityAdapter;
    private SelectPriceAdapter selectPriceAdapter;
    private OnCityItemSelectListener onCityItemSelectListener;
    /**
     * Chinese name of the chosen city in city mode; each tap replaces it and passes it to the
     * adapter for highlighting.
     */
    private String mSelectValue;
    /**
     * The four marker images in the order imv1 to imv4, so chooseTopImage addresses them as
     * positions 0 to 3.
     */
    private List<View> viewList;

    public SecondPopCity(Context context) {
        super(context);
        this.initUI(context, null);

    }

    public SecondPopCity(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initUI(context, attrs);
    }

    /**
     * 初始化界面
     */
    private void initUI(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.window_second_pop_city, this, true);

        // Must follow inflate, because the bound views exist only once the layout has been added
        // to this view.
        ButterKnife.bind(this);
        viewList = new ArrayList<>();
        viewList.add(imv1);
        viewList.add(imv2);
        viewList.add(imv3);
        viewList.add(imv4);
        // Both lists start empty, so the loops over them do nothing until a setData call supplies
        // data.
        mList = new ArrayList<>();
        mPriceList = new ArrayList<>();

        layMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityItemSelectListener != null) {
                    onCityItemSelectListener.onCityClickMainUI();
                }
            }
        });
    }

    /**
     * A null list keeps the earlier adapter. A tap stores the row's chineselng, re-highlights the
     * list and reports both the position and the name.
     */
    public void setData(List<SelectCity> list, String selectValue) {
        if (list != null) {
            mList = list;
            mSelectValue = selectValue;
            selectCityAdapter = new SelectCityAdapter(context, mList, mSelectValue, true);
            listCity.setAdapter(selectCityAdapter);
            listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectValue = mList.get(position).chineselng;
                    selectCityAdapter.setmSelectCity(mSelectValue);
                    selectCityAdapter.notifyDataSetChanged();
                    if (onCityItemSelectListener != null) {
                        onCityItemSelectListener.onCityItemSelect(position, mSelectValue);
                    }
                }
            });
        }
    }

    /**
     * Discards unconfirmed taps by resetting each pending flag to the committed one.
     */
    private void initPriceList(){
        if(mPriceList != null){
            for (int i = 0; i < mPriceList.size(); i++) {
                mPriceList.get(i).tempIsSelect = mPriceList.get(i).isSelect;
            }
        }
    }

    /**
     * Needs the price-list setData to have run first, because selectPriceAdapter is created there.
     */
    public void priceAdapterNotifyDataSetChanged(){
        initPriceList();
        selectPriceAdapter.notifyDataSetChanged();
    }

    /**
     * value is in dp and converted to pixels; the cast needs listCity's parent to be a
     * LinearLayout.
     */
    public void setListViewHeight(float value){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listCity.getLayoutParams();
        params.height =  CommonUtil.dip2px(context, value);
        listCity.setLayoutParams(params);
    }

    /**
     * A null list changes nothing; otherwise the list is fixed at 260dp and the confirm button is
     * shown.
     */
    public void setData(List<Normal> normList) {
        if (normList != null) {
            setListViewHeight(260);
            mPriceList = normList;
            initPriceList();
            selectPriceAdapter = new SelectPriceAdapter(context, mPriceList);
            listCity.setAdapter(selectPriceAdapter);
            tvConfirm.setVisibility(View.VISIBLE);
            listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(mPriceList != null && position < mPriceList.size()){
                        // The "不限" row clears both committed and pending flags and reports empty
                        // text and value at once, without waiting for confirm.
                        if(mPriceList.get(position).content.equals("不限")){
                            for (int i = 0; i < mPriceList.size(); i++) {
                                mPriceList.get(i).isSelect = false;
                                mPriceList.get(i).tempIsSelect = false;
                            }
                            selectPriceAdapter.notifyDataSetChanged();
                            if (onCityItemSelectListener != null) {
                                onCityItemSelectListener.onBtnConfirmClick("","");
                            }
                            return;
                        }
                        // Other rows toggle only the pending flag; nothing is reported until
                        // confirm.
                        mPriceList.get(position).tempIsSelect = !mPriceList.get(position).tempIsSelect;
                        selectPriceAdapter.notifyDataSetChanged();
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPriceList != null){
                        for (int i = 0; i < mPriceList.size(); i++) {
                            // Commits the pending taps before building the result, so reopening
                            // the list shows this choice.
                            mPriceList.get(i).isSelect = mPriceList.get(i).tempIsSelect;
                        }

                        String contentStr = "";
                        String valueStr = "";
                        // Chosen rows with values 2 and 3 first build "2,3,", which the trimming
                        // below turns into "2,3"; with no row chosen, both strings stay "".
                        for (int i = 0; i < mPriceList.size(); i++) {
                            if(mPriceList.get(i).isSelect){
                                valueStr += mPriceList.get(i).value + ",";
                                contentStr += mPriceList.get(i).content + ",";
                            }
                        }
                        if(valueStr.length() != 0){
                            valueStr = valueStr.substring(0,valueStr.length() - 1);
                        }
                        if(contentStr.length() != 0){
                            contentStr = contentStr.substring(0,contentStr.length() - 1);
                        }

                        if (onCityItemSelectListener != null) {
                            onCityItemSelectListener.onBtnConfirmClick(contentStr,valueStr);
                        }
                    }
                }
            });
        }
    }


    /**
     * Two multiple-choice columns side by side (e.g. bedrooms and bathrooms), with a confirm
     * button. Taps change the pending choice (tempIsSelect; a column's "不限" row clears that
     * column); confirm commits them (isSelect) and reports the chosen values of each column joined
     * by divideString ("" for none), after the chosen texts of both columns. The lists are kept by
     * reference, so a later call shows the committed choice again.
     */
    public void setDataTwoMultipleChoice(final List<Normal> list1, final List<Normal> list2, final SellersHouseTypeListener listener) {
        if (list1 == null || list2 == null) {
            return;
        }
        // The second column exists in the layout but stays hidden until this mode shows it.
        ItemListView listCity2 = (ItemListView) findViewById(R.id.list_city2);
        listCity2.setVisibility(View.VISIBLE);
        final SelectPriceAdapter adapter1 = new SelectPriceAdapter(context, list1);
        final SelectPriceAdapter adapter2 = new SelectPriceAdapter(context, list2);
        // Pending flags start from the committed ones, so taps left unconfirmed on an earlier
        // showing are dropped.
        initTempSelect(list1);
        initTempSelect(list2);
        listCity.setAdapter(adapter1);
        listCity2.setAdapter(adapter2);
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleTempSelect(list1, position);
                adapter1.notifyDataSetChanged();
            }
        });
        listCity2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleTempSelect(list2, position);
                adapter2.notifyDataSetChanged();
            }
        });
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each joinSelected call also commits the pending flags; repeated calls commit the
                // same flags, so all four strings describe one choice. With texts A and B chosen
                // in list1 and C in list2, the first argument is "A,B,C".
                String contents1 = joinSelected(list1, false);
                String contents2 = joinSelected(list2, false);
                String values1 = joinSelected(list1, true);
                String values2 = joinSelected(list2, true);
                if (listener != null) {
                    listener.onReturn(contents1 + divideString + contents2, values1, values2);
                }
            }
        });
    }

    private void initTempSelect(List<Normal> list) {
        for (Normal normal : list) {
            normal.tempIsSelect = normal.isSelect;
        }
    }

    /**
     * Positions past the list end are ignored. Unlike the single-list mode, "不限" here clears only
     * the pending flags and reports nothing until confirm.
     */
    private void toggleTempSelect(List<Normal> list, int position) {
        if (position >= list.size()) {
            return;
        }
        if ("不限".equals(list.get(position).content)) {
            for (Normal normal : list) {
                normal.tempIsSelect = false;
            }
        } else {
            list.get(position).tempIsSelect = !list.get(position).tempIsSelect;
        }
    }

    /**
     * Commits the pending choice and joins the chosen values (or texts) by divideString.
     */
    private String joinSelected(List<Normal> list, boolean values) {
        // With values chosen, rows whose values are 1 and 2 give "1,2"; a list with nothing chosen
        // gives "".
        StringBuilder sb = new StringBuilder();
        for (Normal normal : list) {
            normal.isSelect = normal.tempIsSelect;
            if (normal.isSelect) {
                if (sb.length() > 0) {
                    sb.append(divideString);
                }
                sb.append(values ? normal.value : normal.content);
            }
        }
        return sb.toString();
    }

    /**
     * 切换选中项
     *
     * @param selectPosition
     */
    public void chooseTopImage(int selectPosition) {
        // Only the marker at selectPosition is shown; the others turn INVISIBLE and keep their
        // space, and an out-of-range position hides all four.
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(i == selectPosition ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 切换选中项, 并隐藏某项
     *
     * @param selectPosition
     */
    public void chooseTopImage(int selectPosition, int hidePosition) {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(i == selectPosition ? View.VISIBLE : View.INVISIBLE);
        }

        // GONE removes that marker from the layout even when it equals selectPosition; positions
        // of 4 or more are ignored.
        if (hidePosition < viewList.size()) {
            viewList.get(hidePosition).setVisibility(View.GONE);
        }
    }

    public void setOnCityItemSelectListener(OnCityItemSelectListener listener) {
        onCityItemSelectListener = listener;
    }


    /**
     * Draws each Normal's text, with the background and check image driven by the pending flag, so
     * taps show before confirm.
     */
    private class SelectPriceAdapter extends BaseAdapter {
        private Context mContext;
        private List<Normal> mList;

        public SelectPriceAdapter(Context mContext, List<Normal> list) {
            this.mContext = mContext;
            this.mList = list;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            final Normal normal = mList.get(position);
            // A recycled row reuses the holder stored in its tag, so every field below is set
            // again to drop the previous row's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_select_city_item, null);
                holder = new ViewHolder2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            holder.tvCityZH.setText(normal.content);
            holder.imvImage.setImageResource(R.drawable.icon_esf_xuanze_selector);
            holder.layMain.setBackgroundResource(normal.tempIsSelect ? R.color.color_ececec : R.color.white);
            holder.imvImage.setSelected(normal.tempIsSelect);
            // The "不限" row gets no check image; TextUtils.isEmpty guards against null content
            // before the comparison.
            holder.imvImage.setVisibility(!TextUtils.isEmpty(normal.content) && normal.content.equals("不限") ? GONE : VISIBLE);

            return convertView;
        }
    }

    /**
     * The fields are not private so that the Butter Knife binder can assign them directly.
     */
    public class ViewHolder2 {
        @Bind(R.id.tv_cityZH)
        TextView tvCityZH;
        @Bind(R.id.tv_cityEN)
        TextView tvCityEN;
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.lay_main)
        LinearLayout layMain;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
