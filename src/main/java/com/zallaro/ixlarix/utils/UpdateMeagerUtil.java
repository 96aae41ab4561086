/*
 * Asks the server for the newest Android build and decides whether to offer it. Both public checks
 * go through request, which posts the device type and this build's version code on an io thread
 * and delivers the answer on the main thread. The showTip variant adds its own observer that
 * compares versions and opens the download dialog or a toast, while the other hands the raw answer
 * to the caller. The returned Subscription lets the caller cancel before the answer arrives.
 */
package com.zallaro.ixlarix.utils;

import android.app.Activity;

import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.UpdateInfo;
import com.zallaro.ixlarix.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the server for a newer Android build (release/getLatest.json). A build is newer when its
 * buildVersion is greater than {@link CommonUtil#getVersionCode()}.
 */
public class UpdateMeagerUtil {

    private final Activity mActivity;

    public UpdateMeagerUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Checks and, when a newer build exists, offers it in the update dialog of
     * {@link ApkDownloadTools}. With showTip the check shows the loading dialog and says so when
     * the app is up to date; without it (the check at start-up) nothing shows unless there is an
     * update. Failures are silent either way.
     */
    public Subscription checkNewVersion(final boolean showTip) {
        return request(showTip, new HttpUtils.RxObserver<ResultBean<UpdateInfo>>() {
            @Override
            public void onSuccess(ResultBean<UpdateInfo> result) {
                // The answer comes back later on the main thread, and by then the activity may be
                // finishing or gone, so no dialog or toast is opened on it.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // A failed answer (success false) counts as no update, so with showTip it still
                // gets the up-to-date toast; only a null result skips it.
                UpdateInfo info = result != null && result.success ? result.data : null;
                if (info != null && info.buildVersion > CommonUtil.getVersionCode()) {
                    new ApkDownloadTools(mActivity).setUpdateInfo(info, !showTip);
                } else if (showTip && result != null) {
                    ToastTools.showToast(mActivity, "当前已是最新版本");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the user-started check passes the error on to RxObserver's own handling;
                // the start-up check just logs it.
                if (showTip) {
                    super.onError(e);
                } else {
                    LogUtil.LogException(UpdateMeagerUtil.class, e);
                }
            }
        });
    }

    /**
     * Sends the check and hands the answer to the observer as it is.
     */
    public Subscription checkNewVersion(Observer<ResultBean<UpdateInfo>> observer) {
        return request(false, observer);
    }

    private Subscription request(boolean showLoading, Observer<ResultBean<UpdateInfo>> observer) {
        Map<String, Object> map = new HashMap<>();
        map.put("device", "ANDROID");
        map.put("buildVersion", CommonUtil.getVersionCode());
        return HttpUtils.getInstance().getPost("", showLoading, mActivity).version(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
