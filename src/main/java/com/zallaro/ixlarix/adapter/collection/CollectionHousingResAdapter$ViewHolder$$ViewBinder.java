/*
 * Connects the housing-resource row's ViewHolder fields to views in the row by id and releases
 * them on unbind. bind runs findRequiredView for each of twelve ids, which reports the quoted
 * field name if an id is missing, then casts the view to the field's declared type. The two spacer
 * fields are plain Views and are assigned without a cast. unbind sets the same twelve fields back
 * to null.
 */
package com.zallaro.ixlarix.adapter.collection;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class CollectionHousingResAdapter$ViewHolder$$ViewBinder<T extends CollectionHousingResAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
    target.imvImage = finder.castView(view, R.id.imv_image, "field 'imvImage'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
    target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.v_weight1_vertical_floorspace, "field 'vWeight1VerticalFloorspace'");
    target.vWeight1VerticalFloorspace = view;
    view = finder.findRequiredView(source, R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'");
    target.tvInteriorfloorspace = finder.castView(view, R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'");
    view = finder.findRequiredView(source, R.id.v_weight1_vertical, "field 'vWeight1Vertical'");
    target.vWeight1Vertical = view;
    view = finder.findRequiredView(source, R.id.tv_builtIn, "field 'tvBuiltIn'");
    target.tvBuiltIn = finder.castView(view, R.id.tv_builtIn, "field 'tvBuiltIn'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'");
    target.tvCreatedAt = finder.castView(view, R.id.tv_createdAt, "field 'tvCreatedAt'");
    // vLine is cast because the holder declares it as a FrameLayout; a v_line of another type in
    // the layout would fail the cast here.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = finder.castView(view, R.id.v_line, "field 'vLine'");
    // The lookup searches the view passed to bind, so for the adapter this id must exist inside
    // the SlideView that wraps the inflated row.
    view = finder.findRequiredView(source, R.id.holder, "field 'deleteHolder'");
    target.deleteHolder = finder.castView(view, R.id.holder, "field 'deleteHolder'");
  }

  /**
   * Clears every bound field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.imvImage = null;
    target.tvLabel = null;
    target.tvRoom = null;
    target.tvCity = null;
    target.vWeight1VerticalFloorspace = null;
    target.tvInteriorfloorspace = null;
    target.vWeight1Vertical = null;
    target.tvBuiltIn = null;
    target.tvPrice = null;
    target.tvCreatedAt = null;
    target.vLine = null;
    target.deleteHolder = null;
  }
}
