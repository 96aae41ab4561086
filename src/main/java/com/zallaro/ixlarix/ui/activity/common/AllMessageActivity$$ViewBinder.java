/*
 * Wires the views of AllMessageActivity's layout into its seven annotated fields, and clears them
 * again later. bind looks up each id in the given source through the finder and casts the view to
 * the field's type. unbind sets the same fields back to null so the activity no longer holds the
 * views. The quoted field names are descriptions passed to the finder for reporting a missing or
 * mistyped view.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class AllMessageActivity$$ViewBinder<T extends AllMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_buildingType, "field 'tvBuildingType'");
    target.tvBuildingType = finder.castView(view, R.id.tv_buildingType, "field 'tvBuildingType'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.lay_house, "field 'layHouse'");
    target.layHouse = finder.castView(view, R.id.lay_house, "field 'layHouse'");
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.tv_go_add, "field 'tvGoAdd'");
    target.tvGoAdd = finder.castView(view, R.id.tv_go_add, "field 'tvGoAdd'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvBuildingType = null;
    target.tvCity = null;
    target.tvStatus = null;
    target.layHouse = null;
    target.layRefresh = null;
    target.tvGoAdd = null;
  }
}
