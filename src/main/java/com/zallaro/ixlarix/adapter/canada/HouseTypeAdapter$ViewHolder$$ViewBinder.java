/*
 * Copies the seven views of one inflated floor-plan row into the fields of
 * HouseTypeAdapter.ViewHolder and empties those fields again on unbind. ButterKnife.bind, called
 * in the holder's constructor, finds this class by its name and calls bind with the row view as
 * source.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HouseTypeAdapter$ViewHolder$$ViewBinder<T extends HouseTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
        target.imvImage = (ImageView) finder.castView(view, R.id.imv_image, "field 'imvImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
        target.tvLabel = (TextView) finder.castView(view, R.id.tv_label, "field 'tvLabel'");
        view = (View) finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
        target.tvRoom = (TextView) finder.castView(view, R.id.tv_room, "field 'tvRoom'");
        view = (View) finder.findRequiredView(source, R.id.tv_indoor_area, "field 'tvIndoorArea'");
        target.tvIndoorArea = (TextView) finder.castView(view, R.id.tv_indoor_area, "field 'tvIndoorArea'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_floors, "field 'tvFloors'");
        target.tvFloors = (TextView) finder.castView(view, R.id.tv_floors, "field 'tvFloors'");
        view = (View) finder.findRequiredView(source, R.id.tv_orientation, "field 'tvOrientation'");
        target.tvOrientation = (TextView) finder.castView(view, R.id.tv_orientation, "field 'tvOrientation'");
    }

    @Override
    public void unbind(T target)
    {
        target.imvImage = null;
        target.tvLabel = null;
        target.tvRoom = null;
        target.tvIndoorArea = null;
        target.tvPrice = null;
        target.tvFloors = null;
        target.tvOrientation = null;
    }
}
