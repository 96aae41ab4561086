/*
 * Builds a horizontal row of equal-sized text buttons from labels and styles one of them as
 * selected. The size setters only affect buttons made by the next initData, which rebuilds the
 * whole row. A tap runs btnClick to restyle every child and then reports the position to the
 * listener. After initData no button is styled until btnClick is called.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dzq.util.DensityUtil;

/**
 * A row of option buttons of which one is selected. A tap selects the button and reports its
 * position; btnClick selects one without reporting.
 */
public class CustomBtnView extends LinearLayout {
    private static final int COLOR_SELECTED = 0xfff14114;
    private static final int COLOR_NORMAL = 0xff333333;
    private int viewWidthPx, viewHeightPx;
    private CustomBtnViewOnClickListener customBtnViewOnClickListener;

    public CustomBtnView(Context context) {
        this(context, null);
    }

    public CustomBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp padding on every side; the defaults below give 70dp by 28dp buttons.
        int padding = DensityUtil.dip2px(context, 10);
        setPadding(padding, padding, padding, padding);
        viewWidthPx = DensityUtil.dip2px(context, 70);
        viewHeightPx = DensityUtil.dip2px(context, 28);
    }

    /**
     * Takes effect on the next initData; buttons already made keep their size.
     */
    public void setViewWidthPx(int viewWidthPx) {
        this.viewWidthPx = viewWidthPx;
    }

    public void setViewHeightPx(int viewHeightPx) {
        this.viewHeightPx = viewHeightPx;
    }

    public void setCustomBtnViewOnClickListener(CustomBtnViewOnClickListener listener) {
        this.customBtnViewOnClickListener = listener;
    }

    /**
     * One button per label, sized by the width and height set before.
     */
    public void initData(String[] values) {
        // Old buttons are removed first, so a second initData replaces the row instead of adding
        // to it.
        removeAllViews();
        int margin = DensityUtil.dip2px(getContext(), 4);
        for (int i = 0; i < values.length; i++) {
            TextView btn = new TextView(getContext());
            btn.setText(values[i]);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // A final copy of i for the click listener, so each button reports its own index.
            final int position = i;
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles before the listener runs, so the new selection is already on screen
                    // when the listener is called.
                    btnClick(position);
                    if (customBtnViewOnClickListener != null) {
                        customBtnViewOnClickListener.onBtnClickReturn(position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(viewWidthPx, viewHeightPx);
            params.setMargins(margin, 0, margin, 0);
            addView(btn, params);
        }
    }

    /**
     * Shows the button at position as selected and the others as not.
     */
    public void btnClick(int position) {
        // Every child is taken to be a TextView made by initData. A position outside 0 to count-1
        // leaves all buttons unselected, so -1 clears the row.
        for (int i = 0; i < getChildCount(); i++) {
            TextView btn = (TextView) getChildAt(i);
            boolean selected = i == position;
            btn.setSelected(selected);
            // Each call makes a fresh rounded drawable per button: filled orange with white text
            // when selected, otherwise white with a light grey 1px border and dark text.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DensityUtil.dip2px(getContext(), 4));
            bg.setColor(selected ? COLOR_SELECTED : 0xffffffff);
            bg.setStroke(1, selected ? COLOR_SELECTED : 0xffd9d9d9);
            btn.setBackground(bg);
            btn.setTextColor(selected ? 0xffffffff : COLOR_NORMAL);
        }
    }

    public interface CustomBtnViewOnClickListener {
        void onBtnClickReturn(int position);
    }
}
