/*
 * Copies the nine views of one inflated new-housing row into the fields of
 * NewHousingResAdapter.ViewHolder and clears them again on unbind. ButterKnife.bind, called in the
 * holder's constructor, locates this class by its name and calls bind with the row view as source.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.R;

public class NewHousingResAdapter$ViewHolder$$ViewBinder<T extends NewHousingResAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
        target.imvImage = (EaseImageView) finder.castView(view, R.id.imv_image, "field 'imvImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_buildingType, "field 'tvBuildingType'");
        target.tvBuildingType = (TextView) finder.castView(view, R.id.tv_buildingType, "field 'tvBuildingType'");
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_renoLevel, "field 'tvRenoLevel'");
        target.tvRenoLevel = (TextView) finder.castView(view, R.id.tv_renoLevel, "field 'tvRenoLevel'");
        view = (View) finder.findRequiredView(source, R.id.imv_label, "field 'imvLabel'");
        target.imvLabel = (ImageView) finder.castView(view, R.id.imv_label, "field 'imvLabel'");
    }

    @Override
    public void unbind(T target)
    {
        target.tvName = null;
        target.imvImage = null;
        target.tvTime = null;
        target.tvCity = null;
        target.tvPrice = null;
        target.tvBuildingType = null;
        target.tvStatus = null;
        target.tvRenoLevel = null;
        target.imvLabel = null;
    }
}
