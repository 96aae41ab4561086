/*
 * Screen that either changes an existing password or sets a first one, chosen by a boolean extra
 * read in initView. initView configures three password forms (current, new, confirm), each with an
 * image toggle that flips its selected state and shows or hides the typed characters. The complete
 * button calls bindOrChange, which validates the inputs in a fixed order and stops at the first
 * failure with a toast. It then posts either a change or a set request off the main thread. The
 * shared observer toasts, returns RESULT_OK and closes on success, or passes an unsuccessful
 * result to openLoginActicity.
 */
package com.zallaro.ixlarix.ui.activity.account_setting;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

/**
 * 文件描述：修改或设置密码
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_old_pwd)
    FormNormal layOldPwd;
    @Bind(R.id.lay_new_pwd)
    FormNormal layNewPwd;
    @Bind(R.id.lay_confirm_pwd)
    FormNormal layConfirmPwd;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.imv_pwd1)
    ImageView imvPwd1;
    @Bind(R.id.imv_pwd2)
    ImageView imvPwd2;
    @Bind(R.id.imv_pwd3)
    ImageView imvPwd3;

    //------------------------逻辑相关的变量------------------------
    private boolean isModifyPwd = true;//true为修改已有密码，false为设置新密码（由intent传入）
    //------------------------数据相关的变量------------------------
    private String oldPwd;
    /**
     * Holds the form values copied at each submit by bindOrChange; the request map is built from
     * these copies.
     */
    private String newPwd;
    private String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the analytics agent
        // can pair the start and the end of the page.
        MobclickAgent.onPageStart("activity_modify_pwd"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_modify_pwd");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        // When an extras bundle exists, the flag comes from it and defaults to true (modify) if
        // the key is missing. With no intent or no extras, the field keeps its initial value,
        // true.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            isModifyPwd = intent.getExtras().getBoolean("intent_extra_data", true);
        }
        ButterKnife.bind(this);
        // layoutBack comes from BaseActivity; its click goes to onClick, which finishes the screen
        // for the back id.
        layoutBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        // A zero title minimum width and a negative left margin on the content area pull the input
        // closer to the title. The cast requires the content view's parent to be a LinearLayout.
        layOldPwd.setTitleMinWidth(0);
        ((LinearLayout.LayoutParams) layOldPwd.getLayContent().getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_10_negative);
        layOldPwd.setInputType(FormNormal.InputType.TYPE_PASSWORD);
        // Caps input at 20 characters; the same limit is set on all three fields.
        layOldPwd.setMaxLength(20);
        layOldPwd.enableEditText();
        imvPwd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the selection and calling showOrHide together keep the toggle's state
                // and the text visibility in step on every click.
                v.setSelected(!v.isSelected());
                CommonUtil.showOrHide(layOldPwd.getEtValue());
            }
        });
        layNewPwd.setTitleMinWidth(0);
        ((LinearLayout.LayoutParams) layNewPwd.getLayContent().getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_10_negative);
        layNewPwd.setInputType(FormNormal.InputType.TYPE_PASSWORD);
        layNewPwd.setMaxLength(20);
        layNewPwd.enableEditText();
        imvPwd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                CommonUtil.showOrHide(layNewPwd.getEtValue());
            }
        });
        // The new-password field starts at size 13 while it is empty. The watcher below switches
        // to 14 as soon as the text has length greater than zero, and back to 13 when the text is
        // cleared: typing one character gives length 1 and size 14.
        layNewPwd.setTextSize(13);
        layNewPwd.getEtValue().addTextChangedListener(new TextWatcher() {
                                                          @Override
                                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                          }

                                                          @Override
                                                          public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                          }

                                                          @Override
                                                          public void afterTextChanged(Editable s) {
                                                              //有内容时字号为14，为空时为13
                                                              layNewPwd.setTextSize(s.length() > 0 ? 14 : 13);
                                                          }
                                                      }
        );
        layConfirmPwd.setTitleMinWidth(0);
        ((LinearLayout.LayoutParams) layConfirmPwd.getLayContent().getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_10_negative);
        layConfirmPwd.setInputType(FormNormal.InputType.TYPE_PASSWORD);
        layConfirmPwd.setMaxLength(20);
        layConfirmPwd.enableEditText();
        imvPwd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                CommonUtil.showOrHide(layConfirmPwd.getEtValue());
            }
        });
        // In set mode there is no current password, so the old field is hidden and the title is
        // replaced. bindOrChange skips the old-password checks on the same flag.
        if (!isModifyPwd) {
            tvTitle.setText(getString(R.string.title_activity_modify_pwd2));
            layOldPwd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than these two are ignored; the three toggle images have their own listeners.
        switch (v.getId()) {
            case R.id.tv_complete://完成
                bindOrChange();
                break;
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }


    /**
     * @描述 完成绑定或者修改
     */
    private void bindOrChange() {
        // All three fields are read even in set mode, where the hidden old value is neither
        // checked nor sent.
        oldPwd = layOldPwd.getText();
        newPwd = layNewPwd.getText();
        confirmPwd = layConfirmPwd.getText();
        // Checks run in this order, and the first one that fails shows its toast and ends the
        // call: current empty, current format, new empty, new format, confirm empty, confirm
        // format, mismatch. For example, new "abc123" with confirm "abc124", if both pass
        // isPassword, reaches the equals test and reports the mismatch.
        if (isModifyPwd && TextUtils.isEmpty(oldPwd)) {
            showToast("当前密码不能为空");
        } else if (isModifyPwd && !AccountValidatorUtil.isPassword(oldPwd)) {
            showToast("当前密码格式错误，" + getString(R.string.activity_register_pwd_error));
        } else if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
        } else if (!AccountValidatorUtil.isPassword(newPwd)) {
            showToast("新密码格式错误，" + getString(R.string.activity_register_pwd_error));
        } else if (TextUtils.isEmpty(confirmPwd)) {
            showToast("请输入确认密码");
        } else if (!AccountValidatorUtil.isPassword(confirmPwd)) {
            showToast("确认密码格式错误，" + getString(R.string.activity_register_pwd_error));
        } else if (!newPwd.equals(confirmPwd)) {
            showToast("密码不一致，请重新确认");
        } else {
            // authentication comes from BaseActivity and is sent with either request.
            Map<String, Object> map = new HashMap<>();
            map.put("authentication", authentication);
            if (isModifyPwd) {
                map.put("oldPwd", oldPwd);
                map.put("newPwd", newPwd);
                // In modify mode, oldPwd and newPwd go to changePwd. The call runs on the io
                // scheduler and the result is delivered on the main thread, where observer updates
                // the UI; the returned subscription is stored in the inherited field.
                subscription = HttpUtils.getInstance().getPost("", true, this)
                        .changePwd(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            } else {
                // In set mode, only the new value is sent, under the key pwd, to setPwd.
                map.put("pwd", newPwd);
                subscription = HttpUtils.getInstance().getPost("", true, this)
                        .setPwd(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        }
    }


    /**
     * define rx callback
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean bean) {
            // A null bean gives no feedback. A bean whose success flag is false is handed to
            // openLoginActicity.
            if (bean != null) {
                if (bean.success) {
                    showToast(isModifyPwd ? "密码修改成功" : "密码添加成功");
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // password was changed or set.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    openLoginActicity(bean);
                }
            }
        }
    };

}
