/*
 * Wires the views of PropertyAnalysisActivity's layout into its fields and clears them again. bind
 * looks up each required view by its resource id in source, casts it to the declared field type
 * and stores it on the target, in the same order as the fields are declared. unbind sets the same
 * fields back to null. Strings such as "field 'tvMom'" name the field whose view was absent or of
 * the wrong type when a lookup or cast fails, so they should track the field names if fields are
 * renamed.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class PropertyAnalysisActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.homepage.PropertyAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to the cast or assignment that follows.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source. A layout
    // missing any of these ids therefore stops binding at that lookup, and the later fields stay
    // unassigned.
    view = finder.findRequiredView(source, R.id.tv_property_report_time, "field 'tvPropertyReportTime'");
    // castView converts to the field's declared type, here TextView, inferred from the assignment
    // target. The id and description are passed again only to build the error message when the
    // cast fails.
    target.tvPropertyReportTime = finder.castView(view, R.id.tv_property_report_time, "field 'tvPropertyReportTime'");
    view = finder.findRequiredView(source, R.id.tv_in_sale_count_title, "field 'tvInSaleCountTitle'");
    target.tvInSaleCountTitle = finder.castView(view, R.id.tv_in_sale_count_title, "field 'tvInSaleCountTitle'");
    view = finder.findRequiredView(source, R.id.tv_in_sale_count, "field 'tvInSaleCount'");
    target.tvInSaleCount = finder.castView(view, R.id.tv_in_sale_count, "field 'tvInSaleCount'");
    view = finder.findRequiredView(source, R.id.tv_listing_average_price_title, "field 'tvListingAveragePriceTitle'");
    target.tvListingAveragePriceTitle = finder.castView(view, R.id.tv_listing_average_price_title, "field 'tvListingAveragePriceTitle'");
    view = finder.findRequiredView(source, R.id.tv_listing_average_price, "field 'tvListingAveragePrice'");
    target.tvListingAveragePrice = finder.castView(view, R.id.tv_listing_average_price, "field 'tvListingAveragePrice'");
    view = finder.findRequiredView(source, R.id.tv_listing_average_price_unit, "field 'tvListingAveragePriceUnit'");
    target.tvListingAveragePriceUnit = finder.castView(view, R.id.tv_listing_average_price_unit, "field 'tvListingAveragePriceUnit'");
    view = finder.findRequiredView(source, R.id.tv_mom, "field 'tvMom'");
    target.tvMom = finder.castView(view, R.id.tv_mom, "field 'tvMom'");
    // The three property-type tiles are cast to CustomView1, so the views at these ids in the
    // layout must be of that class or a subclass.
    view = finder.findRequiredView(source, R.id.lay_single_house, "field 'laySingleHouse'");
    target.laySingleHouse = finder.castView(view, R.id.lay_single_house, "field 'laySingleHouse'");
    view = finder.findRequiredView(source, R.id.lay_town_house, "field 'layTownHouse'");
    target.layTownHouse = finder.castView(view, R.id.lay_town_house, "field 'layTownHouse'");
    view = finder.findRequiredView(source, R.id.lay_apartment, "field 'layApartment'");
    target.layApartment = finder.castView(view, R.id.lay_apartment, "field 'layApartment'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_buildingType, "field 'tvBuildingType'");
    target.tvBuildingType = finder.castView(view, R.id.tv_buildingType, "field 'tvBuildingType'");
    view = finder.findRequiredView(source, R.id.lay_listing_average_price_history, "field 'layListingAveragePriceHistory'");
    target.layListingAveragePriceHistory = finder.castView(view, R.id.lay_listing_average_price_history, "field 'layListingAveragePriceHistory'");
    view = finder.findRequiredView(source, R.id.lay_mom_30day_history, "field 'layMom30dayHistory'");
    target.layMom30dayHistory = finder.castView(view, R.id.lay_mom_30day_history, "field 'layMom30dayHistory'");
    view = finder.findRequiredView(source, R.id.lay_mom_lastyear_history, "field 'layMomLastyearHistory'");
    target.layMomLastyearHistory = finder.castView(view, R.id.lay_mom_lastyear_history, "field 'layMomLastyearHistory'");
    view = finder.findRequiredView(source, R.id.lay_average_price_trend_btn, "field 'layAveragePriceTrendBtn'");
    target.layAveragePriceTrendBtn = finder.castView(view, R.id.lay_average_price_trend_btn, "field 'layAveragePriceTrendBtn'");
    view = finder.findRequiredView(source, R.id.tv_average_price_trend_time, "field 'tvAveragePriceTrendTime'");
    target.tvAveragePriceTrendTime = finder.castView(view, R.id.tv_average_price_trend_time, "field 'tvAveragePriceTrendTime'");
    view = finder.findRequiredView(source, R.id.lay_house_price_increase_list_btn, "field 'layHousePriceIncreaseListBtn'");
    target.layHousePriceIncreaseListBtn = finder.castView(view, R.id.lay_house_price_increase_list_btn, "field 'layHousePriceIncreaseListBtn'");
    // The list is cast to ListViewForScrollView, so a plain ListView at this id would fail the
    // cast.
    view = finder.findRequiredView(source, R.id.list_house_price_increase_list, "field 'listHousePriceIncreaseList'");
    target.listHousePriceIncreaseList = finder.castView(view, R.id.list_house_price_increase_list, "field 'listHousePriceIncreaseList'");
    view = finder.findRequiredView(source, R.id.lay_lineChart, "field 'layLineChart'");
    target.layLineChart = finder.castView(view, R.id.lay_lineChart, "field 'layLineChart'");
    view = finder.findRequiredView(source, R.id.lay_lineChart_parent, "field 'layLineChartParent'");
    target.layLineChartParent = finder.castView(view, R.id.lay_lineChart_parent, "field 'layLineChartParent'");
    view = finder.findRequiredView(source, R.id.lay_lineChart_dot, "field 'layLineChartDot'");
    target.layLineChartDot = finder.castView(view, R.id.lay_lineChart_dot, "field 'layLineChartDot'");
    view = finder.findRequiredView(source, R.id.scroll_main, "field 'scrollMain'");
    target.scrollMain = finder.castView(view, R.id.scroll_main, "field 'scrollMain'");
    // vLineChartLine is declared as plain View, so the found view is assigned without castView and
    // any view type at this id is accepted.
    view = finder.findRequiredView(source, R.id.v_lineChartLine, "field 'vLineChartLine'");
    target.vLineChartLine = view;
    view = finder.findRequiredView(source, R.id.lay_point_value, "field 'layPointValue'");
    target.layPointValue = finder.castView(view, R.id.lay_point_value, "field 'layPointValue'");
    view = finder.findRequiredView(source, R.id.tv_point_time, "field 'tvPointTime'");
    target.tvPointTime = finder.castView(view, R.id.tv_point_time, "field 'tvPointTime'");
    view = finder.findRequiredView(source, R.id.tv_point_value, "field 'tvPointValue'");
    target.tvPointValue = finder.castView(view, R.id.tv_point_value, "field 'tvPointValue'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops referencing the
   * layout's views. Any use of these fields after unbind sees null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.tvPropertyReportTime = null;
    target.tvInSaleCountTitle = null;
    target.tvInSaleCount = null;
    target.tvListingAveragePriceTitle = null;
    target.tvListingAveragePrice = null;
    target.tvListingAveragePriceUnit = null;
    target.tvMom = null;
    target.laySingleHouse = null;
    target.layTownHouse = null;
    target.layApartment = null;
    target.tvCity = null;
    target.tvBuildingType = null;
    target.layListingAveragePriceHistory = null;
    target.layMom30dayHistory = null;
    target.layMomLastyearHistory = null;
    target.layAveragePriceTrendBtn = null;
    target.tvAveragePriceTrendTime = null;
    target.layHousePriceIncreaseListBtn = null;
    target.listHousePriceIncreaseList = null;
    target.layLineChart = null;
    target.layLineChartParent = null;
    target.layLineChartDot = null;
    target.scrollMain = null;
    target.vLineChartLine = null;
    target.layPointValue = null;
    target.tvPointTime = null;
    target.tvPointValue = null;
  }
}
