/*
 * Keeps one dialog per instance and builds it the first time it is needed. showProcessAnimation
 * sets the message and shows the dialog only while an activity context is still alive, and
 * closeProcessAnimation dismisses it. The message TextView is made together with the dialog and
 * kept in a field, so later calls change the text without rebuilding anything. All views are built
 * in code and sized in dp through the instance's context.
 */
package com.zallaro.ixlarix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal "loading" dialog for one screen: a spinner over a dark rounded panel with an
 * optional message. One dialog per instance; showing it again only changes the message. The back
 * key closes it (screens check isShowing() to see whether the user gave up); touches outside do not.
 */
public class LoadAnimationUtils {

    private static final String DEFAULT_MESSAGE = "加载中...";

    /**
     * Used both for building the dialog and for dp conversion. The alive check applies only when
     * this is an Activity; any other context is treated as always alive.
     */
    private final Context mContext;
    private Dialog mDialog;
    /**
     * Assigned in createDialog, so it is non-null whenever mDialog is. That is why the message can
     * be set right after the null check.
     */
    private TextView tvMessage;

    public LoadAnimationUtils(Context context) {
        mContext = context;
    }

    public Dialog showProcessAnimation() {
        return showProcessAnimation(null);
    }

    /**
     * Shows the dialog (or keeps it showing) with the message, or "加载中..." when it is empty.
     * Returns the dialog; nothing is shown while the screen is finishing.
     */
    public Dialog showProcessAnimation(String message) {
        if (mDialog == null) {
            // The dialog is built once and kept after closing, so later calls reuse the same
            // window and views.
            mDialog = createDialog();
        }
        // The text is set even while the dialog is showing, so a second call with a new message
        // updates it in place.
        tvMessage.setText(TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message);
        // Showing a dialog on a finishing or destroyed activity can throw a BadTokenException, so
        // the show is skipped in that case. The dialog is still returned.
        if (!mDialog.isShowing() && isScreenAlive()) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * Closes the dialog if it shows; safe to call at any time, also after the screen is gone.
     */
    public void closeProcessAnimation() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already removed together with its screen.
                LogUtil.LogE(LoadAnimationUtils.class, "closeProcessAnimation: " + e.getMessage());
            }
        }
    }

    private boolean isScreenAlive() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(mContext);
        // Must be requested before setContentView, which comes later in this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int padding = dp(20);
        panel.setPadding(padding, padding, padding, dp(16));
        panel.setMinimumWidth(dp(120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        panel.setBackground(background);

        ProgressBar progressBar = new ProgressBar(mContext);
        progressBar.setIndeterminate(true);
        panel.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        tvMessage = new TextView(mContext);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(12);
        panel.addView(tvMessage, messageParams);

        dialog.setContentView(panel);
        // The back key cancels the dialog but outside touches do not, so a stray tap cannot end
        // the wait.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded panel visible. The dim
            // amount of 0.2 darkens the screen behind it only lightly.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        return dialog;
    }

    private int dp(int value) {
        // The cast drops fractions. dp(20) at density 2 gives 40 px, and dp(12) at density 1.33
        // gives 15.96, which becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
