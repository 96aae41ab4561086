/*
 * Binds the five views of a school row holder to their resource ids and clears them again. bind
 * looks up each id under the source through the Finder, which requires the view to exist, and
 * casts it to the field's declared type; unbind sets the same five fields back to null so the
 * holder stops referencing the row's views.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HousingDetailsSchoolAdapter$ViewHolder$$ViewBinder<T extends HousingDetailsSchoolAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is passed only so that a missing or mistyped view can be reported
        // by field; each id is looked up twice, once to find it and once for the cast.
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
        target.layStarLevel = finder.castView((View) finder.findRequiredView(source, R.id.lay_star_level, "field 'layStarLevel'"), R.id.lay_star_level, "field 'layStarLevel'");
        target.tvFrank = finder.castView((View) finder.findRequiredView(source, R.id.tv_frank, "field 'tvFrank'"), R.id.tv_frank, "field 'tvFrank'");
        target.tvDistance = finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields in the same order bind sets them; any field added to bind needs a
        // matching line here.
        target.tvName = null;
        target.tvType = null;
        target.layStarLevel = null;
        target.tvFrank = null;
        target.tvDistance = null;
    }
}
