/*
 * Looks up the five views LoginByWeChatActivity uses by resource id and assigns each, cast to its
 * field type, onto the target; unbind nulls the same five fields. The activity's
 * ButterKnife.bind(this) call reaches bind, so the fields are null before that call.
 */
package com.zallaro.ixlarix.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class LoginByWeChatActivity$$ViewBinder<T extends LoginByWeChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: a missing view makes findRequiredView fail with the quoted field name,
   * so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_left_back, "field 'layLeftBack'");
    target.layLeftBack = finder.castView(view, R.id.lay_left_back, "field 'layLeftBack'");
    view = finder.findRequiredView(source, R.id.lay_login_by_wechat, "field 'layLoginByWechat'");
    target.layLoginByWechat = finder.castView(view, R.id.lay_login_by_wechat, "field 'layLoginByWechat'");
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    target.tvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    view = finder.findRequiredView(source, R.id.tv_account_login, "field 'tvAccountLogin'");
    target.tvAccountLogin = finder.castView(view, R.id.tv_account_login, "field 'tvAccountLogin'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
  }

  /**
   * Clears the five view fields set in bind, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.layLeftBack = null;
    target.layLoginByWechat = null;
    target.tvUserAgreement = null;
    target.tvAccountLogin = null;
    target.tvRegister = null;
  }
}
