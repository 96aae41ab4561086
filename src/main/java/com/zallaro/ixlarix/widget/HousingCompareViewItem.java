/*
 * Builds one selectable range item from two stacked 20dp text rows: a count bubble above a range
 * label. All looks follow the View's selected state. setSelected is overridden to restyle both
 * rows, and the constructor applies the unselected look once. setContent and setCount only set
 * text.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.utils.CommonUtil;

/**
 * One price range on {@link HousingCompareView}: a label with the range, and above it a bubble
 * with the number of homes in that range, shown only while the item is selected. Both rows are
 * 20dp high, so in the view's 60dp strip the label sits on the centre line.
 */
public class HousingCompareViewItem extends LinearLayout {

    private final TextView tvCount;
    private final TextView tvContent;
    /**
     * Kept as a field so updateLook can recolour the label background without making a new
     * drawable.
     */
    private final GradientDrawable contentBackground = new GradientDrawable();
    /**
     * Position of this item among the ranges shown.
     */
    private int index;

    public HousingCompareViewItem(Context context) {
        super(context);
        // Children sit at the left: the bubble item is added with match_parent size and only its
        // left margin is copied from the clicked item.
        setOrientation(VERTICAL);
        // Both rows use this height, and the radius rounds both backgrounds.
        int rowHeight = CommonUtil.dip2px(context, 20);
        float radius = CommonUtil.dip2px(context, 2);

        tvCount = new TextView(context);
        tvCount.setGravity(Gravity.CENTER);
        tvCount.setSingleLine();
        // setTextSize with one argument takes sp.
        tvCount.setTextSize(10);
        tvCount.setTextColor(getResources().getColor(R.color.white));
        // Horizontal padding only, so the bubble is as wide as its text plus 5dp on each side.
        int countPadding = CommonUtil.dip2px(context, 5);
        tvCount.setPadding(countPadding, 0, countPadding, 0);
        GradientDrawable countBackground = new GradientDrawable();
        countBackground.setCornerRadius(radius);
        countBackground.setColor(getResources().getColor(R.color.color_F14114));
        tvCount.setBackgroundDrawable(countBackground);
        addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight));

        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setSingleLine();
        tvContent.setTextSize(10);
        // 12 + 13 px: HousingCompareView centres the item taking its width as text width + 25 px.
        tvContent.setPadding(12, 0, 13, 0);
        contentBackground.setCornerRadius(radius);
        tvContent.setBackgroundDrawable(contentBackground);
        addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight));

        // Applies the unselected look, since a new item starts unselected.
        updateLook();
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setCount(int count) {
        // Appends 套 to the number, so 12 shows as 12套.
        tvCount.setText(count + "套");
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public void setSelected(boolean selected) {
        // Super runs first so that isSelected in updateLook already reads the new state.
        super.setSelected(selected);
        updateLook();
    }

    /**
     * Selected: orange label with white text and the count bubble shown. Otherwise a white label
     * with a grey border and the bubble hidden (its row is kept, so the label does not move).
     */
    private void updateLook() {
        boolean selected = isSelected();
        // The shared drawable is changed in place, which is why the label is invalidated below to
        // redraw it.
        contentBackground.setColor(getResources().getColor(selected ? R.color.color_ff6000 : R.color.white));
        contentBackground.setStroke(1, getResources().getColor(selected ? R.color.color_ff6000 : R.color.color_d9d9d9));
        tvContent.setTextColor(getResources().getColor(selected ? R.color.white : R.color.color_666666));
        tvContent.invalidate();
        tvCount.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
