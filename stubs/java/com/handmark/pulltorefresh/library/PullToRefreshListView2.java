/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView2 of the app's private
 * fork of Android-PullToRefresh (not published): a PullToRefreshListView for a list that sits
 * inside another scrolling container. While a finger is on the list, its InternalListView asks
 * that container, through the OutScrollViewRequestListener, not to take the touch
 * (requestDisallowInterceptTouchEvent(true)); it lets the container have it (false) when the
 * list is at its top (firstVisiblePosition 0 and no further scrolling up) and the finger moves
 * down, and when the touch ends. Like PullToRefreshListView, the adapter's first row is list
 * position 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView2 extends PullToRefreshBase<ListView> {

    /** Receives the list's requests for the outer scrolling container. */
    public interface OutScrollViewRequestListener {
        void requestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    private OutScrollViewRequestListener outScrollViewRequestListener;

    public PullToRefreshListView2(Context context) {
        super(context);
    }

    public PullToRefreshListView2(Context context, AttributeSet attrs) {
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

    public void setOutScrollViewRequestListener(OutScrollViewRequestListener listener) {
        this.outScrollViewRequestListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Shows emptyView over the list while the adapter is empty. */
    public void setEmptyView(View emptyView) {
        setListEmptyView(this, getRefreshableView(), emptyView);
    }

    public class InternalListView extends ListView {

        /** First visible list position, kept up to date by the owner of the list. */
        public int firstVisiblePosition;

        private final FrameLayout footerFrame;
        private boolean footerAdded;
        private float downY;
        private Boolean lastRequest;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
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

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    lastRequest = null;
                    request(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean atTop = firstVisiblePosition == 0 && !canScrollVertically(-1);
                    request(!(atTop && ev.getY() > downY));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    request(false);
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

        private void request(boolean disallowIntercept) {
            if (outScrollViewRequestListener == null
                    || (lastRequest != null && lastRequest == disallowIntercept)) {
                return;
            }
            lastRequest = disallowIntercept;
            outScrollViewRequestListener.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
