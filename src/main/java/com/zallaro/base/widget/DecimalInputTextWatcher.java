/*
 * Trims a decimal number field as it is edited: after each change afterTextChanged rebuilds the
 * text through limit and writes it back only if it differs.
 */
package com.zallaro.base.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a decimal number field within integerDigits digits before the point and decimalDigits
 * after it, as it is typed: extra digits are dropped, and a leading point becomes "0.". With
 * (5, 2), "123456.789" is kept as "12345.78".
 */
public class DecimalInputTextWatcher implements TextWatcher {
    private EditText et;
    private int integerDigits;
    private int decimalDigits;

    public DecimalInputTextWatcher(EditText et, int integerDigits, int decimalDigits) {
        this.et = et;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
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
        String limited = limit(str);
        if (!limited.equals(str)) {
            // Detaching first keeps the replace from calling this watcher again while it is still
            // running; it is attached again right after.
            et.removeTextChangedListener(this);
            editable.replace(0, editable.length(), limited);
            et.addTextChangedListener(this);
        }
    }

    private String limit(String str) {
        // Text without a point is only cut to integerDigits, e.g. "1234567" with 5 gives "12345".
        int point = str.indexOf('.');
        String integer = point < 0 ? str : str.substring(0, point);
        if (integer.length() > integerDigits) {
            integer = integer.substring(0, integerDigits);
        }
        if (point < 0) {
            return integer;
        }
        // Only the first point counts; later points are dropped with the extra digits.
        String decimal = str.substring(point + 1).replace(".", "");
        if (decimal.length() > decimalDigits) {
            decimal = decimal.substring(0, decimalDigits);
        }
        // An empty integer part becomes "0", so ".5" becomes "0.5". With decimalDigits 0 the point
        // and all digits after it are dropped: "12.3" becomes "12".
        return (integer.length() == 0 ? "0" : integer) + (decimalDigits > 0 ? "." + decimal : "");
    }
}
