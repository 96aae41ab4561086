/*
 * Binds the eight views of a listing row holder to their resource ids and clears them again. bind
 * finds each required view under the source through the Finder and casts it to the field's type,
 * so a layout missing any of these ids fails at bind time, not later in getView; unbind sets all
 * eight fields back to null.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HousingResAdapter$ViewHolder$$ViewBinder<T extends HousingResAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The field name string is used only to identify the field when the lookup or cast fails.
        target.imvImage = finder.castView((View) finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'"), R.id.imv_image, "field 'imvImage'");
        target.tvLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'");
        target.tvRoom = finder.castView((View) finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'"), R.id.tv_room, "field 'tvRoom'");
        target.tvCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
        target.tvInteriorfloorspace = finder.castView((View) finder.findRequiredView(source, R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'"), R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'");
        target.tvBuiltIn = finder.castView((View) finder.findRequiredView(source, R.id.tv_builtIn, "field 'tvBuiltIn'"), R.id.tv_builtIn, "field 'tvBuiltIn'");
        target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvCreatedAt = finder.castView((View) finder.findRequiredView(source, R.id.tv_createdAt, "field 'tvCreatedAt'"), R.id.tv_createdAt, "field 'tvCreatedAt'");
    }

    @Override
    public void unbind(T target) {
        // Must mirror bind field by field, so every view bound above is released here.
        target.imvImage = null;
        target.tvLabel = null;
        target.tvRoom = null;
        target.tvCity = null;
        target.tvInteriorfloorspace = null;
        target.tvBuiltIn = null;
        target.tvPrice = null;
        target.tvCreatedAt = null;
    }
}
