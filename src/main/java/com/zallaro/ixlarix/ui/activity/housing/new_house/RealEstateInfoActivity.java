/*
 * Shows a real-estate listing as a tab strip over a view pager, built from data passed in the
 * launching intent. initView parses the JSON string extra into realEstateDetails and reads a
 * boolean flag. When the flag is set, the tab strip is hidden and only one page is added.
 * Otherwise two FragmentRealEstateInfo pages are added, the second with setType(1). Page visits
 * are reported through MobclickAgent on resume and pause.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.bean.canada.RealEstateDetails;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.housing.usa.FragmentRealEstateInfo;

public class RealEstateInfoActivity extends BaseActivity{

    private CustomViewPagerAdapter adapter;
    public RealEstateDetails realEstateDetails;
    private boolean isVancouver;

    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.vp_view)
    CustomViewPager vpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_estate_info);
        ButterKnife.bind(this);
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

        if(getIntent()!=null && getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
            String detailsData = bundle.getString("intent_extra_data", "");
            // An absent or empty extra skips fromJson and leaves realEstateDetails null.
            if (!TextUtils.isEmpty(detailsData)) {
                realEstateDetails = gson.fromJson(detailsData, RealEstateDetails.class);
            }
            isVancouver = bundle.getBoolean("intent_extra_data2",false);

        }

        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Vancouver listings get only a single page, so the tab strip is removed from layout with
        // GONE.
        if(isVancouver){
            tabs.setVisibility(View.GONE);
        }
        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        FragmentRealEstateInfo fragmentRealEstateInfo =new FragmentRealEstateInfo();
        fragmentRealEstateInfo.setType(1);
        adapter.addFrag(new FragmentRealEstateInfo(), "楼盘信息");
        if(!isVancouver){
            adapter.addFrag(fragmentRealEstateInfo, "详细介绍");
        }
        // With a limit of 2, both pages (there are at most two here) stay alive while swiping
        // instead of being recreated.
        vpView.setOffscreenPageLimit(2);
        vpView.setAdapter(adapter);
        tabs.setupWithViewPager(vpView);
    }



}
