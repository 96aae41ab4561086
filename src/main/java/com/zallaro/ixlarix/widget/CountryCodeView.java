/*
 * Shows a calling code and lets the user pick another from a dialog. setData stores the code,
 * shows it and keeps the outer listener. The dialog is built once, on the first tap, and reused on
 * later taps. A pick updates countryCode and the text, then passes index, code and regex on. The
 * text's selected state follows whether the dialog is open, and the dismiss listener clears it.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dzq.widget.CustomDialog;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.interfaces.PhoneTypeListener;
import com.zallaro.ixlarix.utils.PopUtils;

/**
 * 手机号国家区号: shows the chosen calling code (e.g. "+86"); a tap opens the country list and
 * a pick shows the new code and goes on to the PhoneTypeListener given to setData.
 */
public class CountryCodeView extends LinearLayout implements View.OnClickListener {

    private TextView tvCountryCode;
    private String countryCode;
    private PhoneTypeListener phoneTypeListener;
    private CustomDialog customDialogPhone;

    public CountryCodeView(Context context) {
        super(context);
        init(context);
    }

    public CountryCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_country_code, this, true);
        tvCountryCode = (TextView) findViewById(R.id.tv_countryCode);
        setOnClickListener(this);
    }

    /**
     * Shows countryCode and keeps the listener that hears each later pick.
     */
    public void setData(String countryCode, PhoneTypeListener phoneTypeListener) {
        this.countryCode = countryCode;
        this.phoneTypeListener = phoneTypeListener;
        tvCountryCode.setText(countryCode);
    }

    @Override
    public void onClick(View v) {
        if (customDialogPhone == null) {
            // The dialog gets the code stored at this first tap and is never rebuilt, so codes set
            // later through setData are not handed to it.
            customDialogPhone = new PopUtils(getContext()).createPhoneTypeDialog(true, countryCode, new PhoneTypeListener() {
                @Override
                public void onPhoneTypeSelect(int index, String code, String regex) {
                    // The field and the shown text are updated before the outer listener runs, so
                    // both agree when it is called.
                    countryCode = code;
                    tvCountryCode.setText(code);
                    if (phoneTypeListener != null) {
                        phoneTypeListener.onPhoneTypeSelect(index, code, regex);
                    }
                }
            });
            // createPhoneTypeDialog may return null; the field then stays null, and the next tap
            // tries to build the dialog again.
            if (customDialogPhone != null) {
                // The code is shown selected while the list is open.
                customDialogPhone.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        tvCountryCode.setSelected(false);
                    }
                });
                // Mirrors whether the new dialog is already showing.
                tvCountryCode.setSelected(customDialogPhone.isShowing());
            }
        } else {
            // Later taps reopen the same dialog; the dismiss listener clears selected again when
            // it closes.
            customDialogPhone.show();
            tvCountryCode.setSelected(true);
        }
    }
}
