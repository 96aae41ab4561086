/*
 * Binds the collection screen's views into the activity's fields by id: four tab labels (tv1 to
 * tv4), their four clickable containers (lay1 to lay4) and the page container. Each view is looked
 * up as required and cast to the field's declared type, so a missing id or a type mismatch fails
 * the bind rather than leaving a null field. unbind nulls all nine fields so the activity no
 * longer references the views. The label and container ids must stay paired, because the activity
 * treats tvN and layN as tab N.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order here does not matter: each field is filled independently from its own id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.lay_1, "field 'lay1'");
    target.lay1 = finder.castView(view, R.id.lay_1, "field 'lay1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.lay_2, "field 'lay2'");
    target.lay2 = finder.castView(view, R.id.lay_2, "field 'lay2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.lay_3, "field 'lay3'");
    target.lay3 = finder.castView(view, R.id.lay_3, "field 'lay3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv_4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.lay_4, "field 'lay4'");
    target.lay4 = finder.castView(view, R.id.lay_4, "field 'lay4'");
    view = finder.findRequiredView(source, R.id.vp_view, "field 'vpView'");
    target.vpView = finder.castView(view, R.id.vp_view, "field 'vpView'");
  }

  /**
   * All nine fields that bind filled are cleared, including the pager, so no view stays reachable
   * through the activity.
   */
  @Override public void unbind(T target) {
    target.tv1 = null;
    target.lay1 = null;
    target.tv2 = null;
    target.lay2 = null;
    target.tv3 = null;
    target.lay3 = null;
    target.tv4 = null;
    target.lay4 = null;
    target.vpView = null;
  }
}
