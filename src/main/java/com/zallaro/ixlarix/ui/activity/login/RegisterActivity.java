/*
 * Runs a sign-up screen where the user enters an email, nickname, emailed verification code and
 * password. The get-code button checks the email, disables itself and posts a send-code request;
 * on success a 60-second countdown keeps it disabled and shows the remaining seconds, while a
 * failed or rejected request re-enables it at once. The register button checks every field in a
 * fixed order and posts the registration only when all pass. A successful registration saves the
 * returned authentication and user id, binds the push token and finishes with RESULT_OK. Fields
 * mEmail, mPwd, mNickName and mCode carry the form values from the click handlers into the request
 * builders.
 */
package com.zallaro.ixlarix.ui.activity.login;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Login;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.utils.AccountValidatorUtil;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in initView, so they are null until that call
     * and must not be used before it.
     */
    @Bind(R.id.lay_left_back) FrameLayout layLeftBack;
    @Bind(R.id.lay_email) FormNormal layEmail;
    @Bind(R.id.lay_pwd) FormNormal layPwd;
    @Bind(R.id.tv_register) TextView tvRegister;
    @Bind(R.id.tv_user_agreement) TextView tvUserAgreement;
    @Bind(R.id.lay_nickname) FormNormal layNickname;
    @Bind(R.id.lay_verification_code) FormNormal layVerificationCode;
    @Bind(R.id.tv_get_code) TextView tvGetCode;
    @Bind(R.id.imv_pwd) ImageView imvPwd;

    private String mEmail;
    private String mPwd = null;
    private String mNickName;
    private String mCode;
    private String goTo = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra defaults to an empty string when the bundle lacks the key; with no intent
            // extras at all goTo stays null.
            goTo = getIntent().getExtras().getString("intent_extra_go_to", "");
        }
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_register");
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_register");
        MobclickAgent.onPause(this);
    }

    /**
     * Wires the click listeners and shapes the four input rows: each hides its title and gets the
     * same left margin.
     */
    @Override public void initView() {
        ButterKnife.bind(this);

        layLeftBack.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        layEmail.setInputType(FormNormal.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layEmail.enableEditText();
        layEmail.getTvTitle().setVisibility(View.GONE);
        LinearLayout.LayoutParams emailParams = (LinearLayout.LayoutParams) layEmail.getLayContent().getLayoutParams();
        emailParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.row_inner_content_left_padding);
        layNickname.getTvTitle().setVisibility(View.GONE);
        // Keeps typing within the 16-character upper bound that preRegister also enforces for
        // nicknames.
        layNickname.setMaxLength(16);
        layNickname.enableEditText();
        LinearLayout.LayoutParams nicknameParams = (LinearLayout.LayoutParams) layNickname.getLayContent().getLayoutParams();
        nicknameParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.row_inner_content_left_padding);
        layVerificationCode.getTvTitle().setVisibility(View.GONE);
        layVerificationCode.setMaxLength(6);
        layVerificationCode.enableEditText();
        layVerificationCode.setInputType(FormNormal.InputType.TYPE_CLASS_NUMBER);
        // The key listener limits input to digits, and setMaxLength(6) above caps the code at six
        // of them.
        layVerificationCode.getEtValue().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        LinearLayout.LayoutParams codeParams = (LinearLayout.LayoutParams) layVerificationCode.getLayContent().getLayoutParams();
        codeParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.row_inner_content_left_padding);
        layPwd.getTvTitle().setVisibility(View.GONE);
        LinearLayout.LayoutParams pwdParams = (LinearLayout.LayoutParams) layPwd.getLayContent().getLayoutParams();
        pwdParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.row_inner_content_left_padding);
        layPwd.setInputType(FormNormal.InputType.TYPE_PASSWORD);
        layPwd.enableEditText();
        layPwd.setMaxLength(20);
        imvPwd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The selected state drives the eye icon, and showOrHide switches the password
                // field's visibility to match.
                v.setSelected(!v.isSelected());
                CommonUtil.showOrHide(layPwd.getEtValue());
            }
        });
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            // Reads the email here so sendGetVerificationCode, which uses mEmail, sends the
            // current value; an empty or invalid email shows a toast and sends nothing.
            case R.id.tv_get_code:
                mEmail = layEmail.getText();
                if (TextUtils.isEmpty(mEmail)) {
                    showToast(R.string.activity_register_email_empty);
                    break;
                }
                if (!AccountValidatorUtil.isEmail(mEmail)) {
                    showToast(R.string.activity_register_email_error);
                    break;
                }
                if (CommonUtil.isNetworkConnected(this)) {
                    // Disabling before the request blocks repeat sends; only a failure, a rejected
                    // reply or the countdown's onFinish enables the button again.
                    tvGetCode.setEnabled(false);
                    sendGetVerificationCode();
                }
                break;
            case R.id.lay_left_back:
                finish();
                break;
            case R.id.tv_user_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_url", Urls.getUserAgreementUrl());
                CommonUtil.openActicity(this, WebActivity.class, bundle);
                break;
            case R.id.tv_register:
                UmengAnalyticsHelper.umengEvent("RegisterButton");
                preRegister();
                break;
        }
    }

    /**
     * Checks run top to bottom and stop at the first failure, which shows its toast; for example,
     * nickname "a" has length 1 and yields the nickname error even if the password is also empty.
     * The code is only checked for emptiness, and the request is sent only when every check
     * passes.
     */
    private void preRegister() {
        mEmail = layEmail.getText();
        mPwd = layPwd.getText();
        mNickName = layNickname.getText();
        mCode = layVerificationCode.getText();
        if (TextUtils.isEmpty(mEmail)) {
            showToast(R.string.activity_register_email_empty);
        } else if (!AccountValidatorUtil.isEmail(mEmail)) {
            showToast(R.string.activity_register_email_error);
        } else if (TextUtils.isEmpty(mNickName)) {
            showToast(R.string.activity_register_nickname_empty);
        } else if (mNickName.length() < 2 || mNickName.length() > 16) {
            showToast(R.string.activity_register_nickname_error);
        } else if (TextUtils.isEmpty(mCode)) {
            showToast(R.string.activity_register_code_empty);
        } else if (TextUtils.isEmpty(mPwd)) {
            showToast(R.string.activity_register_pwd_empty);
        } else if (!AccountValidatorUtil.isPassword(mPwd)) {
            showToast(R.string.activity_register_pwd_error);
        } else {
            register();
        }
    }

    public void sendGetVerificationCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("destination", mEmail);
        map.put("tplType", 0);
        map.put("sendType", 1);
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // observer can update views; the subscription replaces whatever was stored before.
        subscription = HttpUtils.getInstance().getPost("", true, this).sendCode(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sendCodeObserver);
    }

    Observer<ResultBean> sendCodeObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override public void onSuccess(ResultBean bean) {
            if (bean == null) return;

            if (bean.success) {
                showToast("验证码获取成功");
                // Starts the 60-second countdown, during which the button stays disabled and shows
                // the seconds left.
                timer.start();
            } else {
                showToast(bean.resultMsg);
                tvGetCode.setEnabled(true);
            }
        }

        @Override public void onError(Throwable e) {
            // After the shared error handling, re-enables the button so the user can retry without
            // waiting for a countdown.
            super.onError(e);
            tvGetCode.setEnabled(true);
        }
    };

    /**
     * Sends the four values saved by preRegister, so it must only run after preRegister has filled
     * and checked them.
     */
    private void register() {
        Map<String, Object> map = new HashMap<>();
        map.put("email", mEmail);
        map.put("nickName", mNickName);
        map.put("validCode", mCode);
        map.put("password", mPwd);
        subscription = HttpUtils.getInstance().getPost("", true, this).register(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    Observer<ResultBean<Login>> observer = new HttpUtils.RxObserver<ResultBean<Login>>() {

        @Override public void onSuccess(ResultBean<Login> bean) {
            if (bean == null) return;

            // A reply counts as success only when the flag is set and login data is present;
            // otherwise the server message is shown and the screen stays open.
            if (bean.success && bean.data != null) {
                showToast("注册成功");
                Login entity = bean.data;
                SharedPreferencesUtil.getInstance().putString("key_login_authentication", entity.authentication);
                SharedPreferencesUtil.getInstance().putString("key_login_user_id", entity.userId);
                CommonUtil.bindJiGuangToken();
                // RESULT_OK tells the caller that registration succeeded before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(bean.resultMsg);
            }
        }
    };

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Integer division truncates the remaining time, so
     * a tick at 59999 ms shows "59s重新发送".
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished / 1000 + "s重新发送");
        }

        @Override
        public void onFinish() {
            // Restores the button's default label and enables it once the countdown ends.
            tvGetCode.setEnabled(true);
            tvGetCode.setText(getResources().getString(R.string.get_verification_code));
        }
    };
}
