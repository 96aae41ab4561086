/*
 * Checks and requests Android runtime permissions as a group. hasPermissions only reads the
 * current grant state, while requestPermissions decides whether a rationale dialog has to come
 * before the system prompt. Either way, the result reaches the activity only through the system
 * prompt.
 */
package com.zallaro.ixlarix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zallaro.base.utils.CustomDialogUtil;

/**
 * Runtime permissions asked for several at a time. The answer comes to the activity's
 * onRequestPermissionsResult under the request code.
 */
public class EasyPermissionsEx {

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Stops at the first permission that is not granted. An empty list has nothing to check
        // and returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions. When the user has turned one of them down before, the rationale
     * is shown first and the system asks only after the user agrees.
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // One permission that needs a rationale is enough to show the dialog for the whole
            // group, so the loop stops at the first one.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                showRationale = true;
                break;
            }
        }
        if (showRationale) {
            CustomDialogUtil.normalDialog(activity, null, rationale, "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This listener is the only place the dialog path sends the request. If the
                    // user does not agree, onRequestPermissionsResult is not called for this
                    // request code.
                    ActivityCompat.requestPermissions(activity, perms, requestCode);
                }
            }, null, true);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }
}
