/*
 * Fills the comparison fragment's seven view fields from the source by id, requiring each view to
 * be present and to match its field type. On unbind it sets all seven to null, so the fragment
 * holds no views after its view is torn down.
 */
package com.zallaro.ixlarix.ui.fragment.secondhand.usa;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HousingCompareForSaleFragment$$ViewBinder<T extends HousingCompareForSaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast under the same id, and the quoted field description is
    // passed along so that a missing or mistyped view can be reported by field name.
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

  @Override
  public void unbind(T target) {
    // The fragment's onCreateView binds again, which restores these fields when its cached root
    // view is reused.
    target.tvPrice = null;
    target.tvRoom = null;
    target.tvFloorSpace = null;
    target.tvBuiltIn = null;
    target.listHousing = null;
    target.layCompare = null;
    target.layRefresh = null;
  }
}
