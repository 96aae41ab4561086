/*
 * Binds five views of the area-selection layout onto the fields of a SelectAreaActivity, and
 * clears them again. bind looks up each view by id in the source and casts it to the field's type,
 * so the layout must contain all five ids. unbind nulls the same fields so the activity no longer
 * holds the views.
 */
package com.zallaro.ixlarix.ui.activity.normal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

public class SelectAreaActivity$$ViewBinder<T extends SelectAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so a missing
    // view stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_location_not_allow, "field 'tvLocationNotAllow'");
    target.tvLocationNotAllow = finder.castView(view, R.id.tv_location_not_allow, "field 'tvLocationNotAllow'");
    view = finder.findRequiredView(source, R.id.list_canada, "field 'listCanada'");
    target.listCanada = finder.castView(view, R.id.list_canada, "field 'listCanada'");
    view = finder.findRequiredView(source, R.id.list_america, "field 'listAmerica'");
    target.listAmerica = finder.castView(view, R.id.list_america, "field 'listAmerica'");
    view = finder.findRequiredView(source, R.id.list_australia, "field 'listAustralia'");
    target.listAustralia = finder.castView(view, R.id.list_australia, "field 'listAustralia'");
  }

  /**
   * Nulls exactly the fields bind set. After this, any use of them before binding again gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvLocation = null;
    target.tvLocationNotAllow = null;
    target.listCanada = null;
    target.listAmerica = null;
    target.listAustralia = null;
  }
}
