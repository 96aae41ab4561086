/*
 * Connects the three annotated views of an AddMessageActivity. bind looks up each required view by
 * id in the source and casts it into the target's field. unbind sets those same fields back to
 * null.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class AddMessageActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.secondhand.AddMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so the
    // layout must keep all three ids.
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.etInput = null;
    target.tvPrompt = null;
    target.tvSubmit = null;
  }
}
