/*
 * Connects WebNativeActivity's fields to views in its content layout. bind looks up each of the
 * five ids and casts the view to the field's type, and unbind clears the same fields.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class WebNativeActivity$$ViewBinder<T extends WebNativeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source has no view with the id, and the quoted field text names
   * the field in that failure. castView then narrows the plain View to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_detail, "field 'tvTitleDetail'");
    target.tvTitleDetail = finder.castView(view, R.id.tv_title_detail, "field 'tvTitleDetail'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_viewCount, "field 'tvViewCount'");
    target.tvViewCount = finder.castView(view, R.id.tv_viewCount, "field 'tvViewCount'");
    view = finder.findRequiredView(source, R.id.lay_content, "field 'layContent'");
    target.layContent = finder.castView(view, R.id.lay_content, "field 'layContent'");
  }

  /**
   * Drops every bound reference, so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitleDetail = null;
    target.tvSource = null;
    target.tvTime = null;
    target.tvViewCount = null;
    target.layContent = null;
  }
}
