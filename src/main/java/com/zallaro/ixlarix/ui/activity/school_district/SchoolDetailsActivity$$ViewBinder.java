/*
 * Binds the view with id lay_content to the activity's layContent field as a SlideDetailsLayout,
 * and clears that field again on unbind.
 */
package com.zallaro.ixlarix.ui.activity.school_district;

import android.view.View;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.SlideDetailsLayout;

// Generated code from Butter Knife. Do not modify!
public class SchoolDetailsActivity$$ViewBinder<T extends com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description when the layout lacks lay_content, rather than
    // binding null.
    view = finder.findRequiredView(source, R.id.lay_content, "field 'layContent'");
    target.layContent = finder.<SlideDetailsLayout>castView(view, R.id.lay_content, "field 'layContent'");
  }

  @Override public void unbind(T target) {
    target.layContent = null;
  }
}
