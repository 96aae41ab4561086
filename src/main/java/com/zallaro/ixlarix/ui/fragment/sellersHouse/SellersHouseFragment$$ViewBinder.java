/*
 * Wires the seller-house form's views into the fragment's fields, and clears them again. bind
 * looks up each of the nine views by id in source, casts it to the field's type and assigns it.
 * unbind sets the same nine fields back to null. bind must run before the fragment touches these
 * fields, and after unbind they cannot be used until bind runs again.
 */
package com.zallaro.ixlarix.ui.fragment.sellersHouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

public class SellersHouseFragment$$ViewBinder<T extends SellersHouseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field given in the string when the id is
    // not found in source, so a layout missing any of these ids cannot be bound. castView reports
    // with the same string when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.imv_top, "field 'imvTop'");
    target.imvTop = finder.castView(view, R.id.imv_top, "field 'imvTop'");
    view = finder.findRequiredView(source, R.id.imv_bottom, "field 'imvBottom'");
    target.imvBottom = finder.castView(view, R.id.imv_bottom, "field 'imvBottom'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.lay_city, "field 'layCity'");
    target.layCity = finder.castView(view, R.id.lay_city, "field 'layCity'");
    view = finder.findRequiredView(source, R.id.lay_details_address, "field 'layDetailsAddress'");
    target.layDetailsAddress = finder.castView(view, R.id.lay_details_address, "field 'layDetailsAddress'");
    view = finder.findRequiredView(source, R.id.lay_desired_price, "field 'layDesiredPrice'");
    target.layDesiredPrice = finder.castView(view, R.id.lay_desired_price, "field 'layDesiredPrice'");
    view = finder.findRequiredView(source, R.id.lay_name, "field 'layName'");
    target.layName = finder.castView(view, R.id.lay_name, "field 'layName'");
    view = finder.findRequiredView(source, R.id.lay_phone, "field 'layPhone'");
    target.layPhone = finder.castView(view, R.id.lay_phone, "field 'layPhone'");
    view = finder.findRequiredView(source, R.id.tv_monetary_unit, "field 'tvMonetaryUnit'");
    target.tvMonetaryUnit = finder.castView(view, R.id.tv_monetary_unit, "field 'tvMonetaryUnit'");
  }

  @Override public void unbind(T target) {
    target.imvTop = null;
    target.imvBottom = null;
    target.tvSubmit = null;
    target.layCity = null;
    target.layDetailsAddress = null;
    target.layDesiredPrice = null;
    target.layName = null;
    target.layPhone = null;
    target.tvMonetaryUnit = null;
  }
}
