/*
 * Binds BaikeFragment's layRefresh to the pull-to-refresh list with id lay_refresh inside the
 * given source view, throwing when it is absent, and resets the field to null on unbind.
 */
package com.zallaro.ixlarix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class BaikeFragment$$ViewBinder<T extends BaikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
  }

  @Override public void unbind(T target) {
    target.layRefresh = null;
  }
}
