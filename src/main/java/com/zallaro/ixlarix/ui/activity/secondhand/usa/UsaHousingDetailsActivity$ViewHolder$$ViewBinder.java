/*
 * ButterKnife binder for the activity's header ViewHolder. bind finds each of the 33 header views
 * in the inflated header by resource id and stores it in the matching ViewHolder field. unbind
 * sets the same 33 fields back to null. ButterKnife.bind(this, convertView) in the ViewHolder
 * constructor runs bind, so every field is set before initViewHolder attaches listeners and
 * adapters.
 */
package com.zallaro.ixlarix.ui.activity.secondhand.usa;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

/**
 * T is bounded to the ViewHolder so the binder can assign its fields directly. The fields must
 * therefore stay non-private and keep these names.
 */
public class UsaHousingDetailsActivity$ViewHolder$$ViewBinder<T extends UsaHousingDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView throws when the id is absent from source, and the description
        // string names the field in the error. castView then casts the view to the field's
        // declared type. A header layout that lacks any of these ids therefore fails when the
        // ViewHolder is built, not later when the view is used.
        View view;
        // Banner and its 1/N index label. setData fills both and hides the label when there is
        // only one image.
        view = (View) finder.findRequiredView(source, R.id.lay_banner, "field 'layBanner'");
        target.layBanner = finder.castView(view, R.id.lay_banner, "field 'layBanner'");
        view = (View) finder.findRequiredView(source, R.id.tv_banner_index, "field 'tvBannerIndex'");
        target.tvBannerIndex = finder.castView(view, R.id.tv_banner_index, "field 'tvBannerIndex'");
        // tvRoom also acts as the first tab's scroll target and as the point that decides when the
        // tab bar appears.
        view = (View) finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
        target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
        // Price in dollars and its yuan equivalent, which setData formats with size and colour
        // spans.
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_priceCNY, "field 'tvPriceCNY'");
        target.tvPriceCNY = finder.castView(view, R.id.tv_priceCNY, "field 'tvPriceCNY'");
        // The calculator icon and the more-info link are click sources that the activity's onClick
        // handles by id.
        view = (View) finder.findRequiredView(source, R.id.imv_calculator, "field 'imvCalculator'");
        target.imvCalculator = finder.castView(view, R.id.imv_calculator, "field 'imvCalculator'");
        view = (View) finder.findRequiredView(source, R.id.tv_more_info, "field 'tvMoreInfo'");
        target.tvMoreInfo = finder.castView(view, R.id.tv_more_info, "field 'tvMoreInfo'");
        view = (View) finder.findRequiredView(source, R.id.lay_house_info, "field 'layHouseInfo'");
        target.layHouseInfo = finder.castView(view, R.id.lay_house_info, "field 'layHouseInfo'");
        // Detail rows list. setData gives it a new HouseInfoAdapter on every call.
        view = (View) finder.findRequiredView(source, R.id.list_house_info, "field 'listHouseInfo'");
        target.listHouseInfo = finder.castView(view, R.id.list_house_info, "field 'listHouseInfo'");
        // layPeriphery and layMarket are the second and third tab scroll targets.
        view = (View) finder.findRequiredView(source, R.id.lay_periphery, "field 'layPeriphery'");
        target.layPeriphery = finder.castView(view, R.id.lay_periphery, "field 'layPeriphery'");
        view = (View) finder.findRequiredView(source, R.id.lay_map, "field 'layMap'");
        target.layMap = finder.castView(view, R.id.lay_map, "field 'layMap'");
        // Map WebView. Its client makes tvAddress visible once the map page has finished loading.
        view = (View) finder.findRequiredView(source, R.id.web_address, "field 'webAddress'");
        target.webAddress = finder.castView(view, R.id.web_address, "field 'webAddress'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        // vMap is declared as a plain View, so no cast is needed and the found view is assigned as
        // is.
        view = (View) finder.findRequiredView(source, R.id.v_map, "field 'vMap'");
        target.vMap = view;
        view = (View) finder.findRequiredView(source, R.id.lay_schools, "field 'laySchools'");
        target.laySchools = finder.castView(view, R.id.lay_schools, "field 'laySchools'");
        // The schools list and its empty label are shown alternately, depending on whether the
        // listing has schools.
        view = (View) finder.findRequiredView(source, R.id.list_schools, "field 'listSchools'");
        target.listSchools = finder.castView(view, R.id.list_schools, "field 'listSchools'");
        view = (View) finder.findRequiredView(source, R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
        target.tvSchoolsEmpty = finder.castView(view, R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
        view = (View) finder.findRequiredView(source, R.id.lay_market, "field 'layMarket'");
        target.layMarket = finder.castView(view, R.id.lay_market, "field 'layMarket'");
        view = (View) finder.findRequiredView(source, R.id.lay_historical_price, "field 'layHistoricalPrice'");
        target.layHistoricalPrice = finder.castView(view, R.id.lay_historical_price, "field 'layHistoricalPrice'");
        // Price history list and the imvOpen toggle that switches it between five rows and all
        // rows.
        view = (View) finder.findRequiredView(source, R.id.list_historica_price, "field 'listHistoricaPrice'");
        target.listHistoricaPrice = finder.castView(view, R.id.list_historica_price, "field 'listHistoricaPrice'");
        view = (View) finder.findRequiredView(source, R.id.imv_open, "field 'imvOpen'");
        target.imvOpen = finder.castView(view, R.id.imv_open, "field 'imvOpen'");
        // Comparison text, range bar, and the for-sale and sold rows. setDataToCompare hides each
        // row when its count is zero.
        view = (View) finder.findRequiredView(source, R.id.lay_housing_compare, "field 'layHousingCompare'");
        target.layHousingCompare = finder.castView(view, R.id.lay_housing_compare, "field 'layHousingCompare'");
        view = (View) finder.findRequiredView(source, R.id.tv_compare, "field 'tvCompare'");
        target.tvCompare = finder.castView(view, R.id.tv_compare, "field 'tvCompare'");
        view = (View) finder.findRequiredView(source, R.id.lay_housing_compare_view, "field 'layHousingCompareView'");
        target.layHousingCompareView = finder.castView(view, R.id.lay_housing_compare_view, "field 'layHousingCompareView'");
        view = (View) finder.findRequiredView(source, R.id.tv_housing_compare_for_sale, "field 'tvHousingCompareForSale'");
        target.tvHousingCompareForSale = finder.castView(view, R.id.tv_housing_compare_for_sale, "field 'tvHousingCompareForSale'");
        view = (View) finder.findRequiredView(source, R.id.lay_housing_compare_for_sale, "field 'layHousingCompareForSale'");
        target.layHousingCompareForSale = finder.castView(view, R.id.lay_housing_compare_for_sale, "field 'layHousingCompareForSale'");
        view = (View) finder.findRequiredView(source, R.id.tv_housing_compare_for_sold, "field 'tvHousingCompareForSold'");
        target.tvHousingCompareForSold = finder.castView(view, R.id.tv_housing_compare_for_sold, "field 'tvHousingCompareForSold'");
        view = (View) finder.findRequiredView(source, R.id.lay_housing_compare_for_sold, "field 'layHousingCompareForSold'");
        target.layHousingCompareForSold = finder.castView(view, R.id.lay_housing_compare_for_sold, "field 'layHousingCompareForSold'");
        // Comment section. The all-comments link shows only when more than three comments exist,
        // and the add-comment text carries an icon span.
        view = (View) finder.findRequiredView(source, R.id.tv_all_messages, "field 'tvAllMessages'");
        target.tvAllMessages = finder.castView(view, R.id.tv_all_messages, "field 'tvAllMessages'");
        view = (View) finder.findRequiredView(source, R.id.lay_messages, "field 'layMessages'");
        target.layMessages = finder.castView(view, R.id.lay_messages, "field 'layMessages'");
        view = (View) finder.findRequiredView(source, R.id.list_message, "field 'listMessage'");
        target.listMessage = finder.castView(view, R.id.list_message, "field 'listMessage'");
        view = (View) finder.findRequiredView(source, R.id.tv_add_messages, "field 'tvAddMessages'");
        target.tvAddMessages = finder.castView(view, R.id.tv_add_messages, "field 'tvAddMessages'");
        // layRecommend is the fourth tab scroll target.
        view = (View) finder.findRequiredView(source, R.id.lay_recommend, "field 'layRecommend'");
        target.layRecommend = finder.castView(view, R.id.lay_recommend, "field 'layRecommend'");
    }

    /**
     * Clears every reference set in bind, so the header views are no longer held through the
     * ViewHolder.
     */
    @Override
    public void unbind(T target) {
        target.layBanner = null;
        target.tvBannerIndex = null;
        target.tvRoom = null;
        target.tvPrice = null;
        target.tvPriceCNY = null;
        target.imvCalculator = null;
        target.tvMoreInfo = null;
        target.layHouseInfo = null;
        target.listHouseInfo = null;
        target.layPeriphery = null;
        target.layMap = null;
        target.webAddress = null;
        target.tvAddress = null;
        target.vMap = null;
        target.laySchools = null;
        target.listSchools = null;
        target.tvSchoolsEmpty = null;
        target.layMarket = null;
        target.layHistoricalPrice = null;
        target.listHistoricaPrice = null;
        target.imvOpen = null;
        target.layHousingCompare = null;
        target.tvCompare = null;
        target.layHousingCompareView = null;
        target.tvHousingCompareForSale = null;
        target.layHousingCompareForSale = null;
        target.tvHousingCompareForSold = null;
        target.layHousingCompareForSold = null;
        target.tvAllMessages = null;
        target.layMessages = null;
        target.listMessage = null;
        target.tvAddMessages = null;
        target.layRecommend = null;
    }
}
