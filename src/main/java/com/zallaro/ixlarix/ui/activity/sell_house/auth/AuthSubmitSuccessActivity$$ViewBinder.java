/*
 * Binds AuthSubmitSuccessActivity's three TextView fields to tv_text1, tv_text2 and tv_back in the
 * inflated layout. Each lookup fails if its id is missing, and unbind nulls all three fields
 * again.
 */
package com.zallaro.ixlarix.ui.activity.sell_house.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class AuthSubmitSuccessActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.sell_house.auth.AuthSubmitSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'tvText1'");
    target.tvText1 = (TextView) finder.castView(view, R.id.tv_text1, "field 'tvText1'");
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'tvText2'");
    target.tvText2 = (TextView) finder.castView(view, R.id.tv_text2, "field 'tvText2'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
  }

  /**
   * Must clear the same three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.tvText1 = null;
    target.tvText2 = null;
    target.tvBack = null;
  }
}
