/*
 * Shows housing in two pages, a list at index 0 and a map at index 1, in a pager that can't be
 * swiped and is toggled by the title bar's image button. initView reads the start page, a status,
 * a limit and optional HousingDetailsUsa JSON from the extras. It then builds url from the status,
 * the current large area's region and the listing id. The title depends only on status, so it
 * stays the same when the page switches.
 */
package com.zallaro.ixlarix.ui.activity.secondhand.usa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.usa.HousingDetailsUsa;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.secondhand.usa.HousingCompareForSaleFragment;
import com.zallaro.ixlarix.ui.fragment.secondhand.usa.HousingCompareMapFragment;

public class HousingCompareForSaleActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.vp_view)
    CustomViewPager vpView;

    private CustomViewPagerAdapter adapter;
    /**
     * Page labels passed to the adapter; tvTitle is not taken from them.
     */
    private String[] tabArr = new String[]{"在售房源比较-列表","在售房源比较-地图"};
    private int position;

    public HousingCompareForSaleFragment housingCompareForSaleFragment;
    public HousingCompareMapFragment housingCompareMapFragment;
    public String url;
    public LargeAreaEnum largeAreaEnum;
    /**
     * Decoded from intent_extra_data; it stays null when that extra is empty or missing, and then
     * url carries no id.
     */
    public HousingDetailsUsa housingDetails;

    /**
     * Both are read from the extras with a default of 0. A status of 1 picks the for-sale title,
     * and any other value picks the sold title.
     */
    public int status,limit;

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
        ButterKnife.bind(this);
        largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            position = bundle.getInt("intent_extra_position", 0);
            String dataJson = bundle.getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(dataJson)){
                housingDetails = gson.fromJson(dataJson, HousingDetailsUsa.class);
            }
            status = bundle.getInt("intent_extra_data2", 0);
            limit = bundle.getInt("intent_extra_limit", 0);
        }
        // Built after the extras are read, so status is 0 when absent. For example, status 1 gives
        // "...status=1&region=<region>", plus "&id=<id>" when housingDetails exists.
        url = Urls.getMapHouseCompare()+ "status=" + status + "&region="+ largeAreaEnum.getRegion();
        if (housingDetails != null){
            url = url + "&id="+ housingDetails.id;
        }
        tvTitle.setText( status == 1 ? R.string.title_activity_housing_compare_for_sale : R.string.title_activity_housing_compare_for_sold);


        layoutBack.setOnClickListener(this);

        imvShare.setVisibility(View.VISIBLE);
        imvShare.setOnClickListener(this);
        imvShare.setImageResource(R.drawable.bg_second_hand_selector);


        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());

        housingCompareForSaleFragment = new HousingCompareForSaleFragment();
        housingCompareMapFragment = new HousingCompareMapFragment();

        adapter.addFrag(housingCompareForSaleFragment, tabArr[0]);
        adapter.addFrag(housingCompareMapFragment, tabArr[1]);
        // Keeps both fragments alive, so toggling doesn't recreate them.
        vpView.setOffscreenPageLimit(2);
        vpView.setAdapter(adapter);
        vpView.setCurrentItem(position);
        vpView.setCanScroll(false);
        // The toggle's selected state marks the map page and starts out matching the initial
        // position.
        imvShare.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.imv_share:
                // Both branches call switchItem, so the button toggles from either page with no
                // extra work.
                if (position == 0){
                    switchItem();
                }else if (position == 1){
                    switchItem();
                }
                break;
        }
    }

    private void switchItem() {

        imvShare.setSelected(!imvShare.isSelected());
        // Position follows the toggled selection: selected means 1, unselected means 0.
        position = !imvShare.isSelected() ? 0 : 1;
        vpView.setCurrentItem(position, false);
    }

}
