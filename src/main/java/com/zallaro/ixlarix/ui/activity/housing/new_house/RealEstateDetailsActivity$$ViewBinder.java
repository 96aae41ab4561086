/*
 * Assigns the activity's three layout views to its package-visible fields: bind finds each view in
 * source by resource id and casts it to the field's type, and unbind sets the same fields back to
 * null.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class RealEstateDetailsActivity$$ViewBinder<T extends RealEstateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a layout without this id stops binding.
    target.listRecommend = finder.castView((View) finder.findRequiredView(source, R.id.list_recommend, "field 'listRecommend'"), R.id.list_recommend, "field 'listRecommend'");
    target.layBottomView = finder.castView((View) finder.findRequiredView(source, R.id.lay_bottom_view, "field 'layBottomView'"), R.id.lay_bottom_view, "field 'layBottomView'");
    target.layTop = finder.castView((View) finder.findRequiredView(source, R.id.lay_top, "field 'layTop'"), R.id.lay_top, "field 'layTop'");
  }

  @Override
  public void unbind(T target) {
    target.listRecommend = null;
    target.layBottomView = null;
    target.layTop = null;
  }
}
