/*
 * Fills all twenty-two view fields of the detail header holder from a view tree by resource id,
 * then nulls them again on unbind. bind looks the ids up in field order. Each lookup is required,
 * so a layout that lacks one of these ids fails at bind time instead of leaving a null field, and
 * the quoted field name identifies which one failed. unbind mirrors the same list, so adding or
 * removing a field means changing both methods.
 */
package com.zallaro.ixlarix.ui.activity.housing.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

/**
 * The type bound lets one binder serve the holder and any subclass. The fields it writes must stay
 * non-private so this class can assign them directly.
 */
public class AUHousingDetailsActivity$ViewHolder$$ViewBinder<T extends AUHousingDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the header view handed to the holder's constructor, and each id is resolved inside
   * it. castView converts the found view to the field's declared type, so a layout element of the
   * wrong class fails here rather than later.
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
    view = finder.findRequiredView(source, R.id.tv_more_info_open, "field 'tvMoreInfoOpen'");
    target.tvMoreInfoOpen = finder.castView(view, R.id.tv_more_info_open, "field 'tvMoreInfoOpen'");
    view = finder.findRequiredView(source, R.id.tv_house_description, "field 'tvHouseDescription'");
    target.tvHouseDescription = finder.castView(view, R.id.tv_house_description, "field 'tvHouseDescription'");
    view = finder.findRequiredView(source, R.id.v_house_description_mask, "field 'vHouseDescriptionMask'");
    // The mask field is declared as a plain View, so the found view is stored without a cast; the
    // map overlay below is handled the same way.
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
    view = finder.findRequiredView(source, R.id.list_schools, "field 'listSchools'");
    target.listSchools = finder.castView(view, R.id.list_schools, "field 'listSchools'");
    view = finder.findRequiredView(source, R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
    target.tvSchoolsEmpty = finder.castView(view, R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
    view = finder.findRequiredView(source, R.id.list_claim_broker, "field 'listClaimBroker'");
    target.listClaimBroker = finder.castView(view, R.id.list_claim_broker, "field 'listClaimBroker'");
    view = finder.findRequiredView(source, R.id.tv_claim_broker_empty, "field 'tvClaimBrokerEmpty'");
    target.tvClaimBrokerEmpty = finder.castView(view, R.id.tv_claim_broker_empty, "field 'tvClaimBrokerEmpty'");
    view = finder.findRequiredView(source, R.id.lay_claim_house, "field 'layClaimHouse'");
    target.layClaimHouse = finder.castView(view, R.id.lay_claim_house, "field 'layClaimHouse'");
    view = finder.findRequiredView(source, R.id.lay_similar, "field 'laySimilar'");
    target.laySimilar = finder.castView(view, R.id.lay_similar, "field 'laySimilar'");
    view = finder.findRequiredView(source, R.id.lay_house_info_white, "field 'layHouseInfoWhite'");
    target.layHouseInfoWhite = finder.castView(view, R.id.lay_house_info_white, "field 'layHouseInfoWhite'");
    view = finder.findRequiredView(source, R.id.lay_house_info_bottom, "field 'layHouseInfoBottom'");
    // Last lookup. A new header field needs a pair of lines here and a matching null in unbind.
    target.layHouseInfoBottom = finder.castView(view, R.id.lay_house_info_bottom, "field 'layHouseInfoBottom'");
  }

  /**
   * Clears every field in the same order bind set them, releasing the header's views from the
   * holder.
   */
  @Override public void unbind(T target) {
    target.layHouseDetailTop = null;
    target.layTab = null;
    target.listHouseInfo = null;
    target.vLine = null;
    target.tvHouseFacilities = null;
    target.layHouseFacilities = null;
    target.tvMoreInfoOpen = null;
    target.tvHouseDescription = null;
    target.vHouseDescriptionMask = null;
    target.layHouseDescription = null;
    target.layMoreInfo = null;
    target.layWebAddress = null;
    target.tvAddress = null;
    target.vMap = null;
    target.listSchools = null;
    target.tvSchoolsEmpty = null;
    target.listClaimBroker = null;
    target.tvClaimBrokerEmpty = null;
    target.layClaimHouse = null;
    target.laySimilar = null;
    target.layHouseInfoWhite = null;
    target.layHouseInfoBottom = null;
  }
}
