/*
 * Butter Knife view binder for a SecondPopCity.ViewHolder2 row: bind finds the four required views
 * by id in the row view, casts them and stores them in the holder. unbind nulls them again. A
 * missing id makes findRequiredView fail with the quoted field name.
 */
package com.zallaro.ixlarix.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SecondPopCity$ViewHolder2$$ViewBinder<T extends SecondPopCity.ViewHolder2> implements ButterKnife.ViewBinder<T> {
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
  }

  @Override
  public void unbind(T target) {
    target.tvCityZH = null;
    target.tvCityEN = null;
    target.imvImage = null;
    target.layMain = null;
  }
}
