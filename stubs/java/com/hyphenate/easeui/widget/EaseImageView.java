/*
 * Stand-in for com.hyphenate.easeui.widget.EaseImageView of the EaseUI module (source only, never
 * published): an ImageView drawn as a circle or a rounded rectangle, with an optional border.
 * The shape comes from the layout through EaseUI's attribute names, read when the app declares
 * them (declare-styleable EaseImageView): ease_shape_type (0 none, 1 round, 2 rectangle),
 * ease_radius (corner radius of the rectangle, default 16px), ease_border_width and
 * ease_border_color. Without them the view draws like a plain ImageView, as in EaseUI.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EaseImageView extends ImageView {

    private static final int SHAPE_NONE = 0;
    private static final int SHAPE_ROUND = 1;
    private static final int SHAPE_RECTANGLE = 2;

    private int shapeType = SHAPE_NONE;
    private float radius = 16;
    private float borderWidth;
    private int borderColor = 0xddffffff;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EaseImageView(Context context) {
        this(context, null);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        String pkg = context.getPackageName();
        int shapeAttr = getResources().getIdentifier("ease_shape_type", "attr", pkg);
        int radiusAttr = getResources().getIdentifier("ease_radius", "attr", pkg);
        int borderWidthAttr = getResources().getIdentifier("ease_border_width", "attr", pkg);
        int borderColorAttr = getResources().getIdentifier("ease_border_color", "attr", pkg);
        if (shapeAttr != 0) {
            shapeType = readInt(context, attrs, shapeAttr, shapeType);
        }
        if (radiusAttr != 0) {
            radius = readDimension(context, attrs, radiusAttr, radius);
        }
        if (borderWidthAttr != 0) {
            borderWidth = readDimension(context, attrs, borderWidthAttr, borderWidth);
        }
        if (borderColorAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{borderColorAttr});
            try {
                borderColor = a.getColor(0, borderColor);
            } finally {
                a.recycle();
            }
        }
    }

    private static int readInt(Context context, AttributeSet attrs, int attr, int defaultValue) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getInt(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    private static float readDimension(Context context, AttributeSet attrs, int attr, float defaultValue) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getDimension(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeType != SHAPE_ROUND && shapeType != SHAPE_RECTANGLE) {
            super.onDraw(canvas);
            return;
        }
        float inset = borderWidth / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        clipPath.reset();
        if (shapeType == SHAPE_ROUND) {
            float r = Math.min(bounds.width(), bounds.height()) / 2f;
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), r, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
