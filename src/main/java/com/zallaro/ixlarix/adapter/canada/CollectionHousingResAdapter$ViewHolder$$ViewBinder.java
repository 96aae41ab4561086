/*
 * Looks up the nine views of a listing row by id, casts each to its holder field's type and
 * assigns it, and unbind nulls the same nine fields. All lookups are required, so a missing id
 * stops binding with an error instead of leaving a null field.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class CollectionHousingResAdapter$ViewHolder$$ViewBinder<T extends CollectionHousingResAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
    target.imvImage = finder.castView(view, R.id.imv_image, "field 'imvImage'");
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
    target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // The field name keeps the id's spelling, so both must change together.
    view = finder.findRequiredView(source, R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'");
    target.tvInteriorfloorspace = finder.castView(view, R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'");
    view = finder.findRequiredView(source, R.id.tv_builtIn, "field 'tvBuiltIn'");
    target.tvBuiltIn = finder.castView(view, R.id.tv_builtIn, "field 'tvBuiltIn'");
    view = finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'");
    target.tvCreatedAt = finder.castView(view, R.id.tv_createdAt, "field 'tvCreatedAt'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // The adapter binds with the whole SlideView as the source, so this id is searched in the
    // slide container as well as the inflated content; it is stored as a ViewGroup named
    // deleteHolder.
    view = finder.findRequiredView(source, R.id.holder, "field 'deleteHolder'");
    target.deleteHolder = finder.castView(view, R.id.holder, "field 'deleteHolder'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the holder's references to the row's views.
    target.imvImage = null;
    target.tvRoom = null;
    target.tvLabel = null;
    target.tvCity = null;
    target.tvInteriorfloorspace = null;
    target.tvBuiltIn = null;
    target.tvCreatedAt = null;
    target.tvPrice = null;
    target.deleteHolder = null;
  }
}
