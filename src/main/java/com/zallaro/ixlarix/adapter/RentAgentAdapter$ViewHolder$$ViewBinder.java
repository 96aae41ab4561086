/*
 * Wires the five view fields of a RentAgentAdapter.ViewHolder to the views with matching ids under
 * a source: the avatar as an EaseImageView, the name, company and phone as TextViews, and the call
 * icon as an ImageView. bind looks up and casts each view by id, and unbind sets all five fields
 * back to null.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.R;

public class RentAgentAdapter$ViewHolder$$ViewBinder<T extends RentAgentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.imvAvatar = (EaseImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'"), R.id.imv_avatar, "field 'imvAvatar'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvCompany = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'"), R.id.tv_company, "field 'tvCompany'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.imvPhone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_phone, "field 'imvPhone'"), R.id.imv_phone, "field 'imvPhone'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the holder drop its references to the row's views once it is
        // unbound.
        target.imvAvatar = null;
        target.tvName = null;
        target.tvCompany = null;
        target.tvPhone = null;
        target.imvPhone = null;
    }
}
