/*
 * Copies seven views out of the Baike fragment's layout into its fields, and clears them again.
 * bind finds each required id in source and casts it to the field's declared type, labelling any
 * failure with the quoted field name. unbind sets the same seven fields to null. After that, the
 * fragment's response handler finds layRefresh null and drops late results.
 */
package com.zallaro.ixlarix.ui.fragment.choiceness;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

public class ChoicenessBaikeFragment$$ViewBinder<T extends ChoicenessBaikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_news, "field 'listviewNews'");
    target.listviewNews = finder.castView(view, R.id.listview_news, "field 'listviewNews'");
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    // The layout must hold a PullToRefreshScrollView at this id, matching the ScrollView refresh
    // listener the fragment attaches.
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.imv_banner, "field 'imvBanner'");
    target.imvBanner = finder.castView(view, R.id.imv_banner, "field 'imvBanner'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_banner_title, "field 'tvBannerTitle'");
    target.tvBannerTitle = finder.castView(view, R.id.tv_banner_title, "field 'tvBannerTitle'");
    view = finder.findRequiredView(source, R.id.lay_tag, "field 'layTag'");
    // layTag and layBanner are the containers that setDataToBanner fills with keyword tags and
    // shows or hides.
    target.layTag = finder.castView(view, R.id.lay_tag, "field 'layTag'");
    view = finder.findRequiredView(source, R.id.lay_banner, "field 'layBanner'");
    target.layBanner = finder.castView(view, R.id.lay_banner, "field 'layBanner'");
  }

  @Override public void unbind(T target) {
    target.listviewNews = null;
    target.layRefresh = null;
    target.imvBanner = null;
    target.tvType = null;
    target.tvBannerTitle = null;
    target.layTag = null;
    target.layBanner = null;
  }
}
