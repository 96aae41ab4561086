/*
 * Binds PopCityFragment's listCity field to the R.id.list_city view, failing if that view is
 * missing, and clears the field on unbind so the fragment keeps no stale list.
 */
package com.zallaro.ixlarix.ui.fragment.unclassified;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class PopCityFragment$$ViewBinder<T extends PopCityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_city, "field 'listCity'");
    target.listCity = finder.castView(view, R.id.list_city, "field 'listCity'");
  }

  @Override public void unbind(T target) {
    target.listCity = null;
  }
}
