/*
 * Fills every view field of the detail page's header holder from the inflated header layout. The
 * holder's constructor calls ButterKnife.bind with itself and the header view, which arrives here
 * as the source; unbind sets the same fields back to null. findRequiredView throws when an id is
 * not in the layout, so every id listed must exist in the header layout. Each view must also match
 * the type of the field it is assigned to.
 */
package com.zallaro.ixlarix.ui.activity.housing.detail;

import butterknife.ButterKnife;

public class USHousingDetailsActivity$ViewHolder$$ViewBinder<T extends USHousingDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs with the header view as the source and assigns fields in the order listed. The first
     * missing or mistyped view stops binding with an exception, which leaves all later fields
     * unset.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each assignment looks the id up in the source and passes the view through castView,
        // which checks it against the field's type. The quoted field name is used only in the
        // error message when the view is missing or of the wrong type.
        target.layHouseDetailTop = (com.zallaro.ixlarix.widget.LayoutHouseDetailTop) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_HouseDetailTop, "field 'layHouseDetailTop'"), com.zallaro.ixlarix.R.id.lay_HouseDetailTop, "field 'layHouseDetailTop'");
        // Tab switcher; the activity's tab listener uses it to toggle between listHouseInfo and
        // layMoreInfo.
        target.layTab = (com.zallaro.ixlarix.widget.CustomTabLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_tab, "field 'layTab'"), com.zallaro.ixlarix.R.id.lay_tab, "field 'layTab'");
        // Summary rows for the first tab; the activity sets a new adapter on every detail load, as
        // it does for listMoreInfo below.
        target.listHouseInfo = (com.zallaro.ixlarix.widget.ListViewForScrollView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.list_house_info, "field 'listHouseInfo'"), com.zallaro.ixlarix.R.id.list_house_info, "field 'listHouseInfo'");
        target.listMoreInfo = (com.zallaro.ixlarix.widget.ListViewForScrollView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.list_more_info, "field 'listMoreInfo'"), com.zallaro.ixlarix.R.id.list_more_info, "field 'listMoreInfo'");
        // The open toggle, the description text and its mask work together: a folded description
        // shows three lines with the mask, and an expanded one hides the mask.
        target.tvMoreInfoOpen = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.tv_more_info_open, "field 'tvMoreInfoOpen'"), com.zallaro.ixlarix.R.id.tv_more_info_open, "field 'tvMoreInfoOpen'");
        target.tvHouseDescription = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.tv_house_description, "field 'tvHouseDescription'"), com.zallaro.ixlarix.R.id.tv_house_description, "field 'tvHouseDescription'");
        // Fields typed as plain View skip castView because any found view fits; vMap below is
        // bound the same way.
        target.vHouseDescriptionMask = (android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.v_house_description_mask, "field 'vHouseDescriptionMask'");
        target.layHouseDescription = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_house_description, "field 'layHouseDescription'"), com.zallaro.ixlarix.R.id.lay_house_description, "field 'layHouseDescription'");
        target.layMoreInfo = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_more_info, "field 'layMoreInfo'"), com.zallaro.ixlarix.R.id.lay_more_info, "field 'layMoreInfo'");
        // Empty container; the activity adds its map WebView into it at runtime.
        target.layWebAddress = (android.widget.FrameLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_web_address, "field 'layWebAddress'"), com.zallaro.ixlarix.R.id.lay_web_address, "field 'layWebAddress'");
        // Shows the part of the address before the first comma, and is made visible once the map
        // page finishes loading.
        target.tvAddress = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.tv_address, "field 'tvAddress'"), com.zallaro.ixlarix.R.id.tv_address, "field 'tvAddress'");
        // Map overlay; a click on it, like a click on tvAddress, opens the full map page.
        target.vMap = (android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.v_map, "field 'vMap'");
        // School list and its empty text; after a detail load exactly one of the two is visible.
        target.listSchools = (com.zallaro.ixlarix.widget.ListViewForScrollView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.list_schools, "field 'listSchools'"), com.zallaro.ixlarix.R.id.list_schools, "field 'listSchools'");
        target.tvSchoolsEmpty = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.tv_schools_empty, "field 'tvSchoolsEmpty'"), com.zallaro.ixlarix.R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
        // Comparison section: sentence text, price chart, and for-sale and sold entries with their
        // labels, all wrapped by layCompareAll. layCompareAll is hidden for sold listings and when
        // the comparison request fails.
        target.layHousingCompare = (com.zallaro.ixlarix.widget.CustomView2) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_housing_compare, "field 'layHousingCompare'"), com.zallaro.ixlarix.R.id.lay_housing_compare, "field 'layHousingCompare'");
        target.tvCompare = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.tv_compare, "field 'tvCompare'"), com.zallaro.ixlarix.R.id.tv_compare, "field 'tvCompare'");
        target.layHousingCompareView = (com.zallaro.ixlarix.widget.HousingCompareView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_housing_compare_view, "field 'layHousingCompareView'"), com.zallaro.ixlarix.R.id.lay_housing_compare_view, "field 'layHousingCompareView'");
        target.tvHousingCompareForSale = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.tv_housing_compare_for_sale, "field 'tvHousingCompareForSale'"), com.zallaro.ixlarix.R.id.tv_housing_compare_for_sale, "field 'tvHousingCompareForSale'");
        target.layHousingCompareForSale = (android.widget.FrameLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_housing_compare_for_sale, "field 'layHousingCompareForSale'"), com.zallaro.ixlarix.R.id.lay_housing_compare_for_sale, "field 'layHousingCompareForSale'");
        target.tvHousingCompareForSold = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.tv_housing_compare_for_sold, "field 'tvHousingCompareForSold'"), com.zallaro.ixlarix.R.id.tv_housing_compare_for_sold, "field 'tvHousingCompareForSold'");
        target.layHousingCompareForSold = (android.widget.FrameLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_housing_compare_for_sold, "field 'layHousingCompareForSold'"), com.zallaro.ixlarix.R.id.lay_housing_compare_for_sold, "field 'layHousingCompareForSold'");
        target.layCompareAll = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_compare_all, "field 'layCompareAll'"), com.zallaro.ixlarix.R.id.lay_compare_all, "field 'layCompareAll'");
        // Claiming brokers list, its empty text and the claim entry. The claim entry is hidden
        // when exactly three brokers are listed.
        target.listClaimBroker = (com.zallaro.ixlarix.widget.ListViewForScrollView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.list_claim_broker, "field 'listClaimBroker'"), com.zallaro.ixlarix.R.id.list_claim_broker, "field 'listClaimBroker'");
        target.tvClaimBrokerEmpty = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.tv_claim_broker_empty, "field 'tvClaimBrokerEmpty'"), com.zallaro.ixlarix.R.id.tv_claim_broker_empty, "field 'tvClaimBrokerEmpty'");
        target.layClaimHouse = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_claim_house, "field 'layClaimHouse'"), com.zallaro.ixlarix.R.id.lay_claim_house, "field 'layClaimHouse'");
        // Heading for the similar listings, made visible only when recommendations arrive.
        target.laySimilar = (com.zallaro.ixlarix.widget.CustomView2) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_similar, "field 'laySimilar'"), com.zallaro.ixlarix.R.id.lay_similar, "field 'laySimilar'");
        // Swapped when the page is opened from a chat: layHouseInfoBottom is hidden and
        // layHouseInfoWhite is shown.
        target.layHouseInfoWhite = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_house_info_white, "field 'layHouseInfoWhite'"), com.zallaro.ixlarix.R.id.lay_house_info_white, "field 'layHouseInfoWhite'");
        target.layHouseInfoBottom = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_house_info_bottom, "field 'layHouseInfoBottom'"), com.zallaro.ixlarix.R.id.lay_house_info_bottom, "field 'layHouseInfoBottom'");
    }

    /**
     * Sets each field assigned in bind back to null, so the holder no longer references the header
     * views.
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
        target.layWebAddress = null;
        target.tvAddress = null;
        target.vMap = null;
        target.listSchools = null;
        target.tvSchoolsEmpty = null;
        target.layHousingCompare = null;
        target.tvCompare = null;
        target.layHousingCompareView = null;
        target.tvHousingCompareForSale = null;
        target.layHousingCompareForSale = null;
        target.tvHousingCompareForSold = null;
        target.layHousingCompareForSold = null;
        target.layCompareAll = null;
        target.listClaimBroker = null;
        target.tvClaimBrokerEmpty = null;
        target.layClaimHouse = null;
        target.laySimilar = null;
        target.layHouseInfoWhite = null;
        target.layHouseInfoBottom = null;
    }
}
