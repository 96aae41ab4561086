/*
 * Looks up the five views of a city row by id, casts each to its holder field's type and assigns
 * it; unbind sets the same five fields back to null. Every lookup is required, so a row layout
 * missing any of these ids makes binding fail.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SelectCityAdapter$ViewHolder$$ViewBinder<T extends SelectCityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cityZH, "field 'tvCityZH'");
    target.tvCityZH = finder.castView(view, R.id.tv_cityZH, "field 'tvCityZH'");
    view = finder.findRequiredView(source, R.id.tv_cityEN, "field 'tvCityEN'");
    target.tvCityEN = finder.castView(view, R.id.tv_cityEN, "field 'tvCityEN'");
    view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
    target.imvImage = finder.castView(view, R.id.imv_image, "field 'imvImage'");
    view = finder.findRequiredView(source, R.id.lay_main, "field 'layMain'");
    target.layMain = finder.castView(view, R.id.lay_main, "field 'layMain'");
    // The divider is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.tvCityZH = null;
    target.tvCityEN = null;
    target.imvImage = null;
    target.layMain = null;
    target.vLine = null;
  }
}
