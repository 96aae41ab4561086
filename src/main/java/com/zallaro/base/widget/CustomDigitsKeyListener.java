/*
 * A DigitsKeyListener whose accepted characters and reported input type come from fields; by
 * default only ASCII letters and digits pass.
 */
package com.zallaro.base.widget;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

public class CustomDigitsKeyListener extends DigitsKeyListener {

    private int inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public CustomDigitsKeyListener() {
    }

    /**
     * A null customDigits keeps the default letters-and-digits set, while inputType is always
     * replaced.
     */
    public CustomDigitsKeyListener(int inputType, String customDigits) {
        this.inputType = inputType;
        if (customDigits != null) {
            this.digits = customDigits;
        }
    }

    @Override
    protected char[] getAcceptedChars() {
        return digits.toCharArray();
    }

    @Override
    public int getInputType() {
        return inputType;
    }
}
