/*
 * Shows one BaikeFragment page per BaikeTypeEnum constant in a pager, with a row of tab labels
 * built in code. initView creates the pages and the labels in one pass, so label i, tab tag i and
 * page i all match. clickTabWithItem restyles the labels. onPageSelected keeps the labels in step
 * with the pager and sends an analytics event with the type code. Umeng analytics is also told
 * about each resume and pause.
 */
package com.zallaro.ixlarix.ui.activity.normal;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.bizenum.BaikeTypeEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.BaikeFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaikeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.vp_view)
    ViewPager vpView;
    @Bind(R.id.lay_type)
    LinearLayout layType;

    /**
     * Label views in tab order; each one's tag is its position in this list.
     */
    private List<TextView> mViewsList;
    private int mTextColorSelect, mTextColorUnSelect;
    private int mTextBgSelect, mTextBgUnSelect;

    private CustomViewPagerAdapter adapter;
    private List<String> mTabList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baike);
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

        // The listener is set before the adapter, so page selections that come from label taps
        // also go through onPageSelected.
        vpView.setOnPageChangeListener(this);
        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());

        // Enum declaration order decides both the page order and the label order, and the
        // description is used as the fragment argument, the page title and the label text.
        mTabList = new ArrayList<>();
        for (BaikeTypeEnum baikeTypeEnum : BaikeTypeEnum.values()) {
            adapter.addFrag(BaikeFragment.newInstance(baikeTypeEnum.getCode(), baikeTypeEnum.getDesc()), baikeTypeEnum.getDesc());
            mTabList.add(baikeTypeEnum.getDesc());
        }

        mViewsList = new ArrayList<>();
        // Clears the container so that only the labels generated below are in it.
        layType.removeAllViews();
        mTextColorUnSelect = getResources().getColor(R.color.color_656565);
        mTextColorSelect = getResources().getColor(R.color.color_1E1E1E);
        mTextBgUnSelect = R.color.transparent;
        mTextBgSelect = R.color.white;

        // Every label gets a fixed size of 100 by 50 dp, converted to pixels for the current
        // screen.
        int itemWidth = CommonUtil.dip2px(this, 100);
        int itemHeight = CommonUtil.dip2px(this, 50);
        for (int i = 0; i < mTabList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            // The index stored as the tag lets the click listener and clickTabWithItem find which
            // page a label belongs to.
            textView.setTag(i);
            textView.setText(mTabList.get(i));
            textView.setOnClickListener(new View.OnClickListener() {

                // 切换到被点击项对应的页面
                @Override
                public void onClick(View v) {
                    // Only moves the pager; the styling is updated by onPageSelected when the page
                    // actually changes. Example: tapping the label tagged 2 leads to
                    // setCurrentItem(2), then onPageSelected(2), then clickTabWithItem(2).
                    int index = Integer.parseInt(v.getTag().toString());
                    vpView.setCurrentItem(index);
                }
            });
            layType.addView(textView);
            // The params are read after addView because the container gives the child its
            // LinearLayout.LayoutParams, so the cast works and only width and height are replaced.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
            textView.setLayoutParams(layoutParams);
            mViewsList.add(textView);
        }

        vpView.setAdapter(adapter);
        vpView.setOffscreenPageLimit(3);
        // Page 0 is shown first, so its label is styled directly here rather than by a page-change
        // callback.
        clickTabWithItem(0);
    }

    /**
     * Highlights the label whose tag equals i with a white background, dark text and 16sp, and
     * resets every other label to transparent, grey and 14sp. An index with no matching tag leaves
     * every label unselected.
     */
    public void clickTabWithItem(int i) {
        for (int position = 0; position < mViewsList.size(); position++) {
            if (Integer.parseInt(mViewsList.get(position).getTag().toString()) == i) {
                mViewsList.get(position).setBackgroundResource(mTextBgSelect);
                mViewsList.get(position).setTextColor(mTextColorSelect);
                mViewsList.get(position).setTextSize(16);
            } else {
                mViewsList.get(position).setBackgroundResource(mTextBgUnSelect);
                mViewsList.get(position).setTextColor(mTextColorUnSelect);
                mViewsList.get(position).setTextSize(14);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        clickTabWithItem(position);
        // The page title is the enum description, so the lookup by description gets back the type
        // shown on that page.
        BaikeTypeEnum baikeTypeEnum = BaikeTypeEnum.createWithDesc(adapter.getPageTitle(position).toString());
        // No event is sent when no type matches the title; otherwise the type's code is logged as
        // the tab index.
        if (baikeTypeEnum != null) {
            Map<String, String> param = new HashMap<>();
            param.put("index", baikeTypeEnum.getCode() + "");
            UmengAnalyticsHelper.umengEvent("WikiNavigationBar", param);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
