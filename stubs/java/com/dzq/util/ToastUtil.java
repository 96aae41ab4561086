/*
 * Stand-in for com.dzq.util.ToastUtil of the private com.dzq toolkit (not published anywhere):
 * shows a short toast.
 */
package com.dzq.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
