/*
 * Copies six views out of the question screen's layout into the fragment's fields, and clears
 * those fields again. bind looks up each id in source with findRequiredView and then casts the
 * view to the field's type with castView. The quoted field name labels any view that is absent or
 * has the wrong type. unbind sets the same six fields to null, so the fragment holds no views once
 * its view is torn down.
 */
package com.zallaro.ixlarix.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class QaFragment$$ViewBinder<T extends QaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_title_image_left_back, "field 'layTitleImageLeftBack'");
    target.layTitleImageLeftBack = finder.castView(view, R.id.lay_title_image_left_back, "field 'layTitleImageLeftBack'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = finder.findRequiredView(source, R.id.tv_newest, "field 'tvNewest'");
    target.tvNewest = finder.castView(view, R.id.tv_newest, "field 'tvNewest'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tvHot'");
    target.tvHot = finder.castView(view, R.id.tv_hot, "field 'tvHot'");
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    // The layout must hold a PullToRefreshListView at this id, because the fragment later calls
    // getRefreshableView on it.
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
  }

  @Override public void unbind(T target) {
    target.layTitleImageLeftBack = null;
    target.tvTitleText = null;
    target.titleRightText = null;
    target.tvNewest = null;
    target.tvHot = null;
    target.layRefresh = null;
  }
}
