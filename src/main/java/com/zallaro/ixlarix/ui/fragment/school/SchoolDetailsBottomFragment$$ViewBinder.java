/*
 * Generated ButterKnife binder that finds the required R.id.vp_view view in the source, casts it
 * into the fragment's vpView field, and clears that field again on unbind.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import android.view.View;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

public class SchoolDetailsBottomFragment$$ViewBinder<T extends SchoolDetailsBottomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = finder.castView(view, R.id.vp_view, "field 'vpView'");
  }

  @Override
  public void unbind(T target) {
    target.vpView = null;
  }
}
