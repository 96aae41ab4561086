/*
 * Binds the three views the city picker reads by id and releases them again. bind looks up each
 * required view in the source, casts it to the field's type and stores it on the target; a missing
 * id fails there instead of leaving a null field.
 */
package com.zallaro.ixlarix.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

public class CityMultipleChoicePop$$ViewBinder<T extends CityMultipleChoicePop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_type, "field 'layType'");
    target.layType = finder.castView(view, R.id.lay_type, "field 'layType'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = finder.castView(view, R.id.vp_view, "field 'vpView'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
  }

  /**
   * Reverses bind by clearing the same three fields, so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.layType = null;
    target.vpView = null;
    target.tvConfirm = null;
  }
}
