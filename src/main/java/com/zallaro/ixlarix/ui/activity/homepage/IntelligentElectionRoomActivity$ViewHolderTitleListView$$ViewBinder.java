/*
 * Binds the title and list of one titled list column, the block used for each school level in the
 * popup, and nulls both in unbind.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class IntelligentElectionRoomActivity$ViewHolderTitleListView$$ViewBinder<T extends IntelligentElectionRoomActivity.ViewHolderTitleListView> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must exist in the inflated layout. If either is missing, binding fails at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.listView = null;
  }
}
