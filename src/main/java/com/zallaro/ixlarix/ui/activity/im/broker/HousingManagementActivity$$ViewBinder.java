/*
 * Fills the three @Bind fields of HousingManagementActivity from a layout root and clears them
 * again on unbind.
 */
package com.zallaro.ixlarix.ui.activity.im.broker;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HousingManagementActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.im.broker.HousingManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view must exist; the quoted field name goes into the error when the lookup or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = (TextView) finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = (ViewPager) finder.castView(view, R.id.vp_view, "field 'vpView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the views are not held after unbind.
    target.tv1 = null;
    target.tv2 = null;
    target.vpView = null;
  }
}
