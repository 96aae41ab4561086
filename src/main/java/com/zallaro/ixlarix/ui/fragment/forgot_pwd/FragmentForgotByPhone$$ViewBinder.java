/*
 * Binds the phone form and the next button of the phone password-recovery screen into the
 * fragment's fields. bind requires both views and casts them to the field types. unbind nulls both
 * fields.
 */
package com.zallaro.ixlarix.ui.fragment.forgot_pwd;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

// Generated code from Butter Knife. Do not modify!
public class FragmentForgotByPhone$$ViewBinder<T extends com.zallaro.ixlarix.ui.fragment.forgot_pwd.FragmentForgotByPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_phone, "field 'layPhone'");
    target.layPhone = finder.castView(view, R.id.lay_phone, "field 'layPhone'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  /**
   * Clears the two fields that bind set, releasing the views.
   */
  @Override public void unbind(T target) {
    target.layPhone = null;
    target.tvNext = null;
  }
}
