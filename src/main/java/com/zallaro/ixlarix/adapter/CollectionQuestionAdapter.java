/*
 * Turns a list of Question objects into swipe-to-reveal rows for a list view. getView wraps the
 * inflated item layout in a SlideView once and caches a ViewHolder in its tag; on each call it
 * rebinds the title, answer preview, time and answer count. An anonymous slide listener and
 * CustomNotifyDataSetChanged share mLastSlideViewWithStatusOn, so opening one row shrinks the row
 * opened before it. The revealed button calls the optional DeleteListener with the row position.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CenteredImageSpan;
import com.handmark.pulltorefresh.library.SlideView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.interfaces.DeleteListener;

import java.util.List;

public class CollectionQuestionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is held by reference, not copied. Callers change it and then call
     * CustomNotifyDataSetChanged, so getCount and getView see the change.
     */
    private List<Question> mList;
    private DeleteListener deleteListener;

    public CollectionQuestionAdapter(Context context, List<Question> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Question question = mList.get(position);
        ViewHolder holder;
        SlideView slideView = (SlideView) view;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_question_item, null);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);
            slideView.setButtonText("取消收藏");
            // The holder is bound against the whole SlideView, so its ids are searched in the
            // slide wrapper as well as in the content view set above.
            holder = new ViewHolder(slideView);
            holder.deleteHolder.setBackgroundResource(R.color.color_F14114);
            slideView.setOnSlideListener(new SlideView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    // Only one row is meant to stay open. When a different row reports a slide,
                    // the previously remembered row gets shrink() called on it.
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }
                    // remember the item that is currently slid open
                    if (status == 2) {
                        mLastSlideViewWithStatusOn = (SlideView) view;
                    }
                }
            });
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // A missing title is replaced by an empty string and written back to the Question, so the
        // span arithmetic below never works on null.
        if (TextUtils.isEmpty(question.title)) {
            question.title = "";
        }
        if (question.images != null && question.images.size() > 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_wd_tupian_3x);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            // Example: title "abc" gives "abc  " of length 5. The span covers index 4 to 5, so the
            // centred picture icon replaces the second trailing space and the first space keeps a
            // gap. An empty title puts the icon at index 1.
            SpannableString spannable = new SpannableString(question.title + "  ");
            spannable.setSpan(imageSpan, question.title.length() + 1, question.title.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(spannable);
        } else {
            holder.tvTitle.setText(question.title);
        }
        // The answer block is hidden when the answer is null or its content is empty. This way a
        // recycled row never keeps a previous row's answer visible.
        if (question.answer == null || TextUtils.isEmpty(question.answer.content)) {
            holder.layAnswer.setVisibility(View.GONE);
        } else {
            holder.layAnswer.setVisibility(View.VISIBLE);
            holder.tvAnswer.setText(question.answer.content);
        }
        holder.tvTime.setText("提问于" + question.dateFmt);
        // Counts above zero show a label containing the number. Zero or a negative count falls
        // back to the fixed zero label.
        holder.tvLookOver.setText(question.answerNum > 0 ? "查看" + question.answerNum + "个回答" : "0回答");
        // A new click listener is set on every bind, so the captured position matches the row now
        // shown, not the row this recycled view showed first.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });
        return slideView;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_answer)
        TextView tvAnswer;
        @Bind(R.id.lay_answer)
        LinearLayout layAnswer;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_look_over)
        TextView tvLookOver;
        @Bind(R.id.holder)
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private SlideView mLastSlideViewWithStatusOn;

    /**
     * Use this instead of notifyDataSetChanged. It calls shrink() on the remembered row before the rows
     * are rebound and reused.
     */
    public void CustomNotifyDataSetChanged() {
        if (mLastSlideViewWithStatusOn != null) {
            mLastSlideViewWithStatusOn.shrink();
        }
        notifyDataSetChanged();
    }
}
