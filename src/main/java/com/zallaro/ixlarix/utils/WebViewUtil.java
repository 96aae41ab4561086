/*
 * Sets up a WebView after clearing its cache and history. It allows mixed content, turns on
 * database and DOM storage, points the app cache and database paths at a subfolder of the app's
 * cache directory, and turns off saving passwords, form data and the app cache.
 */
package com.zallaro.ixlarix.utils;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zallaro.ixlarix.application.MyApplicaion;

public class WebViewUtil {

    public static void webSettings(WebView webView){
        if (webView != null) {
            //清除缓存数据
            webView.clearCache(true);
            //清除浏览记录
            webView.clearHistory();
            WebSettings webSettings = webView.getSettings();

            // setMixedContentMode exists only from API 21 on, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            webSettings.setDatabaseEnabled(true);

            String dir = MyApplicaion.getContext().getCacheDir().getAbsolutePath() + "/cache";

            webSettings.setAppCachePath(dir);
            webSettings.setDatabasePath(dir);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setAppCacheEnabled(false);
            webSettings.setDomStorageEnabled(true);
        }
    }
}
