/*
 * Copies six views from an inflated layout into HomeFragment's view fields, and clears them again.
 * bind looks up each id in source through the finder, which names the field if the id is absent,
 * then casts the view to the field's declared type. unbind sets the same six fields to null so the
 * fragment stops holding its views. bind has to run before the fields are used, and unbind after
 * the view is torn down.
 */
package com.zallaro.ixlarix.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_recommend, "field 'listRecommend'");
    target.listRecommend = finder.castView(view, R.id.list_recommend, "field 'listRecommend'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_map, "field 'tvMap'");
    target.tvMap = finder.castView(view, R.id.tv_map, "field 'tvMap'");
    view = finder.findRequiredView(source, R.id.imv_logo, "field 'imvLogo'");
    target.imvLogo = finder.castView(view, R.id.imv_logo, "field 'imvLogo'");
    view = finder.findRequiredView(source, R.id.lay_search_top, "field 'laySearchTop'");
    target.laySearchTop = finder.castView(view, R.id.lay_search_top, "field 'laySearchTop'");
    view = finder.findRequiredView(source, R.id.lay_actionbar, "field 'layActionbar'");
    target.layActionbar = finder.castView(view, R.id.lay_actionbar, "field 'layActionbar'");
  }

  @Override public void unbind(T target) {
    target.listRecommend = null;
    target.tvArea = null;
    target.tvMap = null;
    target.imvLogo = null;
    target.laySearchTop = null;
    target.layActionbar = null;
  }
}
