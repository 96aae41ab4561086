package com.zallaro.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Status bar colour and icon shade, for screens with a coloured title bar.
 */
public class StatusBarUtil {

    /**
     * Light (white) status bar icons, for a dark status bar colour.
     */
    public static void StatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Tints the status bar as BaseActivity does, with the given colour resource.
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorResId);
    }
}
