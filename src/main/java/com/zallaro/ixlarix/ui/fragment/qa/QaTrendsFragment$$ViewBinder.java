/*
 * Finds the pull-to-refresh list and the empty-state layout by id in the given source and assigns
 * them to a QaTrendsFragment's fields. unbind sets the same two fields back to null, so the
 * fragment stops holding those views.
 */
package com.zallaro.ixlarix.ui.fragment.qa;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.CustomEmptyViewForAdapter;

public class QaTrendsFragment$$ViewBinder<T extends QaTrendsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, so the layout must
        // contain both ids; the quoted text names the field in that failure.
        view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
        target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
        view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
        target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.layRefresh = null;
        target.layEmpty = null;
    }
}
