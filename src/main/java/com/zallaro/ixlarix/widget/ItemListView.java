/*
 * Keeps one touch sequence inside this list. On ACTION_DOWN it asks its parent, and through it the
 * ancestors, not to intercept; on UP or CANCEL it lifts that request so the outer scrolling view
 * handles later gestures again.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * ListView of fixed height used inside another scrolling view (SecondPopCity's list_city): while
 * a finger is on it, the parents are asked not to take the gesture, so the list scrolls its own
 * rows instead of the page around it.
 */
public class ItemListView extends ListView {

    public ItemListView(Context context) {
        super(context);
    }

    public ItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            // Other actions leave the request as DOWN set it, and every event still reaches super,
            // so the list scrolls and clicks as usual.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
