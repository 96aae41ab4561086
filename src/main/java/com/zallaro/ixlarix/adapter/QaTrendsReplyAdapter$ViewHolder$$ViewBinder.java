/*
 * Fills the seven view fields of QaTrendsReplyAdapter.ViewHolder from a row layout and clears them
 * on unbind. Each id is looked up as a required view, so a missing id fails at bind time; the
 * found view is cast to the field's type, except vBlank, which is assigned as found. unbind nulls
 * every field so the holder releases the row's views.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class QaTrendsReplyAdapter$ViewHolder$$ViewBinder<T extends QaTrendsReplyAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.imv_head, "field 'imvHead'");
        target.imvHead = finder.castView(view, R.id.imv_head, "field 'imvHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.imv_has_new, "field 'imvHasNew'");
        target.imvHasNew = finder.castView(view, R.id.imv_has_new, "field 'imvHasNew'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
        target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
        // No cast here because the vBlank field is declared as View.
        view = finder.findRequiredView(source, R.id.v_blank, "field 'vBlank'");
        target.vBlank = view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        // Same fields as bind, in the same order.
        target.imvHead = null;
        target.tvName = null;
        target.imvHasNew = null;
        target.tvTitle = null;
        target.tvAnswer = null;
        target.vBlank = null;
        target.tvTime = null;
    }
}
