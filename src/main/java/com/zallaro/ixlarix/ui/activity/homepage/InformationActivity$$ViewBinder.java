/*
 * Fills InformationActivity's pager and custom tab layout from the inflated view, and nulls them
 * again on unbind. ButterKnife calls bind and unbind.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.CustomTabLayout;

/**
 * 资讯
 */

public class InformationActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.homepage.InformationActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is missing, and castView
        // checks the type against the field.
        target.vpView = (ViewPager) finder.castView(
                (View) finder.findRequiredView(source, R.id.vp_view, "field 'vpView'"),
                R.id.vp_view,
                "field 'vpView'");

        target.layTab = (CustomTabLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.lay_tab, "field 'layTab'"),
                R.id.lay_tab,
                "field 'layTab'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references so they are not held after unbinding.
        target.vpView = null;
        target.layTab = null;
    }
}
