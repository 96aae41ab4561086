/*
 * Chooses a folder for the app's saved pictures. It prefers app-specific external storage, then
 * internal storage, and uses a shared external folder only when there is no application context.
 */
package com.zallaro.ixlarix.utils;

import android.content.Context;
import android.os.Environment;

import com.zallaro.ixlarix.application.MyApplicaion;

import java.io.File;

/**
 * Where the app writes its own files.
 */
public class FilePathUtils {

    /**
     * The folder for cropped and compressed pictures, ending with a separator so a file name can be
     * appended. It is the app's own pictures folder on external storage (no permission needed), or
     * its internal files folder when there is no external storage. Callers create it (mkdirs).
     */
    public static String getImageSavePath() {
        File dir = null;
        Context context = MyApplicaion.getContext();
        if (context != null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "images");
            }
        } else {
            // Reached only when the application context is not available. Unlike the other two
            // choices, this folder is on shared external storage, not app-specific storage.
            dir = new File(Environment.getExternalStorageDirectory(), "ixlarix/images");
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
