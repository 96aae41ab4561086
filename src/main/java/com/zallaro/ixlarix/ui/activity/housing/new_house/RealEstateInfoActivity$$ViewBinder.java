/*
 * Looks up the tabs and vp_view views in the given source and assigns them to the activity's tabs
 * and vpView fields, then clears both on unbind. findRequiredView fails when either id is absent,
 * so the layout must contain both views.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

public class RealEstateInfoActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.housing.new_house.RealEstateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = (CustomViewPager) finder.castView(view, R.id.vp_view, "field 'vpView'");
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.vpView = null;
  }
}
