/*
 * Fills the five view fields of an InfoAdapter.ViewHolder by looking up each id in the row view
 * and casting it to the field type. unbind sets them back to null so the holder stops referencing
 * the views.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class InfoAdapter$ViewHolder$$ViewBinder<T extends InfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, so
   * adapter_info_item must define all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'");
    target.tvCreatedAt = finder.castView(view, R.id.tv_createdAt, "field 'tvCreatedAt'");
    view = finder.findRequiredView(source, R.id.tv_viewcount, "field 'tvViewcount'");
    target.tvViewcount = finder.castView(view, R.id.tv_viewcount, "field 'tvViewcount'");
    view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
    target.imvImage = finder.castView(view, R.id.imv_image, "field 'imvImage'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSource = null;
    target.tvCreatedAt = null;
    target.tvViewcount = null;
    target.imvImage = null;
  }
}
