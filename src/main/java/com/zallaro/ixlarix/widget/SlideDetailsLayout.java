/*
 * A two-page vertical pager. Both children are laid out once, the second directly below the first,
 * and are moved together through translationY in applyOffset, so mSlideOffset alone decides what
 * is visible. onInterceptTouchEvent watches each gesture from ACTION_DOWN and takes it once
 * shouldStartDrag agrees; onTouchEvent then follows the finger, and finishDrag picks the page to
 * settle on. slideTo animates or jumps to 0 or -height, and mStatus and the listener change as the
 * slide begins. onLayout reads mIsDragging and the running animator, so a layout pass never snaps
 * the pages away mid-gesture.
 */
package com.zallaro.ixlarix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as this layout: the first child (front) shows while
 * CLOSE, the second child (behind) while OPEN. Dragging up at the bottom of the front pulls the
 * behind page in; dragging down at the top of the behind page pulls the front back. A drag past a
 * fifth of the height switches pages on release, a shorter one springs back. Children that can
 * still scroll in the drag direction keep the gesture, and requestDisallowInterceptTouchEvent
 * from a child stops this layout from taking it.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        /**
         * 显示前面的页面
         */
        CLOSE,
        /**
         * 显示后面的页面
         */
        OPEN
    }

    public interface OnSlideDetailsListener {
        /**
         * Called after the layout has switched to status (when the slide starts to settle there).
         */
        void onStatucChanged(Status status);
    }

    /**
     * Switch threshold as a share of the height, and slide duration in milliseconds. Example: at
     * 1000 px height, a drag of more than 200 px switches pages.
     */
    private static final float SWITCH_PERCENT = 0.2f;
    private static final long DURATION = 300;

    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mListener;
    /**
     * Vertical shift of both pages: 0 shows the front, -height shows the behind page.
     */
    private float mSlideOffset;
    /**
     * Offset and finger y when the drag began; each move adds the finger's y difference to
     * mDragStartOffset.
     */
    private float mDragStartOffset;
    /**
     * Down position, compared with later moves to tell the distance and direction of the gesture.
     */
    private float mInitialX;
    private float mInitialY;
    private float mDragStartY;
    private boolean mIsDragging;
    /**
     * Platform touch slop in pixels; smaller vertical moves never start a drag, so taps and small
     * jitters stay with the children.
     */
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.mListener = listener;
    }

    /**
     * Shows the behind page.
     *
     * @param smooth true to slide there, false to jump
     */
    public void smoothOpen(boolean smooth) {
        // Nothing happens when already OPEN, so the listener is not called twice. Before the first
        // measure getMeasuredHeight is 0, so the offset stays 0, and the next onLayout moves the
        // pages to -height because the status is already OPEN.
        if (mStatus != Status.OPEN) {
            mStatus = Status.OPEN;
            slideTo(-getMeasuredHeight(), smooth);
            if (mListener != null) {
                mListener.onStatucChanged(mStatus);
            }
        }
    }

    private View getFrontView() {
        // Only the first two children are laid out and moved; any further child is measured but
        // otherwise ignored.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getBehindView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Both pages get exactly this layout's size, so each page fills the whole visible area.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View front = getFrontView();
        View behind = getBehindView();
        if (front != null) {
            front.layout(0, 0, width, height);
        }
        if (behind != null) {
            // The behind page sits one height below the front, out of view until the offset moves
            // both pages up.
            behind.layout(0, height, width, height * 2);
        }
        // Outside a drag or a slide the pages sit where the status says, also after a resize.
        if (!mIsDragging && (mAnimator == null || !mAnimator.isRunning())) {
            // applyOffset here uses the new height, so an OPEN layout that was resized still shows
            // its behind page exactly.
            applyOffset(mStatus == Status.OPEN ? -height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a behind page, or while a slide animates, gestures go straight to the children.
        if (!isEnabled() || getBehindView() == null || (mAnimator != null && mAnimator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                // Each gesture starts undecided; the child under the finger gets its events until
                // a drag is detected.
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && shouldStartDrag(ev)) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
        }
        // Once dragging, returning true takes over the rest of the gesture: the child gets
        // ACTION_CANCEL and later events come to onTouchEvent.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getBehindView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                // Kept so the moves of a gesture that no child took still arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging) {
                    if (shouldStartDrag(ev)) {
                        startDrag(ev.getY());
                    } else {
                        return true;
                    }
                }
                // The offset follows the finger from where the drag began and is clamped to the
                // range -height..0. Example: CLOSE at 1000 px height, drag begun at y 800, finger
                // now at 500 gives 0 + 500 - 800 = -300.
                float offset = mDragStartOffset + ev.getY() - mDragStartY;
                applyOffset(Math.max(-getHeight(), Math.min(0, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An UP without a drag, such as a tap on empty space, leaves the pages where they
                // are.
                if (mIsDragging) {
                    mIsDragging = false;
                    finishDrag();
                }
                return true;
        }
        return true;
    }

    private void startDrag(float y) {
        mIsDragging = true;
        mDragStartY = y;
        mDragStartOffset = mSlideOffset;
        if (getParent() != null) {
            // Keeps an outer scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * A mostly vertical move beyond the touch slop, towards the other page, where the page under
     * the finger cannot scroll any further that way.
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mInitialX;
        float dy = ev.getY() - mInitialY;
        // Moves within the slop, or more horizontal than vertical, are left to the children.
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        // Going up from CLOSE needs a front page that cannot scroll its content further up
        // (direction 1); going down from OPEN needs a behind page already at its top (direction
        // -1).
        if (mStatus == Status.CLOSE && dy < 0) {
            return !canChildScroll(getFrontView(), 1, ev.getX(), ev.getY());
        }
        if (mStatus == Status.OPEN && dy > 0) {
            return !canChildScroll(getBehindView(), -1, ev.getX(), ev.getY());
        }
        return false;
    }

    /**
     * Whether view, or a descendant under the point (x, y in the coordinates of view's parent),
     * can scroll vertically in direction (1 = content moves up, -1 = down).
     */
    private boolean canChildScroll(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        // Adds translation to the layout position because the pages are moved by translationY, so
        // the hit test matches where the view is drawn.
        float left = view.getLeft() + view.getTranslationX();
        float top = view.getTop() + view.getTranslationY();
        if (x < left || x >= left + view.getWidth() || y < top || y >= top + view.getHeight()) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Converts the point into the group's own coordinates: subtract its drawn left and
            // top, then add its scroll, so the point matches its children's layout positions.
            float childX = x - left + view.getScrollX();
            float childY = y - top + view.getScrollY();
            // Walks children from last to first, which checks the one drawn on top first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canChildScroll(group.getChildAt(i), direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void finishDrag() {
        int height = getHeight();
        Status target = mStatus;
        // From CLOSE the behind page must show more than 20% of the height; from OPEN the front
        // page must. Example: height 1000, OPEN at offset -850 gives 1000 - 850 = 150, below 200,
        // so the layout stays OPEN.
        if (mStatus == Status.CLOSE && -mSlideOffset > height * SWITCH_PERCENT) {
            target = Status.OPEN;
        } else if (mStatus == Status.OPEN && height + mSlideOffset > height * SWITCH_PERCENT) {
            target = Status.CLOSE;
        }
        // Always slides, even when the target is unchanged, which springs a short drag back.
        slideTo(target == Status.OPEN ? -height : 0, true);
        // mStatus and the listener change as the slide starts, not when it ends.
        if (target != mStatus) {
            mStatus = target;
            if (mListener != null) {
                mListener.onStatucChanged(mStatus);
            }
        }
    }

    private void slideTo(float targetOffset, boolean smooth) {
        if (mAnimator != null) {
            // A running slide is cancelled first, and mSlideOffset keeps its last applied value,
            // so the new slide starts from where the pages are.
            mAnimator.cancel();
        }
        // A jump, or a layout already at the target, applies the offset directly without creating
        // an animator.
        if (!smooth || mSlideOffset == targetOffset) {
            applyOffset(targetOffset);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, targetOffset);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Moves both pages on each frame; onLayout leaves them alone while the animator is
                // running.
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void applyOffset(float offset) {
        // Both pages get the same translation, so they move as one strip while their layout
        // positions stay fixed.
        mSlideOffset = offset;
        View front = getFrontView();
        View behind = getBehindView();
        if (front != null) {
            front.setTranslationY(offset);
        }
        if (behind != null) {
            behind.setTranslationY(offset);
        }
    }
}
