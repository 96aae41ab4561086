/*
 * Wires the five annotated view fields of AddQuestionActivity to views looked up by id in the
 * given source, and clears them again on unbind. Both methods touch the same five fields, so a
 * field added to the activity needs an entry in each.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ImageEditContainer;

public class AddQuestionActivity$$ViewBinder<T extends AddQuestionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up as required, so a layout lacking one of these ids fails here. The
     * quoted field name is the description passed to both the lookup and the cast.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
        target.tvPrompt = finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
        view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
        target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
        view = finder.findRequiredView(source, R.id.lay_image_container, "field 'layImageContainer'");
        target.layImageContainer = finder.castView(view, R.id.lay_image_container, "field 'layImageContainer'");
        view = finder.findRequiredView(source, R.id.tv_prompt_image, "field 'tvPromptImage'");
        target.tvPromptImage = finder.castView(view, R.id.tv_prompt_image, "field 'tvPromptImage'");
    }

    /**
     * Nulls every bound field so the activity keeps no view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.etTitle = null;
        target.tvPrompt = null;
        target.etDesc = null;
        target.layImageContainer = null;
        target.tvPromptImage = null;
    }
}
