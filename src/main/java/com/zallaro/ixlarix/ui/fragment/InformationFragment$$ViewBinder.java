/*
 * Copies five views from a layout into the matching fields of an InformationFragment and clears
 * them again. bind asks the Finder for each view by resource id inside source, casts it to the
 * field's declared type and passes the quoted field name for any error message; unbind sets the
 * same five fields back to null, so bind must run before the fragment touches them.
 */
package com.zallaro.ixlarix.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomBannerView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

public class InformationFragment$$ViewBinder<T extends com.zallaro.ixlarix.ui.fragment.InformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so each field is
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.lay_banner, "field 'layBanner'");
    target.layBanner = finder.castView(view, R.id.lay_banner, "field 'layBanner'");
    view = finder.findRequiredView(source, R.id.listview_news, "field 'listviewNews'");
    target.listviewNews = finder.castView(view, R.id.listview_news, "field 'listviewNews'");
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.lay_refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.tv_banner_title, "field 'tvBannerTitle'");
    target.tvBannerTitle = finder.castView(view, R.id.tv_banner_title, "field 'tvBannerTitle'");
    view = finder.findRequiredView(source, R.id.lay_banner_title, "field 'layBannerTitle'");
    target.layBannerTitle = finder.castView(view, R.id.lay_banner_title, "field 'layBannerTitle'");
  }

  @Override public void unbind(T target) {
    target.layBanner = null;
    target.listviewNews = null;
    target.refresh = null;
    target.tvBannerTitle = null;
    target.layBannerTitle = null;
  }
}
