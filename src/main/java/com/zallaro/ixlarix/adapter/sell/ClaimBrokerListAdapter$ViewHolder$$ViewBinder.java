/*
 * Copies views from a ClaimBrokerListAdapter row into its holder's fields and clears them again.
 * bind looks each id up in the source through the finder, then casts the view to the field's type.
 * findRequiredView throws when an id is absent, so a layout without any one of these seven views
 * fails at binding time, not later on use.
 */
package com.zallaro.ixlarix.adapter.sell;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class ClaimBrokerListAdapter$ViewHolder$$ViewBinder<T extends ClaimBrokerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup; the quoted field name only feeds ButterKnife's
    // error messages.
    View view;
    view = finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'");
    target.imvAvatar = finder.castView(view, R.id.imv_avatar, "field 'imvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_recommend_type, "field 'tvRecommendType'");
    target.tvRecommendType = finder.castView(view, R.id.tv_recommend_type, "field 'tvRecommendType'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.imv_phone, "field 'imvPhone'");
    target.imvPhone = finder.castView(view, R.id.imv_phone, "field 'imvPhone'");
    view = finder.findRequiredView(source, R.id.imv_chat, "field 'imvChat'");
    target.imvChat = finder.castView(view, R.id.imv_chat, "field 'imvChat'");
    view = finder.findRequiredView(source, R.id.lay_chat, "field 'layChat'");
    target.layChat = finder.castView(view, R.id.lay_chat, "field 'layChat'");
  }

  /**
   * Nulls every bound field so the holder no longer keeps the row's views reachable.
   */
  @Override
  public void unbind(T target) {
    target.imvAvatar = null;
    target.tvName = null;
    target.tvRecommendType = null;
    target.tvCity = null;
    target.imvPhone = null;
    target.imvChat = null;
    target.layChat = null;
  }
}
