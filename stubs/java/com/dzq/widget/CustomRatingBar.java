/*
 * Stand-in for com.dzq.widget.CustomRatingBar of the private com.dzq toolkit (not published
 * anywhere): a read-only row of five stars drawn in code, filled up to the rating (0-5, partial
 * stars filled in proportion). android:rating in the layout sets the first rating.
 */
package com.dzq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CustomRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int defaultStarSize;
    private final int spacing;
    private float rating;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultStarSize = (int) (14 * density + 0.5f);
        spacing = (int) (3 * density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.rating});
            try {
                rating = clamp(a.getFloat(0, 0f));
            } finally {
                a.recycle();
            }
        }
    }

    /** Stars to fill, from 0 to 5. */
    public void setRating(float rating) {
        this.rating = clamp(rating);
        invalidate();
    }

    private static float clamp(float value) {
        if (Float.isNaN(value) || value < 0) {
            return 0;
        }
        return Math.min(value, STAR_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight()
                + STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * spacing;
        int height = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float size = Math.min(innerHeight, (innerWidth - (STAR_COUNT - 1) * spacing) / (float) STAR_COUNT);
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop() + (innerHeight - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + spacing);
            buildStar(left, top, size);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy - radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
