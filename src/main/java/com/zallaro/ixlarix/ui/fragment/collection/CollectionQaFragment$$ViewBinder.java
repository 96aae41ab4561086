/*
 * Copies the three views that the collected-questions fragment needs out of its inflated layout,
 * and clears them again. bind looks each id up through the finder, which requires the view to
 * exist, then casts it to the field's type before assigning it. unbind nulls the same three fields
 * so the fragment no longer holds the view tree.
 */
package com.zallaro.ixlarix.ui.fragment.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

// Generated code from Butter Knife. Do not modify!
public class CollectionQaFragment$$ViewBinder<T extends com.zallaro.ixlarix.ui.fragment.collection.CollectionQaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'");
    target.tvEmpty2 = finder.castView(view, R.id.tv_empty_2, "field 'tvEmpty2'");
  }

  /**
   * Nulls exactly the fields that bind filled, so code that runs after unbinding must null-check
   * them.
   */
  @Override public void unbind(T target) {
    target.layRefresh = null;
    target.layEmpty = null;
    target.tvEmpty2 = null;
  }
}
