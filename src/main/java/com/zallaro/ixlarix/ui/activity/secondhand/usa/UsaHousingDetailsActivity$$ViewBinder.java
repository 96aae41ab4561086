/*
 * ButterKnife binder for the activity: bind finds the recommend list and the tab bar in the
 * content view by resource id and stores them in the activity's fields, throwing if either is
 * missing. unbind sets both fields back to null.
 */
package com.zallaro.ixlarix.ui.activity.secondhand.usa;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class UsaHousingDetailsActivity$$ViewBinder<T extends UsaHousingDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_recommend, "field 'listRecommend'");
        target.listRecommend = finder.castView(view, R.id.list_recommend, "field 'listRecommend'");
        view = (View) finder.findRequiredView(source, R.id.lay_tab, "field 'layTab'");
        target.layTab = finder.castView(view, R.id.lay_tab, "field 'layTab'");
    }

    @Override
    public void unbind(T target) {
        target.listRecommend = null;
        target.layTab = null;
    }
}
