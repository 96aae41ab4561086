/*
 * Connects the activity's listHouseTrpe field to the ListView with id list_house_trpe on bind, and
 * clears it on unbind.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class HouseTypeListActivity$$ViewBinder<T extends HouseTypeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with an error naming 'listHouseTrpe' when the layout lacks that
        // view.
        target.listHouseTrpe = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_house_trpe, "field 'listHouseTrpe'"), R.id.list_house_trpe, "field 'listHouseTrpe'");
    }

    @Override
    public void unbind(T target) {
        target.listHouseTrpe = null;
    }
}
