/*
 * Shows a news screen with one InformationFragment page per InformationTypeEnum value. The tabs
 * are a CustomTabLayout fed with the same descriptions in the same order. The activity listens to
 * both sides: a tab selection moves the pager, and a page change highlights the matching tab and
 * logs an analytics event.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.b.a_2;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.bizenum.InformationTypeEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.homepage.InformationFragment;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯
 */
public class InformationActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CustomTabLayout.OnTabLayoutItemSelectListener {

    /**
     * Tab labels, index-aligned with the adapter's pages because both are filled in the same loop.
     */
    private List<String> mTabList;

    private CustomViewPagerAdapter adapter;

    @Bind(R.id.vp_view)
    ViewPager vpView;
    @Bind(R.id.lay_tab)
    CustomTabLayout layTab;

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
        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered before the adapter is set, so later page changes reach onPageSelected.
        vpView.addOnPageChangeListener(this);
        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        mTabList = new ArrayList<>();
        // The enum's declaration order fixes the order of both tabs and pages.
        for (InformationTypeEnum informationTypeEnum: InformationTypeEnum.values()) {
            adapter.addFrag(InformationFragment.newInstance(informationTypeEnum.getCode(), informationTypeEnum.getDesc()), informationTypeEnum.getDesc());
            mTabList.add(informationTypeEnum.getDesc());
        }

        // Margin and height are set before setData, since the tab layout receives its items only
        // in setData.
        layTab.setInnerRightMargin(a_2.a(this, 14.0F));
        layTab.setViewHeight(a_2.a(this, 44.0F));
        layTab.setData(mTabList);
        layTab.setOnTabLayoutItemSelectListener(this);
        vpView.setAdapter(adapter);
        // Keeps up to three pages on either side of the current one alive, so nearby fragments are
        // not rebuilt when swiping.
        vpView.setOffscreenPageLimit(3);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Syncs the tab highlight for both swipes and tab taps, because a tap reaches here through
        // setCurrentItem.
        layTab.clickTabWithItem(position);
        Map<String, String> maps = new HashMap<>();
        maps.put("page", adapter.getPageTitle(position).toString());
        // Reports the selected page's title under the "page" key of the NewsNavigationBar event.
        UmengAnalyticsHelper.umengEvent("NewsNavigationBar", maps);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabLayoutItemSelect(int position) {
        // Moves the pager; onPageSelected then updates the highlight and sends the event.
        vpView.setCurrentItem(position);
    }
}
