/*
 * Binds three views of a QuestionDetailsActivity to its fields by resource id and clears them
 * again on unbind. Each lookup is required, so a missing id fails the bind, and castView checks
 * the view against the field's type.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.R;

public class QuestionDetailsActivity$$ViewBinder<T extends QuestionDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lay_bottom, "field 'layBottom'");
        target.layBottom = (FrameLayout) finder.castView(view, R.id.lay_bottom, "field 'layBottom'");
        view = (View) finder.findRequiredView(source, R.id.lay_refresh, "field 'layRefresh'");
        target.layRefresh = (PullToRefreshListView) finder.castView(view, R.id.lay_refresh, "field 'layRefresh'");
        view = (View) finder.findRequiredView(source, R.id.lay_go_answer, "field 'layGoAnswer'");
        target.layGoAnswer = (FrameLayout) finder.castView(view, R.id.lay_go_answer, "field 'layGoAnswer'");
    }

    /**
     * Nulls the same three fields that bind set, so the target stops holding the views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.layBottom = null;
        target.layRefresh = null;
        target.layGoAnswer = null;
    }
}
