/*
 * Binds the single listInfo field of the property information screen by resource id, and unbind
 * sets it back to null.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class PropertyInformationActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.housing.new_house.PropertyInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if list_info is missing from the layout, and castView fails if it is
   * not a ListViewForScrollView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_info, "field 'listInfo'");
    target.listInfo = finder.castView(view, R.id.list_info, "field 'listInfo'");
  }

  @Override public void unbind(T target) {
    target.listInfo = null;
  }
}
