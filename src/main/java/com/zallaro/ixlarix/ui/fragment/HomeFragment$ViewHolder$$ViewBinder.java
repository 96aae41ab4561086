/*
 * Fills the header view fields of HomeFragment.ViewHolder from the header layout and clears them
 * on unbind. bind takes sixteen ids in a fixed order. Each view is found in source through the
 * finder, which names the field if the view is missing, and is cast to the field's declared type.
 * The two divider lines keep the plain View they were found as. unbind nulls the same sixteen
 * fields. The holder's constructor binds once per inflated header, so the fields are set before
 * the fragment wires listeners and adapters to them.
 */
package com.zallaro.ixlarix.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.GridViewForScrollView;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

public class HomeFragment$ViewHolder$$ViewBinder<T extends HomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated header. Because lookups run in order, an id missing from it stops
   * binding at that step: earlier fields stay set and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_search, "field 'laySearch'");
    target.laySearch = finder.castView(view, R.id.lay_search, "field 'laySearch'");
    view = finder.findRequiredView(source, R.id.grid_top, "field 'gridTop'");
    target.gridTop = finder.castView(view, R.id.grid_top, "field 'gridTop'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.view_flipper, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.lay_flipper, "field 'layFlipper'");
    target.layFlipper = finder.castView(view, R.id.lay_flipper, "field 'layFlipper'");
    view = finder.findRequiredView(source, R.id.imv_banner1, "field 'imvBanner1'");
    target.imvBanner1 = finder.castView(view, R.id.imv_banner1, "field 'imvBanner1'");
    view = finder.findRequiredView(source, R.id.line_banner1, "field 'lineBanner1'");
    // The divider lines are declared as plain View, so the found view is stored without a cast;
    // the fragment only toggles their visibility.
    target.lineBanner1 = view;
    view = finder.findRequiredView(source, R.id.imv_banner2, "field 'imvBanner2'");
    target.imvBanner2 = finder.castView(view, R.id.imv_banner2, "field 'imvBanner2'");
    view = finder.findRequiredView(source, R.id.line_banner2, "field 'lineBanner2'");
    target.lineBanner2 = view;
    view = finder.findRequiredView(source, R.id.imv_banner3, "field 'imvBanner3'");
    target.imvBanner3 = finder.castView(view, R.id.imv_banner3, "field 'imvBanner3'");
    view = finder.findRequiredView(source, R.id.lay_banner2_inner, "field 'layBanner2Inner'");
    target.layBanner2Inner = finder.castView(view, R.id.lay_banner2_inner, "field 'layBanner2Inner'");
    view = finder.findRequiredView(source, R.id.lay_banner2, "field 'layBanner2'");
    target.layBanner2 = finder.castView(view, R.id.lay_banner2, "field 'layBanner2'");
    view = finder.findRequiredView(source, R.id.imv_exchange, "field 'imvExchange'");
    target.imvExchange = finder.castView(view, R.id.imv_exchange, "field 'imvExchange'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange'");
    target.tvExchange = finder.castView(view, R.id.tv_exchange, "field 'tvExchange'");
    view = finder.findRequiredView(source, R.id.list_guess_you_like, "field 'listGuessYouLike'");
    target.listGuessYouLike = finder.castView(view, R.id.list_guess_you_like, "field 'listGuessYouLike'");
    view = finder.findRequiredView(source, R.id.lay_guess_you_like, "field 'layGuessYouLike'");
    target.layGuessYouLike = finder.castView(view, R.id.lay_guess_you_like, "field 'layGuessYouLike'");
    view = finder.findRequiredView(source, R.id.tv_more_recommend, "field 'tvMoreRecommend'");
    target.tvMoreRecommend = finder.castView(view, R.id.tv_more_recommend, "field 'tvMoreRecommend'");
  }

  /**
   * Nulling every field lets the header views be released with the holder; reading these fields
   * before the next bind yields null.
   */
  @Override public void unbind(T target) {
    target.laySearch = null;
    target.gridTop = null;
    target.viewFlipper = null;
    target.layFlipper = null;
    target.imvBanner1 = null;
    target.lineBanner1 = null;
    target.imvBanner2 = null;
    target.lineBanner2 = null;
    target.imvBanner3 = null;
    target.layBanner2Inner = null;
    target.layBanner2 = null;
    target.imvExchange = null;
    target.tvExchange = null;
    target.listGuessYouLike = null;
    target.layGuessYouLike = null;
    target.tvMoreRecommend = null;
  }
}
