/*
 * Shows a splash layout for 3 seconds and then opens either the guide screen or the main screen.
 * initView posts a Loading runnable on a Handler. onStop removes it and onRestart posts it again
 * with the full delay, so leaving the screen pauses the redirect. When the activity is not its
 * task's root, it finishes at once; handler then stays null and both lifecycle hooks do nothing.
 */
package com.zallaro.ixlarix.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;

public class SplashActivity extends Activity {
    // 设置默认启动时间为3秒
    public final static int DEFAULT_SPLASH_TIME = 3 * 1000;
    private Handler handler;
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 当前activity不是task的根activity时直接关闭，避免重复启动
        if (!isTaskRoot()) {
            finish();
        } else {
            MobclickAgent.openActivityDurationTrack(false);
            setContentView(R.layout.activity_splash);
            initView();
        }
    }

    public void initView() {
        handler = new Handler();
        loading = new Loading();
        handler.postDelayed(loading, DEFAULT_SPLASH_TIME);
    }

    class Loading implements Runnable {
        @Override
        public void run() {
            initGoTo();
        }
    }

    private void initGoTo() {
        // A stored version code lower than the current one routes to the guide page, and the
        // default is 0 when nothing is stored. With a current code of 5 and a stored 0 the guide
        // opens, while a stored 5 opens MainActivity.
        if (CommonUtil.getVersionCode() > SharedPreferencesUtil.getInstance().getInt("is_fast_app_version_code", 0)) {//全新安装
            CommonUtil.openActicity(this, GuidePageActivity.class, null, true);
        } else {//更新安装或多次安装
            CommonUtil.openActicity(this, MainActivity.class, null, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_splash");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_splash");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (handler != null) {
            handler.postDelayed(loading, DEFAULT_SPLASH_TIME);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(loading);
        }
    }
}
