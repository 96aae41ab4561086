/*
 * Binds BaikeActivity's pager and the empty LinearLayout that will hold its tab labels, and unbind
 * clears both fields. A missing id makes findRequiredView fail with the quoted field description.
 */
package com.zallaro.ixlarix.ui.activity.normal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class BaikeActivity$$ViewBinder<T extends BaikeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = (ViewPager) finder.castView(view, R.id.vp_view, "field 'vpView'");
    view = finder.findRequiredView(source, R.id.lay_type, "field 'layType'");
    target.layType = (LinearLayout) finder.castView(view, R.id.lay_type, "field 'layType'");
  }

  @Override
  public void unbind(T target) {
    target.vpView = null;
    target.layType = null;
  }
}
