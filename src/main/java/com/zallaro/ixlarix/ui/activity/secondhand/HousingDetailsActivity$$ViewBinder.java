/*
 * Fills HousingDetailsActivity's listRecommend and layTab fields from the views with ids
 * list_recommend and lay_tab. bind finds each required view in source and casts it to the field's
 * type, and unbind sets both fields back to null.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.CustomTabLayout;

public class HousingDetailsActivity$$ViewBinder<T extends HousingDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_recommend, "field 'listRecommend'");
    target.listRecommend = finder.castView(view, R.id.list_recommend, "field 'listRecommend'");
    view = finder.findRequiredView(source, R.id.lay_tab, "field 'layTab'");
    target.layTab = finder.castView(view, R.id.lay_tab, "field 'layTab'");
  }

  @Override
  public void unbind(T target) {
    target.listRecommend = null;
    target.layTab = null;
  }
}
