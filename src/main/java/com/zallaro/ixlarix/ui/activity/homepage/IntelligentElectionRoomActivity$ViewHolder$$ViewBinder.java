/*
 * Binds the two views of one chat bubble, its text and its container, onto an activity ViewHolder,
 * and nulls both of them in unbind.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class IntelligentElectionRoomActivity$ViewHolder$$ViewBinder<T extends IntelligentElectionRoomActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the bubble view that the ViewHolder constructor passes in. Both ids must exist
   * in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.lay_content, "field 'layContent'");
    target.layContent = finder.castView(view, R.id.lay_content, "field 'layContent'");
  }

  @Override public void unbind(T target) {
    target.tvText = null;
    target.layContent = null;
  }
}
