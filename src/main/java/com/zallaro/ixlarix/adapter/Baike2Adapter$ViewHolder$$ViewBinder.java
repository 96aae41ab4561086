/*
 * Binds the fields of Baike2Adapter.ViewHolder to one article row's views by resource ID, and
 * nulls them again in unbind. Each lookup fails if its ID is missing from the row.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class Baike2Adapter$ViewHolder$$ViewBinder<T extends Baike2Adapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_lable, "field 'imvLable'");
    target.imvLable = finder.castView(view, R.id.imv_lable, "field 'imvLable'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lay_tag, "field 'layTag'");
    target.layTag = finder.castView(view, R.id.lay_tag, "field 'layTag'");
    view = finder.findRequiredView(source, R.id.tv_viewcount, "field 'tvViewcount'");
    target.tvViewcount = finder.castView(view, R.id.tv_viewcount, "field 'tvViewcount'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // vLine is declared as a plain View, so the found view is stored without a cast.
    target.vLine = view;
  }

  /**
   * Drops all five view references.
   */
  @Override public void unbind(T target) {
    target.imvLable = null;
    target.tvTitle = null;
    target.layTag = null;
    target.tvViewcount = null;
    target.vLine = null;
  }
}
