/*
 * Fills the fragment's webview and probWeb fields from the inflated layout by id in bind, failing
 * with the quoted field name if either view is missing.
 */
package com.zallaro.ixlarix.ui.fragment.secondhand.usa;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zallaro.ixlarix.R;

public class HousingCompareMapFragment$$ViewBinder<T extends HousingCompareMapFragment>
    implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.prob_web, "field 'probWeb'");
    target.probWeb = finder.castView(view, R.id.prob_web, "field 'probWeb'");
  }

  /**
   * Nulls both fields so the fragment keeps no references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.probWeb = null;
  }
}
