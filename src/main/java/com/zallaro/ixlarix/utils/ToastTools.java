/*
 * Shows short toasts from any thread: showToast checks its input, picks the application context
 * and moves to the main thread, where show cancels the toast held in sToast before making and
 * showing the new one.
 */
package com.zallaro.ixlarix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context. A new toast replaces the one still showing, so quick
 * repeats do not queue up; calls from a background thread are posted to the main thread.
 */
public class ToastTools {

    /**
     * Only show reads or writes this, and show always runs on the main thread, so it needs no
     * locking.
     */
    private static Toast sToast;

    /**
     * An empty or null message, or a null context, shows nothing.
     */
    public static void showToast(Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The static toast is built on the application context, so it holds no activity; the
        // passed context is used only when that is null.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, msg);
                }
            });
        }
    }

    private static void show(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
