/*
 * Screen where the user types a comment of at most maxLenght characters and posts it. initView
 * parses a JSON MessageListParams from the intent extra, sets up the length filter, counter and
 * hint, and keeps submit enabled only while there is text. Tapping submit sends a logged-out user
 * to login; otherwise it calls doComment, which posts refId, content and refType off the main
 * thread and delivers the ResultBean to the observer built by createObserver. On success a toast
 * is shown and the screen closes; otherwise the result is handed to openLoginActicity.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.MessageListParams;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加评论
 */
public class AddMessageActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_prompt)
    TextView tvPrompt;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Character cap shared by the input filter, the counter text and the hint; with 36 the counter
     * starts at (0/36).
     */
    private int maxLenght = 36;
    /**
     * Identifies what the comment refers to and is set only in initView. It stays null when the
     * extra is missing or empty, and doComment then sends nothing.
     */
    private MessageListParams messageListParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_message);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_add_message");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_add_message");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Defaulting to an empty string lets a missing key fall into the isEmpty check instead
            // of reaching Gson.
            String messageListParamsData = intent.getExtras().getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(messageListParamsData)) {
                messageListParams = gson.fromJson(messageListParamsData, MessageListParams.class);
            }
        }

        ButterKnife.bind(this);
        setOnClick(this);
        tvSubmit.setOnClickListener(this);
        // Submit starts disabled because the field is empty; afterTextChanged enables it once text
        // appears.
        tvSubmit.setEnabled(false);
        // LengthFilter cuts typed or pasted input at maxLenght, so the counter tops out at
        // (36/36).
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
        tvPrompt.setText("(0/" + maxLenght + ")");
        etInput.setHint("请输入您的评论(" + maxLenght + "个字符以内)");
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvPrompt.setText("(" + s.length() + "/" + maxLenght + ")");
                // Any non-empty text, whitespace included, enables submit. For example, five
                // characters show (5/36) and enable the button.
                tvSubmit.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_submit:
                String content = etInput.getText().toString();
                // Login is checked at tap time. A logged-out user is routed to login and the typed
                // text is not sent.
                if (isLogin()) {
                    doComment(content);
                } else {
                    CommonUtil2.goToLogin(mActivity);
                }
                break;

        }
    }

    private void doComment(String content) {
        if (messageListParams != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("refId", messageListParams.mId);
            params.put("content", content);
            params.put("refType", messageListParams.type);
            // A new observer is created for each request, replacing the one made by the field
            // initializer.
            observer = createObserver();
            // The request runs on the io scheduler and its result is observed on the main thread,
            // so the observer can show a toast and finish the activity.
            subscription = HttpUtils.getInstance().getPost("", true, mActivity).
                    doComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);

        }
    }

    Subscriber<ResultBean> observer = createObserver();

    private Subscriber<ResultBean> createObserver() {
        return new HttpUtils.RxObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // A null result is ignored and the screen stays open.
                if (resultBean != null) {
                    if (resultBean.success) {
                        String title = AddMessageActivity.this.getString(R.string.submit_success_please_wait);
                        // The string resource is a format pattern; the word for comment is
                        // inserted as its argument.
                        String tipMessage = String.format(title, "评论");
                        AddMessageActivity.this.showToast(tipMessage);
                        AddMessageActivity.this.finish();
                    } else {
                        // Unsuccessful results go to openLoginActicity, and this observer leaves
                        // the screen open.
                        AddMessageActivity.this.openLoginActicity(resultBean);
                    }
                }
            }
        };
    }


}
