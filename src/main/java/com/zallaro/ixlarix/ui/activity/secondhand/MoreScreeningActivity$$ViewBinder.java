/*
 * Looks up each required view of the more-screening layout by id, casts it to its field type and
 * stores it on the target activity, then clears those same fields on unbind so the activity stops
 * holding the views. bind has to run before the activity touches any of these fields, and the
 * quoted field names only label the error for a view that is missing or of the wrong type.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

public class MoreScreeningActivity$$ViewBinder<T extends MoreScreeningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming this field if source has no view with
    // the id, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.grid_listing_date, "field 'gridListingDate'");
    target.gridListingDate = finder.castView(view, R.id.grid_listing_date, "field 'gridListingDate'");
    view = finder.findRequiredView(source, R.id.grid_beds, "field 'gridBeds'");
    target.gridBeds = finder.castView(view, R.id.grid_beds, "field 'gridBeds'");
    view = finder.findRequiredView(source, R.id.grid_area, "field 'gridArea'");
    target.gridArea = finder.castView(view, R.id.grid_area, "field 'gridArea'");
    view = finder.findRequiredView(source, R.id.grid_landArea, "field 'gridLandArea'");
    target.gridLandArea = finder.castView(view, R.id.grid_landArea, "field 'gridLandArea'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.grid_baths, "field 'gridBaths'");
    target.gridBaths = finder.castView(view, R.id.grid_baths, "field 'gridBaths'");
    view = finder.findRequiredView(source, R.id.grid_sort, "field 'gridSort'");
    target.gridSort = finder.castView(view, R.id.grid_sort, "field 'gridSort'");
    view = finder.findRequiredView(source, R.id.lay_housing_area, "field 'layHousingArea'");
    target.layHousingArea = finder.castView(view, R.id.lay_housing_area, "field 'layHousingArea'");
  }

  @Override
  public void unbind(T target) {
    // Sets back to null all nine fields that bind assigned, so the views can be collected once the
    // activity is gone.
    target.gridListingDate = null;
    target.gridBeds = null;
    target.gridArea = null;
    target.gridLandArea = null;
    target.tvReset = null;
    target.tvConfirm = null;
    target.gridBaths = null;
    target.gridSort = null;
    target.layHousingArea = null;
  }
}
