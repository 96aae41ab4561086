/*
 * Wires the five view fields of a RecommendHousingResAdapter.ViewHolder to the views with matching
 * ids under a source, and later clears them. bind looks up each view by id and casts it to the
 * field's type (ImageView or TextView); unbind sets all five fields back to null so the holder
 * stops referencing the row's views.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class RecommendHousingResAdapter$ViewHolder$$ViewBinder<T extends RecommendHousingResAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView is expected to fail when the id is absent instead of returning null;
        // the quoted field name is passed so that error names the field.
        target.imvImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'"), R.id.imv_image, "field 'imvImage'");
        target.tvLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'");
        target.tvRoom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'"), R.id.tv_room, "field 'tvRoom'");
        target.tvCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    }

    @Override
    public void unbind(T target) {
        target.imvImage = null;
        target.tvLabel = null;
        target.tvRoom = null;
        target.tvCity = null;
        target.tvPrice = null;
    }
}
