/*
 * Wires the four view fields of a ChoicenessFragment to views found by id in the given source, and
 * sets them back to null on unbind; ButterKnife.bind and ButterKnife.unbind on the fragment reach
 * this binder.
 */
package com.zallaro.ixlarix.ui.fragment.choiceness;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class ChoicenessFragment$$ViewBinder<T extends ChoicenessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails here, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = finder.castView(view, R.id.vp_view, "field 'vpView'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment drop its view references once its view is destroyed.
    target.vpView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
