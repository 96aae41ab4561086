/*
 * Looks up each of the six views a LoginActivity uses by resource id in the given source and
 * stores it, cast to that field's declared type, on the target; unbind clears the same fields.
 * ButterKnife.bind(this) in the activity reaches bind, so the fields stay null until that call.
 */
package com.zallaro.ixlarix.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, so every id
   * here must exist in the inflated layout before binding. castView converts to the field's type,
   * for example FormNormal for layAccount and ImageView for imvPwd.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_left_back, "field 'layLeftBack'");
    target.layLeftBack = finder.castView(view, R.id.lay_left_back, "field 'layLeftBack'");
    view = finder.findRequiredView(source, R.id.lay_account, "field 'layAccount'");
    target.layAccount = finder.castView(view, R.id.lay_account, "field 'layAccount'");
    view = finder.findRequiredView(source, R.id.lay_pwd, "field 'layPwd'");
    target.layPwd = finder.castView(view, R.id.lay_pwd, "field 'layPwd'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view = finder.findRequiredView(source, R.id.imv_pwd, "field 'imvPwd'");
    target.imvPwd = finder.castView(view, R.id.imv_pwd, "field 'imvPwd'");
  }

  /**
   * Nulls the same six fields that bind set, dropping the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.layLeftBack = null;
    target.layAccount = null;
    target.layPwd = null;
    target.tvLogin = null;
    target.tvForgetPwd = null;
    target.imvPwd = null;
  }
}
