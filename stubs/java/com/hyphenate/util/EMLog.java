/*
 * Stand-in for com.hyphenate.util.EMLog of the Easemob/Hyphenate chat SDK 3.x (not served by the
 * Maven repository): debug logging through android.util.Log.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    private EMLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
