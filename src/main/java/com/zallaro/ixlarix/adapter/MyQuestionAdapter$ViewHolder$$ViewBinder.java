/*
 * Wires the five row views of a MyQuestionAdapter holder: bind looks each one up by id in the row
 * view, casts it to the type of the holder's field and stores it there, and unbind sets the same
 * five fields back to null.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class MyQuestionAdapter$ViewHolder$$ViewBinder<T extends MyQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting this field description when the id is not in
    // the source view, so the row layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lay_tag, "field 'layTag'");
    target.layTag = finder.castView(view, R.id.lay_tag, "field 'layTag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_look_over, "field 'tvLookOver'");
    target.tvLookOver = finder.castView(view, R.id.tv_look_over, "field 'tvLookOver'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.layTag = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvLookOver = null;
  }
}
