/*
 * Shows a consultation booking form with contact name, country code, phone number and SMS
 * verification code, and submits it to the server. initView reads the consultation type and
 * reference id from the launching intent, wires the clicks and configures the inputs. A shared
 * TextWatcher keeps the submit button enabled only while all three text fields are filled.
 * Requesting a code checks the phone against the chosen country's regex, disables the code button
 * and starts a 60-second countdown on success. Submitting checks again and posts the form; on
 * success it returns RESULT_OK to the caller and closes.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomDialog;
import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bizenum.CountryPhoneEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.PhoneTypeListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.widget.CountryCodeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约咨询
 */
public class ReservationConsultationActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_left_back)
    FrameLayout layLeftBack;
    @Bind(R.id.lay_phone)
    FormNormal layPhone;
    @Bind(R.id.lay_verification_code)
    FormNormal layVerificationCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.lay_name)
    FormNormal layName;
    @Bind(R.id.lay_countryCode)
    CountryCodeView layCountryCode;

    private CustomDialog customDialogPhone;
    /**
     * Sent as countryCode in both requests and replaced whenever the user picks another country in
     * layCountryCode.
     */
    private String countryCode = "+86";
    /**
     * Pattern passed to CommonUtil2.validatePhone; the default accepts 11 digits whose first two
     * are 13 to 19.
     */
    private String mRegex = "^(13|14|15|16|17|18|19)\\d{9}$";//国家码默认中国
    private String mPhone;
    private String name;
    /**
     * Both come from the intent extras and are sent unchanged as consultType and refId on submit.
     */
    private int type;
    private String refId;
    /**
     * Registered on all three form fields so any edit re-evaluates whether submitting is allowed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            canClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_consultation);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            Bundle bundle = intent.getExtras();
            // With extras but no keys, type becomes -1 and refId "". Without extras, they keep
            // their field defaults of 0 and null.
            type = bundle.getInt("intent_extra_data", -1);
            refId = bundle.getString("intent_extra_data2", "");
        }
        ButterKnife.bind(this);
        layLeftBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvComplete.setEnabled(false);

        // The listener keeps countryCode and mRegex in step with the selected country, so later
        // validation and requests use the new values.
        layCountryCode.setData(countryCode, new PhoneTypeListener() {
            @Override
            public void onPhoneTypeSelect(int index, String code, String regex) {
                countryCode = code;
                mRegex = regex;
                CountryPhoneEnum cpe = CountryPhoneEnum.createWithCountryCode(code);
                // An unknown code leaves the phone field's previous maximum length in place.
                if(cpe!=null){
                    layPhone.setMaxLength(cpe.getLength());
                }
            }
        });
        layName.addTextChangedListener(textWatcher);
        layPhone.addTextChangedListener(textWatcher);
        layVerificationCode.addTextChangedListener(textWatcher);
        layName.enableEditText();
        layName.setTitleMinWidth(0);

        layPhone.enableEditText();
        layPhone.setMaxLength(CountryPhoneEnum.CHINA.getLength());
        // Only characters in the digits_number string can be typed into the phone and code fields.
        layPhone.getEtValue().setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_number)));
        layPhone.getTvTitle().setVisibility(View.GONE);

        layVerificationCode.enableEditText();
        layVerificationCode.setMaxLength(6);
        layVerificationCode.getEtValue().setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_number)));
        layVerificationCode.setTitleMinWidth(0);
    }

    /**
     * Enables submit only when name, phone and code are all non-empty, e.g. filling name and phone
     * alone keeps it disabled.
     */
    private void canClick() {
        boolean name = !TextUtils.isEmpty(layName.getText());
        boolean phone = !TextUtils.isEmpty(layPhone.getText());
        boolean verificationCode = !TextUtils.isEmpty(layVerificationCode.getText());
        tvComplete.setEnabled(phone && verificationCode && name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code://获取验证码
                mPhone = layPhone.getText();
                // An invalid phone returns here, before the button is disabled, so the user can
                // retry at once.
                if (!CommonUtil2.validatePhone(mPhone, mRegex)) {
                    return;
                }
                // Disabled before the request so repeated taps cannot send several codes; the
                // observer or timer re-enables it.
                setViewEnable(false);
                sendGetVerificationCode();
                break;
            case R.id.tv_complete:
                submitConsult();
                break;
            case R.id.lay_left_back:
                finish();
                break;

        }
    }


    private void setViewEnable(boolean b) {
        tvGetCode.setEnabled(b);
    }

    /**
     * Runs on the main thread because of observeOn. Failure or error re-enables the code button;
     * success leaves it disabled for the countdown.
     */
    Observer<ResultBean> sendCodeObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
            if (null != resultBean) {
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
     * 发送验证码
     */
    public void sendGetVerificationCode() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("countryCode", countryCode);
        map.put("account", mPhone);
        map.put("messageType", 7);
        map.put("sendType", 1);
        // Stored in the inherited subscription field. Work runs on the io scheduler and results
        // arrive on the main thread, so observers can touch views.
        subscription = HttpUtils.getInstance().getPost("", true, this).sendCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendCodeObserver);
    }

    /**
     * Counts 60000 ms in 1000 ms ticks.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds, e.g. 59999 ms remaining gives 59s.
            tvGetCode.setText(millisUntilFinished / 1000 + "s重新发送");
        }

        @Override
        public void onFinish() {
            // Re-enables requesting a new code and restores the button's original label.
            setViewEnable(true);
            tvGetCode.setText(getResources().getString(R.string.get_verification_code));
        }
    };

    /**
     * 提交预约
     */
    private void submitConsult() {
        String verificationCode = layVerificationCode.getText();
        mPhone = layPhone.getText();
        name = layName.getText();
        // Checks run in order name, phone, code, and only the first failure is reported; the
        // request is sent only when all pass.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入联系人");
        } else if (!CommonUtil2.validatePhone(mPhone, mRegex)) {
        } else if (TextUtils.isEmpty(verificationCode)) {
            showToast(R.string.activity_register_code_empty);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("captcha", verificationCode);
            map.put("consultType", type);
            map.put("countryCode", countryCode);
            map.put("phone", mPhone);
            map.put("refId", refId);
            // The region code comes from the application-wide region bean rather than from the
            // form.
            map.put("regionCode", MyApplicaion.getRegionBean().code);
            map.put("userName", name);
            subscription = HttpUtils.getInstance().getPost("", true, this).submitConsult(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * On success the caller receives RESULT_OK and the screen closes. Otherwise the result bean
     * goes to openLoginActicity.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
            if (null != resultBean) {
                if (resultBean.success) {
                    showToast("提交成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    openLoginActicity(resultBean);
                }
            }
        }
    };
}
