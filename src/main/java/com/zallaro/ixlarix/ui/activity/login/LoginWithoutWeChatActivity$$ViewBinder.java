/*
 * Finds the four views LoginWithoutWeChatActivity uses by resource id and assigns each, cast to
 * its field type, to the target; unbind nulls the same four fields.
 */
package com.zallaro.ixlarix.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class LoginWithoutWeChatActivity$$ViewBinder<T extends LoginWithoutWeChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing, so the layout must
   * contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_left_back, "field 'layLeftBack'");
    target.layLeftBack = finder.castView(view, R.id.lay_left_back, "field 'layLeftBack'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    target.tvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'");
  }

  /**
   * Drops the four view references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.layLeftBack = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.tvUserAgreement = null;
  }
}
