/*
 * Entry screen offering account login, registration, the user agreement and a back button, with no
 * WeChat option. Login and register taps each log a Umeng event before the next screen opens. The
 * agreement opens in WebActivity with its address. Page tracking starts in onResume and ends in
 * onPause.
 */
package com.zallaro.ixlarix.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

public class LoginWithoutWeChatActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_left_back)
    FrameLayout layLeftBack;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_user_agreement)
    TextView tvUserAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_without_we_chat);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking starts here and is closed by the matching calls in onPause.
        MobclickAgent.onPageStart("activity_login_without_we_chat");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_login_without_we_chat");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        layLeftBack.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_left_back:
                finish();
                break;
            case R.id.tv_user_agreement:
                // WebActivity receives the agreement address under intent_extra_url, the same key
                // the WeChat screen uses.
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_url", Urls.getUserAgreementUrl());
                CommonUtil.openActicity(this, WebActivity.class, bundle);
                break;
            case R.id.tv_login:
                // The event is logged before openActicity is called, so the tap is recorded even
                // if the next screen fails to open.
                UmengAnalyticsHelper.umengEvent("LoginByAccount");
                CommonUtil.openActicity(this, LoginActivity.class, null, true);
                break;
            case R.id.tv_register:
                UmengAnalyticsHelper.umengEvent("GotoRegisterPage");
                CommonUtil.openActicity(this, RegisterActivity.class, null, true);
                break;
        }
    }
}
