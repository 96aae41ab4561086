/*
 * Binds and clears the sale-comparison activity's pager field: bind looks the required vp_view up
 * in the source and casts it into vpView, and unbind sets it back to null.
 */
package com.zallaro.ixlarix.ui.activity.housing.usa;

import android.view.View;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

public class HousingCompareForSaleActivity$$ViewBinder<T extends HousingCompareForSaleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.vpView = finder.castView((View) finder.findRequiredView(source, R.id.vp_view, "field 'vpView'"), R.id.vp_view, "field 'vpView'");
    }

    @Override
    public void unbind(T target) {
        target.vpView = null;
    }
}
