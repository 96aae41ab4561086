/*
 * Fills the map fragment's webview and probWeb fields from its inflated layout, and clears them
 * again on unbind. findRequiredView fails if an id is missing, and castView fails if a view has
 * the wrong type; each names the field in its message.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zallaro.ixlarix.R;

public class SchoolHousingListingsMapFragment$$ViewBinder<T extends SchoolHousingListingsMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.prob_web, "field 'probWeb'");
    target.probWeb = finder.castView(view, R.id.prob_web, "field 'probWeb'");
  }

  /**
   * After this runs, both fields are null, so any callback that outlives the view must check them
   * first.
   */
  @Override
  public void unbind(T target) {
    target.webview = null;
    target.probWeb = null;
  }
}
