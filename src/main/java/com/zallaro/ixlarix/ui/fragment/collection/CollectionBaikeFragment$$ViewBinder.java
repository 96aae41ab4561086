/*
 * Looks up the refresh list, the empty-state layout and its tv_empty_2 text in the inflated view
 * and stores them in a CollectionBaikeFragment's @Bind fields. unbind sets all three back to null.
 */
package com.zallaro.ixlarix.ui.fragment.collection;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class CollectionBaikeFragment$$ViewBinder<T extends CollectionBaikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'");
    target.tvEmpty2 = finder.castView(view, R.id.tv_empty_2, "field 'tvEmpty2'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
  }

  @Override public void unbind(T target) {
    target.layRefresh = null;
    target.tvEmpty2 = null;
    target.layEmpty = null;
  }
}
