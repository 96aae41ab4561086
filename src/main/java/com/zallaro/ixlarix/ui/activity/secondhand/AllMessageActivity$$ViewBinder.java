/*
 * Connects the pull-to-refresh list of an AllMessageActivity. bind finds the required view by id
 * in the source and casts it into layRefresh, and unbind sets that field back to null.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class AllMessageActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.secondhand.AllMessageActivity> implements ButterKnife.ViewBinder<T> {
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
