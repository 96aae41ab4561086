/*
 * Attaches the activity's twelve screening views to its fields and detaches them again. bind looks
 * up each view by resource id in source through the finder, casts it to the type of the field it
 * is assigned to, and stores it in target. unbind sets the same twelve fields back to null. bind
 * has to run after the layout is inflated, because every lookup is a required one.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SecondWebScreeningActivity$$ViewBinder<T extends SecondWebScreeningActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: ButterKnife's findRequiredView fails, naming the quoted field, when
     * the id is absent from source, so binding stops at that view instead of leaving a null field.
     * castView then casts the view to the field's declared type, for example FormNormal for
     * laySelectCity.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.gridListingDate = finder.castView((View) finder.findRequiredView(source, R.id.grid_listing_date, "field 'gridListingDate'"), R.id.grid_listing_date, "field 'gridListingDate'");
        target.gridBeds = finder.castView((View) finder.findRequiredView(source, R.id.grid_beds, "field 'gridBeds'"), R.id.grid_beds, "field 'gridBeds'");
        target.gridArea = finder.castView((View) finder.findRequiredView(source, R.id.grid_area, "field 'gridArea'"), R.id.grid_area, "field 'gridArea'");
        target.gridLandArea = finder.castView((View) finder.findRequiredView(source, R.id.grid_landArea, "field 'gridLandArea'"), R.id.grid_landArea, "field 'gridLandArea'");
        target.tvReset = finder.castView((View) finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'"), R.id.tv_reset, "field 'tvReset'");
        target.tvConfirm = finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'"), R.id.tv_confirm, "field 'tvConfirm'");
        target.gridBaths = finder.castView((View) finder.findRequiredView(source, R.id.grid_baths, "field 'gridBaths'"), R.id.grid_baths, "field 'gridBaths'");
        target.gridSort = finder.castView((View) finder.findRequiredView(source, R.id.grid_sort, "field 'gridSort'"), R.id.grid_sort, "field 'gridSort'");
        target.layHousingArea = finder.castView((View) finder.findRequiredView(source, R.id.lay_housing_area, "field 'layHousingArea'"), R.id.lay_housing_area, "field 'layHousingArea'");
        target.laySelectCity = finder.castView((View) finder.findRequiredView(source, R.id.lay_select_city, "field 'laySelectCity'"), R.id.lay_select_city, "field 'laySelectCity'");
        target.gridBuildingType = finder.castView((View) finder.findRequiredView(source, R.id.grid_building_type, "field 'gridBuildingType'"), R.id.grid_building_type, "field 'gridBuildingType'");
        target.gridPrice = finder.castView((View) finder.findRequiredView(source, R.id.grid_price, "field 'gridPrice'"), R.id.grid_price, "field 'gridPrice'");
    }

    /**
     * Clears every field that bind set, so the activity no longer holds its views after unbinding;
     * any use of these fields after this call finds null.
     */
    @Override
    public void unbind(T target) {
        target.gridListingDate = null;
        target.gridBeds = null;
        target.gridArea = null;
        target.gridLandArea = null;
        target.tvReset = null;
        target.tvConfirm = null;
        target.gridBaths = null;
        target.gridSort = null;
        target.layHousingArea = null;
        target.laySelectCity = null;
        target.gridBuildingType = null;
        target.gridPrice = null;
    }
}
