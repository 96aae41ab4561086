/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase of the app's private fork of
 * Android-PullToRefresh 2.1.x (not published). Layouts are built in code.
 *
 * A vertical LinearLayout holding a loading header, the real refreshable view (in a FrameLayout)
 * and a loading footer; header and footer sit outside the visible area (negative padding) and
 * are pulled into view by scrolling this layout. A pull starts when the refreshable view is
 * scrolled to its start (or end) and the Mode allows that direction; releasing after the whole
 * header (footer) has come into view starts refreshing and calls the OnRefreshListener2
 * (onPullDownToRefresh / onPullUpToRefresh). onRefreshComplete() scrolls back.
 * setRefreshing() starts a refresh from code, as if pulled from the start (from the end in mode
 * PULL_FROM_END), and calls the listener too. Children declared inside the layout element go into
 * the refreshable view. The mode can also come from an app attribute named ptrMode (disabled=0,
 * pullFromStart=1, pullFromEnd=2, both=3) when the app declares one; the default is
 * PULL_FROM_START.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pull directions start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when a refresh starts from the start (down) or from the end (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private int loadingSize;
    private boolean constructing;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener2<T> onRefreshListener2;

    private int touchSlop;
    private float initialY;
    private float lastX;
    private float lastY;
    private boolean beingDragged;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /** Creates the real view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingSize = dp(64);

        constructing = true;
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingSize));
        addView(refreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingSize));
        constructing = false;
        setPadding(0, -loadingSize, 0, -loadingSize);

        if (attrs != null) {
            int modeAttr = getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
            if (modeAttr != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{modeAttr});
                try {
                    int value = a.getInt(0, 1);
                    if (value >= 0 && value < Mode.values().length) {
                        setMode(Mode.values()[value]);
                    }
                } finally {
                    a.recycle();
                }
            }
        }
    }

    /** Children declared in the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (constructing) {
            super.addView(child, index, params);
        } else if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode == null || mode == this.mode) {
            return;
        }
        this.mode = mode;
        if (!isRefreshing()) {
            currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    /** Sets texts on both the header and the footer. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Ends the current refresh and scrolls the header (footer) away. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
            smoothScrollTo(0);
        }
    }

    /** Starts a refresh from code, showing the header, and calls the refresh listener. */
    public final void setRefreshing() {
        if (isRefreshing() || mode == Mode.DISABLED) {
            return;
        }
        currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        setState(State.REFRESHING);
    }

    private boolean isReadyForPull() {
        return (mode.permitsPullFromStart() && isReadyForPullStart())
                || (mode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    /** Starts a drag when the move since the down event is a pull the mode allows. */
    private boolean startDragIfPulled(MotionEvent event) {
        if (isRefreshing() || mode == Mode.DISABLED) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float diff = y - lastY;
        float absDiff = Math.abs(diff);
        if (absDiff > touchSlop && absDiff > Math.abs(x - lastX)) {
            if (mode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
                currentMode = Mode.PULL_FROM_START;
            } else if (mode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
                currentMode = Mode.PULL_FROM_END;
            } else {
                return false;
            }
            lastX = x;
            lastY = y;
            initialY = y;
            beingDragged = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = initialY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(event);
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastX = event.getX();
                    lastY = initialY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                if (beingDragged) {
                    lastY = event.getY();
                    lastX = event.getX();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else if (isRefreshing()) {
                        smoothScrollTo(0);
                    } else {
                        setState(State.RESET);
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullEvent() {
        float pulled = initialY - lastY;
        int scroll;
        if (currentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(pulled, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.min(pulled, 0) / FRICTION);
        }
        int max = Math.max(loadingSize, Math.round(getHeight() / FRICTION));
        scroll = Math.max(-max, Math.min(max, scroll));
        cancelScrollAnimation();
        scrollTo(0, scroll);
        if (scroll != 0 && !isRefreshing()) {
            if (Math.abs(scroll) < loadingSize) {
                if (state != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH);
                }
            } else if (state != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void setState(State newState) {
        state = newState;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                headerLayout.reset();
                footerLayout.reset();
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                smoothScrollTo(currentMode == Mode.PULL_FROM_END ? loadingSize : -loadingSize);
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener2 == null) {
            return;
        }
        if (currentMode == Mode.PULL_FROM_END) {
            onRefreshListener2.onPullUpToRefresh(this);
        } else {
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    private void cancelScrollAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private void smoothScrollTo(int target) {
        cancelScrollAnimation();
        int start = getScrollY();
        if (start == target) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(start, target);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelScrollAnimation();
        if (!isRefreshing()) {
            scrollTo(0, 0);
        }
        super.onDetachedFromWindow();
    }

    int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True when the list shows its first item from the top (or has no items). */
    static boolean isFirstItemVisible(AbsListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (listView.getFirstVisiblePosition() == 0) {
            View first = listView.getChildAt(0);
            return first != null && first.getTop() >= listView.getPaddingTop();
        }
        return false;
    }

    /** True when the list shows its last item down to the bottom (or has no items). */
    static boolean isLastItemVisible(AbsListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastIndex = listView.getCount() - 1;
        int lastVisible = listView.getLastVisiblePosition();
        if (lastVisible >= lastIndex) {
            View last = listView.getChildAt(lastVisible - listView.getFirstVisiblePosition());
            return last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
        }
        return false;
    }

    /**
     * Shows emptyView in place of the list while its adapter is empty; the view is moved out of
     * any parent it has into this layout, over the list.
     */
    static void setListEmptyView(PullToRefreshBase<?> ptr, AbsListView listView, View emptyView) {
        FrameLayout wrapper = ptr.getRefreshableViewWrapper();
        View old = listView.getEmptyView();
        if (old != null && old != emptyView && old.getParent() == wrapper) {
            wrapper.removeView(old);
        }
        if (emptyView != null) {
            // Clickable, so a pull that starts on it reaches this layout's intercept.
            emptyView.setClickable(true);
            ViewParent parent = emptyView.getParent();
            if (parent != wrapper) {
                ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(emptyView);
                }
                FrameLayout.LayoutParams frameParams;
                if (params instanceof FrameLayout.LayoutParams) {
                    frameParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params);
                } else if (params != null) {
                    frameParams = new FrameLayout.LayoutParams(params.width, params.height, Gravity.CENTER);
                } else {
                    frameParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                wrapper.addView(emptyView, frameParams);
            }
        }
        listView.setEmptyView(emptyView);
    }

    /** The loading header or footer: a spinner and two lines of text, built in code. */
    private static final class LoadingLayout extends LinearLayout {

        private final boolean header;
        private final ProgressBar progressBar;
        private final TextView tvState;
        private final TextView tvLabel;

        LoadingLayout(Context context, boolean header) {
            super(context);
            this.header = header;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);

            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(GONE);
            LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            progressParams.rightMargin = (int) (10 * getResources().getDisplayMetrics().density);
            addView(progressBar, progressParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            tvState = new TextView(context);
            tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvState.setTextColor(Color.parseColor("#666666"));
            texts.addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            tvLabel = new TextView(context);
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvLabel.setTextColor(Color.parseColor("#999999"));
            tvLabel.setVisibility(GONE);
            texts.addView(tvLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            reset();
        }

        void reset() {
            progressBar.setVisibility(GONE);
            tvState.setText(header ? "下拉刷新" : "上拉加载更多");
        }

        void pullToRefresh() {
            progressBar.setVisibility(GONE);
            tvState.setText(header ? "下拉刷新" : "上拉加载更多");
        }

        void releaseToRefresh() {
            progressBar.setVisibility(GONE);
            tvState.setText(header ? "释放立即刷新" : "释放立即加载");
        }

        void refreshing() {
            progressBar.setVisibility(VISIBLE);
            tvState.setText(header ? "正在刷新..." : "正在加载...");
        }

        void setLastUpdatedLabel(CharSequence label) {
            tvLabel.setText(label);
            tvLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }
    }
}
