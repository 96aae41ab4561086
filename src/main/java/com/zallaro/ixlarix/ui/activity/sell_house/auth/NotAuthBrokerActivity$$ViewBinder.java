/*
 * Binds NotAuthBrokerActivity's tvText and tvGoAuth fields to their views by id, failing if either
 * id is missing, and unbind clears both fields.
 */
package com.zallaro.ixlarix.ui.activity.sell_house.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class NotAuthBrokerActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.sell_house.auth.NotAuthBrokerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = (TextView) finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_go_auth, "field 'tvGoAuth'");
    target.tvGoAuth = (TextView) finder.castView(view, R.id.tv_go_auth, "field 'tvGoAuth'");
  }

  /**
   * Nulls both fields that bind sets, so the views are released.
   */
  @Override public void unbind(T target) {
    target.tvText = null;
    target.tvGoAuth = null;
  }
}
