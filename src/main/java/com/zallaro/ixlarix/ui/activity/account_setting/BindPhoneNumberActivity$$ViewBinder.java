/*
 * Looks up the five views of the phone-binding screen by resource id and stores each in the
 * matching field of BindPhoneNumberActivity. The unbind method clears the same fields.
 * ButterKnife.bind on the activity reaches this binder, so the fields are set before the
 * activity's code reads them.
 */
package com.zallaro.ixlarix.ui.activity.account_setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

public class BindPhoneNumberActivity$$ViewBinder<T extends BindPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted field name
    // goes into that error; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.lay_phone, "field 'layPhone'");
    target.layPhone = finder.castView(view, R.id.lay_phone, "field 'layPhone'");
    view = finder.findRequiredView(source, R.id.lay_verification_code, "field 'layVerificationCode'");
    target.layVerificationCode = finder.castView(view, R.id.lay_verification_code, "field 'layVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.tv_original_phone, "field 'tvOriginalPhone'");
    target.tvOriginalPhone = finder.castView(view, R.id.tv_original_phone, "field 'tvOriginalPhone'");
  }

  /**
   * After this the activity no longer holds its views, and any later read of these fields gets
   * null.
   */
  @Override public void unbind(T target) {
    target.layPhone = null;
    target.layVerificationCode = null;
    target.tvGetCode = null;
    target.tvComplete = null;
    target.tvOriginalPhone = null;
  }
}
