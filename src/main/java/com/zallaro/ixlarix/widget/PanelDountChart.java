/*
 * Draws a donut chart: one pie wedge per percentage in arrPer, each colored from the matching row
 * of arrColorRgb, then a white disk over the center that leaves only a ring. onLayout builds the
 * bounding square from the measured size, and onDraw relies on it being set. setArrPer replaces
 * the percentages and redraws.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PanelDountChart extends View {

    private int mViewWidth;
    private int mViewHeight;

    private RectF mRectF;
    private float mRingWidth;
    private int mViewCenterX;
    private int mViewCenterY;
    private Paint paintArc;
    private int mMinRadio;
    /**
     * Percentages of the full circle, drawn in order; each needs a matching row in arrColorRgb, so
     * at most four entries.
     */
    private float[] arrPer = new float[]{20, 30, 10, 40};
    private final int[][] arrColorRgb = {{174, 120, 237}, {79, 157, 235}, {247, 175, 104}, {233, 225, 103}};

    public PanelDountChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintArc = new Paint();
        paintArc.setAntiAlias(true);
    }

    public PanelDountChart(Context context) {
        this(context, null);
    }

    public void setArrPer(float[] arrPer){
        this.arrPer = arrPer;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        // For a 400x300 view: hole radius 100, wedge radius 200, center (200,150), rect from
        // (0,-50) to (400,350); the wedges span the full view width.
        mMinRadio = mViewWidth / 4;
        mRingWidth = mViewWidth / 2;
        mViewCenterX = mViewWidth / 2;
        mViewCenterY = mViewHeight / 2;
        mRectF = new RectF(mViewCenterX - mRingWidth, mViewCenterY - mRingWidth, mViewCenterX + mRingWidth, mViewCenterY + mRingWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float tempStart = 0;
        float tempPer = 0;

        for (int i = 0; i < arrPer.length; i++) {
            // Converts percent to degrees rounded to two decimals, e.g. 20 gives 72.0 and 33.333
            // gives 119.9988, which is rounded to 120.0.
            tempPer = (Math.round(arrPer[i] / 100f * 360 * 100) / 100f);
            paintArc.setARGB(0XFF, arrColorRgb[i][0], arrColorRgb[i][1], arrColorRgb[i][2]);//不透明颜色
            canvas.drawArc(mRectF, tempStart, tempPer, true, paintArc);
            // Each wedge starts where the previous one ended, beginning at angle 0 (3 o'clock) and
            // going clockwise.
            tempStart += tempPer;
        }

        // The same paint is reused, so the disk of radius mMinRadio, half the wedge radius, covers
        // the wedges' center.
        paintArc.setColor(Color.WHITE);
        canvas.drawCircle(mViewCenterX, mViewCenterY, mMinRadio, paintArc);
    }

}
