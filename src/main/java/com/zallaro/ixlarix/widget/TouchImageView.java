/*
 * Zooms the whole view through setScaleX and setScaleY from a pinch, so the image grows around the
 * view's pivot without any change to the image matrix. Single-finger events still reach ImageView,
 * so taps keep clicking it.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with two fingers (1x to 4x); a plain tap still clicks it.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by the gesture's step factor and clamps the product
                // to 1..4. Example: at 3.5, a factor of 1.2 gives 4.2, which is held at 4.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Events of a pinch, and any event while more than one finger is down, are consumed here,
        // so a zoom never ends in a click.
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
