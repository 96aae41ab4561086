/*
 * Binds the views of the sell-house form into the fields of a SellHouseActivity, and releases them
 * again. bind looks up each view by its layout id in the source, casts it to the type of the
 * field, and stores it on the target. unbind sets the same fields back to null. The two methods
 * must stay in step: a field added to one needs a matching line in the other. Each id must also
 * match the @Bind annotation on the activity field it fills.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ImageEditContainer;

/**
 * The type parameter lets this binder fill the package-visible fields of SellHouseActivity or of
 * any subclass of it.
 */
public class SellHouseActivity$$ViewBinder<T extends SellHouseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup. Each result is cast and stored on the
        // target before the next lookup overwrites it.
        View view;
        // findRequiredView fails with the quoted description, which names the field, when the id
        // is not found in the source. A missing view therefore shows up at bind time rather than
        // as a null later on.
        view = finder.findRequiredView(source, R.id.tv_mls, "field 'tvMls'");
        // castView converts the found view to the declared type of the field (FormNormal,
        // TextView, EditText, LinearLayout or ImageEditContainer). It uses the same description
        // when it reports a mismatch.
        target.tvMls = finder.castView(view, R.id.tv_mls, "field 'tvMls'");
        view = finder.findRequiredView(source, R.id.lay_city, "field 'layCity'");
        target.layCity = finder.castView(view, R.id.lay_city, "field 'layCity'");
        view = finder.findRequiredView(source, R.id.lay_details_address, "field 'layDetailsAddress'");
        target.layDetailsAddress = finder.castView(view, R.id.lay_details_address, "field 'layDetailsAddress'");
        view = finder.findRequiredView(source, R.id.lay_post_code, "field 'layPostCode'");
        target.layPostCode = finder.castView(view, R.id.lay_post_code, "field 'layPostCode'");
        view = finder.findRequiredView(source, R.id.lay_listing_price, "field 'layListingPrice'");
        target.layListingPrice = finder.castView(view, R.id.lay_listing_price, "field 'layListingPrice'");
        view = finder.findRequiredView(source, R.id.tv_listing_price_monetary_unit, "field 'tvListingPriceMonetaryUnit'");
        target.tvListingPriceMonetaryUnit = finder.castView(view, R.id.tv_listing_price_monetary_unit, "field 'tvListingPriceMonetaryUnit'");
        view = finder.findRequiredView(source, R.id.lay_term_of_procuration, "field 'layTermOfProcuration'");
        target.layTermOfProcuration = finder.castView(view, R.id.lay_term_of_procuration, "field 'layTermOfProcuration'");
        // The custom ImageEditContainer is bound like any other view; the activity configures it
        // afterwards.
        view = finder.findRequiredView(source, R.id.lay_image_container, "field 'layImageContainer'");
        target.layImageContainer = finder.castView(view, R.id.lay_image_container, "field 'layImageContainer'");
        view = finder.findRequiredView(source, R.id.lay_building_type, "field 'layBuildingType'");
        target.layBuildingType = finder.castView(view, R.id.lay_building_type, "field 'layBuildingType'");
        view = finder.findRequiredView(source, R.id.lay_house_type, "field 'layHouseType'");
        target.layHouseType = finder.castView(view, R.id.lay_house_type, "field 'layHouseType'");
        view = finder.findRequiredView(source, R.id.lay_house_area, "field 'layHouseArea'");
        target.layHouseArea = finder.castView(view, R.id.lay_house_area, "field 'layHouseArea'");
        view = finder.findRequiredView(source, R.id.lay_land_area, "field 'layLandArea'");
        target.layLandArea = finder.castView(view, R.id.lay_land_area, "field 'layLandArea'");
        view = finder.findRequiredView(source, R.id.lay_property_fee, "field 'layPropertyFee'");
        target.layPropertyFee = finder.castView(view, R.id.lay_property_fee, "field 'layPropertyFee'");
        view = finder.findRequiredView(source, R.id.tv_property_fee_monetary_unit, "field 'tvPropertyFeeMonetaryUnit'");
        target.tvPropertyFeeMonetaryUnit = finder.castView(view, R.id.tv_property_fee_monetary_unit, "field 'tvPropertyFeeMonetaryUnit'");
        view = finder.findRequiredView(source, R.id.lay_year_built, "field 'layYearBuilt'");
        target.layYearBuilt = finder.castView(view, R.id.lay_year_built, "field 'layYearBuilt'");
        view = finder.findRequiredView(source, R.id.lay_supporting_facilities, "field 'laySupportingFacilities'");
        target.laySupportingFacilities = finder.castView(view, R.id.lay_supporting_facilities, "field 'laySupportingFacilities'");
        view = finder.findRequiredView(source, R.id.lay_surrounding_facilities, "field 'laySurroundingFacilities'");
        target.laySurroundingFacilities = finder.castView(view, R.id.lay_surrounding_facilities, "field 'laySurroundingFacilities'");
        view = finder.findRequiredView(source, R.id.et_house_intro, "field 'etHouseIntro'");
        target.etHouseIntro = finder.castView(view, R.id.et_house_intro, "field 'etHouseIntro'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        // The two wrapper rows bound here are the ones whose visibility the activity switches by
        // building type. They are separate from the form fields inside them.
        view = finder.findRequiredView(source, R.id.lay_land_area_out, "field 'layLandAreaOut'");
        target.layLandAreaOut = finder.castView(view, R.id.lay_land_area_out, "field 'layLandAreaOut'");
        view = finder.findRequiredView(source, R.id.lay_property_fee_out, "field 'layPropertyFeeOut'");
        target.layPropertyFeeOut = finder.castView(view, R.id.lay_property_fee_out, "field 'layPropertyFeeOut'");
        // This wrapper row holds tvMls and is hidden when the activity is told to hide the MLS
        // number.
        view = finder.findRequiredView(source, R.id.lay_mls, "field 'layMls'");
        target.layMls = finder.castView(view, R.id.lay_mls, "field 'layMls'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference drops the activity's hold on its views. After this runs, any
        // access to these fields yields null.
        target.tvMls = null;
        target.layCity = null;
        target.layDetailsAddress = null;
        target.layPostCode = null;
        target.layListingPrice = null;
        target.tvListingPriceMonetaryUnit = null;
        target.layTermOfProcuration = null;
        target.layImageContainer = null;
        target.layBuildingType = null;
        target.layHouseType = null;
        target.layHouseArea = null;
        target.layLandArea = null;
        target.layPropertyFee = null;
        target.tvPropertyFeeMonetaryUnit = null;
        target.layYearBuilt = null;
        target.laySupportingFacilities = null;
        target.laySurroundingFacilities = null;
        target.etHouseIntro = null;
        target.tvSubmit = null;
        target.layLandAreaOut = null;
        target.layPropertyFeeOut = null;
        target.layMls = null;
    }
}
