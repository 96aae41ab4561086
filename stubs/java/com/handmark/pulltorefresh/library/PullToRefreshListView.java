/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView of the app's private fork
 * of Android-PullToRefresh (not published). The refreshable view is an InternalListView built
 * from the same layout attributes (android:divider etc. apply to it; its id is android.R.id.list).
 * As in the library, the list carries a non-selectable header frame (and a footer frame once an
 * adapter is set), so the adapter's first row is list position 1 in item clicks.
 * Fork additions: InternalListView is public and reports the finger's scroll direction to an
 * OnScrollDirectionListener, with a settable touch slop.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /** Finger direction on the list: up (content moves up) or down. */
    public interface OnScrollDirectionListener {
        void onScrollUp();

        void onScrollDown();
    }

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        InternalListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible(getRefreshableView());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Shows emptyView over the list while the adapter is empty. */
    public void setEmptyView(View emptyView) {
        setListEmptyView(this, getRefreshableView(), emptyView);
    }

    public class InternalListView extends ListView {

        private static final int DIRECTION_NONE = 0;
        private static final int DIRECTION_UP = 1;
        private static final int DIRECTION_DOWN = 2;

        private final FrameLayout footerFrame;
        private boolean footerAdded;
        private int mTouchSlop;
        private OnScrollDirectionListener onScrollDirectionListener;
        private float lastY;
        private int lastDirection = DIRECTION_NONE;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            // Both frames stay empty in this stub, whereas the public library puts the header and
            // footer loading layouts into them when list extras are enabled.
            addHeaderView(new FrameLayout(context), null, false);
            footerFrame = new FrameLayout(context);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            if (!footerAdded) {
                addFooterView(footerFrame, null, false);
                footerAdded = true;
            }
            super.setAdapter(adapter);
        }

        /** Finger travel in px before a direction is reported. */
        public void setmTouchSlop(int touchSlop) {
            this.mTouchSlop = touchSlop;
        }

        /** null stops the reports. */
        public void setOnScrollDirectionListener(OnScrollDirectionListener listener) {
            this.onScrollDirectionListener = listener;
            this.lastDirection = DIRECTION_NONE;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    if (dy < -mTouchSlop) {
                        lastY = ev.getY();
                        report(DIRECTION_UP);
                    } else if (dy > mTouchSlop) {
                        lastY = ev.getY();
                        report(DIRECTION_DOWN);
                    }
                    break;
                default:
                    break;
            }
            // The public library wraps this call in a catch of IndexOutOfBoundsException that
            // returns false, while this stub lets such an exception propagate.
            return super.dispatchTouchEvent(ev);
        }

        private void report(int direction) {
            if (onScrollDirectionListener == null || direction == lastDirection) {
                return;
            }
            lastDirection = direction;
            if (direction == DIRECTION_UP) {
                onScrollDirectionListener.onScrollUp();
            } else {
                onScrollDirectionListener.onScrollDown();
            }
        }
    }
}
