/*
 * A horizontal row of small round dots marking pages. init rebuilds one dot per page and selects
 * the first; switchIndicator then repaints every dot, so only the dot at the given position is
 * white.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dzq.util.DensityUtil;

/**
 * A row of page dots; the dot of the current page is drawn white, the others grey.
 */
public class ViewIndicator extends LinearLayout {

    public ViewIndicator(Context context) {
        this(context, null);
    }

    public ViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * One dot per page; the first is selected.
     */
    public void init(int count) {
        removeAllViews();
        // Dots are 6 dp square with 3 dp on each side, so neighbouring dots sit 6 dp apart.
        int size = DensityUtil.dip2px(getContext(), 6);
        int margin = DensityUtil.dip2px(getContext(), 3);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // When count is 0 there are no children, so this paints nothing.
        switchIndicator(0);
    }

    /**
     * A position outside 0..childCount-1 leaves every dot grey.
     */
    public void switchIndicator(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets its own new drawable on every call, so no two dots share state.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xffffffff : 0xff888888);
            getChildAt(i).setBackground(dot);
        }
    }
}
