/*
 * Wires the five row views of a QuestionAdapter holder: bind looks each one up by id in the row
 * view, casts it to the type of the holder's field and stores it there, and unbind sets those
 * fields back to null.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class QuestionAdapter$ViewHolder$$ViewBinder<T extends QuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting this field description when the id is not in
    // the source view, so the row layout must contain each id used here.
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
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAnswer = null;
    target.layAnswer = null;
    target.tvTime = null;
    target.tvLookOver = null;
  }
}
