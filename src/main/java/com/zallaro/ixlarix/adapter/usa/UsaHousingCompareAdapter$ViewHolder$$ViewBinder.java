/*
 * Connects the twelve view fields of the compare list's row holder to the views in an inflated
 * row, and later clears them. ButterKnife.bind(this, view) in the holder's constructor reaches
 * bind, which looks up every id in the row and casts it to the field's type. unbind sets the same
 * fields back to null. An id added to the holder needs a matching line in both methods.
 */
package com.zallaro.ixlarix.adapter.usa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

/**
 * The type bound T lets this binder fill any subclass of the holder, because it only touches the
 * fields declared on UsaHousingCompareAdapter.ViewHolder.
 */
public class UsaHousingCompareAdapter$ViewHolder$$ViewBinder<T extends UsaHousingCompareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line looks up a required view and casts it to the field's type; the quoted field
        // name appears in the error ButterKnife raises when the layout lacks that id or holds
        // another view type.
        target.imvImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'"), R.id.imv_image, "field 'imvImage'");
        target.tvLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvRoom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'"), R.id.tv_room, "field 'tvRoom'");
        target.tvInteriorfloorspace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'"), R.id.tv_interiorfloorspace, "field 'tvInteriorfloorspace'");
        target.tvBuiltIn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_builtIn, "field 'tvBuiltIn'"), R.id.tv_builtIn, "field 'tvBuiltIn'");
        target.tvPriceCompare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price_compare, "field 'tvPriceCompare'"), R.id.tv_price_compare, "field 'tvPriceCompare'");
        target.tvBedsCompare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_beds_compare, "field 'tvBedsCompare'"), R.id.tv_beds_compare, "field 'tvBedsCompare'");
        target.tvBathsCompare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_baths_compare, "field 'tvBathsCompare'"), R.id.tv_baths_compare, "field 'tvBathsCompare'");
        target.tvFloorspaceCompare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_floorspace_compare, "field 'tvFloorspaceCompare'"), R.id.tv_floorspace_compare, "field 'tvFloorspaceCompare'");
        target.layFloorspaceCompare = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_floorspace_compare, "field 'layFloorspaceCompare'"), R.id.lay_floorspace_compare, "field 'layFloorspaceCompare'");
        target.layCompare = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_compare, "field 'layCompare'"), R.id.lay_compare, "field 'layCompare'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field stops the holder from keeping the row's views referenced after
        // unbinding.
        target.imvImage = null;
        target.tvLabel = null;
        target.tvPrice = null;
        target.tvRoom = null;
        target.tvInteriorfloorspace = null;
        target.tvBuiltIn = null;
        target.tvPriceCompare = null;
        target.tvBedsCompare = null;
        target.tvBathsCompare = null;
        target.tvFloorspaceCompare = null;
        target.layFloorspaceCompare = null;
        target.layCompare = null;
    }
}
