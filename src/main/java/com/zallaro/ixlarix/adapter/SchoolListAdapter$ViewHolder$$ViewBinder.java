/*
 * Wires the seven row views of a SchoolListAdapter holder: bind looks each one up by id in the row
 * view, casts it to the type of the holder's field (one image view, five text views and one
 * layout) and stores it there, and unbind sets those fields back to null.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SchoolListAdapter$ViewHolder$$ViewBinder<T extends SchoolListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting this field description when the id is not
    // found, and castView fails when the view does not match the field's type, so the row layout
    // must match these ids and types.
    view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
    target.imvImage = finder.castView(view, R.id.imv_image, "field 'imvImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_cityZH, "field 'tvCityZH'");
    target.tvCityZH = finder.castView(view, R.id.tv_cityZH, "field 'tvCityZH'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_houseCount, "field 'tvHouseCount'");
    target.tvHouseCount = finder.castView(view, R.id.tv_houseCount, "field 'tvHouseCount'");
    view = finder.findRequiredView(source, R.id.tv_frank, "field 'tvFrank'");
    target.tvFrank = finder.castView(view, R.id.tv_frank, "field 'tvFrank'");
    view = finder.findRequiredView(source, R.id.lay_frank, "field 'layFrank'");
    target.layFrank = finder.castView(view, R.id.lay_frank, "field 'layFrank'");
  }

  @Override public void unbind(T target) {
    target.imvImage = null;
    target.tvName = null;
    target.tvCityZH = null;
    target.tvType = null;
    target.tvHouseCount = null;
    target.tvFrank = null;
    target.layFrank = null;
  }
}
