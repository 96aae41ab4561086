/*
 * Fills the header-view fields of HousingDetailsActivity.ViewHolder from the views found in
 * source. bind looks up each id with findRequiredView, casts the result to the field's declared
 * type and assigns it, and unbind sets every field it filled back to null. The holder's
 * constructor reaches this through ButterKnife.bind(this, view), so the inflated header layout
 * must contain each listed id. A field added to the holder needs its lookup here and its reset in
 * unbind, or it stays null.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomBannerView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

public class HousingDetailsActivity$ViewHolder$$ViewBinder<T extends HousingDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, and each id is found and cast before the next is
    // searched. findRequiredView raises an error quoting the field description when an id is
    // missing, so a header layout without one of these ids fails here rather than later through a
    // null field.
    View view;
    view = finder.findRequiredView(source, R.id.lay_banner, "field 'layBanner'");
    target.layBanner = finder.castView(view, R.id.lay_banner, "field 'layBanner'");
    view = finder.findRequiredView(source, R.id.tv_banner_index, "field 'tvBannerIndex'");
    target.tvBannerIndex = finder.castView(view, R.id.tv_banner_index, "field 'tvBannerIndex'");
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
    target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_priceCNY, "field 'tvPriceCNY'");
    target.tvPriceCNY = finder.castView(view, R.id.tv_priceCNY, "field 'tvPriceCNY'");
    view = finder.findRequiredView(source, R.id.imv_calculator, "field 'imvCalculator'");
    target.imvCalculator = finder.castView(view, R.id.imv_calculator, "field 'imvCalculator'");
    view = finder.findRequiredView(source, R.id.tv_more_info, "field 'tvMoreInfo'");
    target.tvMoreInfo = finder.castView(view, R.id.tv_more_info, "field 'tvMoreInfo'");
    view = finder.findRequiredView(source, R.id.lay_house_info, "field 'layHouseInfo'");
    target.layHouseInfo = finder.castView(view, R.id.lay_house_info, "field 'layHouseInfo'");
    view = finder.findRequiredView(source, R.id.list_house_info, "field 'listHouseInfo'");
    target.listHouseInfo = finder.castView(view, R.id.list_house_info, "field 'listHouseInfo'");
    view = finder.findRequiredView(source, R.id.lay_map, "field 'layMap'");
    target.layMap = finder.castView(view, R.id.lay_map, "field 'layMap'");
    // webAddress is cast to BridgeWebView. The activity loads the small map page into it and gives
    // it a client that shows the address text when loading finishes.
    view = finder.findRequiredView(source, R.id.web_address, "field 'webAddress'");
    target.webAddress = finder.castView(view, R.id.web_address, "field 'webAddress'");
    // vMap is declared as a plain View, so the found view is assigned without a cast. The activity
    // uses it only as a click target that opens the full map.
    view = finder.findRequiredView(source, R.id.v_map, "field 'vMap'");
    target.vMap = view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.lay_room, "field 'layRoom'");
    target.layRoom = finder.castView(view, R.id.lay_room, "field 'layRoom'");
    view = finder.findRequiredView(source, R.id.list_room, "field 'listRoom'");
    target.listRoom = finder.castView(view, R.id.list_room, "field 'listRoom'");
    view = finder.findRequiredView(source, R.id.lay_schools, "field 'laySchools'");
    target.laySchools = finder.castView(view, R.id.lay_schools, "field 'laySchools'");
    view = finder.findRequiredView(source, R.id.list_schools, "field 'listSchools'");
    target.listSchools = finder.castView(view, R.id.list_schools, "field 'listSchools'");
    view = finder.findRequiredView(source, R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
    target.tvSchoolsEmpty = finder.castView(view, R.id.tv_schools_empty, "field 'tvSchoolsEmpty'");
    view = finder.findRequiredView(source, R.id.tv_all_messages, "field 'tvAllMessages'");
    target.tvAllMessages = finder.castView(view, R.id.tv_all_messages, "field 'tvAllMessages'");
    view = finder.findRequiredView(source, R.id.lay_messages, "field 'layMessages'");
    target.layMessages = finder.castView(view, R.id.lay_messages, "field 'layMessages'");
    view = finder.findRequiredView(source, R.id.list_message, "field 'listMessage'");
    target.listMessage = finder.castView(view, R.id.list_message, "field 'listMessage'");
    view = finder.findRequiredView(source, R.id.tv_add_messages, "field 'tvAddMessages'");
    target.tvAddMessages = finder.castView(view, R.id.tv_add_messages, "field 'tvAddMessages'");
    view = finder.findRequiredView(source, R.id.lay_recommend, "field 'layRecommend'");
    target.layRecommend = finder.castView(view, R.id.lay_recommend, "field 'layRecommend'");
    // lay_room_all wraps the whole rooms section. The activity shows or hides it depending on
    // whether room data exists, and that choice also decides which tab titles are used.
    view = finder.findRequiredView(source, R.id.lay_room_all, "field 'layRoomAll'");
    target.layRoomAll = finder.castView(view, R.id.lay_room_all, "field 'layRoomAll'");
  }

  /**
   * Clears the same 24 fields that bind assigned, so the holder stops referencing the header
   * views. After this call, any access through the holder sees null.
   */
  @Override
  public void unbind(T target) {
    target.layBanner = null;
    target.tvBannerIndex = null;
    target.tvRoom = null;
    target.tvPrice = null;
    target.tvPriceCNY = null;
    target.imvCalculator = null;
    target.tvMoreInfo = null;
    target.layHouseInfo = null;
    target.listHouseInfo = null;
    target.layMap = null;
    target.webAddress = null;
    target.vMap = null;
    target.tvAddress = null;
    target.layRoom = null;
    target.listRoom = null;
    target.laySchools = null;
    target.listSchools = null;
    target.tvSchoolsEmpty = null;
    target.tvAllMessages = null;
    target.layMessages = null;
    target.listMessage = null;
    target.tvAddMessages = null;
    target.layRecommend = null;
    target.layRoomAll = null;
  }
}
