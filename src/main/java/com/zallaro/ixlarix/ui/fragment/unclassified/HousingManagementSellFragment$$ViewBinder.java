/*
 * Copies the four views that HousingManagementSellFragment marks with @Bind from an inflated
 * layout into its fields, and clears them again. bind looks up each id as a required view and
 * casts it to the field's type, passing the quoted field name for the error text if lookup or cast
 * fails.
 */
package com.zallaro.ixlarix.ui.fragment.unclassified;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class HousingManagementSellFragment$$ViewBinder<T extends HousingManagementSellFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = (PullToRefreshListView) finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty_1, "field 'tvEmpty1'");
    target.tvEmpty1 = (TextView) finder.castView(view, R.id.tv_empty_1, "field 'tvEmpty1'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'");
    target.tvEmpty2 = (TextView) finder.castView(view, R.id.tv_empty_2, "field 'tvEmpty2'");
    view = (View) finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = (LinearLayout) finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
  }

  /**
   * Nulls the same four fields that bind filled, so the fragment keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.layRefresh = null;
    target.tvEmpty1 = null;
    target.tvEmpty2 = null;
    target.layEmpty = null;
  }
}
