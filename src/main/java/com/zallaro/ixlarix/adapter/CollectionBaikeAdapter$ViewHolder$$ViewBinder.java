/*
 * Binds CollectionBaikeAdapter's row holder. bind looks up five required ids in the source view,
 * casting each one except vLine to its field's type. unbind sets the same five fields back to
 * null.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class CollectionBaikeAdapter$ViewHolder$$ViewBinder<T extends CollectionBaikeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lay_tag, "field 'layTag'");
    target.layTag = finder.castView(view, R.id.lay_tag, "field 'layTag'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // vLine is a plain View, so no cast is applied.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tv_viewcount, "field 'tvViewcount'");
    target.tvViewcount = finder.castView(view, R.id.tv_viewcount, "field 'tvViewcount'");
    // The delete button container is looked up in the same source as the row fields. The source
    // therefore has to contain R.id.holder as well as the row ids.
    view = finder.findRequiredView(source, R.id.holder, "field 'deleteHolder'");
    target.deleteHolder = finder.castView(view, R.id.holder, "field 'deleteHolder'");
  }

  /**
   * Nulls every field that bind set, including deleteHolder.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.layTag = null;
    target.vLine = null;
    target.tvViewcount = null;
    target.deleteHolder = null;
  }
}
