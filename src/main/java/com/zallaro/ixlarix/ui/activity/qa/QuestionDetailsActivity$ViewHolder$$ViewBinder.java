/*
 * Fills the seven fields of QuestionDetailsActivity.ViewHolder from the header view passed as
 * source, then clears them on unbind. Each field is found by resource id as a required view, so a
 * header layout without one of these ids fails the bind. castView then checks the view against the
 * field's declared type. The quoted field name in every call is the text used if that lookup or
 * cast fails.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.ImageEditContainer;

public class QuestionDetailsActivity$ViewHolder$$ViewBinder<T extends QuestionDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_qa_title, "field 'tvQaTitle'");
        target.tvQaTitle = (TextView) finder.castView(view, R.id.tv_qa_title, "field 'tvQaTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = (View) finder.findRequiredView(source, R.id.lay_images, "field 'layImages'");
        // layImages is the custom ImageEditContainer, so the widget declared for lay_images in the
        // layout must be that class for this cast to succeed.
        target.layImages = (ImageEditContainer) finder.castView(view, R.id.lay_images, "field 'layImages'");
        view = (View) finder.findRequiredView(source, R.id.lay_tag, "field 'layTag'");
        target.layTag = (LinearLayout) finder.castView(view, R.id.lay_tag, "field 'layTag'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_answer_number, "field 'tvAnswerNumber'");
        target.tvAnswerNumber = (TextView) finder.castView(view, R.id.tv_answer_number, "field 'tvAnswerNumber'");
    }

    /**
     * Clears exactly the seven fields that bind assigned.
     */
    @Override
    public void unbind(T target) {
        target.tvQaTitle = null;
        target.tvRemark = null;
        target.layImages = null;
        target.layTag = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvAnswerNumber = null;
    }
}
