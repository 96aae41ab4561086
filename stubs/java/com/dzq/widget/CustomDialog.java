/*
 * Stand-in for com.dzq.widget.CustomDialog of the private com.dzq toolkit (not published
 * anywhere). The app also names it PopDialog and com.zallaro.ixlarix.widget.CustomDialog (not in
 * the tree); those callers import this class.
 * A dialog built in code by CustomDialog.Builder: a white rounded panel with an optional title,
 * the message or a custom content view, and up to two buttons (negative left, positive right).
 * The window is a fraction of the screen width (setScreenRatioX, 0.8 by default); the width of
 * the last dialog created is kept in CustomDialog.width.
 */
package com.dzq.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    /** Window width in px of the dialog created last. */
    public static int width;

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private double screenRatioX = 0.8d;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A custom body shown instead of the message. */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /** Left button; hidden when text is null. A null listener just dismisses. */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Right button; hidden when text is null. A null listener just dismisses. */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** Window width as a fraction of the screen width. */
        public Builder setScreenRatioX(double ratio) {
            this.screenRatioX = ratio;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            panel.setBackground(background);

            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setPadding(dp(16), dp(18), dp(16), 0);
                panel.addView(tvTitle, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                panel.addView(contentView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (message != null) {
                TextView tvMessage = new TextView(context);
                tvMessage.setText(message);
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvMessage.setTextColor(Color.parseColor("#4A4A4A"));
                tvMessage.setGravity(Gravity.CENTER);
                tvMessage.setPadding(dp(20), dp(20), dp(20), dp(20));
                panel.addView(tvMessage, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (negativeText != null || positiveText != null) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                panel.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));

                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (negativeText != null) {
                    buttons.addView(button(dialog, negativeText, Color.parseColor("#9B9B9B"),
                            negativeListener, DialogInterface.BUTTON_NEGATIVE),
                            new LinearLayout.LayoutParams(0, dp(48), 1f));
                }
                if (negativeText != null && positiveText != null) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    buttons.addView(divider, new LinearLayout.LayoutParams(Math.max(1, dp(0.5f)), dp(48)));
                }
                if (positiveText != null) {
                    buttons.addView(button(dialog, positiveText, Color.parseColor("#FC6E21"),
                            positiveListener, DialogInterface.BUTTON_POSITIVE),
                            new LinearLayout.LayoutParams(0, dp(48), 1f));
                }
                panel.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(panel);
            int windowWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * screenRatioX);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            CustomDialog.width = windowWidth;
            return dialog;
        }

        private TextView button(final CustomDialog dialog, String text, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(color);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private int dp(float value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
