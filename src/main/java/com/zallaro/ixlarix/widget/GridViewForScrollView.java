/*
 * Replaces the height constraint on every measure pass so the grid measures all of its rows, while
 * the width constraint passes through unchanged.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容完全展开的GridView,用于嵌套在可滚动的容器中
 */
public class GridViewForScrollView extends GridView {

	public GridViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewForScrollView(Context context) {
		super(context);
	}

	public GridViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits the 30-bit size field of a MeasureSpec, and
		// AT_MOST lets GridView take its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
