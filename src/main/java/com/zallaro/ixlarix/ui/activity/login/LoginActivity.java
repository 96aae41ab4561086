/*
 * Shows an account-and-password form, checks the input locally and sends it to the server through
 * HttpUtils' login call. The work runs on an IO thread and the reply comes back on the main
 * thread. onCreate inflates the layout and reads an optional go-to extra. initView binds the views
 * and wires the listeners, so it must run before any click is handled. An authenticated reply
 * stores the token and user id, reports RESULT_OK and finishes; an unauthenticated reply shows the
 * server's message.
 */
package com.zallaro.ixlarix.ui.activity.login;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.zallaro.ixlarix.bean.Login;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.AccountValidatorUtil;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_left_back)
    FrameLayout layLeftBack;
    @Bind(R.id.lay_account)
    FormNormal layAccount;
    @Bind(R.id.lay_pwd)
    FormNormal layPwd;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.imv_pwd)
    ImageView imvPwd;

    /**
     * mAccount and mPwd hold the text read on the latest login click; login() sends these fields,
     * so they are set just before it is called.
     */
    private String mPwd = null;
    private String mAccount;
    /**
     * Holds the intent_extra_go_to extra, or an empty string when the extras lack that key; stays
     * null when the intent has no extras.
     */
    private String goTo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Both checks are needed because getExtras() returns null when nothing was put on the
        // intent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            goTo = getIntent().getExtras().getString("intent_extra_go_to", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking starts here and is closed by the matching calls in onPause.
        MobclickAgent.onPageStart("activity_login");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_login");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        // Binding comes first: every field used below is null until ButterKnife fills it.
        ButterKnife.bind(this);
        layLeftBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        // This listener is replaced by the anonymous one set further down, because a view keeps
        // only one click listener; onClick has no case for imv_pwd.
        imvPwd.setOnClickListener(this);

        layAccount.setInputType(FormNormal.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layAccount.enableEditText();
        layAccount.getTvTitle().setVisibility(View.GONE);
        // The cast requires the FormNormal content view to sit in a LinearLayout. The margin is
        // changed on the existing params object rather than a new one.
        LinearLayout.LayoutParams accountParams = (LinearLayout.LayoutParams) layAccount.getLayContent().getLayoutParams();
        accountParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.row_inner_content_left_padding);

        layPwd.getTvTitle().setVisibility(View.GONE);
        LinearLayout.LayoutParams pwdParams = (LinearLayout.LayoutParams) layPwd.getLayContent().getLayoutParams();
        pwdParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.row_inner_content_left_padding);
        layPwd.setInputType(FormNormal.InputType.TYPE_PASSWORD);
        layPwd.enableEditText();
        // The password field accepts at most 20 characters.
        layPwd.setMaxLength(20);

        imvPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state flips on each tap, so the icon's state changes along with
                // each call to CommonUtil.showOrHide on the password field.
                v.setSelected(!v.isSelected());
                CommonUtil.showOrHide(layPwd.getEtValue());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_left_back:
                finish();
                break;
            case R.id.tv_login:
                mAccount = layAccount.getText();
                mPwd = layPwd.getText();
                // Checks run in order and stop at the first failure: empty account, then an
                // account that is neither a mobile number nor an email, then an empty password,
                // then a password rejected by isPassword. Only input passing all four reaches
                // login(). For example, the account "abc" fails the second check, so a toast is
                // shown and no request is sent.
                if (TextUtils.isEmpty(mAccount)) {
                    showToast(R.string.activity_login_account);
                } else if (!CommonUtil.isMobileNO(mAccount) && !AccountValidatorUtil.isEmail(mAccount)) {
                    showToast("请输入正确的手机号或邮箱");
                } else if (TextUtils.isEmpty(mPwd)) {
                    showToast(R.string.activity_login_pwd1);
                } else if (!AccountValidatorUtil.isPassword(mPwd)) {
                    showToast(R.string.activity_login_pwd2);
                } else {
                    login();
                }
                break;
            case R.id.tv_forget_pwd:
                CommonUtil.openActicity(this, ForgotPwdActivity.class, null, true);
                break;
        }
    }

    private void login() {
        // The body carries the account, the password, loginType 0 and authencationType "AJAX"; the
        // keys are sent spelled exactly as written.
        Map<String, Object> map = new HashMap<>();
        map.put("username", mAccount);
        map.put("password", mPwd);
        map.put("loginType", 0);
        map.put("authencationType", "AJAX");
        // subscribeOn moves the request to Schedulers.io, and observeOn delivers the result on the
        // Android main thread so the observer can show toasts and finish. The Subscription is kept
        // in the inherited subscription field.
        subscription = HttpUtils.getInstance().getPost("", true, this)
                .login(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Only onSuccess is overridden here, and a null bean is ignored without any message.
     */
    Observer<Login> observer = new HttpUtils.RxObserver<Login>() {
        @Override
        public void onSuccess(Login bean) {
            if (bean != null) {
                // On success, the token and user id are stored before CommonUtil.bindJiGuangToken
                // runs. RESULT_OK is set before finish so that the caller receives it.
                if (bean.authenticated) {
                    showToast("登录成功");
                    //保存的可用的token
                    SharedPreferencesUtil.getInstance().putString("key_login_authentication", bean.authentication);
                    SharedPreferencesUtil.getInstance().putString("key_login_user_id", bean.userId);
                    CommonUtil.bindJiGuangToken();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(bean.resultMsg);
                }
            }
        }
    };
}
