/*
 * Connects the activity's vpView field to the layout view with id vp_view on bind, and clears it
 * on unbind.
 */
package com.zallaro.ixlarix.ui.activity.housing;

import android.view.View;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

public class SecondHandHousingActivity$$ViewBinder<T extends SecondHandHousingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with an error naming 'vpView' when the layout has no vp_view
        // view.
        target.vpView = (CustomViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_view, "field 'vpView'"), R.id.vp_view, "field 'vpView'");
    }

    @Override
    public void unbind(T target) {
        target.vpView = null;
    }
}
