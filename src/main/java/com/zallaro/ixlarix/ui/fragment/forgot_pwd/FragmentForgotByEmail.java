/*
 * First step of password recovery by email. The user types an address, and tapping next validates
 * it before asking the server to send a verification code. nextStep stores the address in mEmail
 * and checks it; sendGetVerificationCode posts it; sendCodeObserver then uses the same mEmail. On
 * success, the observer opens ForgotPwdForNewActivity with the address and type 1, and asks for a
 * result. The root view is inflated once and reused, while initView rebinds and reconfigures it on
 * every onCreateView.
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
import com.zallaro.ixlarix.utils.AccountValidatorUtil;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class FragmentForgotByEmail extends Fragment {
    @Bind(R.id.lay_email)
    FormNormal layEmail;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * Cached root view, reused across view recreations so the typed text is kept.
     */
    private View parentView;
    /**
     * Host activity, cast once. It supplies toasts, the request holder and the next activity
     * launch.
     */
    private ForgotPwdActivity mActivity;
    /**
     * Set by nextStep and read later by the observer, so it holds the address that was actually
     * sent.
     */
    private String mEmail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls reuse the cached view.
        if (parentView == null) {
            mActivity = (ForgotPwdActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_forgot_by_email, container, false);
        }
        // Detaches a reused view from its earlier container, because a view can have only one
        // parent.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Runs on every call: onDestroyView unbinds, so the fields must be bound again and the
        // click listener set again.
        initView();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_forgot_by_email");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_forgot_by_email");
    }

    private void initView() {
        ButterKnife.bind(this, parentView);
        // 设置输入类型
        layEmail.setInputType(FormNormal.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layEmail.enableEditText();
        // Hides the form's title and indents its content by row_inner_content_left_padding.
        layEmail.getTvTitle().setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) layEmail.getLayContent().getLayoutParams()).leftMargin =
                getResources().getDimensionPixelSize(R.dimen.row_inner_content_left_padding);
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
        // Nulls layEmail and tvNext; initView binds them again when the view is recreated.
        ButterKnife.unbind(this);
    }

    private void nextStep() {
        mEmail = layEmail.getText();
        // Checks in order: empty, then email format, then network. The first failure shows its
        // toast and stops. When the network check fails, nothing is sent from here.
        if (TextUtils.isEmpty(mEmail)) {
            mActivity.showToast(R.string.activity_register_email_empty);
        } else if (!AccountValidatorUtil.isEmail(mEmail)) {
            mActivity.showToast(R.string.activity_register_email_error);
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
        // The code is sent to the typed address. sendType is 1 here and 0 in the phone flow;
        // tplType 4 is the same in both.
        params.put("destination", mEmail);
        params.put("tplType", 4);
        params.put("sendType", 1);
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
                    // Passes the address and type 1 so the next screen knows the code went to an
                    // email.
                    Intent intent = new Intent(mActivity, ForgotPwdForNewActivity.class);
                    intent.putExtra("intent_extra_data", mEmail);
                    intent.putExtra("type", 1);
                    // Launched from the activity, so the result returns to the activity's
                    // onActivityResult under request code 108.
                    mActivity.startActivityForResult(intent, 108);
                } else {
                    // When success is false, the server's resultMsg is shown as a toast.
                    mActivity.showToast(resultBean.resultMsg);
                }
            }
        }
    };
}
