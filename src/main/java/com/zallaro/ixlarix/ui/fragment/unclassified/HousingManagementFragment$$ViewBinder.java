/*
 * Finds four views by id in the given source and assigns them to a HousingManagementFragment: the
 * refresh list, two empty-state text views and the empty-state layout. unbind sets all four fields
 * to null again. The fragment's initUI reads tvEmpty1, tvEmpty2 and layRefresh, so bind must run
 * before it.
 */
package com.zallaro.ixlarix.ui.fragment.unclassified;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class HousingManagementFragment$$ViewBinder<T extends HousingManagementFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
        target.layRefresh = finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
        // Each lookup is required, so a layout that lacks any of these ids makes binding fail,
        // with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.tv_empty_1, "field 'tvEmpty1'");
        target.tvEmpty1 = finder.castView(view, R.id.tv_empty_1, "field 'tvEmpty1'");
        view = finder.findRequiredView(source, R.id.tv_empty_2, "field 'tvEmpty2'");
        target.tvEmpty2 = finder.castView(view, R.id.tv_empty_2, "field 'tvEmpty2'");
        view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
        target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.layRefresh = null;
        target.tvEmpty1 = null;
        target.tvEmpty2 = null;
        target.layEmpty = null;
    }
}
