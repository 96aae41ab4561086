/*
 * Opens this package's app details page in the system settings. If that page cannot be started it
 * falls back to the settings home screen, and if neither can be started it shows a toast.
 */
package com.zallaro.ixlarix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user can turn on a permission that was
 * refused before. Constructing it is the whole action.
 */
public class OpenPermissionUtil {

    public OpenPermissionUtil(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" scheme Uri carrying the package name makes the details page open on this app
        // rather than on a list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Devices without the app details page still have the settings home.
            try {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException e2) {
                ToastTools.showToast(activity, "请在系统设置的应用管理中开启权限");
            }
        }
    }
}
