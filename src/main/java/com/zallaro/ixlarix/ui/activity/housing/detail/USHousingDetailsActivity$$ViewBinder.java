/*
 * Looks up the activity's two top-level views, the recommendation list and the bottom action bar,
 * by id in the source and casts each one to its field's type. unbind clears both fields so the
 * target stops holding those views.
 */
package com.zallaro.ixlarix.ui.activity.housing.detail;

import butterknife.ButterKnife;

public class USHousingDetailsActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.housing.detail.USHousingDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.listRecommend = (android.widget.ListView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.list_recommend, "field 'listRecommend'"), com.zallaro.ixlarix.R.id.list_recommend, "field 'listRecommend'");
        target.layBottomView = (com.zallaro.ixlarix.widget.CustomPagerBottomView) finder.castView((android.view.View) finder.findRequiredView(source, com.zallaro.ixlarix.R.id.lay_bottom_view, "field 'layBottomView'"), com.zallaro.ixlarix.R.id.lay_bottom_view, "field 'layBottomView'");
    }

    /**
     * Clears only the two fields that bind assigns.
     */
    @Override
    public void unbind(T target) {
        target.listRecommend = null;
        target.layBottomView = null;
    }
}
