/*
 * Fills the twenty-one view fields of the activity's header holder from the inflated header
 * layout, and clears them again. bind looks up every id in source as a required view and casts it
 * to the field's type. The two fields declared as plain View are stored without a cast. unbind
 * sets each of the same fields back to null. The holder's constructor reaches this binder through
 * ButterKnife.bind with the header view as source, so every id listed here must exist in the
 * header layout.
 */
package com.zallaro.ixlarix.ui.activity.housing.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class CAHousingDetailsActivity$ViewHolder$$ViewBinder<T extends CAHousingDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails, with the quoted field description in its message, when an id is not
     * in the header layout, rather than leaving a null field. The layout ids and this list of
     * fields must therefore stay in step.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.layHouseDetailTop = finder.castView((View) finder.findRequiredView(source, R.id.lay_HouseDetailTop, "field 'layHouseDetailTop'"), R.id.lay_HouseDetailTop, "field 'layHouseDetailTop'");
        target.layTab = finder.castView((View) finder.findRequiredView(source, R.id.lay_tab, "field 'layTab'"), R.id.lay_tab, "field 'layTab'");
        target.listHouseInfo = finder.castView((View) finder.findRequiredView(source, R.id.list_house_info, "field 'listHouseInfo'"), R.id.list_house_info, "field 'listHouseInfo'");
        target.listMoreInfo = finder.castView((View) finder.findRequiredView(source, R.id.list_more_info, "field 'listMoreInfo'"), R.id.list_more_info, "field 'listMoreInfo'");
        target.tvMoreInfoOpen = finder.castView((View) finder.findRequiredView(source, R.id.tv_more_info_open, "field 'tvMoreInfoOpen'"), R.id.tv_more_info_open, "field 'tvMoreInfoOpen'");
        target.tvHouseDescription = finder.castView((View) finder.findRequiredView(source, R.id.tv_house_description, "field 'tvHouseDescription'"), R.id.tv_house_description, "field 'tvHouseDescription'");
        // vHouseDescriptionMask, like vMap below, is declared as a plain View, so the looked-up
        // view is assigned directly without castView.
        target.vHouseDescriptionMask = (View) finder.findRequiredView(source, R.id.v_house_description_mask, "field 'vHouseDescriptionMask'");
        target.layHouseDescription = finder.castView((View) finder.findRequiredView(source, R.id.lay_house_description, "field 'layHouseDescription'"), R.id.lay_house_description, "field 'layHouseDescription'");
        target.layMoreInfo = finder.castView((View) finder.findRequiredView(source, R.id.lay_more_info, "field 'layMoreInfo'"), R.id.lay_more_info, "field 'layMoreInfo'");
        target.listRoom = finder.castView((View) finder.findRequiredView(source, R.id.list_room, "field 'listRoom'"), R.id.list_room, "field 'listRoom'");
        target.layWebAddress = finder.castView((View) finder.findRequiredView(source, R.id.lay_web_address, "field 'layWebAddress'"), R.id.lay_web_address, "field 'layWebAddress'");
        target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.vMap = (View) finder.findRequiredView(source, R.id.v_map, "field 'vMap'");
        target.listSchools = finder.castView((View) finder.findRequiredView(source, R.id.list_schools, "field 'listSchools'"), R.id.list_schools, "field 'listSchools'");
        target.tvSchoolsEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_schools_empty, "field 'tvSchoolsEmpty'"), R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
        target.listClaimBroker = finder.castView((View) finder.findRequiredView(source, R.id.list_claim_broker, "field 'listClaimBroker'"), R.id.list_claim_broker, "field 'listClaimBroker'");
        target.tvClaimBrokerEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_claim_broker_empty, "field 'tvClaimBrokerEmpty'"), R.id.tv_claim_broker_empty, "field 'tvClaimBrokerEmpty'");
        target.layClaimHouse = finder.castView((View) finder.findRequiredView(source, R.id.lay_claim_house, "field 'layClaimHouse'"), R.id.lay_claim_house, "field 'layClaimHouse'");
        target.laySimilar = finder.castView((View) finder.findRequiredView(source, R.id.lay_similar, "field 'laySimilar'"), R.id.lay_similar, "field 'laySimilar'");
        target.layHouseInfoWhite = finder.castView((View) finder.findRequiredView(source, R.id.lay_house_info_white, "field 'layHouseInfoWhite'"), R.id.lay_house_info_white, "field 'layHouseInfoWhite'");
        target.layHouseInfoBottom = finder.castView((View) finder.findRequiredView(source, R.id.lay_house_info_bottom, "field 'layHouseInfoBottom'"), R.id.lay_house_info_bottom, "field 'layHouseInfoBottom'");
    }

    /**
     * unbind clears exactly the fields that bind set, in the same order. A field added to bind
     * needs a matching line here, or the holder keeps a reference to that header view.
     */
    @Override
    public void unbind(T target) {
        target.layHouseDetailTop = null;
        target.layTab = null;
        target.listHouseInfo = null;
        target.listMoreInfo = null;
        target.tvMoreInfoOpen = null;
        target.tvHouseDescription = null;
        target.vHouseDescriptionMask = null;
        target.layHouseDescription = null;
        target.layMoreInfo = null;
        target.listRoom = null;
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
