/*
 * Wires the views of SecondHandHousingFragment's layout into its fields and clears them again.
 * bind looks up each id in source through the Finder, requires it to exist, and casts it to the
 * field's type. unbind sets the same eleven fields back to null. The fragment calls
 * ButterKnife.bind when it creates its view and ButterKnife.unbind in onDestroyView, so these
 * fields are non-null only between those two calls.
 */
package com.zallaro.ixlarix.ui.fragment.housing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.SecondPopCity;

public class SecondHandHousingFragment$$ViewBinder<T extends SecondHandHousingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws for a missing id with a message naming the field, such as "field
   * 'tvCity'". castView then checks the widget type, so a changed id or widget class fails here
   * rather than at first use. Binding the same target again just overwrites the fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.layRefresh = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'"), R.id.lay_refresh, "field 'layRefresh'");
    target.tvCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
    target.tvBuildingType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buildingType, "field 'tvBuildingType'"), R.id.tv_buildingType, "field 'tvBuildingType'");
    target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'"), R.id.tv_more, "field 'tvMore'");
    target.layCity = (SecondPopCity) finder.castView((View) finder.findRequiredView(source, R.id.lay_city, "field 'layCity'"), R.id.lay_city, "field 'layCity'");
    target.layBuildingType = (SecondPopCity) finder.castView((View) finder.findRequiredView(source, R.id.lay_buildingType, "field 'layBuildingType'"), R.id.lay_buildingType, "field 'layBuildingType'");
    target.layPrice = (SecondPopCity) finder.castView((View) finder.findRequiredView(source, R.id.lay_price, "field 'layPrice'"), R.id.lay_price, "field 'layPrice'");
    target.layEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'"), R.id.lay_empty, "field 'layEmpty'");
    target.tvHouseType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType'"), R.id.tv_house_type, "field 'tvHouseType'");
    target.layHouseType = (SecondPopCity) finder.castView((View) finder.findRequiredView(source, R.id.lay_house_type, "field 'layHouseType'"), R.id.lay_house_type, "field 'layHouseType'");
  }

  /**
   * Nulls every field that bind set. Code that runs after the view is destroyed, such as network
   * callbacks, must therefore check fields like layRefresh for null.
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
    target.tvHouseType = null;
    target.layHouseType = null;
  }
}
