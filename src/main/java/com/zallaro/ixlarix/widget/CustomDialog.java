package com.zallaro.ixlarix.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Centred dialog without a title whose body is a view given by the caller. The window itself is
 * transparent, so the body draws its own background (rounded rows, a picture, ...). Build it with
 * {@link Builder}.
 */
public class CustomDialog extends Dialog {

    /**
     * Width in px of the last dialog built by {@link Builder#create()}. Callers hand it to their
     * row adapter so the rows match the dialog.
     */
    public static int width;

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Dialog width as a fraction of the screen width.
         */
        private static final double DEFAULT_SCREEN_RATIO_X = 0.8d;

        private Context context;
        private View contentView;
        private double screenRatioX = DEFAULT_SCREEN_RATIO_X;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The body of the dialog. It gets the dialog's width and its own height.
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Width of the dialog as a fraction of the screen width, e.g. 0.7 for 70%.
         */
        public Builder setScreenRatioX(double screenRatioX) {
            this.screenRatioX = screenRatioX;
            return this;
        }

        /**
         * Builds the dialog without showing it. The content view is already attached when this
         * returns, so its layout params can be changed right away.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            width = (int) (context.getResources().getDisplayMetrics().widthPixels * screenRatioX);
            if (contentView != null) {
                dialog.setContentView(contentView, new ViewGroup.LayoutParams(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
