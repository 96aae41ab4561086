/*
 * First step of password recovery by phone. The user types a mobile number, and tapping next
 * validates it before asking the server to send a verification code. nextStep stores the number in
 * mPhone and checks it; sendGetVerificationCode posts it with sendType 0; sendCodeObserver then
 * opens ForgotPwdForNewActivity with the number and type 0, and asks for a result. The root view
 * is inflated once and reused, while initView rebinds and reconfigures the form on every
 * onCreateView.
 */
package com.zallaro.ixlarix.ui.fragment.forgot_pwd;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.login.ForgotPwdActivity;
import com.zallaro.ixlarix.ui.activity.login.ForgotPwdForNewActivity;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class FragmentForgotByPhone extends Fragment {

    @Bind(R.id.lay_phone)
    FormNormal layPhone;
    @Bind(R.id.tv_next)
    TextView tvNext;

    private View parentView;
    /**
     * Host activity, cast once. It supplies toasts, the request holder and the next activity
     * launch.
     */
    private ForgotPwdActivity mActivity;
    /**
     * Set by nextStep and read later by the observer, so the next screen gets the number the code
     * was sent to.
     */
    private String mPhone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls reuse the cached view and the typed number.
        if (parentView == null) {
            mActivity = (ForgotPwdActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_forgot_by_phone, container, false);
        }
        // Detaches a reused view from its earlier container, because a view can have only one
        // parent.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Runs on every call, because onDestroyView unbinds and nulls the bound fields.
        initView();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_forgot_by_phone");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_forgot_by_phone");
    }

    private void initView() {
        ButterKnife.bind(this, parentView);
        // 设置输入类型
        layPhone.setInputType(FormNormal.InputType.TYPE_CLASS_PHONE);
        // Replaces the input's key listener, so only the characters 0 to 9 can be typed.
        layPhone.getEtValue().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        layPhone.enableEditText();
        // Title minimum width 0, so the title takes only the space its text needs.
        layPhone.setTitleMinWidth(0);
        // Caps input at 11 characters; together with the digits-only listener, this allows up to
        // 11 digits.
        layPhone.setMaxLength(11);
        ((LinearLayout.LayoutParams) layPhone.getImvLabel().getLayoutParams()).rightMargin =
                getResources().getDimensionPixelSize(R.dimen.padding_5);
        ((LinearLayout.LayoutParams) layPhone.getLayContent().getLayoutParams()).leftMargin =
                getResources().getDimensionPixelSize(R.dimen.padding_5);
        // The next button runs nextStep, which validates before any request is made.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls layPhone and tvNext; initView binds them again when the view is recreated.
        ButterKnife.unbind(this);
    }

    private void nextStep() {
        mPhone = layPhone.getText();
        // Checks in order: empty, then CommonUtil.isMobileNO, then network. The first failure
        // shows its toast and stops. When the network check fails, nothing is sent from here.
        if (TextUtils.isEmpty(mPhone)) {
            mActivity.showToast(R.string.activity_forgot_pwd_phone_empty);
        } else if (!CommonUtil.isMobileNO(mPhone)) {
            mActivity.showToast(R.string.activity_forgot_pwd_phone_error);
        } else if (CommonUtil.isNetworkConnected(mActivity)) {
            sendGetVerificationCode();
        }
    }

    /**
     * ------------------------------------------------------网络请求---------------------------------
     */

    /**
     * 发送验证码的异步接口Subscription
     */
    public void sendGetVerificationCode() {
        Map<String, Object> params = new HashMap<>();
        // sendType 0 here and 1 in the email flow; tplType 4 is the same in both.
        params.put("destination", mPhone);
        params.put("tplType", 4);
        params.put("sendType", 0);
        // The request runs on the io scheduler and delivers on the main thread. The subscription
        // is stored on the activity.
        mActivity.subscription = HttpUtils.getInstance().getPost("", true, mActivity).sendCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendCodeObserver);
    }

    Observer<ResultBean> sendCodeObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
            if (resultBean != null) {
                if (resultBean.success) {
                    // Passes the number and type 0 so the next screen knows the code went to a
                    // phone.
                    Intent intent = new Intent(mActivity, ForgotPwdForNewActivity.class);
                    intent.putExtra("intent_extra_data", mPhone);
                    intent.putExtra("type", 0);
                    // Launched from the activity, so the result returns to the activity's
                    // onActivityResult under request code 108, the same code the email flow uses.
                    mActivity.startActivityForResult(intent, 108);
                } else {
                    // When success is false, the server's resultMsg is shown as a toast.
                    mActivity.showToast(resultBean.resultMsg);
                }
            }
        }
    };
}
