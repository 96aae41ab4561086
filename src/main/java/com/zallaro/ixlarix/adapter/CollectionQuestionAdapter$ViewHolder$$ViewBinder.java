/*
 * Fills the six view fields of a CollectionQuestionAdapter.ViewHolder from the row view passed as
 * source, and clears them again on unbind. ButterKnife.bind in the holder's constructor drives
 * bind. bind looks each id up and casts the view to the field's declared type.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class CollectionQuestionAdapter$ViewHolder$$ViewBinder<T extends CollectionQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails with the quoted field description when an id
   * is absent from source, so the row must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.lay_answer, "field 'layAnswer'");
    target.layAnswer = finder.castView(view, R.id.lay_answer, "field 'layAnswer'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_look_over, "field 'tvLookOver'");
    target.tvLookOver = finder.castView(view, R.id.tv_look_over, "field 'tvLookOver'");
    view = finder.findRequiredView(source, R.id.holder, "field 'deleteHolder'");
    target.deleteHolder = finder.castView(view, R.id.holder, "field 'deleteHolder'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAnswer = null;
    target.layAnswer = null;
    target.tvTime = null;
    target.tvLookOver = null;
    target.deleteHolder = null;
  }
}
