/*
 * Wires the image pager and page indicator from the layout into an ImageBrowseActivity, and drops
 * both references on unbind.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ViewIndicator;

public class ImageBrowseActivity$$ViewBinder<T extends ImageBrowseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, the lookup fails with the quoted field description; castView fails the
    // same way when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.vp_image, "field 'vpImage'");
    target.vpImage = finder.castView(view, R.id.vp_image, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.lay_indicator, "field 'layIndicator'");
    target.layIndicator = finder.castView(view, R.id.lay_indicator, "field 'layIndicator'");
  }

  @Override public void unbind(T target) {
    target.vpImage = null;
    target.layIndicator = null;
  }
}
