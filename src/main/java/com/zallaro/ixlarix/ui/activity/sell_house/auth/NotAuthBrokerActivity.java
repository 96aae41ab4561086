/*
 * Screen whose title-bar back control closes it and whose button opens
 * BrokerAuthenticationActivity through the login-gated helper. It also shows the
 * activity_not_auth_broker1 text with part of it colored.
 */
package com.zallaro.ixlarix.ui.activity.sell_house.auth;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

/**
 * 未认证--对接经纪人
 */
public class NotAuthBrokerActivity extends BaseActivity {
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_go_auth)
    TextView tvGoAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_auth_broker);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGoAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login-gated variant is used, with no bundle, so BrokerAuthenticationActivity
                // gets no extras from here.
                CommonUtil2.openActicityWithLogin(NotAuthBrokerActivity.this, BrokerAuthenticationActivity.class, null, true);
            }
        });
        SpannableString spannableString = new SpannableString(getString(R.string.activity_not_auth_broker1));
        // 0xFFFC6E21 is an opaque ARGB color, applied to the characters at indices 3, 4 and 5,
        // since the end index 6 is exclusive. A localized string shorter than six characters makes
        // setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(0xFFFC6E21), 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText.setText(spannableString);
    }
}
