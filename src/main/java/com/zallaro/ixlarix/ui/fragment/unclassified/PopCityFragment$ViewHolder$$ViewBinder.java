/*
 * Fills the four view fields of a PopCityFragment row holder from an inflated row, looking each up
 * by id and requiring it to exist, and sets all four to null on unbind. tvText, imvImage and
 * layMain are cast to their declared field types, while vLine is stored directly because its field
 * is a plain View.
 */
package com.zallaro.ixlarix.ui.fragment.unclassified;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class PopCityFragment$ViewHolder$$ViewBinder<T extends PopCityFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
    target.imvImage = finder.castView(view, R.id.imv_image, "field 'imvImage'");
    view = finder.findRequiredView(source, R.id.lay_main, "field 'layMain'");
    target.layMain = finder.castView(view, R.id.lay_main, "field 'layMain'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
  }

  @Override public void unbind(T target) {
    target.tvText = null;
    target.imvImage = null;
    target.layMain = null;
    target.vLine = null;
  }
}
