/*
 * Wires the three annotated view fields of AddMessageActivity to their views. bind looks up each
 * required id in the source, casts the view to the field's widget type and assigns it. unbind
 * clears the same fields. The quoted field names are passed to the finder as descriptions of each
 * lookup.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class AddMessageActivity$$ViewBinder<T extends AddMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
        target.etInput = (EditText) finder.castView(view, R.id.et_input, "field 'etInput'");
        view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
        target.tvPrompt = (TextView) finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.tvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    }

    /**
     * Nulls every bound field so the activity stops holding references to the views once it is
     * unbound.
     */
    @Override
    public void unbind(T target) {
        target.etInput = null;
        target.tvPrompt = null;
        target.tvSubmit = null;
    }
}
