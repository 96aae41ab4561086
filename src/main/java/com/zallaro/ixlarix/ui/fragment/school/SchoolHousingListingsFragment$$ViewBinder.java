/*
 * Connects the housing listings fragment's view fields to its layout. bind looks up nine views by
 * id in the source and casts each one into the matching field of the target, and unbind sets all
 * of them back to null. ButterKnife fails with the quoted field description when a required view
 * is missing or has the wrong type, so every id must exist in the inflated layout.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.SecondPopCity;

public class SchoolHousingListingsFragment$$ViewBinder<T extends com.zallaro.ixlarix.ui.fragment.school.SchoolHousingListingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only to build the error message when a lookup or cast
    // fails.
    view = finder.findRequiredView(source, R.id.tv_housing_area, "field 'tvHousingArea'");
    target.tvHousingArea = (TextView) finder.castView(view, R.id.tv_housing_area, "field 'tvHousingArea'");
    view = finder.findRequiredView(source, R.id.tv_buildingType, "field 'tvBuildingType'");
    target.tvBuildingType = (TextView) finder.castView(view, R.id.tv_buildingType, "field 'tvBuildingType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = (PullToRefreshListView2) finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = (LinearLayout) finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.lay_housing_area, "field 'layHousingArea'");
    // The three drop-down panels share the SecondPopCity type, so only their ids tell them apart.
    target.layHousingArea = (SecondPopCity) finder.castView(view, R.id.lay_housing_area, "field 'layHousingArea'");
    view = finder.findRequiredView(source, R.id.lay_buildingType, "field 'layBuildingType'");
    target.layBuildingType = (SecondPopCity) finder.castView(view, R.id.lay_buildingType, "field 'layBuildingType'");
    view = finder.findRequiredView(source, R.id.lay_price, "field 'layPrice'");
    target.layPrice = (SecondPopCity) finder.castView(view, R.id.lay_price, "field 'layPrice'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment detect an unbound state with a null check, as its
    // observer does before it touches layRefresh.
    target.tvHousingArea = null;
    target.tvBuildingType = null;
    target.tvPrice = null;
    target.tvMore = null;
    target.layRefresh = null;
    target.layEmpty = null;
    target.layHousingArea = null;
    target.layBuildingType = null;
    target.layPrice = null;
  }
}
