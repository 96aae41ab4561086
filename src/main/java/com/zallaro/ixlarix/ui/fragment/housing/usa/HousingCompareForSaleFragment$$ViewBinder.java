/*
 * Wires the seven views of the for-sale comparison fragment. bind looks each view up by ID in the
 * inflated source and casts it to the type of its matching field. unbind clears those same fields.
 * The fragment calls bind after inflating or reusing its root view and calls unbind from
 * onDestroyView, so the fields are null between those two calls.
 */
package com.zallaro.ixlarix.ui.fragment.housing.usa;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HousingCompareForSaleFragment$$ViewBinder<T extends com.zallaro.ixlarix.ui.fragment.housing.usa.HousingCompareForSaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent, and the quoted field name identifies which
    // binding broke; castView then checks the found view against the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
    target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
    view = finder.findRequiredView(source, R.id.tv_floor_space, "field 'tvFloorSpace'");
    target.tvFloorSpace = finder.castView(view, R.id.tv_floor_space, "field 'tvFloorSpace'");
    view = finder.findRequiredView(source, R.id.tv_builtIn, "field 'tvBuiltIn'");
    target.tvBuiltIn = finder.castView(view, R.id.tv_builtIn, "field 'tvBuiltIn'");
    view = finder.findRequiredView(source, R.id.list_housing, "field 'listHousing'");
    target.listHousing = finder.castView(view, R.id.list_housing, "field 'listHousing'");
    view = finder.findRequiredView(source, R.id.lay_compare, "field 'layCompare'");
    target.layCompare = finder.castView(view, R.id.lay_compare, "field 'layCompare'");
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
  }

  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.tvRoom = null;
    target.tvFloorSpace = null;
    target.tvBuiltIn = null;
    target.listHousing = null;
    target.layCompare = null;
    target.layRefresh = null;
  }
}
