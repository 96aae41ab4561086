/*
 * Switches between two fragments in lay_fragment_container by adding, showing and hiding them,
 * never replacing them. Each fragment is added under its own tag, so initView can find it again
 * after the activity is re-created and restore whichever tab was showing. Tab clicks and that
 * restore both go through clickTabWithItem. Umeng page timing starts in onResume and ends in
 * onPause.
 */
package com.zallaro.ixlarix.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.forgot_pwd.FragmentForgotByEmail;
import com.zallaro.ixlarix.ui.fragment.forgot_pwd.FragmentForgotByPhone;
import com.zallaro.ixlarix.utils.CommonUtil;

/**
 * 忘记密码: two tabs, recovery by phone (tab 0) and by email (tab 1). Each tab's fragment checks
 * the account, has a code sent and opens ForgotPwdForNewActivity with request code 108 from this
 * activity; when the new password is set there (RESULT_OK), this screen closes and opens the
 * account login, which was closed when this screen was opened.
 */
public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fragment manager tags; they let initView find these fragments again after a re-creation.
     */
    private static final String TAG_PHONE = "forgot_by_phone";
    private static final String TAG_EMAIL = "forgot_by_email";

    private TextView tvByPhone;
    private TextView tvByEmail;
    /**
     * Either a restored fragment or a new one that is not added until its tab is first shown.
     */
    private Fragment fragmentByPhone;
    private Fragment fragmentByEmail;
    private int mTextColorSelect, mTextColorUnSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing must end in onPause under the same name, or the page's time is not counted.
        MobclickAgent.onPageStart("activity_forgot_pwd");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_forgot_pwd");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        tvByPhone = (TextView) findViewById(R.id.tv_by_phone);
        tvByEmail = (TextView) findViewById(R.id.tv_by_email);
        layoutBack.setOnClickListener(this);
        tvByPhone.setOnClickListener(this);
        tvByEmail.setOnClickListener(this);
        mTextColorUnSelect = getResources().getColor(R.color.color_656565);
        mTextColorSelect = getResources().getColor(R.color.color_F14114);

        // After a re-creation the fragment manager already holds both fragments; reuse them.
        FragmentManager fm = getSupportFragmentManager();
        fragmentByPhone = fm.findFragmentByTag(TAG_PHONE);
        if (fragmentByPhone == null) {
            fragmentByPhone = new FragmentForgotByPhone();
        }
        fragmentByEmail = fm.findFragmentByTag(TAG_EMAIL);
        if (fragmentByEmail == null) {
            fragmentByEmail = new FragmentForgotByEmail();
        }
        // If the email fragment was added and visible before the re-creation, the email tab is
        // restored; otherwise the phone tab is.
        clickTabWithItem(fragmentByEmail.isAdded() && !fragmentByEmail.isHidden() ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_by_phone:
                clickTabWithItem(0);
                break;
            case R.id.tv_by_email:
                clickTabWithItem(1);
                break;
        }
    }

    /**
     * Shows tab i (0 phone, 1 email) and highlights its title. Both fragments stay added once
     * shown, so what was typed on the other tab is kept.
     */
    private void clickTabWithItem(int i) {
        Fragment show = i == 0 ? fragmentByPhone : fragmentByEmail;
        Fragment hide = i == 0 ? fragmentByEmail : fragmentByPhone;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!show.isAdded()) {
            // Added only on first show. Adding an already added fragment throws, and a second add
            // would lose what was typed.
            transaction.add(R.id.lay_fragment_container, show, i == 0 ? TAG_PHONE : TAG_EMAIL);
        }
        transaction.show(show);
        // The other fragment may never have been added, and hiding it is only needed when it was.
        if (hide.isAdded()) {
            transaction.hide(hide);
        }
        // Unlike commit(), this does not throw when the activity's state is already saved; the
        // switch may then be lost on restore.
        transaction.commitAllowingStateLoss();

        // The selected state drives the selector background set below.
        tvByPhone.setSelected(i == 0);
        tvByEmail.setSelected(i == 1);
        tvByPhone.setTextColor(i == 0 ? mTextColorSelect : mTextColorUnSelect);
        tvByEmail.setTextColor(i == 1 ? mTextColorSelect : mTextColorUnSelect);
        tvByPhone.setBackgroundResource(i == 0 ? R.drawable.bg_selector : R.color.transparent);
        tvByEmail.setBackgroundResource(i == 1 ? R.drawable.bg_selector : R.color.transparent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 108: ForgotPwdForNewActivity, started by either fragment, set the new password.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            CommonUtil.openActicity(this, LoginActivity.class, null, true);
        }
    }
}
