/*
 * Connects three views of a HousingMoreInfoActivity. bind looks up the details list and two text
 * views by id in the source, casting each into the matching target field. unbind nulls those same
 * fields.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

public class HousingMoreInfoActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.secondhand.HousingMoreInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout lacks this id. Each id below
    // must therefore exist in the layout.
    view = finder.findRequiredView(source, R.id.list_more, "field 'listMore'");
    target.listMore = finder.castView(view, R.id.list_more, "field 'listMore'");
    view = finder.findRequiredView(source, R.id.tv_original_text, "field 'tvOriginalText'");
    target.tvOriginalText = finder.castView(view, R.id.tv_original_text, "field 'tvOriginalText'");
    view = finder.findRequiredView(source, R.id.tv_room_description, "field 'tvRoomDescription'");
    target.tvRoomDescription = finder.castView(view, R.id.tv_room_description, "field 'tvRoomDescription'");
  }

  @Override
  public void unbind(T target) {
    target.listMore = null;
    target.tvOriginalText = null;
    target.tvRoomDescription = null;
  }
}
