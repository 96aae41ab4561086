/*
 * Connects each view field of the rental more-screening activity to its view in the layout, and
 * clears those fields again. bind looks up each id in the source through the ButterKnife Finder,
 * casts the view to the field's declared type and assigns it. unbind sets the same thirteen fields
 * back to null. The fields must not be private in the activity, because this class in the same
 * package writes them directly.
 */
package com.zallaro.ixlarix.ui.activity.housing.rent;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

/**
 * 描述：租房，更多筛选-ViewBinder<br/>
 */

public class RentalMoreScreeningActivity$$ViewBinder<T extends RentalMoreScreeningActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // the source, and castView fails if the view found is not of the field's type. A layout
        // change that drops or retypes any of these views therefore breaks binding when it runs,
        // rather than leaving a null field.
        target.imvLeftBack = finder.castView(finder.<View>findRequiredView(source, R.id.imv_left_back, "field 'imvLeftBack'"), R.id.imv_left_back, "field 'imvLeftBack'");
        target.layTitleImageLeftBack = finder.castView(finder.<View>findRequiredView(source, R.id.lay_title_image_left_back, "field 'layTitleImageLeftBack'"), R.id.lay_title_image_left_back, "field 'layTitleImageLeftBack'");
        target.tvTitleText = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'"), R.id.tv_title_text, "field 'tvTitleText'");
        target.imvCollect = finder.castView(finder.<View>findRequiredView(source, R.id.imv_collect, "field 'imvCollect'"), R.id.imv_collect, "field 'imvCollect'");
        target.imvShare = finder.castView(finder.<View>findRequiredView(source, R.id.imv_share, "field 'imvShare'"), R.id.imv_share, "field 'imvShare'");
        target.titleRightText = finder.castView(finder.<View>findRequiredView(source, R.id.title_right_text, "field 'titleRightText'"), R.id.title_right_text, "field 'titleRightText'");
        target.relRightSet = finder.castView(finder.<View>findRequiredView(source, R.id.rel_right_set, "field 'relRightSet'"), R.id.rel_right_set, "field 'relRightSet'");
        // The cast target for each grid is inferred from the activity field's declared type,
        // GridViewForScrollView.
        target.gridListingDate= finder.castView(finder.<View>findRequiredView(source, R.id.grid_listing_date, "field 'gridListingDate'"), R.id.grid_listing_date, "field 'gridListingDate'");
        target.gridBeds= finder.castView(finder.<View>findRequiredView(source, R.id.grid_beds, "field 'gridBeds'"), R.id.grid_beds, "field 'gridBeds'");
        target.gridArea= finder.castView(finder.<View>findRequiredView(source, R.id.grid_area, "field 'gridArea'"), R.id.grid_area, "field 'gridArea'");
        target.gridSort= finder.castView(finder.<View>findRequiredView(source, R.id.grid_sort, "field 'gridSort'"), R.id.grid_sort, "field 'gridSort'");
        target.tvReset= finder.castView(finder.<View>findRequiredView(source, R.id.tv_reset, "field 'tvReset'"), R.id.tv_reset, "field 'tvReset'");
        target.tvConfirm= finder.castView(finder.<View>findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'"), R.id.tv_confirm, "field 'tvConfirm'");


    }

    @Override
    public void unbind(T target) {
        // Nulls each field set in bind so the target stops referring to the views. Any field added
        // to bind needs a matching line here.
        target.imvLeftBack = null;
        target.layTitleImageLeftBack = null;
        target.tvTitleText = null;
        target.imvCollect = null;
        target.imvShare = null;
        target.titleRightText = null;
        target.relRightSet = null;
        target.gridListingDate = null;
        target.gridBeds = null;
        target.gridArea = null;
        target.gridSort = null;
        target.tvReset = null;
        target.tvConfirm = null;
    }
}
