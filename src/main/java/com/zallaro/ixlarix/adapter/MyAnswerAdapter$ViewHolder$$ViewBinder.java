/*
 * Fills the title, tag strip, name, time and answer container of a MyAnswerAdapter.ViewHolder from
 * the row view and casts each to its field type. unbind clears all five so the holder drops the
 * views.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class MyAnswerAdapter$ViewHolder$$ViewBinder<T extends MyAnswerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. A missing one makes findRequiredView fail with the quoted field name, so
   * the row layout must keep all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lay_tag, "field 'layTag'");
    target.layTag = finder.castView(view, R.id.lay_tag, "field 'layTag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.lay_my_answer, "field 'layMyAnswer'");
    target.layMyAnswer = finder.castView(view, R.id.lay_my_answer, "field 'layMyAnswer'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.layTag = null;
    target.tvName = null;
    target.tvTime = null;
    target.layMyAnswer = null;
  }
}
