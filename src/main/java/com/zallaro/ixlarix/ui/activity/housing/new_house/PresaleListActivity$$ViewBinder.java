/*
 * Binds the presale list screen's eleven view fields. bind looks up each view by resource id with
 * findRequiredView, which fails if the view is absent from the layout, and casts it into the
 * matching field on the target. unbind sets the same eleven fields back to null. bind has to run
 * before the activity reads any of these fields.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class PresaleListActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.housing.new_house.PresaleListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: find the view by id, then cast it to the field's declared
   * type. The quoted field name is only used in the error message if a step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sales_status, "field 'tvSalesStatus'");
    target.tvSalesStatus = finder.castView(view, R.id.tv_sales_status, "field 'tvSalesStatus'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'");
    target.tvEmpty2 = finder.castView(view, R.id.tv_empty_2, "field 'tvEmpty2'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.lay_city, "field 'layCity'");
    target.layCity = finder.castView(view, R.id.lay_city, "field 'layCity'");
    view = finder.findRequiredView(source, R.id.lay_price, "field 'layPrice'");
    target.layPrice = finder.castView(view, R.id.lay_price, "field 'layPrice'");
    view = finder.findRequiredView(source, R.id.lay_sales_status, "field 'laySalesStatus'");
    target.laySalesStatus = finder.castView(view, R.id.lay_sales_status, "field 'laySalesStatus'");
    view = finder.findRequiredView(source, R.id.lay_sort, "field 'laySort'");
    target.laySort = finder.castView(view, R.id.lay_sort, "field 'laySort'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.tvCity = null;
    target.tvPrice = null;
    target.tvSalesStatus = null;
    target.tvSort = null;
    target.layRefresh = null;
    target.tvEmpty2 = null;
    target.layEmpty = null;
    target.layCity = null;
    target.layPrice = null;
    target.laySalesStatus = null;
    target.laySort = null;
  }
}
