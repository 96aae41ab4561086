/*
 * Copies sixteen views from an inflated layout into the matching fields of a
 * BrokerHomepageActivity, and later clears them again. bind looks up each id in the given source
 * through ButterKnife's Finder and then casts the view to the field's declared type. unbind sets
 * the same sixteen fields back to null. The activity's fields are only usable between a bind call
 * and the matching unbind call. Every id and field pair here mirrors an @Bind annotation on the
 * activity, so the two files must change together.
 */
package com.zallaro.ixlarix.ui.activity.im.broker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomRatingBar;
import com.dzq.widget.FormNormal;
import com.zallaro.base.widget.BaseTitleBar;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ListViewForScrollView;
import com.zallaro.ixlarix.widget.ObservableScrollView;

public class BrokerHomepageActivity$$ViewBinder<T extends BrokerHomepageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs each lookup as a find step followed by a cast step, reusing one local view variable.
     * The quoted field name is the text that ButterKnife puts into its error message. A required
     * view that is missing from the source, or one whose type does not match the cast, makes bind
     * throw instead of leaving a field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imv_top, "field 'imvTop'");
        target.imvTop = (ImageView) finder.castView(view, R.id.imv_top, "field 'imvTop'");
        view = finder.findRequiredView(source, R.id.imv_head, "field 'imvHead'");
        target.imvHead = (ImageView) finder.castView(view, R.id.imv_head, "field 'imvHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
        target.tvName2 = (TextView) finder.castView(view, R.id.tv_name2, "field 'tvName2'");
        view = finder.findRequiredView(source, R.id.tv_brokerage_agency, "field 'tvBrokerageAgency'");
        target.tvBrokerageAgency = (TextView) finder.castView(view, R.id.tv_brokerage_agency, "field 'tvBrokerageAgency'");
        view = finder.findRequiredView(source, R.id.lay_star_level, "field 'layStarLevel'");
        target.layStarLevel = (CustomRatingBar) finder.castView(view, R.id.lay_star_level, "field 'layStarLevel'");
        view = finder.findRequiredView(source, R.id.lay_good_at_language, "field 'layGoodAtLanguage'");
        // The custom widget types (CustomRatingBar, FormNormal, ListViewForScrollView,
        // ObservableScrollView, BaseTitleBar) are cast the same way as the framework views, so the
        // layout must declare exactly these classes.
        target.layGoodAtLanguage = (FormNormal) finder
                .castView(view, R.id.lay_good_at_language, "field 'layGoodAtLanguage'");
        view = finder.findRequiredView(source, R.id.lay_main_region, "field 'layMainRegion'");
        target.layMainRegion = (FormNormal) finder.castView(view, R.id.lay_main_region, "field 'layMainRegion'");
        view = finder.findRequiredView(source, R.id.list_housing, "field 'listHousing'");
        target.listHousing = (ListViewForScrollView) finder.castView(view, R.id.list_housing, "field 'listHousing'");
        view = finder.findRequiredView(source, R.id.scroll_main, "field 'scrollMain'");
        target.scrollMain = (ObservableScrollView) finder.castView(view, R.id.scroll_main, "field 'scrollMain'");
        view = finder.findRequiredView(source, R.id.base_title_bar, "field 'baseTitleBar'");
        target.baseTitleBar = (BaseTitleBar) finder.castView(view, R.id.base_title_bar, "field 'baseTitleBar'");
        view = finder.findRequiredView(source, R.id.lay_top, "field 'layTop'");
        target.layTop = (LinearLayout) finder.castView(view, R.id.lay_top, "field 'layTop'");
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
        target.tvFollow = (TextView) finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
        view = finder.findRequiredView(source, R.id.lay_follow, "field 'layFollow'");
        target.layFollow = (FrameLayout) finder.castView(view, R.id.lay_follow, "field 'layFollow'");
        view = finder.findRequiredView(source, R.id.lay_telephone, "field 'layTelephone'");
        target.layTelephone = (FrameLayout) finder.castView(view, R.id.lay_telephone, "field 'layTelephone'");
        view = finder.findRequiredView(source, R.id.lay_micro_chat, "field 'layMicroChat'");
        target.layMicroChat = (FrameLayout) finder.castView(view, R.id.lay_micro_chat, "field 'layMicroChat'");
    }

    /**
     * Releases the activity's references to its views so they can be garbage-collected once the
     * activity is done with them. Every field assigned in bind is cleared here. A field added to
     * bind must also be added here.
     */
    @Override
    public void unbind(T target) {
        // After this point, any code path that reaches these fields, such as a late scroll
        // callback, would see null.
        target.imvTop = null;
        target.imvHead = null;
        target.tvName = null;
        target.tvName2 = null;
        target.tvBrokerageAgency = null;
        target.layStarLevel = null;
        target.layGoodAtLanguage = null;
        target.layMainRegion = null;
        target.listHousing = null;
        target.scrollMain = null;
        target.baseTitleBar = null;
        target.layTop = null;
        target.tvFollow = null;
        target.layFollow = null;
        target.layTelephone = null;
        target.layMicroChat = null;
    }
}
