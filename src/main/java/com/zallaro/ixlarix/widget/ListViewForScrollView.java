/*
 * Lets a ListView sit inside a scrolling container: onMeasure replaces the height constraint so
 * that the list reports the height of all its rows and leaves the scrolling to the container.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容完全展开的ListView,用于嵌套在ScrollView等可滚动的容器中
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds makes ListView measure every row, so
        // it takes its full content height and the scrolling parent does the scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width spec from the parent passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
