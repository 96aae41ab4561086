/*
 * Wires the header view's child views into the fields of RentalHousingDetailsActivity.ViewHolder.
 * It follows the same pattern as the activity binder: bind looks up each id in the source view,
 * casts it to the field's declared type and assigns it, and unbind sets every one of those fields
 * back to null. The source passed in is the inflated header layout, not the activity, so every id
 * here must exist in that header. The quoted field names are only used to build the error message
 * when a lookup or cast fails.
 */
package com.zallaro.ixlarix.ui.activity.housing.rent;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class RentalHousingDetailsActivity$ViewHolder$$ViewBinder<T extends RentalHousingDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id stops binding with an error that names the field, and
   * fields after it stay unassigned. A view of the wrong class fails in castView the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_HouseDetailTop, "field 'layHouseDetailTop'");
    target.layHouseDetailTop = finder.castView(view, R.id.lay_HouseDetailTop, "field 'layHouseDetailTop'");
    view = finder.findRequiredView(source, R.id.lay_tab, "field 'layTab'");
    target.layTab = finder.castView(view, R.id.lay_tab, "field 'layTab'");
    view = finder.findRequiredView(source, R.id.list_house_info, "field 'listHouseInfo'");
    target.listHouseInfo = finder.castView(view, R.id.list_house_info, "field 'listHouseInfo'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = finder.castView(view, R.id.v_line, "field 'vLine'");
    view = finder.findRequiredView(source, R.id.tv_houseFacilities, "field 'tvHouseFacilities'");
    target.tvHouseFacilities = finder.castView(view, R.id.tv_houseFacilities, "field 'tvHouseFacilities'");
    view = finder.findRequiredView(source, R.id.lay_houseFacilities, "field 'layHouseFacilities'");
    target.layHouseFacilities = finder.castView(view, R.id.lay_houseFacilities, "field 'layHouseFacilities'");
    view = finder.findRequiredView(source, R.id.list_more_info, "field 'listMoreInfo'");
    target.listMoreInfo = finder.castView(view, R.id.list_more_info, "field 'listMoreInfo'");
    view = finder.findRequiredView(source, R.id.tv_more_info_open, "field 'tvMoreInfoOpen'");
    target.tvMoreInfoOpen = finder.castView(view, R.id.tv_more_info_open, "field 'tvMoreInfoOpen'");
    view = finder.findRequiredView(source, R.id.tv_house_description, "field 'tvHouseDescription'");
    target.tvHouseDescription = finder.castView(view, R.id.tv_house_description, "field 'tvHouseDescription'");
    // vHouseDescriptionMask, vMap and vRowDivider are declared as plain View, so the found view is
    // assigned directly with no cast. Retyping any of these fields would need a castView call like
    // the others.
    view = finder.findRequiredView(source, R.id.v_house_description_mask, "field 'vHouseDescriptionMask'");
    target.vHouseDescriptionMask = view;
    view = finder.findRequiredView(source, R.id.lay_house_description, "field 'layHouseDescription'");
    target.layHouseDescription = finder.castView(view, R.id.lay_house_description, "field 'layHouseDescription'");
    view = finder.findRequiredView(source, R.id.lay_more_info, "field 'layMoreInfo'");
    target.layMoreInfo = finder.castView(view, R.id.lay_more_info, "field 'layMoreInfo'");
    view = finder.findRequiredView(source, R.id.lay_web_address, "field 'layWebAddress'");
    target.layWebAddress = finder.castView(view, R.id.lay_web_address, "field 'layWebAddress'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.v_map, "field 'vMap'");
    target.vMap = view;
    view = finder.findRequiredView(source, R.id.v_row_divider, "field 'vRowDivider'");
    target.vRowDivider = view;
    view = finder.findRequiredView(source, R.id.list_schools, "field 'listSchools'");
    target.listSchools = finder.castView(view, R.id.list_schools, "field 'listSchools'");
    view = finder.findRequiredView(source, R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
    target.tvSchoolsEmpty = finder.castView(view, R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
    view = finder.findRequiredView(source, R.id.list_broker_rent, "field 'listBrokerRent'");
    target.listBrokerRent = finder.castView(view, R.id.list_broker_rent, "field 'listBrokerRent'");
    view = finder.findRequiredView(source, R.id.lay_broker_rent, "field 'layBrokerRent'");
    target.layBrokerRent = finder.castView(view, R.id.lay_broker_rent, "field 'layBrokerRent'");
    view = finder.findRequiredView(source, R.id.lay_similar, "field 'laySimilar'");
    target.laySimilar = finder.castView(view, R.id.lay_similar, "field 'laySimilar'");
  }

  /**
   * Nulls the same 21 fields that bind sets, in the same order. A field added to bind must also be
   * cleared here, or the holder keeps a reference to its view.
   */
  @Override public void unbind(T target) {
    target.layHouseDetailTop = null;
    target.layTab = null;
    target.listHouseInfo = null;
    target.vLine = null;
    target.tvHouseFacilities = null;
    target.layHouseFacilities = null;
    target.listMoreInfo = null;
    target.tvMoreInfoOpen = null;
    target.tvHouseDescription = null;
    target.vHouseDescriptionMask = null;
    target.layHouseDescription = null;
    target.layMoreInfo = null;
    target.layWebAddress = null;
    target.tvAddress = null;
    target.vMap = null;
    target.vRowDivider = null;
    target.listSchools = null;
    target.tvSchoolsEmpty = null;
    target.listBrokerRent = null;
    target.layBrokerRent = null;
    target.laySimilar = null;
  }
}
