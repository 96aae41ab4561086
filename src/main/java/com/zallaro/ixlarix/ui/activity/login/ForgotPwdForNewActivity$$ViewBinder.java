/*
 * Wires ForgotPwdForNewActivity's two form rows, confirm button, prompt text and
 * password-visibility icon from the inflated layout. bind looks up each required view by id and
 * casts it into the target's field; unbind sets all five fields back to null.
 */
package com.zallaro.ixlarix.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

public class ForgotPwdForNewActivity$$ViewBinder<T extends ForgotPwdForNewActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // fails the same way when the view is not a FormNormal.
    target.layVerificationCode = (FormNormal) finder.castView((View) finder.findRequiredView(source, R.id.lay_verification_code, "field 'layVerificationCode'"), R.id.lay_verification_code, "field 'layVerificationCode'");
    target.layPwd = (FormNormal) finder.castView((View) finder.findRequiredView(source, R.id.lay_pwd, "field 'layPwd'"), R.id.lay_pwd, "field 'layPwd'");
    target.tvConfirm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'"), R.id.tv_confirm, "field 'tvConfirm'");
    target.tvPrompt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'"), R.id.tv_prompt, "field 'tvPrompt'");
    target.imvPwd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_pwd, "field 'imvPwd'"), R.id.imv_pwd, "field 'imvPwd'");
  }

  @Override
  public void unbind(T target) {

    // Clearing every bound field releases the views once the target is done with them.
    target.layVerificationCode = null;
    target.layPwd = null;
    target.tvConfirm = null;
    target.tvPrompt = null;
    target.imvPwd = null;
  }
}
