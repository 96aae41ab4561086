/*
 * Looks up the activity's recommendation list and bottom bar by resource id and stores them in the
 * target's fields. unbind clears both fields again.
 */
package com.zallaro.ixlarix.ui.activity.housing.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class AUHousingDetailsActivity$$ViewBinder<T extends AUHousingDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_recommend, "field 'listRecommend'");
    target.listRecommend = finder.castView(view, R.id.list_recommend, "field 'listRecommend'");
    view = finder.findRequiredView(source, R.id.lay_bottom_view, "field 'layBottomView'");
    target.layBottomView = finder.castView(view, R.id.lay_bottom_view, "field 'layBottomView'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so neither field may be used
   * after this call.
   */
  @Override public void unbind(T target) {
    target.listRecommend = null;
    target.layBottomView = null;
  }
}
