/*
 * Looks up the webview, swipe_container and lay_error views in a WebActivity, casts each one to
 * its field type and stores it. unbind clears all three fields.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zallaro.ixlarix.R;

public class WebActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.common.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id stops binding with an error that names the field, such
    // as field 'webview'.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (BridgeWebView) finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.lay_error, "field 'layError'");
    target.layError = (LinearLayout) finder.castView(view, R.id.lay_error, "field 'layError'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.swipeContainer = null;
    target.layError = null;
  }
}
