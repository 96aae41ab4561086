/*
 * Wraps the shared title bar layout and reaches its back button and right-hand text button by id.
 * Every accessor looks its view up again with findViewById among this view's children, so the
 * included layout must already be inflated inside it before any call.
 */
package com.zallaro.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallaro.ixlarix.R;

/**
 * Holder of the shared title bar (layout_title_bar included inside it, id base_title_bar):
 * BaseActivity hands it to the screens as baseTitleBar.
 */
public class BaseTitleBar extends FrameLayout {

    public BaseTitleBar(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the bar is inflated from XML.
     */
    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the right-hand text button with the given text.
     */
    public void setTvRightText(String text) {
        // The view must exist under this bar; if the id is missing, findViewById returns null and
        // the calls below throw.
        TextView tvRight = (TextView) findViewById(R.id.title_right_text);
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setLayLeftBackClickListener(View.OnClickListener listener) {
        getLayLeftBack().setOnClickListener(listener);
    }

    /**
     * The back button on the left.
     */
    public View getLayLeftBack() {
        return findViewById(R.id.lay_title_image_left_back);
    }

    /**
     * The right-hand text button.
     */
    public TextView getTvRightText() {
        return (TextView) findViewById(R.id.title_right_text);
    }
}
