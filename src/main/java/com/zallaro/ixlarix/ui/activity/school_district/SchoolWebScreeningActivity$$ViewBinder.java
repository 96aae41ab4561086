/*
 * Connects the screening activity's six view fields to the views in its layout, and releases them
 * again. bind looks up each view by resource id in the given source, casts it to the field's type
 * and stores it on the target. unbind clears the same six fields.
 */
package com.zallaro.ixlarix.ui.activity.school_district;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

public class SchoolWebScreeningActivity$$ViewBinder<T extends SchoolWebScreeningActivity> implements ButterKnife.ViewBinder<T> {
    public SchoolWebScreeningActivity$$ViewBinder() {
    }

    /**
     * findRequiredView fails with a message naming the field, such as 'tvReset', when the id is
     * absent from source. castView fails the same way when the view has another type, so a layout
     * mismatch surfaces at bind time.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvReset =(TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reset, "field \'tvReset\'"), R.id.tv_reset, "field \'tvReset\'");
        target.tvConfirm = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_confirm, "field \'tvConfirm\'"), R.id.tv_confirm, "field \'tvConfirm\'");
        target.laySelectCity = (FormNormal)finder.castView((View)finder.findRequiredView(source, R.id.lay_select_city, "field \'laySelectCity\'"), R.id.lay_select_city, "field \'laySelectCity\'");
        target.gridSchoolType = (GridViewForScrollView)finder.castView((View)finder.findRequiredView(source, R.id.grid_school_type, "field \'gridSchoolType\'"), R.id.grid_school_type, "field \'gridSchoolType\'");
        target.gridSchoolGrade = (GridViewForScrollView)finder.castView((View)finder.findRequiredView(source, R.id.grid_school_grade, "field \'gridSchoolGrade\'"), R.id.grid_school_grade, "field \'gridSchoolGrade\'");
        target.gridSchoolRanking = (GridViewForScrollView)finder.castView((View)finder.findRequiredView(source, R.id.grid_school_ranking, "field \'gridSchoolRanking\'"), R.id.grid_school_ranking, "field \'gridSchoolRanking\'");
    }

    /**
     * Nulling each field lets the activity drop its view references.
     */
    public void unbind(T target) {
        target.tvReset = null;
        target.tvConfirm = null;
        target.laySelectCity = null;
        target.gridSchoolType = null;
        target.gridSchoolGrade = null;
        target.gridSchoolRanking = null;
    }
}
