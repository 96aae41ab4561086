/*
 * Binds the map fragment's progress bar and content frame from the inflated layout by id, and
 * fails through the finder if either view is missing. Unbind clears both fields, so later
 * callbacks see null.
 */
package com.zallaro.ixlarix.ui.fragment.housing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SecondHandHousingMapFragment$$ViewBinder<T extends SecondHandHousingMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prob_web, "field 'probWeb'");
    target.probWeb = finder.castView(view, R.id.prob_web, "field 'probWeb'");
    view = finder.findRequiredView(source, R.id.lay_content, "field 'layContent'");
    target.layContent = finder.castView(view, R.id.lay_content, "field 'layContent'");
  }

  /**
   * Runs when the fragment calls ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.probWeb = null;
    target.layContent = null;
  }
}
