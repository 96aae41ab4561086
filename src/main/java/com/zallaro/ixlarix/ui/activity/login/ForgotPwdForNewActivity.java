/*
 * Lets a user set a new password with a verification code sent to a phone or email account passed
 * in the launching Intent. onCreate reads the account and type and shows where the code went;
 * initView limits the two input rows. Confirm runs setNewPwd, which checks the input and only then
 * calls newPwd to post account, code and password. A successful reply returns RESULT_OK and closes
 * the screen; a failed reply shows its message and stays open.
 */
package com.zallaro.ixlarix.ui.activity.login;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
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

public class ForgotPwdForNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 0 means the code went to a phone; any other value means it went to an email.
     */
    private int type;
    @Bind(R.id.lay_verification_code)
    FormNormal layVerificationCode;
    @Bind(R.id.lay_pwd)
    FormNormal layPwd;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.tv_prompt)
    TextView tvPrompt;
    /**
     * Account the code was sent to; it is also sent to the server as the request's destination.
     */
    private String mAccount;
    private String mPwd = null;
    private String mCode;
    @Bind(R.id.imv_pwd)
    ImageView imvPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd_for_new);
        // tvPrompt is dereferenced here, so it must already be bound at this point; without extras
        // the prompt is left unchanged and mAccount stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mAccount = bundle.getString("intent_extra_data", "");
            type = bundle.getInt("type", 0);
            String string;
            if (type == 0) {
                string = "*验证码已发送到您的手机<font color='#F14114'>" + mAccount + "</font>";
            } else {
                string = "*验证码已发送到您的邮箱<font color='#F14114'>" + mAccount + "</font>";
            }
            // Html.fromHtml renders the font tag, so the account appears in its own color after
            // the fixed prompt text.
            tvPrompt.setText(Html.fromHtml(string));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_forgot_pwd_for_new"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_forgot_pwd_for_new");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        layoutBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        layVerificationCode.getTvTitle().setVisibility(View.GONE);
        // Code input is capped at 6 characters, and the DigitsKeyListener below accepts only 0-9
        // even when the keyboard offers more.
        layVerificationCode.setMaxLength(6);
        layVerificationCode.enableEditText();
        layVerificationCode.setInputType(FormNormal.InputType.TYPE_CLASS_NUMBER);
        layVerificationCode.getEtValue().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layVerificationCode.getLayContent().getLayoutParams();
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.row_inner_content_left_padding);


        layPwd.getTvTitle().setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layPwd.getLayContent().getLayoutParams();
        layoutParams1.leftMargin = getResources().getDimensionPixelSize(R.dimen.row_inner_content_left_padding);
        layPwd.setInputType(FormNormal.InputType.TYPE_PASSWORD);
        layPwd.enableEditText();
        // Password input is capped at 20 characters; the format itself is checked later by
        // AccountValidatorUtil.isPassword.
        layPwd.setMaxLength(20);
        imvPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state drives the icon's look, while showOrHide switches the
                // password field between hidden and visible text.
                v.setSelected(!v.isSelected());
                CommonUtil.showOrHide(layPwd.getEtValue());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_confirm:
                setNewPwd();
                break;
        }
    }


    /**
     * Checks in a fixed order and shows only the first failure; e.g. an empty code with an empty
     * password shows just the code-empty message, and no request is sent.
     */
    private void setNewPwd() {
        mPwd = layPwd.getText();
        mCode = layVerificationCode.getText();
        if (TextUtils.isEmpty(mCode)) {
            showToast(R.string.activity_register_code_empty);
        } else if (TextUtils.isEmpty(mPwd)) {
            showToast(R.string.activity_register_pwd_empty);
        } else if (!AccountValidatorUtil.isPassword(mPwd)) {
            showToast(R.string.activity_register_pwd_error);
        } else {
            newPwd();
        }
    }

    private void newPwd() {
        // Keys destination, validCode and newPwd name the request fields for retrievePwd.
        Map<String, Object> map = new HashMap();
        map.put("destination", mAccount);
        map.put("validCode", mCode);
        map.put("newPwd", mPwd);

        subscription = HttpUtils.getInstance()
                .getPost("", true, this)
                .retrievePwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * On success it toasts, sets RESULT_OK so the caller can react, and closes; on failure it
     * shows the server's message and keeps the screen for another try; a null result is ignored.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {


        @Override
        public void onSuccess(ResultBean result) {
            if (result != null) {
                if (result.success) {
                    showToast("设置成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(result.resultMsg);
                }
            }
        }
    };
}
