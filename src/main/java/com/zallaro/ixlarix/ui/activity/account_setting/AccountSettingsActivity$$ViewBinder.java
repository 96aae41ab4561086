/*
 * Wires the seven view fields of an AccountSettingsActivity to views in its layout and later
 * clears them. bind looks each id up in source through the Finder and stores the cast view on the
 * target, while unbind sets the same fields back to null, so the two methods must cover identical
 * fields.
 */
package com.zallaro.ixlarix.ui.activity.account_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

public class AccountSettingsActivity$$ViewBinder<T extends AccountSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than yielding null when the id is absent, and the quoted field
    // name goes into that failure message; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.lay_modify_pwd, "field 'layModifyPwd'");
    target.layModifyPwd = finder.castView(view, R.id.lay_modify_pwd, "field 'layModifyPwd'");
    view = finder.findRequiredView(source, R.id.tv_log_out, "field 'tvLogOut'");
    target.tvLogOut = finder.castView(view, R.id.tv_log_out, "field 'tvLogOut'");
    view = finder.findRequiredView(source, R.id.lay_head, "field 'layHead'");
    target.layHead = finder.castView(view, R.id.lay_head, "field 'layHead'");
    view = finder.findRequiredView(source, R.id.lay_nick_name, "field 'layNickName'");
    target.layNickName = finder.castView(view, R.id.lay_nick_name, "field 'layNickName'");
    view = finder.findRequiredView(source, R.id.lay_phone, "field 'layPhone'");
    target.layPhone = finder.castView(view, R.id.lay_phone, "field 'layPhone'");
    view = finder.findRequiredView(source, R.id.lay_email, "field 'layEmail'");
    target.layEmail = finder.castView(view, R.id.lay_email, "field 'layEmail'");
    view = finder.findRequiredView(source, R.id.imv_head, "field 'imvHead'");
    target.imvHead = finder.castView(view, R.id.imv_head, "field 'imvHead'");
  }

  @Override
  public void unbind(T target) {
    target.layModifyPwd = null;
    target.tvLogOut = null;
    target.layHead = null;
    target.layNickName = null;
    target.layPhone = null;
    target.layEmail = null;
    target.imvHead = null;
  }
}
