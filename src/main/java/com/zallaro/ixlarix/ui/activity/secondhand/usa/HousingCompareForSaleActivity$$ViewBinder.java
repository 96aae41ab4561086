/*
 * Binds the activity's vpView field to the view with id vp_view, throwing when that view is
 * absent, and clears the field on unbind.
 */
package com.zallaro.ixlarix.ui.activity.secondhand.usa;

import android.view.View;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

public class HousingCompareForSaleActivity$$ViewBinder<T extends HousingCompareForSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = finder.castView(view, R.id.vp_view, "field 'vpView'");
  }

  @Override public void unbind(T target) {
    target.vpView = null;
  }
}
