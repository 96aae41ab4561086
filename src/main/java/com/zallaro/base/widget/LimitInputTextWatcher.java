/*
 * Strips every match of a regular expression from a field as it is typed, writing the text back
 * only when something was removed.
 */
package com.zallaro.base.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Removes from the field, as it is typed, every part of the text that matches the regex (the
 * characters not allowed there).
 */
public class LimitInputTextWatcher implements TextWatcher {
    private EditText et;
    private String regex;

    public LimitInputTextWatcher(EditText et, String regex) {
        this.et = et;
        this.regex = regex;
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
        // Every match is removed, e.g. the regex "[^0-9]" turns "a1b2" into "12". An invalid regex
        // throws here on each edit.
        String limited = str.replaceAll(regex, "");
        if (!limited.equals(str)) {
            // Detached during the replace so the write-back does not call this watcher again.
            et.removeTextChangedListener(this);
            editable.replace(0, editable.length(), limited);
            et.addTextChangedListener(this);
        }
    }
}
