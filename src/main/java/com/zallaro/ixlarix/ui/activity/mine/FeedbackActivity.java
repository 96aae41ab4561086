/*
 * Sends one feedback text: initView sets up the 500-character limit and live counter, and the
 * title bar's right text becomes the submit button. onClick trims and checks the text, and
 * addFeedback posts it through HttpUtils on the io scheduler, delivering the reply to observer on
 * the main thread. The reply either closes the screen with a thank-you toast or goes to
 * openLoginActicity.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: the user writes a text and sends it with the title bar's right text. No login is
 * needed; a logged-in user's token goes along. On success the screen closes.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText etFeedback;
    private TextView tvPrompt;
    /**
     * Drives the input filter and the counter.
     */
    private int maxLenght = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_feedback");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_feedback");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        layoutBack.setOnClickListener(this);
        tvRightTitle.setText(R.string.submit);
        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setOnClickListener(this);
        // The filter also cuts pasted text to the limit, so the counter never goes above it.
        etFeedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
        tvPrompt.setText("(0/" + maxLenght + ")");
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the filter's truncation, so the count is the
                // final length.
                tvPrompt.setText("(" + s.length() + "/" + maxLenght + ")");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.title_right_text:
                // Leading and trailing blanks are dropped, so a blank text counts as empty.
                String content = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("反馈内容不能为空");
                } else {
                    addFeedback(content);
                }
                break;
        }
    }

    private void addFeedback(String content) {
        Map<String, Object> params = new HashMap<>();
        // Sent trimmed, as checked in onClick.
        params.put("content", content);
        // "" when logged out.
        params.put("authentication", authentication);
        // The region of the current large area is sent with every feedback.
        params.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        // Kept in subscription, the activity's field for its running request.
        subscription = HttpUtils
                .getInstance()
                .getPost("", true, mActivity)
                .addFeedback(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * RxObserver gets onSuccess for a reply; the other observer callbacks are left to
     * HttpUtils.RxObserver.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean result) {
            // A null reply does nothing, so the screen stays open with the text kept.
            if (result != null) {
                if (result.success) {
                    showToast("提交成功，感谢您的反馈");
                    // Closes only on success, so a failed send keeps the text for another try.
                    finish();
                } else {
                    // Shows the server's message; code 405 also sends the user to login.
                    openLoginActicity(result);
                }
            }
        }
    };
}
