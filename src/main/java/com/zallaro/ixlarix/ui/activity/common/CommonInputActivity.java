/*
 * Edits one line of text for a caller and returns it as the "intent_extra_data" string with
 * RESULT_OK. initView reads an optional CommonInputParam JSON from the launch extra. It uses those
 * parameters to set the title, minimum and maximum length, a regex input limiter, the initial text
 * and the hint. Both the right title text and the tv_complete id lead to pre, which checks the
 * minimum length and then edge spaces. If a check fails, pre shows a toast and keeps the page
 * open; otherwise ReturnData sends the text back. The back image finishes without setting a
 * result.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.widget.LimitInputTextWatcher;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.CommonInputParam;
import com.zallaro.ixlarix.ui.activity.BaseActivity;

public class CommonInputActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.lay_nick_name)
    FormNormal layNickName;
    /**
     * Holds the text pre reads at confirmation time, which ReturnData then sends back.
     */
    private String mNickName;
    private CommonInputParam commonInputParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_input);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_nick_name");
        MobclickAgent.onResume(this);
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
        setOnClick(this);
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pre();
            }
        });
        baseTitleBar.setTvRightText(getString(R.string.btn_complete));
        try {
            // A selector lets the button color follow its enabled state; if loading it throws, a
            // fixed color is used instead, which does not vary with that state.
            ColorStateList colorStateList = getResources().getColorStateList(R.color.text_fc6e21_enable_e0e0e0_selector);
            if (colorStateList != null) {
                tvRightTitle.setTextColor(colorStateList);
            }
        } catch (Exception e) {
            tvRightTitle.setTextColor(getResources().getColor(R.color.color_fc6e21));
        }
        layNickName.getTvTitle().setVisibility(View.GONE);
        layNickName.enableEditText();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String data = intent.getExtras().getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(data)) {
                // Malformed JSON is caught and treated as no parameters, which leaves a plain
                // editor with no constraints.
                try {
                    commonInputParam = gson.fromJson(data, CommonInputParam.class);
                } catch (JsonSyntaxException e) {
                    commonInputParam = null;
                }
            }
        }
        if (commonInputParam != null) {
            if (!TextUtils.isEmpty(commonInputParam.title)){
                tvTitle.setText(commonInputParam.title);
            }
            // With a minimum length set, the confirm button starts disabled and the watcher
            // enables it once any text is present; the exact length is checked later in pre.
            if (commonInputParam.minInputLength>0){
                tvRightTitle.setEnabled(false);
                layNickName.addTextChangedListener(textWatcher);
            }
            if (commonInputParam.maxInputLength>0){
                layNickName.setMaxLength(commonInputParam.maxInputLength);
            }
            if (!TextUtils.isEmpty(commonInputParam.regex)){
                layNickName.getEtValue().addTextChangedListener(new LimitInputTextWatcher(layNickName.getEtValue(), commonInputParam.regex));
            }
            if (!TextUtils.isEmpty(commonInputParam.content)){
                layNickName.setText(commonInputParam.content);
            }
            if (!TextUtils.isEmpty(commonInputParam.hint)){
                layNickName.setHint(commonInputParam.hint);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back: {
                finish();
                break;
            }
            case R.id.tv_complete:
                pre();
                break;
            default:
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only emptiness matters here: with minInputLength 4, typing one character enables the
            // button, and pre then rejects the text with a toast.
            tvRightTitle.setEnabled(!TextUtils.isEmpty(layNickName.getText()));
        }
    };

    private void pre() {
        mNickName = layNickName.getText();
        // Checks run in order, minimum length first and then edge spaces. With minimum 3, " a"
        // (length 2) fails the length check. " ab" passes it, but when edge spaces are not allowed
        // it fails the next check, because trimming shortens it to 2. The toast names the minimum
        // and the title, or a generic noun when there is no title.
        if (commonInputParam != null&&commonInputParam.minInputLength>0&&mNickName.length()<commonInputParam.minInputLength) {
            if (!TextUtils.isEmpty(commonInputParam.title)){
                showToast("请输入至少"+commonInputParam.minInputLength+"个字符的"+commonInputParam.title);
            }else {
                showToast("请输入至少"+commonInputParam.minInputLength+"个字符的内容");
            }
        }else if (commonInputParam != null&&!commonInputParam.isAllowFirstAndEndContainsSpace&&layNickName.getText().trim().length()!=mNickName.length()) {
            showToast(R.string.not_AllowFirstAndEndContainsSpace);
        }else {
            ReturnData();
        }
    }

    private void ReturnData() {
        // The raw text is returned untrimmed, including any edge spaces the parameters allow.
        setResult(RESULT_OK, new Intent().putExtra("intent_extra_data", mNickName));
        finish();
    }
}
