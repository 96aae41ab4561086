/*
 * Builds an encyclopedia screen whose tab categories come from the server. initView binds the
 * views, hooks the pager listener and starts the request; the observer stores the returned list
 * and calls initTab. initTab then adds one BaikeFragment page and one TextView tab per category.
 * Tab clicks move the pager, and page changes call clickTabWithItem, which repaints every tab.
 * mViewsList holds the tab views in the same order as the pager pages.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.d_2;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.b.a_2;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.bean.BaikeTypeBean;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.homepage.BaikeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科
 */

public class BaikeActivity extends BaseActivity {

    /**
     * Categories from the last successful response, in the order used for both tabs and pages.
     */
    private List<BaikeTypeBean> mTabList;
    /**
     * Tab views in creation order; each one's tag is its page index.
     */
    private List<TextView> mViewsList;
    /**
     * Tab row height in pixels, set once in initView from a_2.a with 60.0F.
     */
    private int height;

    @Bind(R.id.lay_type)
    LinearLayout layType;
    @Bind(R.id.vp_view)
    ViewPager vpView;
    @Bind(R.id.lay_content)
    FrameLayout layContent;

    private CustomViewPagerAdapter adapter;

    /**
     * Handles the category request: a null result is ignored, a successful one builds the tabs,
     * and any other result is passed to openLoginActicity.
     */
    d_2<ResultBean<List<BaikeTypeBean>>> observer = new HttpUtils.RxObserver<ResultBean<List<BaikeTypeBean>>>() {

        @Override
        public void onSuccess(ResultBean<List<BaikeTypeBean>> result) {
            if (result != null) {
                if (result.success) {
                    mTabList = result.data;
                    initTab();
                } else {
                    openLoginActicity(result);
                }
            }
        }

    };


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
        // Computed before any request starts, so initTab can use it as each tab's height.
        height = a_2.a(mActivity, 60.0F);
        ButterKnife.bind(this);
        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The listener keeps the tab highlight in step when the user swipes between pages.
        vpView.addOnPageChangeListener(onPageChangeListener);
        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        getBaikeListTypes();
    }

    /**
     * Runs the request with getPost("", true, mActivity) and keeps it in subscription; the
     * observer receives the result.
     */
    private void getBaikeListTypes() {
        //获取数据
        subscription = HttpUtils.getInstance().getPost("", true, mActivity).getBaikeListTypes()
                .b(b.g.a_2.a())
                .a(b.a.b.a_2.a())
                .a(observer);
    }

    /**
     * 展示tab
     */
    private void initTab() {

        // A successful response with null data leaves the content area in its existing state and
        // builds no tabs.
        if (mTabList != null) {
            layContent.setVisibility(View.VISIBLE);
            mViewsList = new ArrayList<>();
            // Clears old tab views so tabs from a previous response are not shown twice.
            layType.removeAllViews();
            vpView.setOffscreenPageLimit(mTabList.size());
            for (int i = 0; i < mTabList.size(); i++) {
                BaikeTypeBean baikeTypeBean = mTabList.get(i);
                // The fragment is created from the category code and name, and the name also
                // serves as the page title.
                adapter.addFrag(BaikeFragment.newInstance(baikeTypeBean.code, baikeTypeBean.name), baikeTypeBean.name);
                TextView tvTabView = new TextView(mActivity);
                tvTabView.setGravity(Gravity.CENTER);
                // The tag is the Integer index; the click handler and clickTabWithItem read it
                // back through toString and parseInt, so the third tab maps to page 2.
                tvTabView.setTag(i);
                tvTabView.setTextSize(15);
                tvTabView.setClickable(true);
                tvTabView.setText(baikeTypeBean.name);
                tvTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setCurrentItem fires onPageSelected when the page changes, and that call
                        // updates the highlight.
                        int tag = Integer.parseInt(v.getTag().toString());
                        vpView.setCurrentItem(tag);
                    }
                });

                // A missing color resource only leaves the tab at its default text color instead
                // of stopping the tab build.
                try {
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.text_333333_fc6e21_selector);
                    if (colorStateList != null) {
                        tvTabView.setTextColor(colorStateList);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                layType.addView(tvTabView);
                mViewsList.add(tvTabView);
                // Layout params exist only after addView, so the height is applied after the tab
                // is added to layType.
                ViewGroup.LayoutParams layoutParams = tvTabView.getLayoutParams();
                layoutParams.height = height;
                tvTabView.setLayoutParams(layoutParams);
            }
            // The adapter is set after the loop, so the pager sees every category's fragment at
            // once.
            vpView.setAdapter(adapter);
            vpView.setOffscreenPageLimit(mTabList.size());
            // Setting the adapter does not report page 0 through onPageSelected, so the first tab
            // is marked selected here.
            clickTabWithItem(0);
        }
    }


    /**
     * Goes through every tab: the one whose tag equals position is selected and gets bg_selector3,
     * and all others get bg_selector4. The tag, not the list index, decides the match.
     */
    public void clickTabWithItem(int position) {
        for (int i = 0; i < mViewsList.size(); i++) {
            if (Integer.parseInt(mViewsList.get(i).getTag().toString()) == position) {
                mViewsList.get(i).setSelected(true);
                mViewsList.get(i).setBackgroundResource(R.drawable.bg_selector3);
            } else {
                mViewsList.get(i).setSelected(false);
                mViewsList.get(i).setBackgroundResource(R.drawable.bg_selector4);
            }
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Swipes and tab clicks both arrive here, so this is the single place where the
            // highlight is updated.
            clickTabWithItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }
    };
}
