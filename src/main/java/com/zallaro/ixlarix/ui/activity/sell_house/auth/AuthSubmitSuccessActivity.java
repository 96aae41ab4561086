/*
 * Confirmation screen whose text depends on an intent flag, and which refreshes the cached user
 * profile as soon as it opens. initView wires one shared finish listener to both exits, swaps in
 * the under-review texts when the flag is set, and then calls myInfo. If the user is logged in,
 * myInfo loads the profile on an IO thread and hands it to the inherited upDataUserInfo on the
 * main thread.
 */
package com.zallaro.ixlarix.ui.activity.sell_house.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.MyInfo;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;

/**
 * 认证--提交成功
 */
public class AuthSubmitSuccessActivity extends BaseActivity {
    @Bind(R.id.tv_text1)
    TextView tvText1;
    @Bind(R.id.tv_text2)
    TextView tvText2;
    @Bind(R.id.tv_back)
    TextView tvBack;
    /**
     * One listener shared by the title-bar back control and tvBack, so both simply close the
     * screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_submit_success);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        baseTitleBar.setLayLeftBackClickListener(onClickListener);
        tvBack.setOnClickListener(onClickListener);
        // Only an int extra of exactly 1 switches to the under-review texts, hides tvBack and sets
        // the title to "审核中" ("under review"); a missing intent, missing extras or any other value
        // keeps the layout's default texts.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt("intent_extra_data", 0) == 1) {
            tvText1.setText(R.string.activity_auth_submit_success3);
            tvText2.setText(R.string.activity_auth_submit_success4);
            tvBack.setVisibility(View.GONE);
            tvTitle.setText("审核中");
        }
        myInfo();
    }

    /**
     * 我的资料
     */
    private void myInfo() {
        // Nothing is requested when the user is logged out; a null or unsuccessful response leaves
        // the stored user info unchanged.
        if (isLogin()) {
            HttpUtils.getInstance().getPost("", false, mActivity)
                    .myInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpUtils.RxObserver<ResultBean<MyInfo>>() {
                        @Override
                        public void onSuccess(ResultBean<MyInfo> myInfoResultBean) {
                            if (myInfoResultBean != null && myInfoResultBean.success) {
                                upDataUserInfo(myInfoResultBean.data);
                            }
                        }
                    });
        }
    }
}
