/*
 * Looks up the web view and the progress bar by id in the given source, casts each to its fragment
 * field, and sets both fields back to null on unbind.
 */
package com.zallaro.ixlarix.ui.fragment.secondhand;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SecondHandHousingMapFragment$$ViewBinder<T extends SecondHandHousingMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.prob_web, "field 'probWeb'");
    target.probWeb = finder.castView(view, R.id.prob_web, "field 'probWeb'");
  }

  @Override
  public void unbind(T target) {
    // Until the fragment binds again, any code that reads webview or probWeb gets null.
    target.webview = null;
    target.probWeb = null;
  }
}
