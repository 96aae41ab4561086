/*
 * Binds the eight text views of the claim house screen to the activity's fields: the room summary,
 * the address, the MLS and post code values with their titles, and the cancel and confirm buttons.
 * Each id is looked up as required, so a layout missing any of them fails during bind with the
 * quoted field name, and castView checks each view against the field's TextView type. unbind sets
 * all eight fields back to null, which releases the views held by the target.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class ClaimHouseActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.sell_house.ClaimHouseActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
        target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_mls_title, "field 'tvMlsTitle'");
        target.tvMlsTitle = finder.castView(view, R.id.tv_mls_title, "field 'tvMlsTitle'");
        view = finder.findRequiredView(source, R.id.tv_mls, "field 'tvMls'");
        target.tvMls = finder.castView(view, R.id.tv_mls, "field 'tvMls'");
        view = finder.findRequiredView(source, R.id.tv_post_code_title, "field 'tvPostCodeTitle'");
        target.tvPostCodeTitle = finder.castView(view, R.id.tv_post_code_title, "field 'tvPostCodeTitle'");
        view = finder.findRequiredView(source, R.id.tv_post_code, "field 'tvPostCode'");
        target.tvPostCode = finder.castView(view, R.id.tv_post_code, "field 'tvPostCode'");
        // The cancel and confirm buttons are bound as plain TextViews; the activity's initView
        // sets their click listeners.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    }

    @Override
    public void unbind(T target) {
        target.tvRoom = null;
        target.tvAddress = null;
        target.tvMlsTitle = null;
        target.tvMls = null;
        target.tvPostCodeTitle = null;
        target.tvPostCode = null;
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
