/*
 * Binds the FormNormal with id lay_nick_name into CommonInputActivity's layNickName field and
 * nulls it again on unbind; a layout without that id fails at bind time.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class CommonInputActivity$$ViewBinder<T extends CommonInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_nick_name, "field 'layNickName'");
    target.layNickName = finder.castView(view, R.id.lay_nick_name, "field 'layNickName'");
  }

  @Override
  public void unbind(T target) {
    target.layNickName = null;
  }
}
