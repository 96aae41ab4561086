/*
 * Wires the rental list screen's views into RentalListActivity for ButterKnife. bind looks up each
 * view in the source by its resource id and casts it into the matching target field. unbind nulls
 * those same fields. Both methods cover the same eleven fields, so a field added to one must also
 * be added to the other.
 */
package com.zallaro.ixlarix.ui.activity.housing.rent;

import android.view.View;

import com.zallaro.ixlarix.R;

public class RentalListActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.housing.rent.RentalListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is absent from the
     * source, so every binding here is mandatory. castView converts the found view to the field's
     * declared type, such as PullToRefreshListView for layRefresh.
     */
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
        target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_buildingType, "field 'tvBuildingType'");
        target.tvBuildingType = finder.castView(view, R.id.tv_buildingType, "field 'tvBuildingType'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
        target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
        view = finder.findRequiredView(source, R.id.lay_city, "field 'layCity'");
        target.layCity = finder.castView(view, R.id.lay_city, "field 'layCity'");
        view = finder.findRequiredView(source, R.id.lay_buildingType, "field 'layBuildingType'");
        target.layBuildingType = finder.castView(view, R.id.lay_buildingType, "field 'layBuildingType'");
        view = finder.findRequiredView(source, R.id.lay_price, "field 'layPrice'");
        target.layPrice = finder.castView(view, R.id.lay_price, "field 'layPrice'");
        view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
        target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
        view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType'");
        target.tvHouseType = finder.castView(view, R.id.tv_house_type, "field 'tvHouseType'");
        view = finder.findRequiredView(source, R.id.lay_house_type, "field 'layHouseType'");
        target.layHouseType = finder.castView(view, R.id.lay_house_type, "field 'layHouseType'");
    }

    /**
     * Clears every reference that bind set, so the activity no longer holds its views; the fields
     * stay null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.layRefresh = null;
        target.tvCity = null;
        target.tvBuildingType = null;
        target.tvPrice = null;
        target.tvMore = null;
        target.layCity = null;
        target.layBuildingType = null;
        target.layPrice = null;
        target.layEmpty = null;
        target.tvHouseType = null;
        target.layHouseType = null;
    }
}
