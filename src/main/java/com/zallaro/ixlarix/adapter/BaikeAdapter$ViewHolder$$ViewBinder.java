/*
 * Binds BaikeAdapter's row holder to its views. bind looks up four ids in the source view as
 * required views and stores each in the matching holder field, casting it to that field's type.
 * unbind sets the same four fields back to null.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class BaikeAdapter$ViewHolder$$ViewBinder<T extends BaikeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lay_tag, "field 'layTag'");
    target.layTag = finder.castView(view, R.id.lay_tag, "field 'layTag'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // vLine is declared as a plain View, so the found view is stored without a cast.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tv_viewcount, "field 'tvViewcount'");
    target.tvViewcount = finder.castView(view, R.id.tv_viewcount, "field 'tvViewcount'");
  }

  /**
   * Clears exactly the fields that bind filled, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.layTag = null;
    target.vLine = null;
    target.tvViewcount = null;
  }
}
