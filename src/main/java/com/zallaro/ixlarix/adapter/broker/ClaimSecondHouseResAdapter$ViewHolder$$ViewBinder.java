/*
 * Binds the views of one claimable-house row to the fields of
 * ClaimSecondHouseResAdapter.ViewHolder. The holder's constructor calls ButterKnife.bind, and
 * ButterKnife finds this class by its name. bind fills each field from the row by resource id, and
 * unbind sets the same fields back to null. The field list here must stay in step with the
 * holder's @Bind annotations and with the ids in the row layout.
 */
package com.zallaro.ixlarix.adapter.broker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.R;

public class ClaimSecondHouseResAdapter$ViewHolder$$ViewBinder<T extends ClaimSecondHouseResAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup finds the view by id in source, and castView checks it against the field's
   * declared type. A missing id or a view of another type makes bind fail, and the quoted field
   * name appears in that error. The two spacer fields are plain View, so they skip the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imvImage = (EaseImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'"), R.id.imv_image, "field 'imvImage'");
    target.tvLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'");
    target.tvRoom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'"), R.id.tv_room, "field 'tvRoom'");
    target.tvCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
    target.vWeight1VerticalFloorspace = (View) finder.findRequiredView(source, R.id.v_weight1_vertical_floorspace, "field 'vWeight1VerticalFloorspace'");
    target.tvInteriorfloorspace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'"), R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'");
    target.vWeight1Vertical = (View) finder.findRequiredView(source, R.id.v_weight1_vertical, "field 'vWeight1Vertical'");
    target.tvBuiltIn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_builtIn, "field 'tvBuiltIn'"), R.id.tv_builtIn, "field 'tvBuiltIn'");
    target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvCreatedAt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'"), R.id.tv_createdAt, "field 'tvCreatedAt'");
    target.layMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_main, "field 'layMain'"), R.id.lay_main, "field 'layMain'");
    target.vLine = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.v_line, "field 'vLine'"), R.id.v_line, "field 'vLine'");
  }

  /**
   * Clears every field that bind set, so the holder no longer refers to the row's views.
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
    target.layMain = null;
    target.vLine = null;
  }
}
