/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshScrollView of the app's private
 * fork of Android-PullToRefresh (not published). The refreshable view is a ScrollView built from
 * the same layout attributes; the child declared inside the layout element becomes its content.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // This is a plain ScrollView, whereas the public library uses an internal subclass on API
        // 9 and up that turns over-scroll into pull gestures.
        ScrollView scrollView = new ScrollView(context, attrs);
        // The layout's android:id stays with this layout only.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return false;
        }
        return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
