/*
 * Builds a share popup with two WeChat share buttons and a cancel button, sharing the ShareBean
 * given at construction. The popup and its listeners are created on the first showShareWindow call
 * and reused afterwards, while the window settings are applied again on each call. showShareWindow
 * only prepares the popup and dims the activity window to alpha 0.5, and the caller shows the
 * returned popup. Its dismiss listener sets the alpha back to 1.0, and both share buttons and
 * cancel dismiss the popup.
 */
package com.zallaro.ixlarix.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.utils.WeChatUtils;

public class ShareWindows {

    Activity mActivity;
    private PopupWindow mSharePop;
    /**
     * When null, the share buttons skip sharing but still close the popup.
     */
    private ShareBean mShareBean = null;

    public ShareWindows(Activity activity, ShareBean data) {
        mActivity = activity;
        mShareBean = data;
    }

    public PopupWindow showShareWindow() {
        // Content view and click listeners are built once; later calls reuse this popup.
        if (mSharePop == null) {
            View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.window_share_app, null);
            // Full width, height wrapped to content; the last argument makes the popup focusable.
            mSharePop = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView share_wx = (TextView) mContentView.findViewById(R.id.share_wx);
            TextView share_wxp = (TextView) mContentView.findViewById(R.id.share_wxp);
            mContentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharePop.dismiss();
                }
            });

            share_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareBean != null) {
                        // The two share buttons differ only in this first argument: 0 here, 1
                        // below.
                        WeChatUtils.shareWebPage(0, mShareBean.shareUrl, mShareBean.shareImageLink, mShareBean.shareTitle, mShareBean.shareDescription);
                    }
                    mSharePop.dismiss();
                }
            });

            share_wxp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareBean != null) {
                        WeChatUtils.shareWebPage(1, mShareBean.shareUrl, mShareBean.shareImageLink, mShareBean.shareTitle, mShareBean.shareDescription);
                    }
                    mSharePop.dismiss();
                }
            });
        }
        mSharePop.setTouchable(true);
        mSharePop.setAnimationStyle(R.style.popWindow_animation);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Dims the whole activity behind the popup; the dismiss listener below restores alpha 1.0.
        lp.alpha = 0.5f;
        mActivity.getWindow().setAttributes(lp);
        // Returning false sends each touch on to normal handling.
        mSharePop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mSharePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background is what lets a focusable popup close on an outside touch on older
        // platform versions.
        mSharePop.setBackgroundDrawable(new BitmapDrawable());
        mSharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the window attributes again at dismiss time and resets only the alpha.
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
        return mSharePop;
    }

}
