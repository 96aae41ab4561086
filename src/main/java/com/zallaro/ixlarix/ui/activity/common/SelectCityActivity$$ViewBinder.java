/*
 * Binds the list_city ListView of a SelectCityActivity into its listCity field, failing if the
 * view is missing, and clears that field again on unbind.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SelectCityActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.common.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_city, "field 'listCity'");
    target.listCity = (ListView) finder.castView(view, R.id.list_city, "field 'listCity'");
  }

  @Override public void unbind(T target) {
    target.listCity = null;
  }
}
