/*
 * Binds the nickname form and the complete button of a NickNameActivity target from source through
 * the finder; each view must exist and is cast to its field's type. unbind nulls both fields.
 */
package com.zallaro.ixlarix.ui.activity.account_setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_nick_name, "field 'layNickName'");
    target.layNickName = finder.castView(view, R.id.lay_nick_name, "field 'layNickName'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
  }

  @Override public void unbind(T target) {
    target.layNickName = null;
    target.tvComplete = null;
  }
}
