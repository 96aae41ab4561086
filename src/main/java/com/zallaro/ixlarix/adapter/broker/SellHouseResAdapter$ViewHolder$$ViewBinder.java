/*
 * Binds the views of one sell-listing row to the fields of SellHouseResAdapter.ViewHolder. The
 * holder's constructor calls ButterKnife.bind, and ButterKnife reaches this class by its name.
 * bind fills each field by resource id and unbind sets them back to null. Both lists must match
 * the holder's @Bind fields.
 */
package com.zallaro.ixlarix.adapter.broker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.R;

public class SellHouseResAdapter$ViewHolder$$ViewBinder<T extends SellHouseResAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id or a view of another type than the field makes bind
   * fail, and the quoted field name appears in the error. The MLS spacer is a plain View and needs
   * no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imvImage = (EaseImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'"), R.id.imv_image, "field 'imvImage'");
    target.tvRoom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'"), R.id.tv_room, "field 'tvRoom'");
    target.vWeight1VerticalMls = (View) finder.findRequiredView(source, R.id.v_weight1_vertical_mls, "field 'vWeight1VerticalMls'");
    target.tvMls = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mls, "field 'tvMls'"), R.id.tv_mls, "field 'tvMls'");
    target.tvListingTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_listingTime, "field 'tvListingTime'"), R.id.tv_listingTime, "field 'tvListingTime'");
    target.tvLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'");
    target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.layMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_main, "field 'layMain'"), R.id.lay_main, "field 'layMain'");
    target.vLine = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.v_line, "field 'vLine'"), R.id.v_line, "field 'vLine'");
  }

  /**
   * Drops every reference bind created, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.imvImage = null;
    target.tvRoom = null;
    target.vWeight1VerticalMls = null;
    target.tvMls = null;
    target.tvListingTime = null;
    target.tvLabel = null;
    target.tvStatus = null;
    target.tvPrice = null;
    target.layMain = null;
    target.vLine = null;
  }
}
