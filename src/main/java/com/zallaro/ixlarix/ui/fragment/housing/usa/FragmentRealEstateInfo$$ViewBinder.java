/*
 * Binds the real estate info fragment's intro text view and info list by id, and fails through the
 * finder if either is missing. Unbind nulls both, so the fragment must bind again before touching
 * them.
 */
package com.zallaro.ixlarix.ui.fragment.housing.usa;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

public class FragmentRealEstateInfo$$ViewBinder<T extends FragmentRealEstateInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.list_info, "field 'listInfo'");
    target.listInfo = finder.castView(view, R.id.list_info, "field 'listInfo'");
  }

  /**
   * Invoked through ButterKnife.unbind from the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tvIntro = null;
    target.listInfo = null;
  }
}
