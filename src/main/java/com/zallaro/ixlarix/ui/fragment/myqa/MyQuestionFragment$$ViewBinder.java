/*
 * Fills a MyQuestionFragment's four view fields (the refresh list, the empty layout and its two
 * texts) with views found by id in a source, and nulls them on unbind. Each findRequiredView runs
 * before its castView, so a missing id fails at lookup, and the quoted field name labels that
 * failure.
 */
package com.zallaro.ixlarix.ui.fragment.myqa;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class MyQuestionFragment$$ViewBinder<T extends MyQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'");
    target.tvEmpty2 = finder.castView(view, R.id.tv_empty_2, "field 'tvEmpty2'");
    view = finder.findRequiredView(source, R.id.tv_empty_1, "field 'tvEmpty1'");
    target.tvEmpty1 = finder.castView(view, R.id.tv_empty_1, "field 'tvEmpty1'");
  }

  @Override public void unbind(T target) {
    target.layRefresh = null;
    target.layEmpty = null;
    target.tvEmpty2 = null;
    target.tvEmpty1 = null;
  }
}
