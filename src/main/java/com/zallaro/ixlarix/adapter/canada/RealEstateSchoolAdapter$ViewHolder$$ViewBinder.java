/*
 * Copies the eight views of one inflated school row, including the CustomRatingBar, into the
 * fields of RealEstateSchoolAdapter.ViewHolder and clears them on unbind. ButterKnife.bind, called
 * in the holder's constructor, reaches this class by its name and calls bind with the row view.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomRatingBar;
import com.zallaro.ixlarix.R;

public class RealEstateSchoolAdapter$ViewHolder$$ViewBinder<T extends RealEstateSchoolAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
        target.imvImage = (ImageView) finder.castView(view, R.id.imv_image, "field 'imvImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_frank, "field 'tvFrank'");
        target.tvFrank = (TextView) finder.castView(view, R.id.tv_frank, "field 'tvFrank'");
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = (View) finder.findRequiredView(source, R.id.lay_star_level, "field 'layStarLevel'");
        target.layStarLevel = (CustomRatingBar) finder.castView(view, R.id.lay_star_level, "field 'layStarLevel'");
        view = (View) finder.findRequiredView(source, R.id.tv_fyrank, "field 'tvFyrank'");
        target.tvFyrank = (TextView) finder.castView(view, R.id.tv_fyrank, "field 'tvFyrank'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = (View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = (TextView) finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    }

    @Override
    public void unbind(T target)
    {
        target.imvImage = null;
        target.tvName = null;
        target.tvFrank = null;
        target.tvType = null;
        target.layStarLevel = null;
        target.tvFyrank = null;
        target.tvAddress = null;
        target.tvDistance = null;
    }
}
