/*
 * Binds the system-messages row of the message center into the activity's field by id, and nulls
 * it on unbind.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal2;
import com.zallaro.ixlarix.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_system_messages, "field 'laySystemMessages'");
    target.laySystemMessages = finder.castView(view, R.id.lay_system_messages, "field 'laySystemMessages'");
  }

  @Override public void unbind(T target) {
    target.laySystemMessages = null;
  }
}
