/*
 * Binds MyQaActivity's views: bind looks up the two tab labels, their two click containers and the
 * pager in the source by id and casts each to its field's type, and unbind clears the same five
 * fields.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

public class MyQaActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.mine.MyQaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain every one of these five views.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.lay_1, "field 'lay1'");
    target.lay1 = (FrameLayout) finder.castView(view, R.id.lay_1, "field 'lay1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = (TextView) finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.lay_2, "field 'lay2'");
    target.lay2 = (FrameLayout) finder.castView(view, R.id.lay_2, "field 'lay2'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = (CustomViewPager) finder.castView(view, R.id.vp_view, "field 'vpView'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the bound views once unbinding
    // is done.
    target.tv1 = null;
    target.lay1 = null;
    target.tv2 = null;
    target.lay2 = null;
    target.vpView = null;
  }
}
