/*
 * Wires SellersOrRentingHouseActivity's two tab labels and its pager from the inflated layout.
 * bind looks up each required view by id and casts it into the target's field; unbind sets those
 * fields back to null.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

public class SellersOrRentingHouseActivity$$ViewBinder<T extends SellersOrRentingHouseActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView fails with the quoted field name if the layout lacks this id, and castView
    // reports a type mismatch the same way.
    target.tv1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_1, "field 'tv1'"), R.id.tv_1, "field 'tv1'");
    target.tv2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_2, "field 'tv2'"), R.id.tv_2, "field 'tv2'");
    target.vpView = (CustomViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_view, "field 'vpView'"), R.id.vp_view, "field 'vpView'");
  }

  @Override
  public void unbind(T target) {

    // Dropping the references lets the detached views be collected.
    target.tv1 = null;
    target.tv2 = null;
    target.vpView = null;
  }
}
