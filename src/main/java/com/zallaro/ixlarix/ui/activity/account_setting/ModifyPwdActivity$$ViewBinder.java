/*
 * Binds the seven views of the password screen into the fields of a ModifyPwdActivity target, and
 * clears them again. bind looks up each id in source through the finder, which requires the view
 * to exist, and casts it to the field's type. unbind sets the same fields back to null.
 */
package com.zallaro.ixlarix.ui.activity.account_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name
    // identifies which binding failed; castView likewise names the field if the view's type does
    // not match.
    view = finder.findRequiredView(source, R.id.lay_old_pwd, "field 'layOldPwd'");
    target.layOldPwd = finder.castView(view, R.id.lay_old_pwd, "field 'layOldPwd'");
    view = finder.findRequiredView(source, R.id.lay_new_pwd, "field 'layNewPwd'");
    target.layNewPwd = finder.castView(view, R.id.lay_new_pwd, "field 'layNewPwd'");
    view = finder.findRequiredView(source, R.id.lay_confirm_pwd, "field 'layConfirmPwd'");
    target.layConfirmPwd = finder.castView(view, R.id.lay_confirm_pwd, "field 'layConfirmPwd'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.imv_pwd1, "field 'imvPwd1'");
    target.imvPwd1 = finder.castView(view, R.id.imv_pwd1, "field 'imvPwd1'");
    view = finder.findRequiredView(source, R.id.imv_pwd2, "field 'imvPwd2'");
    target.imvPwd2 = finder.castView(view, R.id.imv_pwd2, "field 'imvPwd2'");
    view = finder.findRequiredView(source, R.id.imv_pwd3, "field 'imvPwd3'");
    target.imvPwd3 = finder.castView(view, R.id.imv_pwd3, "field 'imvPwd3'");
  }

  /**
   * Must mirror bind: every field assigned there is nulled here, so adding a binding also means
   * adding a reset.
   */
  @Override public void unbind(T target) {
    target.layOldPwd = null;
    target.layNewPwd = null;
    target.layConfirmPwd = null;
    target.tvComplete = null;
    target.imvPwd1 = null;
    target.imvPwd2 = null;
    target.imvPwd3 = null;
  }
}
