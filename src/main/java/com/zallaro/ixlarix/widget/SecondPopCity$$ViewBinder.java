/*
 * Butter Knife view binder for SecondPopCity. bind looks up each required view by id in source,
 * casts it to the type of the matching field and stores it in target. unbind clears the same seven
 * fields. findRequiredView fails, naming the quoted field, when an id is absent from the layout.
 */
package com.zallaro.ixlarix.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SecondPopCity$$ViewBinder<T extends SecondPopCity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable serves every lookup; castView checks each view against the field's
    // declared type.
    View view;
    view = finder.findRequiredView(source, R.id.list_city, "field 'listCity'");
    target.listCity = finder.castView(view, R.id.list_city, "field 'listCity'");
    view = finder.findRequiredView(source, R.id.lay_main, "field 'layMain'");
    target.layMain = finder.castView(view, R.id.lay_main, "field 'layMain'");
    view = finder.findRequiredView(source, R.id.imv_1, "field 'imv1'");
    target.imv1 = finder.castView(view, R.id.imv_1, "field 'imv1'");
    view = finder.findRequiredView(source, R.id.imv_2, "field 'imv2'");
    target.imv2 = finder.castView(view, R.id.imv_2, "field 'imv2'");
    view = finder.findRequiredView(source, R.id.imv_3, "field 'imv3'");
    target.imv3 = finder.castView(view, R.id.imv_3, "field 'imv3'");
    view = finder.findRequiredView(source, R.id.imv_4, "field 'imv4'");
    target.imv4 = finder.castView(view, R.id.imv_4, "field 'imv4'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
  }

  /**
   * Nulls every field that bind set, so target no longer holds the views.
   */
  @Override
  public void unbind(T target) {
    target.listCity = null;
    target.layMain = null;
    target.imv1 = null;
    target.imv2 = null;
    target.imv3 = null;
    target.imv4 = null;
    target.tvConfirm = null;
  }
}
