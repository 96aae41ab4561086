/*
 * Stand-in for com.dzq.widget.CenteredImageSpan of the private com.dzq toolkit (not published
 * anywhere; the app also knew it as AgentIconSpan, ArrowSpan, AuthIconSpan, DrawableImageSpan,
 * DrawableSpan, IconImageSpan, IconSpan, MlsIconSpan). An ImageSpan drawn vertically centred on
 * its text line. The drawable's bounds must be set by the caller.
 */
package com.dzq.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            int imageHeight = bounds.height();
            if (imageHeight > textHeight) {
                // The line grows evenly above and below so the text stays centred on the image.
                int centre = textMetrics.ascent + textHeight / 2;
                fm.ascent = centre - imageHeight / 2;
                fm.descent = fm.ascent + imageHeight;
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            } else {
                fm.ascent = textMetrics.ascent;
                fm.descent = textMetrics.descent;
                fm.top = textMetrics.top;
                fm.bottom = textMetrics.bottom;
            }
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the text on this line: baseline y plus the middle of ascent..descent.
        int centre = y + (fm.descent + fm.ascent) / 2;
        int transY = centre - drawable.getBounds().height() / 2 - drawable.getBounds().top;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
