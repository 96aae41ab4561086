/*
 * Screen for editing the user's nickname. onCreate binds the views and, when the extra holds a
 * UserInfo as JSON, fills the form with its name. The complete button calls pre, which checks that
 * the name is 2 to 16 characters long before modifyNickName posts it with the authentication
 * value. The shared observer toasts, sets RESULT_OK and finishes on success, or passes an
 * unsuccessful result to openLoginActicity.
 */
package com.zallaro.ixlarix.ui.activity.account_setting;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.UserInfo;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:个人信息-昵称修改页面
 */
public class NickNameActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_nick_name)
    FormNormal layNickName;
    @Bind(R.id.tv_complete)
    TextView tvComplete;

    /**
     * Set by pre from the form and read by modifyNickName, so pre must run before every submit.
     */
    private String mNickName;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // A missing key yields the empty default, which skips parsing. gson comes from
            // BaseActivity, and a null parse result leaves the form unfilled.
            String extra = intent.getExtras().getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(extra)) {
                userInfo = gson.fromJson(extra, UserInfo.class);
                if (userInfo != null) {
                    layNickName.setText(userInfo.name);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_nick_name"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_nick_name");
        MobclickAgent.onPause(this);
    }



    @Override
    public void initView() {
        ButterKnife.bind(this);
        layoutBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        // The title is hidden and input is capped at 16 characters, the same upper bound that pre
        // enforces.
        layNickName.getTvTitle().setVisibility(View.GONE);
        layNickName.setMaxLength(16);
        layNickName.enableEditText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete://完成
                pre();
                break;
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }



    private void pre() {
        mNickName = layNickName.getText();
        // An empty name gets its own message. Otherwise the length must be between 2 and 16
        // inclusive: "a" (1) shows the error toast, while "ab" (2) is submitted.
        if (TextUtils.isEmpty(mNickName)) {
            showToast(R.string.activity_register_nickname_empty);
        } else if (mNickName.length() >= 2 && mNickName.length() <= 16) {
            modifyNickName();
        } else {
            showToast(R.string.activity_register_nickname_error);
        }
    }

    /**
     * @描述 提交修改后的昵称
     */
    private void modifyNickName() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", mNickName);
        map.put("authentication", authentication);
        // The request runs on the io scheduler and observer receives the result on the main
        // thread; the subscription is kept in the inherited field.
        subscription = HttpUtils.getInstance().getPost("", true, this)
                .modifyNickName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * define rx callback
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean bean) {
            // A null bean is ignored. A failed result goes to openLoginActicity, while success
            // returns RESULT_OK to the caller and closes the screen.
            if (bean != null) {
                if (bean.success) {
                    showToast("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    openLoginActicity(bean);
                }
            }
        }
    };
}
