/*
 * Fills a ViewHolderPop with the twenty views of the filter popup. These are the currency label,
 * the four tab rows and their labels (city, building type, school, house area), the three lists
 * and the school container that the tabs open, two divider lines, the reset button and the two
 * confirm buttons, and the price slider with its label. bind resolves every id from the content
 * view of the popup and fails on any id that is missing. unbind nulls the same fields.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.RangeSeekBar;

public class IntelligentElectionRoomActivity$ViewHolderPop$$ViewBinder<T extends IntelligentElectionRoomActivity.ViewHolderPop> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups follow the order of the field declarations. Each castView checks that the view it
   * found matches the type of its field, so a layout that swaps the class behind an id such as
   * lay_city fails at bind time and not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.lay_city, "field 'layCity'");
    target.layCity = finder.castView(view, R.id.lay_city, "field 'layCity'");
    view = finder.findRequiredView(source, R.id.tv_building_type, "field 'tvBuildingType'");
    target.tvBuildingType = finder.castView(view, R.id.tv_building_type, "field 'tvBuildingType'");
    view = finder.findRequiredView(source, R.id.lay_building_type, "field 'layBuildingType'");
    target.layBuildingType = finder.castView(view, R.id.lay_building_type, "field 'layBuildingType'");
    view = finder.findRequiredView(source, R.id.list_city, "field 'listCity'");
    target.listCity = finder.castView(view, R.id.list_city, "field 'listCity'");
    view = finder.findRequiredView(source, R.id.list_building_type, "field 'listBuildingType'");
    target.listBuildingType = finder.castView(view, R.id.list_building_type, "field 'listBuildingType'");
    // vLine is declared as a plain View, so the found view is stored as it is with no cast. vLine2
    // below is handled the same way.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.lay_school, "field 'laySchool'");
    target.laySchool = finder.castView(view, R.id.lay_school, "field 'laySchool'");
    view = finder.findRequiredView(source, R.id.tv_house_area, "field 'tvHouseArea'");
    target.tvHouseArea = finder.castView(view, R.id.tv_house_area, "field 'tvHouseArea'");
    view = finder.findRequiredView(source, R.id.lay_house_area, "field 'layHouseArea'");
    target.layHouseArea = finder.castView(view, R.id.lay_house_area, "field 'layHouseArea'");
    view = finder.findRequiredView(source, R.id.lay_school_content, "field 'laySchoolContent'");
    target.laySchoolContent = finder.castView(view, R.id.lay_school_content, "field 'laySchoolContent'");
    view = finder.findRequiredView(source, R.id.list_house_area, "field 'listHouseArea'");
    target.listHouseArea = finder.castView(view, R.id.list_house_area, "field 'listHouseArea'");
    view = finder.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.vLine2 = view;
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.tv_confirm_school, "field 'tvConfirmSchool'");
    target.tvConfirmSchool = finder.castView(view, R.id.tv_confirm_school, "field 'tvConfirmSchool'");
    // The seekBar id must hold the app's RangeSeekBar widget, because the popup calls setValue and
    // its range listener on it.
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.tv_price_range, "field 'tvPriceRange'");
    target.tvPriceRange = finder.castView(view, R.id.tv_price_range, "field 'tvPriceRange'");
  }

  /**
   * Nulls all twenty fields. After this the holder cannot be used again unless bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvUnit = null;
    target.tvCity = null;
    target.layCity = null;
    target.tvBuildingType = null;
    target.layBuildingType = null;
    target.listCity = null;
    target.listBuildingType = null;
    target.vLine = null;
    target.tvSchool = null;
    target.laySchool = null;
    target.tvHouseArea = null;
    target.layHouseArea = null;
    target.laySchoolContent = null;
    target.listHouseArea = null;
    target.vLine2 = null;
    target.tvReset = null;
    target.tvConfirm = null;
    target.tvConfirmSchool = null;
    target.seekBar = null;
    target.tvPriceRange = null;
  }
}
