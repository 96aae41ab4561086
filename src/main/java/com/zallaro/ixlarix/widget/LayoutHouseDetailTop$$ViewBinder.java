/*
 * Connects LayoutHouseDetailTop's fourteen view fields to views found by id in a source, and
 * clears them again. bind looks up each id and casts the view to the field's type; unbind sets the
 * same fourteen fields to null.
 */
package com.zallaro.ixlarix.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

/**
 * T may be LayoutHouseDetailTop or any subclass, since only the fields declared there are
 * assigned.
 */
public class LayoutHouseDetailTop$$ViewBinder<T extends LayoutHouseDetailTop> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single temporary is reused for each lookup before it is cast.
        View view;
        // A required lookup: if the id is absent from the source, binding fails, and the quoted
        // field name is used in the message.
        view = finder.findRequiredView(source, R.id.lay_banner, "field 'layBanner'");
        // castView converts the found view to the declared type of the field; a type mismatch also
        // fails, using the same description.
        target.layBanner = finder.castView(view, R.id.lay_banner, "field 'layBanner'");
        view = finder.findRequiredView(source, R.id.tv_banner_index, "field 'tvBannerIndex'");
        target.tvBannerIndex = finder.castView(view, R.id.tv_banner_index, "field 'tvBannerIndex'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_buildingType, "field 'tvBuildingType'");
        target.tvBuildingType = finder.castView(view, R.id.tv_buildingType, "field 'tvBuildingType'");
        view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
        target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_priceCNY2, "field 'tvPriceCNY2'");
        target.tvPriceCNY2 = finder.castView(view, R.id.tv_priceCNY2, "field 'tvPriceCNY2'");
        view = finder.findRequiredView(source, R.id.tv_calculator, "field 'tvCalculator'");
        target.tvCalculator = finder.castView(view, R.id.tv_calculator, "field 'tvCalculator'");
        view = finder.findRequiredView(source, R.id.tv_priceCNY, "field 'tvPriceCNY'");
        target.tvPriceCNY = finder.castView(view, R.id.tv_priceCNY, "field 'tvPriceCNY'");
        view = finder.findRequiredView(source, R.id.lay_historica_price_open, "field 'layHistoricaPriceOpen'");
        target.layHistoricaPriceOpen = finder.castView(view, R.id.lay_historica_price_open, "field 'layHistoricaPriceOpen'");
        view = finder.findRequiredView(source, R.id.list_historica_price, "field 'listHistoricaPrice'");
        target.listHistoricaPrice = finder.castView(view, R.id.list_historica_price, "field 'listHistoricaPrice'");
        view = finder.findRequiredView(source, R.id.lay_historica_price, "field 'layHistoricaPrice'");
        target.layHistoricaPrice = finder.castView(view, R.id.lay_historica_price, "field 'layHistoricaPrice'");
        view = finder.findRequiredView(source, R.id.lay_banner_parent, "field 'layBannerParent'");
        target.layBannerParent = finder.castView(view, R.id.lay_banner_parent, "field 'layBannerParent'");
        view = finder.findRequiredView(source, R.id.imv_video, "field 'imvVideo'");
        target.imvVideo = finder.castView(view, R.id.imv_video, "field 'imvVideo'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, every bound field is null, so the view's methods that touch them must not
        // run until bind is called again.
        target.layBanner = null;
        target.tvBannerIndex = null;
        target.tvCity = null;
        target.tvBuildingType = null;
        target.tvRoom = null;
        target.tvPrice = null;
        target.tvPriceCNY2 = null;
        target.tvCalculator = null;
        target.tvPriceCNY = null;
        target.layHistoricaPriceOpen = null;
        target.listHistoricaPrice = null;
        target.layHistoricaPrice = null;
        target.layBannerParent = null;
        target.imvVideo = null;
    }
}
