/*
 * Wires the three views of the followed-user list screen into the activity. bind looks each
 * required id up in the source and casts it into the matching field: the refreshable list, the
 * empty-state layout and the second empty-state text. unbind nulls all three fields so the
 * activity's views are not held after unbinding.
 */
package com.zallaro.ixlarix.ui.activity.im.broker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class BrokerFocusUserListActivity$$ViewBinder<T extends BrokerFocusUserListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so the bind fails when the layout lacks that id.
        target.layRefresh = finder.castView((View) finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'"), R.id.lay_refresh, "field 'layRefresh'");
        target.layEmpty = finder.castView((View) finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'"), R.id.lay_empty, "field 'layEmpty'");
        target.tvEmpty2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'"), R.id.tv_empty_2, "field 'tvEmpty2'");
    }

    @Override
    public void unbind(T target) {
        target.layRefresh = null;
        target.layEmpty = null;
        target.tvEmpty2 = null;
    }
}
