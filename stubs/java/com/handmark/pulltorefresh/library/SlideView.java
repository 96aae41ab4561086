/*
 * Stand-in for com.handmark.pulltorefresh.library.SlideView of the app's private fork (not
 * published): a swipe-to-reveal list row, built in code. The row content sits on the left and a
 * button area (a RelativeLayout with the app's id "holder", looked up by name, holding the button
 * text) on its right, outside the row; swiping the row left slides the button area in. Releasing
 * past half its width opens it, otherwise it closes. A tap on an open row closes it; a tap on a
 * closed row is passed to the list as an item click. The OnSlideListener hears 1 when a swipe
 * starts, then 2 when the row settles open or 0 when it settles closed.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SlideView extends LinearLayout {

    /** status: 0 closed, 1 swipe started, 2 open. */
    public interface OnSlideListener {
        int SLIDE_STATUS_OFF = 0;
        int SLIDE_STATUS_START_SCROLL = 1;
        int SLIDE_STATUS_ON = 2;

        void onSlide(View view, int status);
    }

    private final LinearLayout viewContent;
    private final RelativeLayout holder;
    private final TextView tvButton;
    private final int touchSlop;
    private int holderWidth;
    private int contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private OnSlideListener onSlideListener;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private ValueAnimator animator;
    private int animatorTarget;

    public SlideView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        holderWidth = dp(80);

        viewContent = new LinearLayout(context);
        viewContent.setOrientation(VERTICAL);
        addView(viewContent, new LayoutParams(contentWidth, LayoutParams.WRAP_CONTENT));

        holder = new RelativeLayout(context);
        int holderId = getResources().getIdentifier("holder", "id", context.getPackageName());
        holder.setId(holderId != 0 ? holderId : View.generateViewId());
        addView(holder, new LayoutParams(holderWidth, LayoutParams.MATCH_PARENT));

        tvButton = new TextView(context);
        tvButton.setTextColor(Color.WHITE);
        tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.addView(tvButton, textParams);
    }

    /** Puts the row content in; it gets LinearLayout.LayoutParams. */
    public void setContentView(View view) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        LayoutParams params = new LayoutParams(contentWidth,
                old != null ? old.height : LayoutParams.WRAP_CONTENT);
        viewContent.addView(view, params);
    }

    /** Width of the row content in px (e.g. the screen width). */
    public void setContentViewWidthPx(int widthPx) {
        contentWidth = widthPx;
        viewContent.getLayoutParams().width = widthPx;
        viewContent.requestLayout();
    }

    /** Width of the button area in dp. */
    public void setmHolderWidth(int widthDp) {
        holderWidth = dp(widthDp);
        holder.getLayoutParams().width = holderWidth;
        holder.requestLayout();
    }

    public void setButtonText(String text) {
        tvButton.setText(text);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.onSlideListener = listener;
    }

    /** Closes the row. */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                cancelAnimation();
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDragIfSwiped(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                cancelAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfSwiped(ev);
                }
                if (dragging) {
                    float dx = ev.getX() - lastX;
                    lastX = ev.getX();
                    int x = Math.max(0, Math.min(holderWidth, getScrollX() - Math.round(dx)));
                    scrollTo(x, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    settle();
                } else if (getScrollX() != 0) {
                    smoothScrollTo(0);
                    notifySlide(OnSlideListener.SLIDE_STATUS_OFF);
                } else {
                    performRowClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfSwiped(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            notifySlide(OnSlideListener.SLIDE_STATUS_START_SCROLL);
            return true;
        }
        return false;
    }

    private void settle() {
        boolean open = getScrollX() > holderWidth / 2;
        smoothScrollTo(open ? holderWidth : 0);
        notifySlide(open ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF);
    }

    private void performRowClick() {
        ViewParent parent = getParent();
        if (parent instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) parent;
            int position = adapterView.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                adapterView.performItemClick(this, position, adapterView.getItemIdAtPosition(position));
                return;
            }
        }
        performClick();
    }

    private void notifySlide(int status) {
        if (onSlideListener != null) {
            onSlideListener.onSlide(this, status);
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void smoothScrollTo(int destX) {
        cancelAnimation();
        int scrollX = getScrollX();
        if (scrollX == destX) {
            return;
        }
        if (!isAttachedToWindow()) {
            scrollTo(destX, 0);
            return;
        }
        animatorTarget = destX;
        animator = ValueAnimator.ofInt(scrollX, destX);
        animator.setDuration(Math.min(400, Math.abs(destX - scrollX) * 3));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            cancelAnimation();
            scrollTo(animatorTarget, 0);
        }
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
