/*
 * Wires the screening activity's fifteen view fields to their layout views and releases them
 * again. bind finds each id in the source with ButterKnife's Finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. Because it
 * writes the target's fields directly, those fields must stay non-private and in this package, and
 * every id must exist in the layout the source holds.
 */
package com.zallaro.ixlarix.ui.activity.housing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

/**
 * The bound T lets this binder serve the activity or any subclass of it, since it touches only
 * fields declared on the activity.
 */
public class SecondWebScreeningActivity$$ViewBinder<T extends SecondWebScreeningActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks ids up in field declaration order, so a lookup that fails stops binding there and leaves
   * later fields unset. The quoted text passed with each call names the target field for the
   * Finder's error messages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's type, so a layout that puts a different
    // widget under this id fails at bind time rather than on later use.
    view = finder.findRequiredView(source, R.id.lay_select_city, "field 'laySelectCity'");
    target.laySelectCity = (FormNormal) finder.castView(view, R.id.lay_select_city, "field 'laySelectCity'");
    view = finder.findRequiredView(source, R.id.grid_building_type, "field 'gridBuildingType'");
    target.gridBuildingType = (GridViewForScrollView) finder.castView(view, R.id.grid_building_type, "field 'gridBuildingType'");
    view = finder.findRequiredView(source, R.id.grid_listing_date, "field 'gridListingDate'");
    target.gridListingDate = (GridViewForScrollView) finder.castView(view, R.id.grid_listing_date, "field 'gridListingDate'");
    view = finder.findRequiredView(source, R.id.lay_listing_date, "field 'layListingDate'");
    target.layListingDate = (LinearLayout) finder.castView(view, R.id.lay_listing_date, "field 'layListingDate'");
    view = finder.findRequiredView(source, R.id.grid_beds, "field 'gridBeds'");
    target.gridBeds = (GridViewForScrollView) finder.castView(view, R.id.grid_beds, "field 'gridBeds'");
    view = finder.findRequiredView(source, R.id.grid_baths, "field 'gridBaths'");
    target.gridBaths = (GridViewForScrollView) finder.castView(view, R.id.grid_baths, "field 'gridBaths'");
    view = finder.findRequiredView(source, R.id.grid_price, "field 'gridPrice'");
    target.gridPrice = (GridViewForScrollView) finder.castView(view, R.id.grid_price, "field 'gridPrice'");
    view = finder.findRequiredView(source, R.id.grid_area, "field 'gridArea'");
    target.gridArea = (GridViewForScrollView) finder.castView(view, R.id.grid_area, "field 'gridArea'");
    view = finder.findRequiredView(source, R.id.lay_housing_area, "field 'layHousingArea'");
    target.layHousingArea = (LinearLayout) finder.castView(view, R.id.lay_housing_area, "field 'layHousingArea'");
    view = finder.findRequiredView(source, R.id.grid_landArea, "field 'gridLandArea'");
    target.gridLandArea = (GridViewForScrollView) finder.castView(view, R.id.grid_landArea, "field 'gridLandArea'");
    view = finder.findRequiredView(source, R.id.grid_sort, "field 'gridSort'");
    target.gridSort = (GridViewForScrollView) finder.castView(view, R.id.grid_sort, "field 'gridSort'");
    view = finder.findRequiredView(source, R.id.lay_area_sort, "field 'layAreaSort'");
    target.layAreaSort = (LinearLayout) finder.castView(view, R.id.lay_area_sort, "field 'layAreaSort'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
    target.tvReset = (TextView) finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.tv_price_title, "field 'tvPriceTitle'");
    target.tvPriceTitle = (TextView) finder.castView(view, R.id.tv_price_title, "field 'tvPriceTitle'");
  }

  /**
   * Clears exactly the fifteen fields that bind sets, so the activity no longer holds its views.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.laySelectCity = null;
    target.gridBuildingType = null;
    target.gridListingDate = null;
    target.layListingDate = null;
    target.gridBeds = null;
    target.gridBaths = null;
    target.gridPrice = null;
    target.gridArea = null;
    target.layHousingArea = null;
    target.gridLandArea = null;
    target.gridSort = null;
    target.layAreaSort = null;
    target.tvReset = null;
    target.tvConfirm = null;
    target.tvPriceTitle = null;
  }
}
