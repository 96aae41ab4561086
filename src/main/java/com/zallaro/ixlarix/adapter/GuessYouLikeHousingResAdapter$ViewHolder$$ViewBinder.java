/*
 * Fills the five view fields of GuessYouLikeHousingResAdapter.ViewHolder from a row layout and
 * clears them again. bind looks each view up by id as required, so a layout lacking one of these
 * ids fails at bind time, and casts it to the field's type; unbind nulls every field so the holder
 * no longer references the views.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class GuessYouLikeHousingResAdapter$ViewHolder$$ViewBinder<T extends GuessYouLikeHousingResAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
        target.imvImage = finder.castView(view, R.id.imv_image, "field 'imvImage'");
        view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
        target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
        view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
        target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    @Override
    public void unbind(T target) {
        // Same five fields as bind; a field added to the holder must be added in both methods.
        target.imvImage = null;
        target.tvLabel = null;
        target.tvRoom = null;
        target.tvCity = null;
        target.tvPrice = null;
    }
}
