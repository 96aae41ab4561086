/*
 * Shows how one US listing compares with similar homes. The fragment reads the listing held by its
 * host activity and fills a summary row with price, rooms, floor space and build year. It then
 * posts the listing id and sale status to the comparison endpoint and feeds the reply into a
 * price-range view and a list of homes. The root view is kept when the view is recreated. Loading
 * runs from onVisible on the first pass where the page is both prepared and visible, or again
 * after setFirst(true).
 */
package com.zallaro.ixlarix.ui.fragment.housing.usa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import b.d_2;
import b.j;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.usa.UsaHousingCompareAdapter;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SecondHouseDetail;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.usa.HousingCompare;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.housing.usa.HousingCompareForSaleActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.widget.HousingCompareView;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    private View parentView;
    private ListView listSchool;
    private HousingCompareForSaleActivity mActivity;
    private boolean isFirst = true;
    private UsaHousingCompareAdapter housingResAdapter;

    Boolean isRefResh = false;
    int pager = 1;
    private List<HousingResources> mList;
    private HousingCompare housingCompare;
    /**
     * Set by setFirst(true) so that the next visible pass reloads even when the list already holds
     * homes.
     */
    private boolean screenMapChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and initialized only once; later calls reuse it, so the
        // summary and the list survive leaving and returning to the page.
        if (null == parentView) {
            mActivity = (HousingCompareForSaleActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_housing_compare_for_sale, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // A reused root view may still be attached to the container it was last returned to, and a
        // view can have only one parent, so it is detached before being returned again.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Rebinding is needed on every call because onDestroyView unbinds, which nulls the
        // annotated fields while parentView itself is kept.
        ButterKnife.bind(this, parentView);
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_housing_compare_for_sale"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_housing_compare_for_sale");
    }

    private void initUI() {
        ButterKnife.bind(this, parentView);
        initData();
        listHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position <= mList.size()) {
                    CommonUtil2.gotoHousingDetailsActivity(mActivity, mList.get(position));
                }
            }
        });
        // The adapter is given this same list instance, so setDataToCompare refills it in place
        // and only needs to call notifyDataSetChanged.
        mList = new ArrayList<>();
        housingResAdapter = new UsaHousingCompareAdapter(mActivity, mList);
        housingResAdapter.setCompareHousingDetails(mActivity.housingDetails);
        listHousing.setAdapter(housingResAdapter);
        listHousing.setFocusable(false);
        layRefresh.scrollTo(0, 0);
    }


    private void initData() {
        if (mActivity.housingDetails != null) {
            SecondHouseDetail secondHouseDetail = mActivity.housingDetails;
            // Prices of 10000 or more are shown in units of ten thousand dollars: 350000 becomes
            // 35.0, which is formatted by DensityUtil.formatDouble and followed by 万美元. A price of
            // 8500 is appended as is, giving $8500美元.
            StringBuilder priceStr = new StringBuilder("$");
            String unit = "美元";
            if (secondHouseDetail.price >= 10000) {
                priceStr.append(DensityUtil.formatDouble(secondHouseDetail.price * 1.0 / 10000));
                unit = "万美元";
            } else {
                priceStr.append(secondHouseDetail.price);
            }
            priceStr.append(unit);
            tvPrice.setText(priceStr);


            tvRoom.setText(secondHouseDetail.beds + "室" + secondHouseDetail.baths + "卫");
            // Floor size and build year are hidden when they are zero or negative, but their text
            // is set either way.
            tvFloorSpace.setVisibility(secondHouseDetail.floorSize > 0 ? View.VISIBLE : View.GONE);
            tvFloorSpace.setText(CommonUtil2.getDoubleFormatString(secondHouseDetail.floorSize) + "平方英尺");
            tvBuiltIn.setVisibility(secondHouseDetail.builtIn > 0 ? View.VISIBLE : View.GONE);
            tvBuiltIn.setText(secondHouseDetail.builtIn + "年建造");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Lets the host control the next load. Passing true arms both flags, so the next onVisible
     * call fetches again even if the list is not empty. Passing false means the next onVisible
     * call does not load.
     */
    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
        LogUtil.LogE(HousingCompareForSaleFragment.class, "setFirst");
        if (this.isFirst) {
            screenMapChanged = true;
        }
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(HousingCompareForSaleFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Loads only when the view is prepared and the page is visible. The fetch is skipped if
        // data is already present and no reload was requested, but isFirst is cleared in either
        // case.
        if (isPrepared && isVisible) {
            if (isFirst) {
                isFirst = false;
                if (screenMapChanged || mList == null || mList.size() == 0) {
                    screenMapChanged = false;
                    residenceCompare();
                }
                LogUtil.LogE(HousingCompareForSaleFragment.class, "-->onVisible() 加载数据");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    public j subscription;

    /**
     * Does nothing without a subject listing. The request body carries the listing id and its
     * status, the reply goes to residenceCompareObserver, and the returned handle is kept in
     * subscription.
     */
    private void residenceCompare() {
        if (mActivity.housingDetails != null) {
            Map<String, Object> body = new HashMap<>();
            body.put("id", mActivity.housingDetails.id);
            body.put("status", mActivity.status);   // 状态(0 已售 1在售)
            subscription = HttpUtils.getInstance().getPost("", true, mActivity).housingCompare(body)
                    .b(b.g.a_2.a())
                    .a(b.a.b.a_2.a())
                    .a(residenceCompareObserver);
        }
    }

    /**
     * Handles the comparison reply. A null result is ignored, an unsuccessful one shows its
     * resultMsg as a toast, and a successful one is stored and rendered.
     */
    d_2<ResultBean<HousingCompare>> residenceCompareObserver = new HttpUtils.RxObserver<ResultBean<HousingCompare>>() {


        @Override
        public void onSuccess(ResultBean<HousingCompare> t) {
            if (t != null) {
                if (t.success) {
                    housingCompare = t.data;
                    setDataToCompare();
                } else {
                    mActivity.showToast(t.resultMsg);
                }
            }
        }
    };

    /** 设置数据 比较视图 和 比较房源列表*/
    private void setDataToCompare() {
        if (housingCompare != null) {
            if (mActivity.housingDetails != null)
                layCompare.setData(housingCompare.minPrice, housingCompare.maxPrice, mActivity.housingDetails.price, housingCompare.priceRange);
            // The list is emptied first, then filled from saleList for status 1 or from soldList
            // for status 0; any other status, or a missing list, leaves it empty.
            mList.clear();
            if (mActivity.status == 1) {
                if (housingCompare.saleList != null)
                    mList.addAll(housingCompare.saleList);
            } else if (mActivity.status == 0) {
                if (housingCompare.soldList != null)
                    mList.addAll(housingCompare.soldList);
            }

            housingResAdapter.notifyDataSetChanged();
        }
    }


}
