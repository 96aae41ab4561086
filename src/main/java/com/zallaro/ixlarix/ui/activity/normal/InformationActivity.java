/*
 * Shows one InformationFragment page per InformationTypeEnum constant, with the tab strip drawn by
 * CustomTabLayout. Tab labels and pages come from the same enum loop, so tab index and page index
 * match. Selection syncs both ways: a tab selection moves the pager, and each page selection
 * highlights its tab and sends an analytics event with the page title. Umeng analytics is also
 * told about each resume and pause.
 */
package com.zallaro.ixlarix.ui.activity.normal;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.bizenum.InformationTypeEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.InformationFragment;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CustomTabLayout.OnTabLayoutItemSelectListener {

    @Bind(R.id.lay_tab) CustomTabLayout layTab;
    @Bind(R.id.vp_view) ViewPager vpView;

    private CustomViewPagerAdapter adapter;
    private List<String> mTabList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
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

        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vpView.setOnPageChangeListener(this);
        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());

        // Each constant adds one page and one label at the same index, with its description as
        // both the page title and the label text.
        mTabList = new ArrayList<>();
        for (InformationTypeEnum informationTypeEnum : InformationTypeEnum.values()) {
            adapter.addFrag(InformationFragment.newInstance(informationTypeEnum.getCode(), informationTypeEnum.getDesc()), informationTypeEnum.getDesc());
            mTabList.add(informationTypeEnum.getDesc());
        }

        // The strip gets its labels and reports taps back through onTabLayoutItemSelect.
        layTab.setData(mTabList);
        layTab.setOnTabLayoutItemSelectListener(this);

        vpView.setAdapter(adapter);
        // Keeps up to six pages on each side of the current one alive, so switching between
        // categories does not rebuild their fragments.
        vpView.setOffscreenPageLimit(6);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        layTab.clickTabWithItem(position);
        Map<String, String> param = new HashMap<>();
        param.put("page", adapter.getPageTitle(position).toString());
        UmengAnalyticsHelper.umengEvent("NewsNavigationBar", param);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabLayoutItemSelect(int position) {
        vpView.setCurrentItem(position);
    }
}
