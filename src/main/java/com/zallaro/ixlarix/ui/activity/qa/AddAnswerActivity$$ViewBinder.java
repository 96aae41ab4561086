/*
 * Binds four views of the answer-entry layout onto the fields of an AddAnswerActivity, and nulls
 * them again in unbind. Each view is looked up by id in the source and cast to its field's type,
 * with the field description used in the failure message.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ImageEditContainer;

public class AddAnswerActivity$$ViewBinder<T extends AddAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every one of these ids must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.lay_image_container, "field 'layImageContainer'");
    target.layImageContainer = finder.castView(view, R.id.lay_image_container, "field 'layImageContainer'");
    view = finder.findRequiredView(source, R.id.tv_prompt_image, "field 'tvPromptImage'");
    target.tvPromptImage = finder.castView(view, R.id.tv_prompt_image, "field 'tvPromptImage'");
  }

  @Override
  public void unbind(T target) {
    target.tvPrompt = null;
    target.etDesc = null;
    target.layImageContainer = null;
    target.tvPromptImage = null;
  }
}
