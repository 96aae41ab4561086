/*
 * Connects RegisterActivity's annotated view fields to the views in its layout and releases them
 * again. bind looks up each of nine ids in the source, requires that view to exist, casts it to
 * the field's declared type and assigns it; unbind clears the same nine fields so the activity no
 * longer holds those views.
 */
package com.zallaro.ixlarix.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls uses the same id: findRequiredView fails with a message naming the field
   * when the id is absent from the source, and castView converts the found view to the field's
   * type, also naming the field if the cast cannot be made.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_left_back, "field 'layLeftBack'");
    target.layLeftBack = finder.castView(view, R.id.lay_left_back, "field 'layLeftBack'");
    view = finder.findRequiredView(source, R.id.lay_email, "field 'layEmail'");
    target.layEmail = finder.castView(view, R.id.lay_email, "field 'layEmail'");
    view = finder.findRequiredView(source, R.id.lay_nickname, "field 'layNickname'");
    target.layNickname = finder.castView(view, R.id.lay_nickname, "field 'layNickname'");
    view = finder.findRequiredView(source, R.id.lay_verification_code, "field 'layVerificationCode'");
    target.layVerificationCode = finder.castView(view, R.id.lay_verification_code, "field 'layVerificationCode'");
    view = finder.findRequiredView(source, R.id.lay_pwd, "field 'layPwd'");
    target.layPwd = finder.castView(view, R.id.lay_pwd, "field 'layPwd'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    target.tvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.imv_pwd, "field 'imvPwd'");
    target.imvPwd = finder.castView(view, R.id.imv_pwd, "field 'imvPwd'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so none of the bound views stays reachable
   * through the target after unbinding.
   */
  @Override public void unbind(T target) {
    target.layLeftBack = null;
    target.layEmail = null;
    target.layNickname = null;
    target.layVerificationCode = null;
    target.layPwd = null;
    target.tvRegister = null;
    target.tvUserAgreement = null;
    target.tvGetCode = null;
    target.imvPwd = null;
  }
}
