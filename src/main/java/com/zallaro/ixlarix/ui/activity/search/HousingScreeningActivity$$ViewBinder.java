/*
 * Binds the eleven views that HousingScreeningActivity uses from its layout, and releases them
 * again. bind looks up each view by resource id through the Finder, casts it to the field's type
 * and stores it on the target. unbind sets the same fields back to null. The quoted string passed
 * with each lookup names the field in the error raised when a view is missing or has the wrong
 * type.
 */
package com.zallaro.ixlarix.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

public class HousingScreeningActivity$$ViewBinder<T extends HousingScreeningActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view briefly before the typed cast stores it in the
        // target field.
        View view;
        // findRequiredView fails binding when the id is absent from source, so after a successful
        // bind none of these fields is null.
        view = (View) finder.findRequiredView(source, R.id.et_mls, "field 'etMls'");
        // castView checks the found view against the field type, here EditText, and reports the
        // named field if the cast does not fit.
        target.etMls = (EditText) finder.castView(view, R.id.et_mls, "field 'etMls'");
        view = (View) finder.findRequiredView(source, R.id.lay_select_city, "field 'laySelectCity'");
        target.laySelectCity = (FormNormal) finder.castView(view, R.id.lay_select_city, "field 'laySelectCity'");
        view = (View) finder.findRequiredView(source, R.id.grid_listing_date, "field 'gridListingDate'");
        target.gridListingDate = (GridViewForScrollView) finder.castView(view, R.id.grid_listing_date, "field 'gridListingDate'");
        view = (View) finder.findRequiredView(source, R.id.grid_building_type, "field 'gridBuildingType'");
        target.gridBuildingType = (GridViewForScrollView) finder.castView(view, R.id.grid_building_type, "field 'gridBuildingType'");
        view = (View) finder.findRequiredView(source, R.id.grid_beds, "field 'gridBeds'");
        target.gridBeds = (GridViewForScrollView) finder.castView(view, R.id.grid_beds, "field 'gridBeds'");
        view = (View) finder.findRequiredView(source, R.id.grid_price, "field 'gridPrice'");
        target.gridPrice = (GridViewForScrollView) finder.castView(view, R.id.grid_price, "field 'gridPrice'");
        view = (View) finder.findRequiredView(source, R.id.grid_area, "field 'gridArea'");
        target.gridArea = (GridViewForScrollView) finder.castView(view, R.id.grid_area, "field 'gridArea'");
        view = (View) finder.findRequiredView(source, R.id.grid_landArea, "field 'gridLandArea'");
        target.gridLandArea = (GridViewForScrollView) finder.castView(view, R.id.grid_landArea, "field 'gridLandArea'");
        view = (View) finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
        target.tvReset = (TextView) finder.castView(view, R.id.tv_reset, "field 'tvReset'");
        view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    @Override
    public void unbind(T target) {
        target.etMls = null;
        target.laySelectCity = null;
        target.gridListingDate = null;
        target.gridBuildingType = null;
        target.gridBeds = null;
        target.gridPrice = null;
        target.gridArea = null;
        target.gridLandArea = null;
        target.tvReset = null;
        target.tvConfirm = null;
        target.tvPrice = null;
    }
}
