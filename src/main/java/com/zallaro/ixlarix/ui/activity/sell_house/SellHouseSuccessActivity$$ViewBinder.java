/*
 * Binds SellHouseSuccessActivity's single tvGoHouseManage field to the tv_go_house_manage view,
 * failing if the layout lacks that id, and unbind clears it again.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SellHouseSuccessActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.sell_house.SellHouseSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_go_house_manage, "field 'tvGoHouseManage'");
    target.tvGoHouseManage = (TextView) finder.castView(view, R.id.tv_go_house_manage, "field 'tvGoHouseManage'");
  }

  /**
   * Nulls the only field that bind sets, so the view is no longer held.
   */
  @Override public void unbind(T target) {
    target.tvGoHouseManage = null;
  }
}
