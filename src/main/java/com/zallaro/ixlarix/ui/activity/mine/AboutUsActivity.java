/*
 * Shows the installed version, asks the server for update info when a network is available, and
 * marks the screen when a newer build exists. initView shows the version name and starts the
 * check. checkUpdateObserver stores the reply in updateInfo and then calls checkNewVersion, which
 * compares build numbers and switches the badge and text. Tapping the version row hands whatever
 * updateInfo holds at that moment to ApkDownloadTools. updateInfo is written only by the observer,
 * so it is null until a successful reply arrives.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import rx.Observer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.UpdateInfo;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.ApkDownloadListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.ApkDownloadTools;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.UpdateMeagerUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * These fields are filled by the generated ViewBinder, so their ids must match the layout set
     * in onCreate.
     */
    @Bind(R.id.imv_has_new)
    ImageView imvHasNew;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.lay_version)
    FormNormal layVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause, so each visible
        // period is recorded as one page view.
        MobclickAgent.onPageStart("activity_about_us");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_about_us");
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
        // The installed version name gets a "V" prefix, for example 1.2.0 becomes "V1.2.0".
        // checkNewVersion may later replace this text.
        tvVersion.setText("V" + CommonUtil.getVersionName(mActivity));

        // The check runs only when a network is connected. When offline, updateInfo stays null and
        // the badge keeps its layout state.
        if (CommonUtil.isNetworkConnected(this)) {
            new UpdateMeagerUtil(this).checkNewVersion(checkUpdateObserver);
        }

        layVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkDownloadTools apkDownloadTools = new ApkDownloadTools(AboutUsActivity.this);
                apkDownloadTools.setApkDownloadListener(new ApkDownloadListener() {
                    @Override
                    public void onOkClick() {
                        // Runs when the user confirms the download, and disables the row so it
                        // stops taking taps.
                        layVersion.setEnabled(false);
                    }
                });
                // This passes updateInfo as it is at tap time, which is still null if the check
                // has not returned data yet.
                apkDownloadTools.setUpdateInfo(updateInfo, false);
            }
        });
    }

    /**
     * This is shared between the update observer and the row's click handler, and only the
     * observer sets it.
     */
    private UpdateInfo updateInfo;

    Observer<ResultBean<UpdateInfo>> checkUpdateObserver = new HttpUtils.RxObserver<ResultBean<UpdateInfo>>() {
        @Override
        public void onSuccess(ResultBean<UpdateInfo> value) {
            // Null, unsuccessful or data-less replies are ignored, leaving updateInfo and the
            // badge as they were.
            if (value != null && value.success && value.data != null) {
                updateInfo = value.data;
                checkNewVersion();
            }
        }
    };

    private void checkNewVersion() {
        boolean hasNewVersion = false;
        if (updateInfo != null) {
            // A newer build is reported only on a strictly greater number. For example,
            // buildVersion 12 against installed code 11 gives true, and 11 against 11 gives false.
            if (updateInfo.buildVersion > CommonUtil.getVersionCode()) {
                hasNewVersion = true;
            }
        }
        // The badge is hidden (GONE) whenever no newer build is known, so it takes no space in the
        // row.
        imvHasNew.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
        if (hasNewVersion) {
            tvVersion.setText("有新版本可用");
        }
    }
}
