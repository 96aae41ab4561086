/*
 * Binds the three views that SelectAreaActivity uses into its fields by resource id, and clears
 * those fields again on unbind.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SelectAreaActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.homepage.SelectAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the label names the field in
    // that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_location_not_allow, "field 'tvLocationNotAllow'");
    target.tvLocationNotAllow = finder.castView(view, R.id.tv_location_not_allow, "field 'tvLocationNotAllow'");
    view = finder.findRequiredView(source, R.id.lay_content, "field 'layContent'");
    target.layContent = finder.castView(view, R.id.lay_content, "field 'layContent'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the views once they are
    // unbound.
    target.tvLocation = null;
    target.tvLocationNotAllow = null;
    target.layContent = null;
  }
}
