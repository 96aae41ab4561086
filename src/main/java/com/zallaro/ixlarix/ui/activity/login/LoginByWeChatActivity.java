/*
 * Offers WeChat sign-in plus links to the user agreement, account login and registration. Tapping
 * the WeChat button calls WeChatUtils.wxLogin, while the code sent to the server is read from the
 * shared static MyApplicaion.wxCode. onCreate clears that code and onResume checks it, so the
 * exchange starts only after something else has stored a non-empty code and the activity resumes.
 * A successful reply stores the token and user id, sets RESULT_OK and finishes.
 */
package com.zallaro.ixlarix.ui.activity.login;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.WxLogin;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.utils.WeChatUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginByWeChatActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_left_back)
    FrameLayout layLeftBack;
    @Bind(R.id.lay_login_by_wechat)
    FrameLayout layLoginByWechat;
    @Bind(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @Bind(R.id.tv_account_login)
    TextView tvAccountLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_we_chat);
        // Clearing the shared code here stops a code left from an earlier attempt from starting a
        // login on the first onResume.
        MyApplicaion.wxCode = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.LogE(LoginByWeChatActivity.class, "onResume  ---code received = " + !TextUtils.isEmpty(MyApplicaion.wxCode));
        // onResume runs each time the activity returns to the foreground, so a non-empty code
        // triggers another request each time until onSuccess nulls it.
        if (!TextUtils.isEmpty(MyApplicaion.wxCode)) {
            login();
        }
        MobclickAgent.onPageStart("activity_login_by_we_chat");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_login_by_we_chat");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        layLeftBack.setOnClickListener(this);
        layLoginByWechat.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvAccountLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_left_back:
                finish();
                break;
            case R.id.lay_login_by_wechat:
                UmengAnalyticsHelper.umengEvent("LoginByWeiChat");
                WeChatUtils.wxLogin();
                break;
            case R.id.tv_user_agreement:
                // WebActivity receives the agreement address under the key intent_extra_url.
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_url", Urls.getUserAgreementUrl());
                CommonUtil.openActicity(this, WebActivity.class, bundle);
                break;
            case R.id.tv_account_login:
                CommonUtil.openActicity(this, LoginActivity.class, null, true);
                break;
            case R.id.tv_register:
                CommonUtil.openActicity(this, RegisterActivity.class, null, true);
                break;
        }
    }

    private void login() {
        Map<String, Object> map = new HashMap<>();
        // The body carries the stored code and authType 2.
        map.put("code", MyApplicaion.wxCode);//微信登录凭证
        map.put("authType", 2);
        // The request runs on Schedulers.io and its result arrives on the main thread; the
        // Subscription goes into the inherited subscription field.
        subscription = HttpUtils.getInstance().getPost("", true, this)
                .wxLogin(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    Observer<ResultBean<WxLogin>> observer = new HttpUtils.RxObserver<ResultBean<WxLogin>>() {
        @Override
        public void onSuccess(ResultBean<WxLogin> bean) {
            // All three conditions must hold; a failed reply or one without data does nothing here
            // and leaves wxCode set.
            if (bean != null && bean.success && bean.data != null) {
                showToast("登录成功");
                // Nulling the code keeps onResume from sending it again, since TextUtils.isEmpty
                // treats null as empty.
                MyApplicaion.wxCode = null;
                WxLogin wxLogin = bean.data;
                // The same preference keys as the account login are used, so both routes leave the
                // same saved session.
                SharedPreferencesUtil.getInstance().putString("key_login_authentication", wxLogin.authentication);
                SharedPreferencesUtil.getInstance().putString("key_login_user_id", wxLogin.id);
                CommonUtil.bindJiGuangToken();
                setResult(RESULT_OK);
                finish();
            }
        }
    };
}
