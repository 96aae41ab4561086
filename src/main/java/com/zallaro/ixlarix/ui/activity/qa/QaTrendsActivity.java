/*
 * Two QaTrendsFragment pages in a CustomViewPager, each built from one entry of
 * Constant.QA_TRENDS_TAB_ARR, which also gives its title and tab text. A tap on a tab container
 * highlights the tab at once and moves the pager; a swipe highlights it through onPageSelected.
 * Both ways end in clickTabWithItem, which also sets the first tab when the screen opens. Only
 * Umeng session timing is recorded, with no page name.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dzq.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.qa.QaTrendsFragment;
import com.zallaro.ixlarix.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答动态: one QaTrendsFragment per tab of Constant.QA_TRENDS_TAB_ARR (replies to me, likes of
 * my answers). Tabs switch by tapping lay_1/lay_2 or by swiping the pager.
 */
public class QaTrendsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Kept for onClick, which moves it to the tapped tab.
     */
    private CustomViewPager vpView;
    /**
     * The tab titles in page order, so a page position indexes its title.
     */
    private List<TextView> mViewsList;
    private int mTextColorSelect, mTextColorUnSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two-tab layout of MyQaActivity; the tab texts are set from QA_TRENDS_TAB_ARR.
        setContentView(R.layout.activity_my_qa);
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
        layoutBack.setOnClickListener(this);

        TextView tv1 = (TextView) findViewById(R.id.tv_1);
        TextView tv2 = (TextView) findViewById(R.id.tv_2);
        // Replaces whatever text the shared layout has, so the tabs match the pages built below.
        tv1.setText(Constant.QA_TRENDS_TAB_ARR[0]);
        tv2.setText(Constant.QA_TRENDS_TAB_ARR[1]);
        // The taps go to the containers, not to the text views, so the whole tab area responds.
        findViewById(R.id.lay_1).setOnClickListener(this);
        findViewById(R.id.lay_2).setOnClickListener(this);

        mTextColorUnSelect = getResources().getColor(R.color.color_656565);
        mTextColorSelect = getResources().getColor(R.color.color_F14114);
        mViewsList = new ArrayList<>();
        mViewsList.add(tv1);
        mViewsList.add(tv2);

        vpView = (CustomViewPager) findViewById(R.id.vp_view);
        CustomViewPagerAdapter adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        // The same array entry builds the page and titles it, so page order matches tab order.
        adapter.addFrag(QaTrendsFragment.newInstance(Constant.QA_TRENDS_TAB_ARR[0]), Constant.QA_TRENDS_TAB_ARR[0]);
        adapter.addFrag(QaTrendsFragment.newInstance(Constant.QA_TRENDS_TAB_ARR[1]), Constant.QA_TRENDS_TAB_ARR[1]);
        vpView.setAdapter(adapter);
        vpView.addOnPageChangeListener(this);
        // Keeps both pages alive, so switching back does not rebuild a list.
        vpView.setOffscreenPageLimit(2);
        clickTabWithItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_1:
                // Highlights before the pager moves; onPageSelected repeats it when the page
                // changes.
                clickTabWithItem(0);
                vpView.setCurrentItem(0);
                break;
            case R.id.lay_2:
                clickTabWithItem(1);
                vpView.setCurrentItem(1);
                break;
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }

    /**
     * Highlights tab i and resets the other one.
     */
    private void clickTabWithItem(int i) {
        for (int position = 0; position < mViewsList.size(); position++) {
            if (position == i) {
                // The selected tab gets bg_selector and color_F14114; the others get a transparent
                // background and color_656565.
                mViewsList.get(position).setBackgroundResource(R.drawable.bg_selector);
                mViewsList.get(position).setTextColor(mTextColorSelect);
            } else {
                mViewsList.get(position).setBackgroundResource(R.color.transparent);
                mViewsList.get(position).setTextColor(mTextColorUnSelect);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs right after a swipe, which does not go through onClick.
        clickTabWithItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
