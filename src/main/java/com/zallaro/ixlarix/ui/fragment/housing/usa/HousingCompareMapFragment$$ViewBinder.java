/*
 * Binds the map fragment's progress bar and content frame by ID from the inflated source and casts
 * each to its field's type; unbind nulls both fields. The web view is not among them, so unbind
 * leaves it set.
 */
package com.zallaro.ixlarix.ui.fragment.housing.usa;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HousingCompareMapFragment$$ViewBinder<T extends com.zallaro.ixlarix.ui.fragment.housing.usa.HousingCompareMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prob_web, "field 'probWeb'");
    target.probWeb = finder.castView(view, R.id.prob_web, "field 'probWeb'");
    view = finder.findRequiredView(source, R.id.lay_content, "field 'layContent'");
    target.layContent = finder.castView(view, R.id.lay_content, "field 'layContent'");
  }

  @Override public void unbind(T target) {
    target.probWeb = null;
    target.layContent = null;
  }
}
