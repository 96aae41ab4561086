/*
 * Binds the view with id vp_view to the activity's vpView field as a CustomViewPager, and clears
 * that field on unbind.
 */
package com.zallaro.ixlarix.ui.activity.school_district;

import android.view.View;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

// Generated code from Butter Knife. Do not modify!
public class SchoolListActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.school_district.SchoolListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description when the layout lacks vp_view, rather than binding
    // null.
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = finder.<CustomViewPager>castView(view, R.id.vp_view, "field 'vpView'");
  }

  @Override public void unbind(T target) {
    target.vpView = null;
  }
}
