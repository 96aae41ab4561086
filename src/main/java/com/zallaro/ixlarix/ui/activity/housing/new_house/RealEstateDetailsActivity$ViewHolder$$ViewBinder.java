/*
 * Binds the header layout's views to the fields of RealEstateDetailsActivity.ViewHolder and
 * releases them again. bind runs when the ViewHolder constructor calls ButterKnife.bind with the
 * inflated header as source. Each field is looked up by its resource id and, except for the two
 * plain View fields, cast to its declared widget type. unbind nulls the same fields that bind set,
 * in the same order, so the holder stops referencing the header views.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class RealEstateDetailsActivity$ViewHolder$$ViewBinder<T extends RealEstateDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.layBanner = finder.castView((View) finder.findRequiredView(source, R.id.lay_banner, "field 'layBanner'"), R.id.lay_banner, "field 'layBanner'");
    target.tvBannerIndex = finder.castView((View) finder.findRequiredView(source, R.id.tv_banner_index, "field 'tvBannerIndex'"), R.id.tv_banner_index, "field 'tvBannerIndex'");
    // vRowDivider is declared as a plain View, so only the lookup is needed and no castView step
    // follows; vMap below is bound the same way.
    target.vRowDivider = (View) finder.findRequiredView(source, R.id.v_row_divider, "field 'vRowDivider'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvBuildingType = finder.castView((View) finder.findRequiredView(source, R.id.tv_buildingType, "field 'tvBuildingType'"), R.id.tv_buildingType, "field 'tvBuildingType'");
    target.tvCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
    target.tvStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvPriceCNY = finder.castView((View) finder.findRequiredView(source, R.id.tv_priceCNY, "field 'tvPriceCNY'"), R.id.tv_priceCNY, "field 'tvPriceCNY'");
    // imvCalculator is cast to ImageView; the activity attaches its own click handler to it in
    // initViewHolder.
    target.imvCalculator = finder.castView((View) finder.findRequiredView(source, R.id.imv_calculator, "field 'imvCalculator'"), R.id.imv_calculator, "field 'imvCalculator'");
    target.layHeaderTop = finder.castView((View) finder.findRequiredView(source, R.id.lay_header_top, "field 'layHeaderTop'"), R.id.lay_header_top, "field 'layHeaderTop'");
    target.layDetails = finder.castView((View) finder.findRequiredView(source, R.id.lay_details, "field 'layDetails'"), R.id.lay_details, "field 'layDetails'");
    target.layPropertyInformation = finder.castView((View) finder.findRequiredView(source, R.id.lay_property_information, "field 'layPropertyInformation'"), R.id.lay_property_information, "field 'layPropertyInformation'");
    target.laySchools = finder.castView((View) finder.findRequiredView(source, R.id.lay_schools, "field 'laySchools'"), R.id.lay_schools, "field 'laySchools'");
    target.listHouseInfo = finder.castView((View) finder.findRequiredView(source, R.id.list_house_info, "field 'listHouseInfo'"), R.id.list_house_info, "field 'listHouseInfo'");
    target.tvAllHouseType = finder.castView((View) finder.findRequiredView(source, R.id.tv_all_house_type, "field 'tvAllHouseType'"), R.id.tv_all_house_type, "field 'tvAllHouseType'");
    target.vLine = finder.castView((View) finder.findRequiredView(source, R.id.v_line, "field 'vLine'"), R.id.v_line, "field 'vLine'");
    target.layHouseType = finder.castView((View) finder.findRequiredView(source, R.id.lay_house_type, "field 'layHouseType'"), R.id.lay_house_type, "field 'layHouseType'");
    // scrollGuessYouLike is cast to HorizontalScrollView, which setData scrolls back to its start
    // after refilling the floor-plan strip.
    target.scrollGuessYouLike = finder.castView((View) finder.findRequiredView(source, R.id.scroll_guess_you_like, "field 'scrollGuessYouLike'"), R.id.scroll_guess_you_like, "field 'scrollGuessYouLike'");
    target.layAllHouseType = finder.castView((View) finder.findRequiredView(source, R.id.lay_all_house_type, "field 'layAllHouseType'"), R.id.lay_all_house_type, "field 'layAllHouseType'");
    target.layWebAddress = finder.castView((View) finder.findRequiredView(source, R.id.lay_web_address, "field 'layWebAddress'"), R.id.lay_web_address, "field 'layWebAddress'");
    target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    // vMap is also a plain View; the activity sets a click listener on it that opens the map page.
    target.vMap = (View) finder.findRequiredView(source, R.id.v_map, "field 'vMap'");
    target.layImages = finder.castView((View) finder.findRequiredView(source, R.id.lay_images, "field 'layImages'"), R.id.lay_images, "field 'layImages'");
    target.tvSimilar = finder.castView((View) finder.findRequiredView(source, R.id.tv_similar, "field 'tvSimilar'"), R.id.tv_similar, "field 'tvSimilar'");
  }

  @Override
  public void unbind(T target) {
    target.layBanner = null;
    target.tvBannerIndex = null;
    target.vRowDivider = null;
    target.tvName = null;
    target.tvBuildingType = null;
    target.tvCity = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvPriceCNY = null;
    target.imvCalculator = null;
    target.layHeaderTop = null;
    target.layDetails = null;
    target.layPropertyInformation = null;
    target.laySchools = null;
    target.listHouseInfo = null;
    target.tvAllHouseType = null;
    target.vLine = null;
    target.layHouseType = null;
    target.scrollGuessYouLike = null;
    target.layAllHouseType = null;
    target.layWebAddress = null;
    target.tvAddress = null;
    target.vMap = null;
    target.layImages = null;
    target.tvSimilar = null;
  }
}
