/*
 * Fills the two text fields of a SearchMlsAdapter row holder from its view and nulls them on
 * unbind. bind throws if either id is missing from the view, and unbind releases both references.
 */
package com.zallaro.ixlarix.adapter.sell;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SearchMlsAdapter$ViewHolder$$ViewBinder<T extends SearchMlsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'tvText1'");
    target.tvText1 = finder.castView(view, R.id.tv_text1, "field 'tvText1'");
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'tvText2'");
    target.tvText2 = finder.castView(view, R.id.tv_text2, "field 'tvText2'");
  }

  @Override
  public void unbind(T target) {
    target.tvText1 = null;
    target.tvText2 = null;
  }
}
