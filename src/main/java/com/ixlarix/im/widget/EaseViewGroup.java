/*
 * Lays children out left to right and wraps them into rows. onMeasure measures every child against
 * this view's own specs and claims the full spec width and height whatever the mode. onLayout then
 * places children using those measured sizes.
 */
package com.ixlarix.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class EaseViewGroup extends ViewGroup {

    public EaseViewGroup(Context context) {
        super(context);
    }

    public EaseViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childTop = 0;
        int childLeft = 0;
        int maxHeight = 0;
        
        int childCount = getChildCount();
        
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            
            // wrap to the next row when the child no longer fits
            if (childWidth + childLeft > r - l) {
                childLeft = 0;
                // The next row starts below the tallest child of the finished row. With width 300
                // and three children 120 wide, the third lands at x 0, one row-height down.
                childTop += maxHeight;
                maxHeight = 0;
            }
            
            if (maxHeight < childHeight) {
                maxHeight = childHeight;
            }
            
            // A child wider than the row still gets a row to itself and extends past the right
            // edge.
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth; 
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        
        setMeasuredDimension(width, height);
    }

}
