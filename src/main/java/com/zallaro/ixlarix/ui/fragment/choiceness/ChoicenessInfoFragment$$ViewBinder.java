/*
 * Copies views from the inflated layout into the five @Bind fields of a ChoicenessInfoFragment,
 * and clears them again on unbind. Each lookup goes through findRequiredView, so a missing id
 * fails with the quoted field name instead of leaving a null field. castView then checks the
 * view's type against the field.
 */
package com.zallaro.ixlarix.ui.fragment.choiceness;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class ChoicenessInfoFragment$$ViewBinder<T extends ChoicenessInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_banner, "field 'layBanner'");
    target.layBanner = finder.castView(view, R.id.lay_banner, "field 'layBanner'");
    view = finder.findRequiredView(source, R.id.listview_news, "field 'listviewNews'");
    target.listviewNews = finder.castView(view, R.id.listview_news, "field 'listviewNews'");
    view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
    target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
    view = finder.findRequiredView(source, R.id.tv_banner_title, "field 'tvBannerTitle'");
    target.tvBannerTitle = finder.castView(view, R.id.tv_banner_title, "field 'tvBannerTitle'");
    view = finder.findRequiredView(source, R.id.lay_banner_title, "field 'layBannerTitle'");
    target.layBannerTitle = finder.castView(view, R.id.lay_banner_title, "field 'layBannerTitle'");
  }

  /**
   * Sets all five view fields to null, so any code that runs after the view is destroyed must
   * null-check them, as onSuccess does with layRefresh.
   */
  @Override public void unbind(T target) {
    target.layBanner = null;
    target.listviewNews = null;
    target.layRefresh = null;
    target.tvBannerTitle = null;
    target.layBannerTitle = null;
  }
}
