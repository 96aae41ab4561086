/*
 * Hosts the app's four bottom tabs in a FragmentTabHost and coordinates them from one activity.
 * initView builds each tab from the parallel fragment, title and icon arrays, and uses the
 * localized title string as the tab tag. Later fragment lookups call getString on the same title
 * resources, so they find each tab by that same tag. The flag mIsAfterSaveInstance is cleared in
 * onResumeFragments and set in onSaveInstanceState, and it gates tab switches made through
 * setCurrentTab. Login changes seen on resume, city picks and tab requests returned from other
 * screens all reach the tab fragments found by tag.
 */
package com.zallaro.ixlarix.ui.activity;

import rx.functions.Action1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.AppManager;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.ui.fragment.HomeFragment;
import com.zallaro.ixlarix.ui.fragment.MineFragment;
import com.zallaro.ixlarix.ui.fragment.QaFragment;
import com.zallaro.ixlarix.ui.fragment.choiceness.ChoicenessFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LocationCityUtils;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.utils.UpdateMeagerUtil;
import com.zallaro.ixlarix.widget.LayoutTabItem;

/**
 * 主 Tab 页面分别为：首页、精选、问答、我的
 */
public class MainActivity extends BaseActivity {
    private FragmentTabHost mTabHost;

    /**
     * Index i in these three arrays describes one tab, so they must keep the same order and
     * length, because initView loops over fragments.length.
     */
    private final Class[] fragments = {HomeFragment.class, ChoicenessFragment.class, QaFragment.class, MineFragment.class};
    private int[] mTextviewArray = {R.string.tab_home_page, R.string.tab_choiceness, R.string.tab_qa, R.string.tab_mine};
    private int[] mImageViewArray = {R.drawable.icon_sy_selector, R.drawable.icon_jingxuan_selector, R.drawable.icon_wenda_selector, R.drawable.icon_wode_selector};
    /**
     * Set by the first back release and cleared by a delayed task 3000 ms later; a second release
     * while it is still true exits the app.
     */
    private boolean mExitFlag;// 两次点击退出 标记
    /**
     * Starts true, so the setCurrentTab(0) call at the end of initView does nothing until
     * onResumeFragments first clears it.
     */
    private boolean mIsAfterSaveInstance = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            // Restores the tab whose tag onSaveInstanceState stored under "tab".
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }

        // The new-version check runs only when a network connection is present.
        if (CommonUtil.isNetworkConnected(this)) {
            UpdateMeagerUtil um = new UpdateMeagerUtil(this);
            um.checkNewVersion(false);
        }

        //权限申请
        initData();

        LogUtil.LogE(MainActivity.class,Urls.dynamicBaseUrl());
    }

    private void initData() {
        addStoragePermissinss();
    }

    /**
     * 申请权限 READ_EXTERNAL_STORAGE / WRITE_EXTERNAL_STORAGE，结果不做处理
     */
    private void addStoragePermissinss() {
        new RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
            }
        });
    }


    @Override
    public void initView() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);

        int count = fragments.length;

        for (int i = 0; i < count; i++) {
            // The title string becomes the tab tag, and onTabChanged and every fragment lookup
            // compare against getString of the same resources, so renaming a title changes the tag
            // everywhere at once.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(mTextviewArray[i])).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragments[i], null);
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Each known tag sends one analytics event name; a null or unmatched tag sends
                // nothing.
                if (tabId != null) {
                    if (tabId.equals(getString(mTextviewArray[0]))) {
                        UmengAnalyticsHelper.umengEvent("GotoHome");
                    } else if (tabId.equals(getString(mTextviewArray[1]))) {
                        UmengAnalyticsHelper.umengEvent("GotoFeatured");
                    } else if (tabId.equals(getString(mTextviewArray[2]))) {
                        UmengAnalyticsHelper.umengEvent("GotoQuestion");
                    } else if (tabId.equals(getString(mTextviewArray[3]))) {
                        UmengAnalyticsHelper.umengEvent("GotoUserCenter");
                    }
                }
            }
        });
        setCurrentTab(0);
    }

    public void setCurrentTab(int index) {
        // Switches only when the host exists and the activity is between onResumeFragments and
        // onSaveInstanceState, so no fragment transaction starts after the state has been saved.
        if (mTabHost != null && !mIsAfterSaveInstance) {
            mTabHost.setCurrentTab(index);
        }
    }

    private View getTabItemView(int index) {
        LayoutTabItem layoutTabItem = new LayoutTabItem(this);
        layoutTabItem.setTab(mImageViewArray[index], getString(mTextviewArray[index]));
        return layoutTabItem;
    }

    public void setTabData(int type) {
        // type is a child index of the tab widget, 0 to 3 here; tab 3 ends with a count of 5 and
        // every other tab with 10.
        LayoutTabItem layoutTabItem = (LayoutTabItem) mTabHost.getTabWidget().getChildAt(type);
        layoutTabItem.setCount(10);

        if (type == 3) {
            layoutTabItem.setCount(5);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        mIsAfterSaveInstance = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mIsAfterSaveInstance = true;
        outState.putString("tab", mTabHost.getCurrentTabTag());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isBackHandled = true;
        // Only the release of the back key is handled here; every other event, including the back
        // press itself, goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mExitFlag) {
                AppManager.getAppManager().appExit(this);
            } else {
                showToast("再次点击退出");
                mExitFlag = true;
                Handler handler = new Handler();
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.mExitFlag = false;
                    }
                };
                handler.postDelayed(task, 3000);
            }

            // Returning true without calling super keeps the back release from reaching the
            // default back handling.
            return true;
        } else {
            isBackHandled = super.dispatchKeyEvent(event);
        }

        return isBackHandled;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // onPauseIsLogin is inherited and is the value onResume compares the fresh login state
        // against.
        LogUtil.LogE(MainActivity.class,"onPause()-->  当前登录状态 ="+onPauseIsLogin);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The first resume only clears the flag and skips the login comparison.
        if (isFirstOnResume) {
            isFirstOnResume = false;
            return;
        }
        //MainActivity 获取焦点对登录状态进行判断
        boolean isLogin = isLogin();

        LogUtil.LogE(MainActivity.class,"onResume()-->  重新获取焦点登录状态 ="+isLogin);
        // Tabs reload only when the state differs, for example logged out at pause and logged in
        // on return.
        if (onPauseIsLogin==isLogin){
            LogUtil.LogE(MainActivity.class,"onResume()-->  状态相同 不用刷新");
        }else {
            LogUtil.LogE(MainActivity.class,"onResume()-->  状态 不 相同 刷新相关页面数据");
            refreshDataWithLoginStatusChanged();
        }
    }


    private void refreshDataWithLoginStatusChanged() {
        // A fragment not yet added under its tag comes back null and is skipped; the Mine tab is
        // not refreshed here.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(getString(mTextviewArray[0]));
        if (homeFragment != null) {
            homeFragment.refreshDataWithLoginStatusChanged();
        }
        ChoicenessFragment choicenessFragment = (ChoicenessFragment) getSupportFragmentManager().findFragmentByTag(getString(mTextviewArray[1]));
        if (choicenessFragment != null) {
            choicenessFragment.refreshDataWithLoginStatusChanged();
        }
        QaFragment qaFragment = (QaFragment) getSupportFragmentManager().findFragmentByTag(getString(mTextviewArray[2]));
        if (qaFragment != null) {
            qaFragment.refreshDataWithLoginStatusChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a request code other than 107 is handled. Code 109 carries a picked
        // city and code 118 opens the QA tab at index 2. Code 116 opens the tab index found in
        // "intent_extra_data", which defaults to 0, so an extra of 3 selects the Mine tab.
        if (resultCode == RESULT_OK && requestCode != 107) {
            if (requestCode == 109) {//选择城市
                if (data != null && data.getExtras() != null) {
                    String cityName = data.getStringExtra("intent_extra_region");
                    switchingCity(cityName);
                }
            } else if (requestCode == 118) {//跳转到问答页面
                mTabHost.setCurrentTab(2);
            } else if (requestCode == 116) {//切换Tab
                int mSelectIndex = 0;
                if (data != null && data.getExtras() != null) {
                    mSelectIndex = data.getExtras().getInt("intent_extra_data", 0);
                }
                mTabHost.setCurrentTab(mSelectIndex);
            }
        }
    }

    public void switchingCity(String cityName) {
        // The city name is mapped to a large area; its area string is persisted under
        // "key_home_select_city" and set as the application-wide value before the tabs reload.
        LargeAreaEnum largeAreaEnum = LocationCityUtils.getLargeAreaEnum(cityName);
        SharedPreferencesUtil.getInstance().putString("key_home_select_city", largeAreaEnum.getArea());
        //存储全局静态变量
        MyApplicaion.setLargeAreaEnum(largeAreaEnum);

        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(getString(mTextviewArray[0]));
        if (homeFragment != null) {
            // The home tab uses refresh, while the choiceness and QA tabs reuse their login-change
            // refresh.
            homeFragment.refresh();
        }
        ChoicenessFragment choicenessFragment = (ChoicenessFragment) getSupportFragmentManager().findFragmentByTag(getString(mTextviewArray[1]));
        if (choicenessFragment != null) {
            choicenessFragment.refreshDataWithLoginStatusChanged();
        }
        QaFragment qaFragment = (QaFragment) getSupportFragmentManager().findFragmentByTag(getString(mTextviewArray[2]));
        if (qaFragment != null) {
            qaFragment.refreshDataWithLoginStatusChanged();
        }
    }


}
