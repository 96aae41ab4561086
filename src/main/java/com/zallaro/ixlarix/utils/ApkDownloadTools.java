/*
 * A caller passes the latest UpdateInfo to setUpdateInfo, which compares its buildVersion with
 * this app's version code and, for a newer build, shows a dialog. Accepting it calls the listener,
 * then download(), which queues the file with DownloadManager and registers a
 * DownloadCompleteReceiver for that download's id. The receiver later checks the status, builds a
 * Uri the installer can read and opens the installer. The activity is only needed up to the
 * enqueue; the receiver works from the application context.
 */
package com.zallaro.ixlarix.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zallaro.base.utils.CustomDialogUtil;
import com.zallaro.ixlarix.bean.UpdateInfo;
import com.zallaro.ixlarix.interfaces.ApkDownloadListener;

/**
 * Offers a newer build and downloads it: a dialog with the version and its notes, then the
 * system download manager fetches the package (with its progress in the notification bar) and the
 * installer opens when it is complete.
 */
public class ApkDownloadTools {

    /**
     * Set on both the download request and the install intent, so the installer treats the file as
     * a package.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final Activity mActivity;
    /**
     * Optional; without it the download still starts.
     */
    private ApkDownloadListener mApkDownloadListener;

    public ApkDownloadTools(Activity activity) {
        mActivity = activity;
    }

    /**
     * Called when the user accepts the update, before the download starts.
     */
    public void setApkDownloadListener(ApkDownloadListener listener) {
        mApkDownloadListener = listener;
    }

    /**
     * Offers the build when it is newer than this one. A forced update (forceUpdate 1) has no
     * "later" button and cannot be dismissed. With no newer build, silent shows nothing; otherwise
     * a toast says the app is up to date.
     */
    public void setUpdateInfo(final UpdateInfo updateInfo, boolean silent) {
        // A dialog on a finishing activity cannot be shown, so nothing is offered.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Only a strictly higher buildVersion is offered. For example, 120 against an installed
        // 120 counts as up to date.
        if (updateInfo == null || updateInfo.buildVersion <= CommonUtil.getVersionCode()) {
            if (!silent) {
                ToastTools.showToast(mActivity, "当前已是最新版本");
            }
            return;
        }
        final boolean force = updateInfo.forceUpdate == 1;
        // releaseVersion is preferred, with version as the fallback. If both are empty, the title
        // has no "V" part.
        String version = !TextUtils.isEmpty(updateInfo.releaseVersion) ? updateInfo.releaseVersion : updateInfo.version;
        String title = "发现新版本" + (TextUtils.isEmpty(version) ? "" : " V" + version);
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(updateInfo.description)) {
            message.append(updateInfo.description);
        }
        // Without notes, the dialog asks whether to update now.
        if (message.length() == 0) {
            message.append("是否立即更新？");
        }
        // A null negative text leaves out the "later" button for a forced update, and the last
        // argument is !force.
        CustomDialogUtil.normalDialog(mActivity, title, message.toString(), "立即更新", force ? null : "以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener runs before the download is queued.
                        if (mApkDownloadListener != null) {
                            mApkDownloadListener.onOkClick();
                        }
                        // Even a forced update only starts the download here; the dialog does not
                        // wait for it.
                        download(updateInfo);
                    }
                }, null, !force);
    }

    private void download(UpdateInfo updateInfo) {
        String url = updateInfo.downloadUrl;
        if (TextUtils.isEmpty(url)) {
            ToastTools.showToast(mActivity, "下载地址无效");
            return;
        }
        // The application context outlives the activity, so the receiver still works after the
        // screen closes.
        Context appContext = mActivity.getApplicationContext();
        DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            ToastTools.showToast(mActivity, "下载失败，请稍后再试");
            return;
        }
        // Named after the build, for example "ixlarix_120.apk", so each build gets its own file.
        String fileName = "ixlarix_" + updateInfo.buildVersion + ".apk";
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("正在下载新版本");
            request.setMimeType(APK_MIME_TYPE);
            // The notification shows progress and stays after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saved in the app's own external files directory.
            request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, fileName);
            long downloadId = downloadManager.enqueue(request);
            // One receiver per download, holding that download's id.
            appContext.registerReceiver(new DownloadCompleteReceiver(downloadId),
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            ToastTools.showToast(mActivity, "开始下载新版本");
        } catch (RuntimeException e) {
            // For example the download manager is disabled, or there is no external storage.
            LogUtil.LogException(ApkDownloadTools.class, e);
            ToastTools.showToast(mActivity, "下载失败，请稍后再试");
        }
    }

    /**
     * Opens the installer for this download when it completes, then unregisters itself.
     */
    private static class DownloadCompleteReceiver extends BroadcastReceiver {
        private final long downloadId;

        DownloadCompleteReceiver(long downloadId) {
            this.downloadId = downloadId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the broadcast has no id, which no download has.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The broadcast fires for every app's downloads, so others are ignored and the
            // receiver stays registered.
            if (id != downloadId) {
                return;
            }
            // Unregistered on the application context it was registered on, and only for its own
            // download, so it runs once.
            context.getApplicationContext().unregisterReceiver(this);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri apkUri = downloadedApkUri(downloadManager, id);
            if (apkUri == null) {
                ToastTools.showToast(context, "新版本下载失败");
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apkUri, APK_MIME_TYPE);
            // NEW_TASK is needed to start an activity from a receiver's context. The read grant
            // lets the installer open the content Uri.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(install);
            } catch (ActivityNotFoundException e) {
                ToastTools.showToast(context, "无法打开安装程序");
            }
        }

        /**
         * A content Uri from Android 7 on (the installer reads it through the download manager);
         * before that the installer needs the file Uri. Null when the download did not succeed.
         */
        private static Uri downloadedApkUri(DownloadManager downloadManager, long id) {
            if (downloadManager == null) {
                return null;
            }
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor == null) {
                return null;
            }
            try {
                // An empty cursor means the download record no longer exists. Any status but
                // successful, such as failed, also yields null.
                if (!cursor.moveToFirst()
                        || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                    return null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // getUriForDownloadedFile gives a content Uri, so no file Uri is exposed.
                    return downloadManager.getUriForDownloadedFile(id);
                }
                // COLUMN_LOCAL_URI is the saved file's Uri, or null if the record has none.
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                return localUri != null ? Uri.parse(localUri) : null;
            } finally {
                // Closed on every path out of the try, including the early null returns.
                cursor.close();
            }
        }
    }
}
