/*
 * Switches the status bar icon shade and tints the status bar colour. StatusBarLightMode returns a
 * mode code that the two-argument StatusBarDarkMode takes back to undo it; the tint uses a
 * SystemBarTintManager built fresh on each call.
 */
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
     * The mode StatusBarLightMode sets through the system's light status bar flag.
     */
    public static final int LIGHT_MODE_ANDROID_M = 3;

    /**
     * Light (white) status bar icons, for a dark status bar colour.
     */
    public static void StatusBarDarkMode(Activity activity) {
        // The light status bar flag exists from SDK 23 (Android 6); on older systems this does
        // nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            // Only the light-icon bit is cleared; the other system UI flags on the decor view are
            // kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Dark status bar icons, for a light status bar colour (Android 6 and later). Returns the
     * mode it set, 0 when the system has none; pass it back to StatusBarDarkMode(activity, type)
     * to undo it.
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            // OR keeps the flags already set and adds only the light-icon bit.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return LIGHT_MODE_ANDROID_M;
        }
        // A returned 0 makes StatusBarDarkMode(activity, 0) do nothing, since only
        // LIGHT_MODE_ANDROID_M is undone.
        return 0;
    }

    /**
     * Undoes StatusBarLightMode for the mode type it returned: light icons again.
     */
    public static void StatusBarDarkMode(Activity activity, int type) {
        if (type == LIGHT_MODE_ANDROID_M) {
            StatusBarDarkMode(activity);
        }
    }

    /**
     * Tints the status bar as BaseActivity does, with the given colour resource.
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        // Tinting is switched on before the colour is set; each call creates a new manager for the
        // activity.
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorResId);
    }
}
