/*
 * Wires LookingForBrokersActivity's five bound view fields to its layout. bind finds each id in
 * source as a required view, casts it to the field's type and assigns it. unbind sets all five
 * back to null so the activity stops referencing them.
 */
package com.zallaro.ixlarix.ui.activity.im.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class LookingForBrokersActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.im.user.LookingForBrokersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // The description string names the field in the error raised when the id is missing from the
    // layout or the view has another type.
    target.etSearch = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.layRefresh = (PullToRefreshListView) finder.castView((View)finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'"), R.id.lay_refresh, "field 'layRefresh'");
    target.tvEmpty2 = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'"), R.id.tv_empty_2, "field 'tvEmpty2'");
    target.layEmpty = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'"), R.id.lay_empty, "field 'layEmpty'");
    target.tvAuthBroker = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_auth_broker, "field 'tvAuthBroker'"), R.id.tv_auth_broker, "field 'tvAuthBroker'");
  }

  @Override
  public void unbind(T target) {

    // After unbind every one of these fields reads null, so activity code must not touch them once
    // unbound.
    target.etSearch = null;
    target.layRefresh = null;
    target.tvEmpty2 = null;
    target.layEmpty = null;
    target.tvAuthBroker = null;
  }
}
