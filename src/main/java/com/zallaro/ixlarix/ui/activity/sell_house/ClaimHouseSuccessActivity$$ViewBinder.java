/*
 * Binds the countdown text view of the claim success screen to tvTime and clears the field on
 * unbind. A missing id fails during bind with the quoted field name.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class ClaimHouseSuccessActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.sell_house.ClaimHouseSuccessActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        target.tvTime = null;
    }
}
