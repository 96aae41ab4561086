/*
 * Stand-in for com.dzq.widget.RelativeScaleSpan of the private com.dzq toolkit (not published
 * anywhere). Scales the text size by proportion, like RelativeSizeSpan, and raises the baseline
 * by baselineShift times the scaled text size (0 keeps it on the line).
 */
package com.dzq.widget;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class RelativeScaleSpan extends MetricAffectingSpan {

    private final float proportion;
    private final float baselineShift;

    public RelativeScaleSpan(float proportion, float baselineShift) {
        this.proportion = proportion;
        this.baselineShift = baselineShift;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        apply(tp);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        apply(tp);
    }

    private void apply(TextPaint tp) {
        tp.setTextSize(tp.getTextSize() * proportion);
        tp.baselineShift -= (int) (tp.getTextSize() * baselineShift);
    }
}
