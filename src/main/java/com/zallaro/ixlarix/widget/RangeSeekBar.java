/*
 * Draws and drives a two-thumb range slider. leftValue and rightValue live between minValue and
 * maxValue and map linearly to x positions between trackLeft and trackRight, which are inset by a
 * thumb radius so that thumbs at the ends stay fully visible. onTouchEvent picks the nearer thumb
 * on down. moveThumb turns each x back into a value, keeps the thumbs from crossing, redraws and
 * notifies the listener with isFromUser true. setValue sets both thumbs from code and notifies
 * with isFromUser false.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dzq.util.DensityUtil;
import com.zallaro.ixlarix.R;

/**
 * 双向滑动条: a track between minValue and maxValue with two thumbs; the part between the thumbs
 * is the chosen range. Dragging a thumb reports the range to the OnRangeChangedListener.
 */
public class RangeSeekBar extends View {

    /**
     * Called when the chosen range changes; isFromUser is false when it was set by setValue.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    /**
     * Bounds of the track. The price picker of the intelligent search counts in units of 10,000
     * up to 1000, its "no upper limit" end.
     */
    private float minValue = 0;
    private float maxValue = 1000;
    /**
     * The invariant minValue <= leftValue <= rightValue <= maxValue is kept by both setValue and
     * moveThumb.
     */
    private float leftValue = minValue;
    private float rightValue = maxValue;

    private Paint trackPaint;
    private Paint rangePaint;
    private Paint thumbPaint;
    private Paint thumbBorderPaint;
    /**
     * Thumb radius 11dp and track thickness 3dp, converted to pixels once in init.
     */
    private int thumbRadius;
    private int trackHeight;
    /**
     * 0 none, 1 the left thumb, 2 the right thumb is being dragged.
     */
    private int touchedThumb;
    private OnRangeChangedListener onRangeChangedListener;

    public RangeSeekBar(Context context) {
        super(context);
        init(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        thumbRadius = DensityUtil.dip2px(context, 11);
        trackHeight = DensityUtil.dip2px(context, 3);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(getResources().getColor(R.color.color_d9d9d9));
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // Copies the track paint's stroke width and round caps and changes only the colour, so the
        // chosen range is drawn over the grey track at the same thickness.
        rangePaint = new Paint(trackPaint);
        rangePaint.setColor(getResources().getColor(R.color.color_fc6e21));
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(getResources().getColor(R.color.white));
        thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(DensityUtil.dip2px(context, 1));
        thumbBorderPaint.setColor(getResources().getColor(R.color.color_fc6e21));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        this.onRangeChangedListener = onRangeChangedListener;
    }

    /**
     * Puts the thumbs on min and max (kept inside the track, min never above max).
     */
    public void setValue(float min, float max) {
        // The arguments may come in either order: setValue(800, 200) gives left 200 and right 800,
        // and setValue(-50, 2000) gives 0 and 1000.
        leftValue = clamp(Math.min(min, max));
        rightValue = clamp(Math.max(min, max));
        invalidate();
        // The listener is notified even when neither value changed.
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the thumb diameter plus vertical padding plus 10dp; resolveSize lets an exact
        // or smaller parent limit win. The width is whatever the parent offers.
        int height = thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + DensityUtil.dip2px(getContext(), 10);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        // Linear map. Example: a track from 11 to 511 px (500 px long) puts value 250 of 0..1000
        // at 11 + 0.25 * 500 = 136.5 px.
        return trackLeft() + (value - minValue) / (maxValue - minValue) * (trackRight() - trackLeft());
    }

    private float xToValue(float x) {
        float width = trackRight() - trackLeft();
        // Before layout getWidth is 0, so the track length can be zero or negative; returning
        // minValue avoids dividing by it.
        if (width <= 0) {
            return minValue;
        }
        // Touches beyond either end are clamped, so dragging past the track pins the thumb at
        // minValue or maxValue.
        return clamp(minValue + (x - trackLeft()) / width * (maxValue - minValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the content area; the track, the range and both thumbs share it.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = valueToX(leftValue);
        float rightX = valueToX(rightValue);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        canvas.drawLine(leftX, cy, rightX, cy, rangePaint);
        // Shrinking the circle by the border width keeps the centred stroke ring inside
        // thumbRadius.
        float r = thumbRadius - thumbBorderPaint.getStrokeWidth();
        canvas.drawCircle(leftX, cy, r, thumbPaint);
        // Fill comes first and border second, so the ring is drawn over the white fill; the right
        // thumb is drawn last and covers the left one where they meet.
        canvas.drawCircle(leftX, cy, r, thumbBorderPaint);
        canvas.drawCircle(rightX, cy, r, thumbPaint);
        canvas.drawCircle(rightX, cy, r, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pixel distances from the touch to each thumb centre decide which thumb the
                // gesture moves.
                float leftDistance = Math.abs(x - valueToX(leftValue));
                float rightDistance = Math.abs(x - valueToX(rightValue));
                // Both thumbs on one spot: pick the one that can move towards the touch.
                if (leftDistance == rightDistance) {
                    // Example: both thumbs at x 136. A touch at 100 takes the left thumb, and a
                    // touch at 150 or exactly 136 takes the right thumb.
                    touchedThumb = x < valueToX(leftValue) ? 1 : 2;
                } else {
                    touchedThumb = leftDistance < rightDistance ? 1 : 2;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag; the request is lifted
                    // again on UP or CANCEL.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The thumb jumps to the touch point on down, not only after the first move.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position still counts; touchedThumb is then reset, so stray later
                // events move nothing.
                moveThumb(x);
                touchedThumb = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        // Actions not handled above fall through to View's default handling.
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (touchedThumb == 1) {
            // The left thumb can reach the right one but not pass it. Example: right at 600 and a
            // drag to the value 700 leaves left at 600.
            value = Math.min(value, rightValue);
            // An unchanged value returns before invalidate, so during a drag the listener only
            // hears real changes.
            if (value == leftValue) {
                return;
            }
            leftValue = value;
        } else if (touchedThumb == 2) {
            value = Math.max(value, leftValue);
            if (value == rightValue) {
                return;
            }
            rightValue = value;
        } else {
            return;
        }
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
