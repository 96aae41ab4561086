/*
 * Sets the fragment's pull-to-refresh list field to the view with id lay_refresh on bind, and back
 * to null on unbind.
 */
package com.zallaro.ixlarix.ui.fragment.choiceness;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class ChoicenessHousingFragment$$ViewBinder<T extends ChoicenessHousingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: a layout without lay_refresh fails here.
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.layRefresh = null;
  }
}
