/*
 * Fills the activity's imvTop field with the ImageView found under id imv_top in the source, cast
 * to the field's type, and unbind sets that field back to null so the view is no longer
 * referenced.
 */
package com.zallaro.ixlarix.ui.activity.housing;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class ContactHousekeeperActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.housing.ContactHousekeeperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_top, "field 'imvTop'");
    target.imvTop = finder.castView(view, R.id.imv_top, "field 'imvTop'");
  }

  @Override public void unbind(T target) {
    target.imvTop = null;
  }
}
