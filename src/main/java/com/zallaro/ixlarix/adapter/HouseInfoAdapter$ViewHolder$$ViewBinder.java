/*
 * Binds the two text fields of a HouseInfoAdapter.ViewHolder from the row view by id and nulls
 * them on unbind. findRequiredView fails if either id is missing from the layout.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HouseInfoAdapter$ViewHolder$$ViewBinder<T extends HouseInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
  }

  @Override public void unbind(T target) {
    target.tv1 = null;
    target.tv2 = null;
  }
}
