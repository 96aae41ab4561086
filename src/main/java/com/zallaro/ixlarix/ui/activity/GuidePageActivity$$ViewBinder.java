/*
 * Finds the required vp_guide view in the given source and stores it in GuidePageActivity's
 * vpGuide field; unbind clears the field again.
 */
package com.zallaro.ixlarix.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class GuidePageActivity$$ViewBinder<T extends GuidePageActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Fails when the layout lacks vp_guide; the text names the field in that error.
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'vpGuide'");
    target.vpGuide = finder.castView(view, R.id.vp_guide, "field 'vpGuide'");
  }

  @Override public void unbind(T target) {
    target.vpGuide = null;
  }
}
