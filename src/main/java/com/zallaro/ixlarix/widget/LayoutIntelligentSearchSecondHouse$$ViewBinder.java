/*
 * Generated ButterKnife binder for LayoutIntelligentSearchSecondHouse: bind looks up the list, the
 * next text and the title by id, failing with the field name if any is missing, and casts each to
 * its field type; unbind sets all three back to null.
 */
package com.zallaro.ixlarix.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class LayoutIntelligentSearchSecondHouse$$ViewBinder<T extends LayoutIntelligentSearchSecondHouse> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.listResult = finder.castView((View) finder.findRequiredView(source, R.id.list_result, "field 'listResult'"), R.id.list_result, "field 'listResult'");
        target.tvNext = finder.castView((View) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'"), R.id.tv_next, "field 'tvNext'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.listResult = null;
        target.tvNext = null;
        target.tvTitle = null;
    }
}
