/*
 * Binds the about screen's three views by id into the activity's fields, and clears them again.
 * bind finds each required view in the given source and casts it to the field's type. unbind nulls
 * the same three fields so the activity stops holding them.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_has_new, "field 'imvHasNew'");
    target.imvHasNew = finder.castView(view, R.id.imv_has_new, "field 'imvHasNew'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.lay_version, "field 'layVersion'");
    target.layVersion = finder.castView(view, R.id.lay_version, "field 'layVersion'");
  }

  /**
   * Clears exactly the fields that bind filled, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.imvHasNew = null;
    target.tvVersion = null;
    target.layVersion = null;
  }
}
