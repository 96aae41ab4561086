/*
 * Binds the eleven views of the renting form layout to the matching fields of a
 * RentingHouseFragment, and releases them again. bind looks up each id in source through the
 * finder, which fails with the quoted field description when a required view is absent, then casts
 * the view to the field's declared type. unbind sets every one of those fields back to null so the
 * fragment stops holding views after they are released.
 */
package com.zallaro.ixlarix.ui.fragment.sellersHouse;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class RentingHouseFragment$$ViewBinder<T extends RentingHouseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each lookup result is held here only until the cast on the
    // following line assigns it to the target field.
    View view;
    // findRequiredView throws, naming "field 'imvTop'", if the layout has no imv_top, so a renamed
    // or removed id fails at bind time rather than as a later null dereference.
    view = finder.findRequiredView(source, R.id.imv_top, "field 'imvTop'");
    target.imvTop = finder.castView(view, R.id.imv_top, "field 'imvTop'");
    view = finder.findRequiredView(source, R.id.imv_bottom, "field 'imvBottom'");
    target.imvBottom = finder.castView(view, R.id.imv_bottom, "field 'imvBottom'");
    view = finder.findRequiredView(source, R.id.lay_city, "field 'layCity'");
    target.layCity = finder.castView(view, R.id.lay_city, "field 'layCity'");
    view = finder.findRequiredView(source, R.id.lay_details_address, "field 'layDetailsAddress'");
    target.layDetailsAddress = finder.castView(view, R.id.lay_details_address, "field 'layDetailsAddress'");
    view = finder.findRequiredView(source, R.id.lay_desired_price, "field 'layDesiredPrice'");
    target.layDesiredPrice = finder.castView(view, R.id.lay_desired_price, "field 'layDesiredPrice'");
    view = finder.findRequiredView(source, R.id.lay_name, "field 'layName'");
    target.layName = finder.castView(view, R.id.lay_name, "field 'layName'");
    view = finder.findRequiredView(source, R.id.lay_phone, "field 'layPhone'");
    target.layPhone = finder.castView(view, R.id.lay_phone, "field 'layPhone'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.lay_house_type, "field 'layHouseType'");
    target.layHouseType = finder.castView(view, R.id.lay_house_type, "field 'layHouseType'");
    view = finder.findRequiredView(source, R.id.lay_house_area, "field 'layHouseArea'");
    target.layHouseArea = finder.castView(view, R.id.lay_house_area, "field 'layHouseArea'");
    view = finder.findRequiredView(source, R.id.tv_monetary_unit, "field 'tvMonetaryUnit'");
    target.tvMonetaryUnit = finder.castView(view, R.id.tv_monetary_unit, "field 'tvMonetaryUnit'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView; it must clear the same fields
   * that bind filled.
   */
  @Override
  public void unbind(T target) {
    target.imvTop = null;
    target.imvBottom = null;
    target.layCity = null;
    target.layDetailsAddress = null;
    target.layDesiredPrice = null;
    target.layName = null;
    target.layPhone = null;
    target.tvSubmit = null;
    target.layHouseType = null;
    target.layHouseArea = null;
    target.tvMonetaryUnit = null;
  }
}
