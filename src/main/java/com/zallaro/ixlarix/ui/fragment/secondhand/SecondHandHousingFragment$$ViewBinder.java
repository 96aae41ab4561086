/*
 * Binds the housing-list fragment's annotated view fields to the views in its inflated layout, and
 * clears them again on unbind. bind looks up each id as a required view, so a missing id makes the
 * finder fail instead of leaving a null field. It then casts the view to the field's declared
 * type. unbind nulls every field.
 */
package com.zallaro.ixlarix.ui.fragment.secondhand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.SecondPopCity;

public class SecondHandHousingFragment$$ViewBinder<T extends com.zallaro.ixlarix.ui.fragment.secondhand.SecondHandHousingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. The quoted field descriptions appear only
   * in the finder's error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_buildingType, "field 'tvBuildingType'");
    target.tvBuildingType = finder.castView(view, R.id.tv_buildingType, "field 'tvBuildingType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.lay_city, "field 'layCity'");
    target.layCity = finder.castView(view, R.id.lay_city, "field 'layCity'");
    view = finder.findRequiredView(source, R.id.lay_buildingType, "field 'layBuildingType'");
    target.layBuildingType = finder.castView(view, R.id.lay_buildingType, "field 'layBuildingType'");
    view = finder.findRequiredView(source, R.id.lay_price, "field 'layPrice'");
    target.layPrice = finder.castView(view, R.id.lay_price, "field 'layPrice'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView. Any callback that arrives later
   * sees these fields as null, which is why the fragment's network observers check layRefresh or
   * layCity before using them.
   */
  @Override public void unbind(T target) {
    target.layRefresh = null;
    target.tvCity = null;
    target.tvBuildingType = null;
    target.tvPrice = null;
    target.tvMore = null;
    target.layCity = null;
    target.layBuildingType = null;
    target.layPrice = null;
    target.layEmpty = null;
  }
}
