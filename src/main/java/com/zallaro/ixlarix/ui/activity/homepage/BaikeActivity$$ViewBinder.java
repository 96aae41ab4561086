/*
 * Fills the three view fields of a BaikeActivity from the inflated layout and clears them again on
 * unbind. ButterKnife uses it through ButterKnife.bind: bind looks up each id in source, and
 * unbind undoes that work.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

/**
 * 百科
 */

public class BaikeActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.homepage.BaikeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name if the layout has no such id, and
        // castView checks the view's type against the field, so a layout mismatch shows up at bind
        // time rather than later as a null or a bad cast.
        target.layType = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.lay_type, "field 'layType'"),
                R.id.lay_type,
                "field 'layType'");

        target.vpView = (ViewPager) finder.castView(
                (View) finder.findRequiredView(source, R.id.vp_view, "field 'vpView'"),
                R.id.vp_view,
                "field 'vpView'");

        target.layContent = (FrameLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.lay_content, "field 'layContent'"),
                R.id.lay_content,
                "field 'layContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the activity no longer holds references to views from the
        // destroyed layout.
        target.layType = null;
        target.vpView = null;
        target.layContent = null;
    }
}
