/*
 * A ListView for nesting inside another scrolling view: it measures itself at full content height
 * and, on touch, asks its grandparent view not to intercept touches. The one exception is a
 * downward drag while the first visible row is 0, which hands touches back to the outer container.
 * The first visible row is tracked by this view acting as its own scroll listener, which each
 * constructor registers.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 嵌套listview使用
 */
public class ItemListView2 extends ListView implements  AbsListView.OnScrollListener{

    /**
     * First visible row, refreshed only when the scroll state changes; the downward-drag check in
     * onTouchEvent reads it.
     */
    private int currentPosition;
    /**
     * Touch position saved on ACTION_DOWN; each ACTION_MOVE measures its vertical offset from
     * oldY.
     */
    private float oldY;
    private float oldX;

    public ItemListView2(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public  ItemListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public ItemListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    /**
     * A MeasureSpec keeps its size in 30 bits, so MAX_VALUE >> 2 is the largest usable size; with
     * AT_MOST, ListView measures every row up to that limit and so takes its whole content height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /** 设置不滚动 */
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Needs a grandparent view, since down, move and up all call getParent().getParent(); the
     * event is then always passed on to ListView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                oldY = ev.getY();
                oldX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetY = ev.getY() - oldY;
                float offsetX = ev.getX();
                int[] location = new int[2];
                getLocationInWindow(location);


                // A positive offset means the finger moved down; at row 0 the grandparent may
                // intercept again, so the outer view can take the drag.
                if (offsetY > 0 && currentPosition == 0) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }


    /**
     * Each constructor registers this view as its own listener, so this runs on every scroll state
     * change.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentPosition = getFirstVisiblePosition();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


    }
}
