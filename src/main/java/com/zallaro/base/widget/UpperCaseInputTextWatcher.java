/*
 * Rewrites a field in capitals after each edit, writing back only when the case actually changed.
 */
package com.zallaro.base.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Turns the letters of a field into capitals as they are typed (e.g. a post code "v6b 1a1" shows
 * "V6B 1A1").
 */
public class UpperCaseInputTextWatcher implements TextWatcher {
    private EditText et;

    public UpperCaseInputTextWatcher(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // toUpperCase uses the default locale.
        String upper = str.toUpperCase();
        if (!upper.equals(str)) {
            // Detached while replacing; since only changed text is written, no loop of edits can
            // follow.
            et.removeTextChangedListener(this);
            editable.replace(0, editable.length(), upper);
            et.addTextChangedListener(this);
        }
    }
}
