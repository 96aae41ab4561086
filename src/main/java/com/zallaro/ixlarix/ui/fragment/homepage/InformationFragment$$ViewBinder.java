/*
 * Fills the five view fields of an InformationFragment by id when ButterKnife binds, and sets all
 * five to null on unbind; each lookup is required, so a layout lacking any of these ids makes the
 * bind fail.
 */
package com.zallaro.ixlarix.ui.fragment.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomBannerView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_banner, "field 'layBanner'");
    target.layBanner = finder.castView(view, R.id.lay_banner, "field 'layBanner'");
    view = finder.findRequiredView(source, R.id.listview_news, "field 'listviewNews'");
    target.listviewNews = finder.castView(view, R.id.listview_news, "field 'listviewNews'");
    // The lay_refresh id goes into the field named refresh, not into a field named after the id.
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.lay_refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.tv_banner_title, "field 'tvBannerTitle'");
    target.tvBannerTitle = finder.castView(view, R.id.tv_banner_title, "field 'tvBannerTitle'");
    view = finder.findRequiredView(source, R.id.lay_banner_title, "field 'layBannerTitle'");
    target.layBannerTitle = finder.castView(view, R.id.lay_banner_title, "field 'layBannerTitle'");
  }

  /**
   * Because the fields go back to null, the fragment can detect with a null check that it was
   * unbound while it still holds its cached root view.
   */
  @Override public void unbind(T target) {
    target.layBanner = null;
    target.listviewNews = null;
    target.refresh = null;
    target.tvBannerTitle = null;
    target.layBannerTitle = null;
  }
}
