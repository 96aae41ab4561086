/*
 * Binds the back button container and the go-search text of the quick MLS search screen to their
 * fields, as required views cast to FrameLayout and TextView, and sets both fields to null on
 * unbind. A missing id fails during bind with the quoted field name.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class QuickSearchMlsActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.sell_house.QuickSearchMlsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lay_title_image_left_back, "field 'layTitleImageLeftBack'");
        target.layTitleImageLeftBack = finder.castView(view, R.id.lay_title_image_left_back, "field 'layTitleImageLeftBack'");
        view = finder.findRequiredView(source, R.id.tv_go_search, "field 'tvGoSearch'");
        target.tvGoSearch = finder.castView(view, R.id.tv_go_search, "field 'tvGoSearch'");
    }

    @Override
    public void unbind(T target) {
        target.layTitleImageLeftBack = null;
        target.tvGoSearch = null;
    }
}
