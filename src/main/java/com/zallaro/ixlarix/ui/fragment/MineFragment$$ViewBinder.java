/*
 * Connects MineFragment's view fields to the views of an inflated layout and later releases them.
 * bind looks up each view by its resource id with findRequiredView, casts it to the field's
 * declared type with castView, and assigns it straight into the target's package-private field.
 * unbind sets all 21 of those fields back to null. The two calls pair up per view hierarchy, and
 * MineFragment checks a nulled field to tell whether its views are still bound.
 */
package com.zallaro.ixlarix.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.R;

/**
 * The type parameter lets one binder serve MineFragment or any subclass, since only fields
 * declared in MineFragment are touched.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup; each view is found first and then cast,
        // so a layout widget of the wrong type fails at castView with the same field description.
        View view;
        view = finder.findRequiredView(source, R.id.lay_browsing_record, "field 'layBrowsingRecord'");
        target.layBrowsingRecord = finder.castView(view, R.id.lay_browsing_record, "field 'layBrowsingRecord'");
        view = finder.findRequiredView(source, R.id.lay_my_qa, "field 'layMyQa'");
        target.layMyQa = finder.castView(view, R.id.lay_my_qa, "field 'layMyQa'");
        view = finder.findRequiredView(source, R.id.lay_calculator, "field 'layCalculator'");
        target.layCalculator = finder.castView(view, R.id.lay_calculator, "field 'layCalculator'");
        view = finder.findRequiredView(source, R.id.lay_account_settings, "field 'layAccountSettings'");
        target.layAccountSettings = finder.castView(view, R.id.lay_account_settings, "field 'layAccountSettings'");
        view = finder.findRequiredView(source, R.id.lay_about_us, "field 'layAboutUs'");
        target.layAboutUs = finder.castView(view, R.id.lay_about_us, "field 'layAboutUs'");
        view = finder.findRequiredView(source, R.id.imv_head, "field 'imvHead'");
        target.imvHead = finder.castView(view, R.id.imv_head, "field 'imvHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.lay_fav, "field 'layFav'");
        target.layFav = finder.castView(view, R.id.lay_fav, "field 'layFav'");
        view = finder.findRequiredView(source, R.id.tv_house, "field 'tvHouse'");
        target.tvHouse = finder.castView(view, R.id.tv_house, "field 'tvHouse'");
        view = finder.findRequiredView(source, R.id.lay_housing, "field 'layHousing'");
        target.layHousing = finder.castView(view, R.id.lay_housing, "field 'layHousing'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
        view = finder.findRequiredView(source, R.id.lay_info, "field 'layInfo'");
        target.layInfo = finder.castView(view, R.id.lay_info, "field 'layInfo'");
        view = finder.findRequiredView(source, R.id.tv_baike, "field 'tvBaike'");
        target.tvBaike = finder.castView(view, R.id.tv_baike, "field 'tvBaike'");
        view = finder.findRequiredView(source, R.id.lay_baike, "field 'layBaike'");
        target.layBaike = finder.castView(view, R.id.lay_baike, "field 'layBaike'");
        view = finder.findRequiredView(source, R.id.tv_wenda, "field 'tvWenda'");
        target.tvWenda = finder.castView(view, R.id.tv_wenda, "field 'tvWenda'");
        view = finder.findRequiredView(source, R.id.lay_wenda, "field 'layWenda'");
        target.layWenda = finder.castView(view, R.id.lay_wenda, "field 'layWenda'");
        view = finder.findRequiredView(source, R.id.imv_xiaoxi_main, "field 'imvXiaoxiMain'");
        target.imvXiaoxiMain = finder.castView(view, R.id.imv_xiaoxi_main, "field 'imvXiaoxiMain'");
        view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'");
        target.tvMessageCount = finder.castView(view, R.id.tv_message_count, "field 'tvMessageCount'");
        view = finder.findRequiredView(source, R.id.lay_feedback, "field 'layFeedback'");
        target.layFeedback = finder.castView(view, R.id.lay_feedback, "field 'layFeedback'");
    }

    @Override
    public void unbind(T target) {
        target.layBrowsingRecord = null;
        target.layMyQa = null;
        target.layCalculator = null;
        target.layAccountSettings = null;
        target.layAboutUs = null;
        target.imvHead = null;
        target.tvName = null;
        target.tvEmail = null;
        target.tvLogin = null;
        target.layFav = null;
        target.tvHouse = null;
        target.layHousing = null;
        target.tvInfo = null;
        target.layInfo = null;
        target.tvBaike = null;
        target.layBaike = null;
        target.tvWenda = null;
        target.layWenda = null;
        target.imvXiaoxiMain = null;
        target.tvMessageCount = null;
        target.layFeedback = null;
    }
}
