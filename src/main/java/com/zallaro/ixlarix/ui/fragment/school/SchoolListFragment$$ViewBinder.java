/*
 * Fills and clears the nine view fields of a SchoolListFragment from one inflated layout. bind
 * looks up each view by its resource id through the Finder and casts it to the field's declared
 * type. The quoted field name is passed along for the error text that findRequiredView and
 * castView raise when a view is missing or has the wrong type. unbind sets the same nine fields
 * back to null so the target no longer holds the views.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SchoolListFragment$$ViewBinder<T extends SchoolListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without any one of these ids makes binding fail
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_school_type, "field 'tvSchoolType'");
    target.tvSchoolType = finder.castView(view, R.id.tv_school_type, "field 'tvSchoolType'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'");
    target.tvEmpty2 = finder.castView(view, R.id.tv_empty_2, "field 'tvEmpty2'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.lay_city, "field 'layCity'");
    target.layCity = finder.castView(view, R.id.lay_city, "field 'layCity'");
    view = finder.findRequiredView(source, R.id.lay_school_type, "field 'laySchoolType'");
    target.laySchoolType = finder.castView(view, R.id.lay_school_type, "field 'laySchoolType'");
    view = finder.findRequiredView(source, R.id.lay_grade, "field 'layGrade'");
    target.layGrade = finder.castView(view, R.id.lay_grade, "field 'layGrade'");
  }

  @Override public void unbind(T target) {
    target.tvCity = null;
    target.tvSchoolType = null;
    target.tvGrade = null;
    target.layRefresh = null;
    target.tvEmpty2 = null;
    target.layEmpty = null;
    target.layCity = null;
    target.laySchoolType = null;
    target.layGrade = null;
  }
}
