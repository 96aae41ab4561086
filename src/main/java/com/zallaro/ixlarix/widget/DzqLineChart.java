/*
 * Draws a line chart: grid lines, rotated x titles, and each series as connected points with an
 * optional marker bitmap. onDraw finds one min and max over all series, so every line shares the
 * vertical scale, and spaces points by the same stepX as the titles. positionList is rebuilt on
 * every draw, so it is empty before the first draw and matches the data as last drawn, not as last
 * set. The setters keep the lists by reference and do not call invalidate.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.dzq.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of one or more series over shared x titles. numberOfX points share the width
 * inside the padding; numberOfY grid lines span the values' range. The pixel position of every
 * drawn point is kept for getPositionList (filled by the last draw).
 */
public class DzqLineChart extends View {
    private List<List<Float>> pointList = new ArrayList<>();
    private List<String> titleXList = new ArrayList<>();
    private List<Integer> lineColorList = new ArrayList<>();
    private List<Integer> circleDotBitmapList = new ArrayList<>();
    private List<List<Point>> positionList = new ArrayList<>();
    /**
     * numberOfX sets the spacing of points and titles; numberOfY sets the number of horizontal
     * grid lines.
     */
    private int numberOfX = 12, numberOfY = 12;
    private int titleXRotateDegrees;
    private int xTitlePaddingXAxis;
    private Paint linePaint, gridPaint, textPaint;

    public DzqLineChart(Context context) {
        this(context, null);
    }

    public DzqLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtil.dip2px(context, 1.5f));
        gridPaint = new Paint();
        gridPaint.setColor(0xffececec);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff999999);
        textPaint.setTextSize(DensityUtil.dip2px(context, 10));
        int padding = DensityUtil.dip2px(context, 20);
        setPadding(padding, padding, padding, padding);
    }

    public void setPointList(List<List<Float>> pointList) {
        this.pointList = pointList;
    }

    public void setTitleXList(List<String> titleXList) {
        this.titleXList = titleXList;
    }

    public void setLineColorList(List<Integer> lineColorList) {
        this.lineColorList = lineColorList;
    }

    /**
     * Drawable resources drawn on the points, one per series.
     */
    public void setCircleDotBitmapList(List<Integer> circleDotBitmapList) {
        this.circleDotBitmapList = circleDotBitmapList;
    }

    public void setNumberOfX(int numberOfX) {
        this.numberOfX = numberOfX;
    }

    public void setNumberOfY(int numberOfY) {
        this.numberOfY = numberOfY;
    }

    public void setTitleXRotateDegrees(int titleXRotateDegrees) {
        this.titleXRotateDegrees = titleXRotateDegrees;
    }

    /**
     * Keeps the other three paddings and changes only the bottom, which is the space the x titles
     * are drawn into.
     */
    public void setPaddingBottom(int paddingBottom) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
    }

    /**
     * Gap between the x axis and the x titles.
     */
    public void setxTitlePaddingXAxis(int xTitlePaddingXAxis) {
        this.xTitlePaddingXAxis = xTitlePaddingXAxis;
    }

    /**
     * Pixel positions of the points of each series, as last drawn.
     */
    public List<List<Point>> getPositionList() {
        return positionList;
    }

    /**
     * Width of the chart in pixels.
     */
    public int getScreenX() {
        return getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        // No room for a plot; positionList keeps what the last draw left in it.
        if (right <= left || bottom <= top) {
            return;
        }
        // Starts inverted so the first value sets both; with no values at all, min stays above
        // max.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (List<Float> series : pointList) {
            for (Float v : series) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        // No data gives an arbitrary 0 to 1 range. One flat value v is widened to v-1 to v+1, so
        // the division below never divides by zero and the line sits at mid-height; all 5s give 4
        // to 6.
        if (min > max) {
            min = 0;
            max = 1;
        } else if (min == max) {
            min -= 1;
            max += 1;
        }
        // At least two lines, at top and bottom. With numberOfY 12 there are 12 lines, spaced
        // (bottom - top) / 11 apart, from bottom up to top.
        int rows = Math.max(numberOfY, 2);
        for (int i = 0; i < rows; i++) {
            float y = bottom - (bottom - top) * i / (float) (rows - 1);
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        // numberOfX points fill the width, so 12 gives 11 gaps of (right - left) / 11; any value
        // below 2 makes the step the full width.
        float stepX = (right - left) / (float) Math.max(numberOfX - 1, 1);
        for (int i = 0; i < titleXList.size(); i++) {
            float x = left + stepX * i;
            // The baseline sits one text size plus xTitlePaddingXAxis below the plot, and each
            // title is rotated about its own anchor point.
            float y = bottom + xTitlePaddingXAxis + textPaint.getTextSize();
            canvas.save();
            canvas.rotate(titleXRotateDegrees, x, y);
            canvas.drawText(titleXList.get(i), x, y, textPaint);
            canvas.restore();
        }
        List<List<Point>> positions = new ArrayList<>();
        for (int s = 0; s < pointList.size(); s++) {
            List<Float> series = pointList.get(s);
            List<Point> points = new ArrayList<>();
            for (int i = 0; i < series.size(); i++) {
                int x = (int) (left + stepX * i);
                // A linear map with max at top and min at bottom. For min 0, max 10, top 20 and
                // bottom 300, the value 5 gives 300 - 0.5 * 280 = 160. Points past numberOfX fall
                // beyond right.
                int y = (int) (bottom - (series.get(i) - min) / (max - min) * (bottom - top));
                points.add(new Point(x, y));
            }
            // A series without a colour falls back to dark grey.
            linePaint.setColor(s < lineColorList.size() ? lineColorList.get(s) : 0xff333333);
            for (int i = 1; i < points.size(); i++) {
                canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, linePaint);
            }
            // The bitmap is decoded on each draw; a series without a resource, or whose resource
            // decodes to null, gets no markers.
            if (s < circleDotBitmapList.size()) {
                Bitmap dot = BitmapFactory.decodeResource(getResources(), circleDotBitmapList.get(s));
                if (dot != null) {
                    for (Point p : points) {
                        canvas.drawBitmap(dot, p.x - dot.getWidth() / 2f, p.y - dot.getHeight() / 2f, null);
                    }
                }
            }
            positions.add(points);
        }
        // The field is replaced only at the end, so getPositionList never returns a half-built
        // list.
        positionList = positions;
    }
}
