/*
 * Shows a two-page pager, a list page and a map page, for comparing houses against a reference
 * house that may arrive in the intent. initView reads the start page, a JSON house detail, a
 * status and a limit from the extras. It then builds the comparison url from the region code, the
 * status and the house id, and fills the pager with the two fragments. The title-bar image button
 * toggles between the pages. Its selected state and position are kept in step, so selected always
 * means page 1, the map.
 */
package com.zallaro.ixlarix.ui.activity.housing.usa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.SecondHouseDetail;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.housing.usa.HousingCompareForSaleFragment;
import com.zallaro.ixlarix.ui.fragment.housing.usa.HousingCompareMapFragment;

/**
 * 美国地产-在售房源比较
 */
public class HousingCompareForSaleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 names the list page and index 1 the map page, in the order they are added to the
     * adapter below.
     */
    private String[] tabArr = {"在售房源比较-列表", "在售房源比较-地图"};

    /**
     * 传递过来的参照房源信息
     */
    public SecondHouseDetail housingDetails;
    /**
     * 当前选中的Index
     */
    private int position;
    /**
     * 状态
     */
    public int status;
    /**
     * 限制个数的值
     */
    public int limit;
    /**
     * 适配器
     */
    private CustomViewPagerAdapter adapter;
    /**
     * 房源比较url
     */
    public String url;

    /**
     * 在售房源比较 Fragment
     */
    public HousingCompareForSaleFragment housingCompareForSaleFragment;

    /**
     * 地图 Fragment
     */
    public HousingCompareMapFragment housingCompareMapFragment;

    /**
     * Filled by the generated binder when ButterKnife.bind runs in initView, so it is null before
     * that call.
     */
    @Bind(R.id.vp_view)
    CustomViewPager vpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_compare_for_sale);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        // Must run before vpView is touched further down, or the pager calls would hit a null
        // field.
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A missing extra falls back to 0, so the list page opens by default.
            position = bundle.getInt("intent_extra_position", 0);
            String details = bundle.getString("intent_extra_data", "");
            // With the empty default, housingDetails stays null and the url gets no house id
            // appended.
            if (!TextUtils.isEmpty(details)) {
                housingDetails = gson.a(details, SecondHouseDetail.class);
            }
            status = bundle.getInt("intent_extra_data2", 0);
            limit = bundle.getInt("intent_extra_limit", 0);
        }

        // The region code and the status fill the url template, and the house id is appended after
        // it. With status 1 and id 42, url is the formatted template followed by "42".
        url = String.format(Urls.getMapHouseCompare(), MyApplicaion.getRegionBean().code, status);
        if (housingDetails != null) {
            url += housingDetails.id;
        }
        LogUtil.LogE(HousingCompareForSaleActivity.class, "url =" + url);
        // Only status 1 shows the for-sale title; every other value, including the default 0,
        // shows the sold title.
        tvTitle.setText(status == 1 ? R.string.title_activity_housing_compare_for_sale : R.string.title_activity_housing_compare_for_sold);

        setOnClick(this);

        // The share image is reused as the list/map toggle, with its own selector drawable.
        imvShare.setVisibility(View.VISIBLE);
        imvShare.setOnClickListener(this);
        imvShare.setImageResource(R.drawable.bg_second_hand_selector);

        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        housingCompareForSaleFragment = new HousingCompareForSaleFragment();
        housingCompareMapFragment = new HousingCompareMapFragment();
        adapter.addFrag(housingCompareForSaleFragment, tabArr[0]);
        adapter.addFrag(housingCompareMapFragment, tabArr[1]);
        // With only two pages, a limit of 2 keeps both fragments alive, so toggling does not
        // rebuild them.
        vpView.setOffscreenPageLimit(2);
        vpView.setAdapter(adapter);
        vpView.setCurrentItem(position);
        vpView.setCanScroll(false);
        // The button starts selected exactly when the start page is the map, so the first click
        // moves to the other page.
        imvShare.setSelected(position == 1 ? true : false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.imv_share:
                // Both branches do the same. A position outside 0 and 1 taken from the intent
                // makes the click do nothing.
                if (position == 0) {
                    switchItem();
                } else if (position == 1) {
                    switchItem();
                }
                break;
            default:
                break;
        }
    }

    private void switchItem() {
        // Flips selection first, then derives the page from it: on the list (unselected, 0) a
        // click selects and moves to 1. Passing false jumps to the page without smooth scrolling.
        imvShare.setSelected(!imvShare.isSelected());
        position = imvShare.isSelected() ? 1 : 0;
        vpView.setCurrentItem(position, false);
    }
}
