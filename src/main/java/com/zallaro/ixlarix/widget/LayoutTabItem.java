/*
 * Builds one tab indicator from an inflated layout. The constructor finds the icon, label and
 * badge views and gives the badge an oval background. setTab fills in the icon and the text, and
 * setCount shows or hides the badge and sets its number.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.ixlarix.R;

/**
 * Tab indicator of MainActivity: an icon over a label, plus a small count badge. The icon is a
 * state_selected selector and the label a selected-state colour list, so both follow the
 * selected state that the TabWidget sets on its current indicator.
 */
public class LayoutTabItem extends FrameLayout {
    private ImageView imvTabIcon;
    private TextView tvTabText;
    private TextView tvTabCount;

    public LayoutTabItem(Context context) {
        // Delegates with null attrs so both constructors run the same inflation and badge setup.
        this(context, null);
    }

    public LayoutTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_main_tab_item, this, true);
        imvTabIcon = (ImageView) findViewById(R.id.imv_tab_icon);
        tvTabText = (TextView) findViewById(R.id.tv_tab_text);
        tvTabCount = (TextView) findViewById(R.id.tv_tab_count);
        // Oval fill drawn behind the count text, coloured from color_tab_count_bg, in place of any
        // background the layout gave the badge.
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(getResources().getColor(R.color.color_tab_count_bg));
        tvTabCount.setBackgroundDrawable(badge);
    }

    /**
     * @param iconResId state_selected selector drawable of the tab icon
     * @param text      tab label
     */
    public void setTab(int iconResId, String text) {
        imvTabIcon.setImageResource(iconResId);
        tvTabText.setText(text);
    }

    /**
     * Shows count on the badge, "99+" above 99; 0 or less hides the badge.
     */
    public void setCount(int count) {
        // Zero and negative counts use GONE, so the hidden badge takes no space in the layout.
        if (count <= 0) {
            tvTabCount.setVisibility(View.GONE);
        } else {
            // Example: 5 shows "5", 99 shows "99", and 100 or more shows "99+", so the badge never
            // holds more than three characters.
            tvTabCount.setText(count > 99 ? "99+" : String.valueOf(count));
            tvTabCount.setVisibility(View.VISIBLE);
        }
    }
}
