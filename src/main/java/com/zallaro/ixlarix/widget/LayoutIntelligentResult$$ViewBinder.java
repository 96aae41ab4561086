/*
 * Generated ButterKnife binder that copies five views of LayoutIntelligentResult from its inflated
 * layout into the widget's fields on bind and clears them on unbind. Each lookup goes through
 * findRequiredView, so a missing id fails the bind with the quoted field name in its message.
 */
package com.zallaro.ixlarix.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class LayoutIntelligentResult$$ViewBinder<T extends LayoutIntelligentResult> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found view to the declared field type, so a layout view of another
        // class fails at bind time.
        target.listResult = finder.castView((View) finder.findRequiredView(source, R.id.list_result, "field 'listResult'"), R.id.list_result, "field 'listResult'");
        target.vRowDivider = (View) finder.findRequiredView(source, R.id.v_row_divider, "field 'vRowDivider'");
        target.layReset = finder.castView((View) finder.findRequiredView(source, R.id.lay_reset, "field 'layReset'"), R.id.lay_reset, "field 'layReset'");
        target.layNext = finder.castView((View) finder.findRequiredView(source, R.id.lay_next, "field 'layNext'"), R.id.lay_next, "field 'layNext'");
        target.tvTotalResults = finder.castView((View) finder.findRequiredView(source, R.id.tv_totalResults, "field 'tvTotalResults'"), R.id.tv_totalResults, "field 'tvTotalResults'");
    }

    @Override
    public void unbind(T target) {
        target.listResult = null;
        target.vRowDivider = null;
        target.layReset = null;
        target.layNext = null;
        target.tvTotalResults = null;
    }
}
