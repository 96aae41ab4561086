/*
 * Connects the info fragment to its layout: bind looks up the refresh list, empty layout and empty
 * text by id and stores them cast to the field types, and unbind clears all three.
 */
package com.zallaro.ixlarix.ui.fragment.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class CollectionInfoFragment$$ViewBinder<T extends CollectionInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field given in the quoted text.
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
