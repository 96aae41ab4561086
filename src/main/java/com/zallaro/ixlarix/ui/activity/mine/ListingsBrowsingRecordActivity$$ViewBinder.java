/*
 * Binds the refreshable list, the empty-state layout and the second empty-state text into the
 * browsing-history activity's fields by id. unbind nulls the same three fields again.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class ListingsBrowsingRecordActivity$$ViewBinder<T extends ListingsBrowsingRecordActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to its field's type. A missing id or a wrong type
   * makes the bind fail instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'");
    target.tvEmpty2 = finder.castView(view, R.id.tv_empty_2, "field 'tvEmpty2'");
  }

  @Override public void unbind(T target) {
    target.layRefresh = null;
    target.layEmpty = null;
    target.tvEmpty2 = null;
  }
}
