/*
 * Connects SearchMlsActivity's eight view fields to the views in its inflated layout, and releases
 * them again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and writes it straight into the target's package-visible field. unbind nulls the
 * same eight fields, so the views are no longer held once the screen is torn down.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

public class SearchMlsActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.sell_house.SearchMlsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the "field 'layInput'" text when the id is
    // absent, so every id here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.lay_input, "field 'layInput'");
    target.layInput = (FormNormal) finder.castView(view, R.id.lay_input, "field 'layInput'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_search_lable, "field 'tvSearchLable'");
    target.tvSearchLable = (TextView) finder.castView(view, R.id.tv_search_lable, "field 'tvSearchLable'");
    view = finder.findRequiredView(source, R.id.list_search_result, "field 'listSearchResult'");
    target.listSearchResult = (ListView) finder.castView(view, R.id.list_search_result, "field 'listSearchResult'");
    view = finder.findRequiredView(source, R.id.lay_search_result, "field 'laySearchResult'");
    target.laySearchResult = (LinearLayout) finder.castView(view, R.id.lay_search_result, "field 'laySearchResult'");
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'tvText1'");
    target.tvText1 = (TextView) finder.castView(view, R.id.tv_text1, "field 'tvText1'");
    view = finder.findRequiredView(source, R.id.tv_add_house, "field 'tvAddHouse'");
    target.tvAddHouse = (TextView) finder.castView(view, R.id.tv_add_house, "field 'tvAddHouse'");
    view = finder.findRequiredView(source, R.id.lay_search_empty, "field 'laySearchEmpty'");
    target.laySearchEmpty = (LinearLayout) finder.castView(view, R.id.lay_search_empty, "field 'laySearchEmpty'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not here stays
   * reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.layInput = null;
    target.tvCancel = null;
    target.tvSearchLable = null;
    target.listSearchResult = null;
    target.laySearchResult = null;
    target.tvText1 = null;
    target.tvAddHouse = null;
    target.laySearchEmpty = null;
  }
}
