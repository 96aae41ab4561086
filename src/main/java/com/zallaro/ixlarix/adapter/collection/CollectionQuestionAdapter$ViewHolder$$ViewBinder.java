/*
 * Connects the ten ViewHolder fields of CollectionQuestionAdapter to views in a question row. bind
 * looks up each id under the source view and stores it cast to the field's declared type. unbind
 * sets the same ten fields back to null.
 */
package com.zallaro.ixlarix.adapter.collection;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class CollectionQuestionAdapter$ViewHolder$$ViewBinder<T extends CollectionQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All ten lookups are required. A missing id, or a view whose type does not match its field,
   * makes ButterKnife fail and name the field from the quoted string. The SlideView passed as
   * source must therefore contain every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.imv_head, "field 'imvHead'");
    target.imvHead = finder.castView(view, R.id.imv_head, "field 'imvHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.lay_head, "field 'layHead'");
    target.layHead = finder.castView(view, R.id.lay_head, "field 'layHead'");
    view = finder.findRequiredView(source, R.id.imv_answer_image, "field 'imvAnswerImage'");
    target.imvAnswerImage = finder.castView(view, R.id.imv_answer_image, "field 'imvAnswerImage'");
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

  /**
   * Clearing the fields keeps the holder from holding onto row views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.imvHead = null;
    target.tvName = null;
    target.layHead = null;
    target.imvAnswerImage = null;
    target.tvAnswer = null;
    target.layAnswer = null;
    target.tvTime = null;
    target.tvLookOver = null;
    target.deleteHolder = null;
  }
}
