/*
 * Shows three full-screen guide pictures in a ViewPager bound by ButterKnife, and records the
 * app's version code in preferences on creation. onPageSelected keeps track of the current page,
 * and a tap on the last picture opens MainActivity through CommonUtil.openActicity. Umeng page and
 * session tracking starts in onResume and ends in onPause.
 */
package com.zallaro.ixlarix.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.GuideViewPageAdapter;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页面
 */

public class GuidePageActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * One page per entry; the last-page index 2 in onClick depends on there being exactly three.
     */
    private static final int[] pics = {
            R.drawable.images_bg_launcher1,
            R.drawable.images_bg_launcher2,
            R.drawable.images_bg_launcher3
    };
    @Bind(R.id.vp_guide)
    ViewPager vpGuide;
    private List<View> views;
    private int currentIndex;//当前第几页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Fullscreen is set on the window before setContentView; this class extends Activity
        // rather than BaseActivity, so it does its own window setup.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guidepage);
        // Writes the current version code under is_fast_app_version_code every time the guide is
        // created.
        SharedPreferencesUtil.getInstance().putInt("is_fast_app_version_code", CommonUtil.getVersionCode());
        initView();
    }

    public void initView() {
        // Must run before vpGuide is used below, because it fills that field.
        ButterKnife.bind(this);
        views = new ArrayList<>();
        for (int i : pics) {
            ImageView pic = new ImageView(this);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pic.setImageResource(i);
            // Every page gets the click listener, but onClick acts only on the last one.
            pic.setOnClickListener(this);
            views.add(pic);
        }
        GuideViewPageAdapter adapter = new GuideViewPageAdapter(views);
        vpGuide.setAdapter(adapter);
        vpGuide.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面切换后调用
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
    }

    /**
     * 当滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // currentIndex starts at 0 and follows onPageSelected, so only taps on the third picture
        // open MainActivity.
        if (currentIndex == 2) {
            CommonUtil.openActicity(this, MainActivity.class, null, true);
        }
    }

    @Override
    public void onDestroy() {
        if (views != null) {
            for (View aView : views) {
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause below, under the same page name.
        MobclickAgent.onPageStart("activity_guidepage");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_guidepage");
        MobclickAgent.onPause(this);
    }
}
