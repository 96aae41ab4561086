/*
 * Binds CollectionInfoAdapter's row holder. bind looks up six required ids in the source view —
 * title, source, date, view count, image and delete button container — and casts each to its
 * field's type. unbind sets all six fields back to null.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class CollectionInfoAdapter$ViewHolder$$ViewBinder<T extends CollectionInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'");
    target.tvCreatedAt = finder.castView(view, R.id.tv_createdAt, "field 'tvCreatedAt'");
    view = finder.findRequiredView(source, R.id.tv_viewcount, "field 'tvViewcount'");
    target.tvViewcount = finder.castView(view, R.id.tv_viewcount, "field 'tvViewcount'");
    // The image view is cast to ImageView so the adapter can set its scale type and load images
    // into it.
    view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
    target.imvImage = finder.castView(view, R.id.imv_image, "field 'imvImage'");
    // The delete container sits in the same source as the row fields. The source must include
    // R.id.holder, otherwise the required lookup fails.
    view = finder.findRequiredView(source, R.id.holder, "field 'deleteHolder'");
    target.deleteHolder = finder.castView(view, R.id.holder, "field 'deleteHolder'");
  }

  /**
   * Nulls all six fields that bind assigned, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSource = null;
    target.tvCreatedAt = null;
    target.tvViewcount = null;
    target.imvImage = null;
    target.deleteHolder = null;
  }
}
