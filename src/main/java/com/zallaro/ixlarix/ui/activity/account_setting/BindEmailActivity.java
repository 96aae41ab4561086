/*
 * Lets the user bind an email address to the account, or change it when an old address arrives in
 * the "intent_extra_data" extra. initView reads that extra to pick the mode and sets up the two
 * input fields. onClick routes taps on the get-code button, the finish button and the back view.
 * Asking for a code validates the address, locks the email input and posts a send-code request;
 * its observer either starts a 60-second countdown or unlocks the input. Finishing validates the
 * address and code, then posts to the bind or the change endpoint; on success the activity returns
 * RESULT_OK and closes.
 */
package com.zallaro.ixlarix.ui.activity.account_setting;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.AccountValidatorUtil;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：输入新邮箱
 */
public class BindEmailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_email)
    FormNormal layEmail;
    @Bind(R.id.lay_verification_code)
    FormNormal layVerificationCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.tv_original_email)
    TextView tvOriginalEmail;

    /**
     * Address read from the email field, overwritten on every get-code tap and every finish tap;
     * it is the code destination and the address sent to bind or change.
     */
    private String mEmail;

    /**
     * Code text read when finishing; only emptiness is checked here, not its length.
     */
    private String mCode;

    private String originalEmail;//原邮箱地址

    /**
     * True when originalEmail is null or empty, which selects the bind endpoint; a non-empty old
     * address selects the change endpoint and the change-mode labels.
     */
    private boolean isBindEmail;//判断是绑定邮箱还是修改邮箱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        // Fills the @Bind fields through the view binder as soon as the layout is set, so every
        // bound id must exist in activity_bind_email.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one ended in onPause, so each visible period of this screen is
        // counted under one name.
        MobclickAgent.onPageStart("activity_bind_email");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_bind_email");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        // With no intent or no extras originalEmail stays null; TextUtils.isEmpty treats null and
        // "" alike, so both cases mean bind mode.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null){
            originalEmail = intent.getExtras().getString("intent_extra_data","");
        }
        isBindEmail = TextUtils.isEmpty(originalEmail);
        ButterKnife.bind(this);
        layoutBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvComplete.setOnClickListener(this);

        layEmail.setInputType(FormNormal.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);//输入类型为邮箱地址
        layEmail.enableEditText();
        layEmail.setTitleMinWidth(0);
        ((LinearLayout.LayoutParams)layEmail.getLayContent().getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_10_negative);
        // At most six characters, and the DigitsKeyListener lets only 0-9 be typed into the code
        // field.
        layVerificationCode.setMaxLength(6);
        layVerificationCode.setInputType(FormNormal.InputType.TYPE_CLASS_NUMBER);//输入验证码
        layVerificationCode.getEtValue().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        layVerificationCode.setTitleMinWidth(0);
        ((LinearLayout.LayoutParams)layVerificationCode.getLayContent().getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_10_negative);
        // Change mode relabels the email field, shows the old address and swaps the screen title;
        // bind mode keeps the layout's defaults.
        if (!isBindEmail) {
            layEmail.setTitle("新邮箱:");
            layEmail.setHint("请输入新邮箱账号");
            tvOriginalEmail.setText("原邮箱: " + originalEmail);
            tvOriginalEmail.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.title_activity_bind_email2));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: empty, then format, then connectivity; without a connection no
            // request is sent and the views stay unlocked.
            case R.id.tv_get_code://获取验证码
                mEmail = layEmail.getText();
                if (TextUtils.isEmpty(mEmail)){
                    showToast(R.string.activity_register_email_empty);
                } else if (!AccountValidatorUtil.isEmail(mEmail)) {
                    showToast(R.string.activity_register_email_error);
                } else if (CommonUtil.isNetworkConnected(mActivity)) {
                    // Locking before the request blocks repeat taps and edits to the address while
                    // the send is in flight.
                    setViewEnable(false);
                    sendGetVerificationCode();
                }
                break;
            case R.id.tv_complete:
                bindOrChange();
                break;
            case R.id.lay_title_image_left_back://返回键
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Locks or unlocks the get-code button and the email input; INVISIBLE rather than GONE keeps
     * the indicator's space so the row does not shift.
     */
    private void setViewEnable(boolean enable) {
        tvGetCode.setEnabled(enable);
        layEmail.getEtValue().setEnabled(enable);
        layEmail.getImvIndicator().setEnabled(enable);
        layEmail.getImvIndicator().setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sixty-second countdown with one tick per second, started only after a successful send;
     * integer division truncates, so 42,700 ms left shows "42s重新发送".
     */
    CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished / 1000 + "s重新发送");
        }

        @Override
        public void onFinish() {
            // The end of the countdown is the only point that unlocks the views after a successful
            // send.
            setViewEnable(true);
            tvGetCode.setText(getResources().getString(R.string.get_verification_code));
        }
    };

    /**
     * On success it starts the countdown and leaves the views locked; on a server failure it shows
     * the server message and unlocks them. A transport error also unlocks them after the base
     * handling.
     */
    Observer<ResultBean> sendCodeObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
            if (resultBean != null){
                if (resultBean.success) {
                    showToast("验证码获取成功");
                    timer.start();
                } else {
                    showToast(resultBean.resultMsg);
                    setViewEnable(true);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            setViewEnable(true);
        }
    };

    /**
     * 获取验证码
     */
    public void sendGetVerificationCode(){
        Map<String, Object> params = new HashMap<>();
        // mEmail holds the address already validated in onClick.
        params.put("destination",mEmail); //发送目标
        if (isBindEmail) {
        }
        params.put("tplType", 3);//模板类型
        params.put("sendType", 1); //发送类型(0 短信，1 邮件)
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the observer can touch views; the handle is kept in the inherited subscription field.
        subscription = HttpUtils.getInstance().getPost("", true,this)
                .sendCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendCodeObserver);
    }

    private void bindOrChange() {
        mCode = layVerificationCode.getText();
        // The field is read again here, so the request carries its current text.
        mEmail = layEmail.getText();
        if (TextUtils.isEmpty(mEmail)){
            showToast(R.string.activity_register_email_empty);
        } else if (!AccountValidatorUtil.isEmail(mEmail)) {
            showToast(R.string.activity_register_email_error);
        } else if (TextUtils.isEmpty(mCode)){
            showToast(R.string.activity_register_code_empty);
        } else { if (isBindEmail) {
            Map<String, Object> params = new HashMap<>();
            params.put("email", mEmail);
            params.put("validCode", mCode);
            params.put("authentication", authentication);
            subscription = HttpUtils.getInstance().getPost("", true, this)
                    .bindEmail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("email", mEmail);
            params.put("validCode", mCode);
            params.put("authentication", authentication);
            subscription = HttpUtils.getInstance().getPost("", true, this)
                    .changeEmail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }}
    }


    /**
     * On success it shows a mode-specific toast and returns RESULT_OK to the caller before
     * closing; on a failed result it hands the result to openLoginActicity. Errors go to the
     * RxObserver base handling, since onError is not overridden here.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
            if (resultBean != null){
                if (resultBean.success) {
                    showToast(isBindEmail ? "邮箱绑定成功" : "邮箱修改成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    openLoginActicity(resultBean);
                }
            }
        }
    };


}
