/*
 * Assigns the list_schools ListView from the given source to the activity's listSchools field,
 * failing if the layout lacks that id, and nulls the field again on unbind.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class SurroundingSchoolActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.housing.new_house.SurroundingSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_schools, "field 'listSchools'");
    target.listSchools = (ListView) finder.castView(view, R.id.list_schools, "field 'listSchools'");
  }

  @Override public void unbind(T target) {
    target.listSchools = null;
  }
}
