/*
 * Binds the pull-to-refresh list of the keyword question search screen to layRefresh and clears
 * the field on unbind. findRequiredView fails with the quoted field name if the layout lacks that
 * id.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class SearchQuestionByKeyWordActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.qa.SearchQuestionByKeyWordActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
        target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.layRefresh = null;
    }
}
