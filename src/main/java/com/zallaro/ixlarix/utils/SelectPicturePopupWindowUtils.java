/*
 * Builds a bottom chooser PopupWindow with three rows and sends the first two to the camera or the
 * gallery. The camera path may first ask BaseActivity for the camera permission. It then creates
 * an output Uri, stores it in the shared static Constant.uri and starts the capture, so the screen
 * has to read that field back when request code 103 returns. The instance form keeps one activity
 * and one popup so onDestroy can dismiss and drop them, while the static builder works without an
 * instance.
 */
package com.zallaro.ixlarix.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.ixlarix.ui.activity.BaseActivity;

import java.io.File;

/**
 * The "拍照 / 从相册选择 / 取消" chooser shown at the bottom of a screen that takes a picture.
 * The screen receives the result in onActivityResult: request code {@link #REQUEST_CODE_CAMERA}
 * (103) with the photo at {@link Constant#uri}, or {@link #REQUEST_CODE_ALBUM} (104) with the picked
 * picture's Uri in the result's data.
 */
public class SelectPicturePopupWindowUtils {

    public static final int REQUEST_CODE_CAMERA = 103;
    public static final int REQUEST_CODE_ALBUM = 104;
    /**
     * Kept apart from 103 and 104 so a screen handling both permission and activity results can
     * tell the camera permission prompt from the two pickers.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 1103;

    /**
     * Set to null in onDestroy. After that, the instance builder passes null to the static one and
     * gets null back.
     */
    private Activity activity;
    /**
     * Holds the popup from the latest instance call so onDestroy can dismiss it. Each call builds
     * a new popup and replaces this reference.
     */
    private PopupWindow popupWindow;

    /**
     * For a screen that keeps one chooser: it builds it with {@link #showSelectPicturePopupWindow()}
     * and releases it in its onDestroy with {@link #onDestroy()}.
     */
    public SelectPicturePopupWindowUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * The chooser for this helper's screen; null after onDestroy.
     */
    public PopupWindow showSelectPicturePopupWindow() {
        popupWindow = showSelectPicturePopupWindow(activity);
        return popupWindow;
    }

    /**
     * Closes the chooser if it is showing and lets go of the screen.
     */
    public void onDestroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        activity = null;
    }

    /**
     * Builds the chooser for the screen; the caller shows it (showAtLocation, Gravity.BOTTOM).
     * Returns null without a screen.
     */
    public static PopupWindow showSelectPicturePopupWindow(final Activity activity) {
        if (activity == null) {
            return null;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);

        // Being focusable with a background set lets outside taps and the back key close the
        // chooser. The input-method animation style makes it slide in from the bottom edge.
        final PopupWindow popupWindow = new PopupWindow(root,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);

        root.addView(item(activity, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row dismisses the chooser before starting anything, so it is gone when the
                // camera or gallery returns.
                popupWindow.dismiss();
                takePhoto(activity);
            }
        }), itemParams(activity, 0));
        root.addView(item(activity, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                pickPhoto(activity);
            }
        }), itemParams(activity, 1));
        root.addView(item(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        }), itemParams(activity, 8));
        return popupWindow;
    }

    private static TextView item(Activity activity, String text, View.OnClickListener listener) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xFF333333);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        textView.setOnClickListener(listener);
        return textView;
    }

    /**
     * Every row is 50 dp tall. The top margin lets the grey root background show as a gap: 1 dp
     * between the first two rows and 8 dp before 取消.
     */
    private static LinearLayout.LayoutParams itemParams(Activity activity, int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 50));
        params.topMargin = dp(activity, topMarginDp);
        return params;
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    /**
     * Asks for the camera permission first when the app declares it (the camera app then
     * requires it), and only on screens that can receive the answer.
     */
    private static void takePhoto(final Activity activity) {
        // The request is made only when three things hold: the screen is a BaseActivity that can
        // receive the answer, the manifest lists CAMERA, and CAMERA is not yet granted. The checks
        // short-circuit, so the package lookup in declaresPermission runs only for BaseActivity
        // screens. In every other case the camera starts at once.
        if (activity instanceof BaseActivity && declaresPermission(activity, Manifest.permission.CAMERA)
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ((BaseActivity) activity).requestPermission(REQUEST_CODE_CAMERA_PERMISSION, Manifest.permission.CAMERA,
                    new Runnable() {
                        @Override
                        public void run() {
                            startCamera(activity);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            ToastTools.showToast(activity, "相机权限未开启,可以在应用管理里重新开启");
                        }
                    });
            // Returning here keeps the camera from starting before the permission prompt is
            // answered.
            return;
        }
        startCamera(activity);
    }

    private static void startCamera(Activity activity) {
        Uri output = newPhotoUri(activity);
        // newPhotoUri returns null only when both the gallery insert and the file fallback fail.
        if (output == null) {
            ToastTools.showToast(activity, "无法保存照片，请检查存储权限");
            return;
        }
        // The Uri is saved before the camera starts because the capture result need not carry the
        // photo's location. The screen reads Constant.uri back for request code 103.
        Constant.uri = output;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags let the camera app write to, and read from, this Uri without holding a
        // storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastTools.showToast(activity, "无法打开相机");
        }
    }

    private static void pickPhoto(Activity activity) {
        // The gallery picker is tried first. If no app handles it, ACTION_GET_CONTENT lets any
        // content provider supply an image under the same request code.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            try {
                activity.startActivityForResult(content, REQUEST_CODE_ALBUM);
            } catch (ActivityNotFoundException e2) {
                ToastTools.showToast(activity, "无法打开相册");
            }
        }
    }

    /**
     * A new gallery entry for the camera to write to (a content Uri, which any camera app may
     * write without a FileProvider). Before Android 7 a file Uri in the app's pictures folder
     * serves when the gallery cannot take a new entry.
     */
    private static Uri newPhotoUri(Activity activity) {
        // The millisecond stamp keeps names distinct between calls made at different times. The
        // same name serves for the gallery entry and for the file fallback.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // If the media store refuses the insert, either by throwing or by returning null, the
            // code moves on to the file fallback.
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                return uri;
            }
        } catch (RuntimeException e) {
            LogUtil.LogE(SelectPicturePopupWindowUtils.class, "newPhotoUri: " + e);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            File dir = new File(FilePathUtils.getImageSavePath());
            if (dir.exists() || dir.mkdirs()) {
                return Uri.fromFile(new File(dir, name));
            }
        }
        return null;
    }

    /**
     * Looks up this package's requested permissions from its manifest and compares them by exact
     * string, such as "android.permission.CAMERA". A missing package or an empty list gives false.
     */
    private static boolean declaresPermission(Activity activity, String permission) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
