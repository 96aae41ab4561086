/*
 * Generated ButterKnife binder for SchoolDetailsFragment: bind looks up eleven views by ID in the
 * bound view and stores each in the matching field, and unbind clears those same fields.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dzq.widget.CustomRatingBar;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

public class SchoolDetailsFragment$$ViewBinder<T extends SchoolDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the ID is absent from the
    // bound view, so every one of these views must exist; castView then casts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.imv_banner, "field 'imvBanner'");
    // The target's fields are package-private, which lets this binder in the same package assign
    // them directly.
    target.imvBanner = finder.castView(view, R.id.imv_banner, "field 'imvBanner'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.tv_cityZH, "field 'tvCityZH'");
    target.tvCityZH = finder.castView(view, R.id.tv_cityZH, "field 'tvCityZH'");
    view = finder.findRequiredView(source, R.id.tv_type_grade, "field 'tvTypeGrade'");
    target.tvTypeGrade = finder.castView(view, R.id.tv_type_grade, "field 'tvTypeGrade'");
    view = finder.findRequiredView(source, R.id.lay_star_level, "field 'layStarLevel'");
    target.layStarLevel = finder.castView(view, R.id.lay_star_level, "field 'layStarLevel'");
    view = finder.findRequiredView(source, R.id.tv_school_address, "field 'tvSchoolAddress'");
    target.tvSchoolAddress = finder.castView(view, R.id.tv_school_address, "field 'tvSchoolAddress'");
    view = finder.findRequiredView(source, R.id.tv_school_address_map, "field 'tvSchoolAddressMap'");
    target.tvSchoolAddressMap = finder.castView(view, R.id.tv_school_address_map, "field 'tvSchoolAddressMap'");
    view = finder.findRequiredView(source, R.id.list_school_info, "field 'listSchoolInfo'");
    target.listSchoolInfo = finder.castView(view, R.id.list_school_info, "field 'listSchoolInfo'");
    view = finder.findRequiredView(source, R.id.tv_houseCount, "field 'tvHouseCount'");
    target.tvHouseCount = finder.castView(view, R.id.tv_houseCount, "field 'tvHouseCount'");
    // The listings panel is bound as a FrameLayout, so if the layout's view type for this ID
    // changes, castView fails at bind time.
    view = finder.findRequiredView(source, R.id.lay_look_over_listings, "field 'layLookOverListings'");
    target.layLookOverListings = finder.castView(view, R.id.lay_look_over_listings, "field 'layLookOverListings'");
    view = finder.findRequiredView(source, R.id.lay_address, "field 'layAddress'");
    target.layAddress = finder.castView(view, R.id.lay_address, "field 'layAddress'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the fragment drop its references to the old views after
    // onDestroyView; the fields stay null until the next bind.
    target.imvBanner = null;
    target.tvSchoolName = null;
    target.tvCityZH = null;
    target.tvTypeGrade = null;
    target.layStarLevel = null;
    target.tvSchoolAddress = null;
    target.tvSchoolAddressMap = null;
    target.listSchoolInfo = null;
    target.tvHouseCount = null;
    target.layLookOverListings = null;
    target.layAddress = null;
  }
}
