/*
 * Two fragment pages sit in a ViewPager under two tab text views. A tab click only moves the
 * pager, and the pager's onPageSelected callback recolours the tabs, so clicks and swipes share
 * one path. initView builds the adapter, with each page's title taken from its tab's text.
 */
package com.zallaro.ixlarix.ui.activity.im.broker;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.unclassified.HousingManagementFragment;
import com.zallaro.ixlarix.ui.fragment.unclassified.HousingManagementSellFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人 - 房源管理: 两页, 0 = 待售 (发布的房源, HousingManagementSellFragment),
 * 1 = 二手房 (认领的房源, HousingManagementFragment). 点标签或左右滑动切换.
 * 两页的请求都记在本页的 subscription 上 (见 BaseActivity).
 */
public class HousingManagementActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.vp_view)
    ViewPager vpView;

    /**
     * The tabs in page order, so a page position indexes its tab.
     */
    private List<TextView> mViewsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_management);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        layoutBack.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);

        mViewsList = new ArrayList<>();
        mViewsList.add(tv1);
        mViewsList.add(tv2);

        CustomViewPagerAdapter adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        // The tab texts from the layout double as the page titles.
        adapter.addFrag(HousingManagementSellFragment.newInstance(true), tv1.getText().toString());
        adapter.addFrag(HousingManagementFragment.newInstance(true), tv2.getText().toString());
        vpView.setAdapter(adapter);
        vpView.addOnPageChangeListener(this);
        // 两页都保留, 切换时不重新加载列表
        vpView.setOffscreenPageLimit(2);
        // Colours the first tab, which the pager shows first.
        clickTabWithItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                // The tab colour follows through onPageSelected; it is not set here.
                vpView.setCurrentItem(0);
                break;
            case R.id.tv_2:
                vpView.setCurrentItem(1);
                break;
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }

    /**
     * 选中第 i 个标签, 其余恢复未选中的颜色
     */
    private void clickTabWithItem(int i) {
        for (int position = 0; position < mViewsList.size(); position++) {
            // Red (color_F14114) for the selected tab, grey (color_656565) for the rest.
            mViewsList.get(position).setTextColor(getResources().getColor(position == i ? R.color.color_F14114 : R.color.color_656565));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        clickTabWithItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
