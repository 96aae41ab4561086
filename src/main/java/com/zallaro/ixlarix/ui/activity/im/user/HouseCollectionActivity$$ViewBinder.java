/*
 * Wires HouseCollectionActivity's three bound view fields to its layout. bind looks up each id in
 * source as a required view, casts it to the field's type and stores it. unbind sets the same
 * fields back to null.
 */
package com.zallaro.ixlarix.ui.activity.im.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class HouseCollectionActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.im.user.HouseCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // The trailing text names the field, so a view that is missing or of another type fails with a
    // message pointing at layRefresh and its id.
    target.layRefresh = (PullToRefreshListView) finder.castView((View)finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'"), R.id.lay_refresh, "field 'layRefresh'");
    target.layEmpty = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'"), R.id.lay_empty, "field 'layEmpty'");
    target.tvEmpty2 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'"), R.id.tv_empty_2, "field 'tvEmpty2'");
  }

  @Override
  public void unbind(T target) {

    target.layRefresh = null;
    target.layEmpty = null;
    target.tvEmpty2 = null;
  }
}
