/*
 * Lists Question objects, each row showing the title, asker name, question time, a strip of label
 * chips and the entries of the question's myAnswers list. Chip sizes are converted from dp once,
 * in the constructor. getView rebuilds the chips and the answer views from scratch on every bind.
 * Each answer is rendered with a MyAnswerAdapterInner into the row's answer container.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.Date;
import java.util.List;

public class MyAnswerAdapter extends BaseAdapter {
    private List<Question> mList;
    private Context mContext;
    /**
     * Pixel values for chip padding, chip height and chip right margin, converted from 7, 16 and
     * 10 dp and shared by every chip.
     */
    int paddingLeft, height, rightMargin;

    public MyAnswerAdapter(Context context, List<Question> list) {
        mList = list;
        mContext = context;
        paddingLeft = CommonUtil.dip2px(mContext, 7);
        height = CommonUtil.dip2px(mContext, 16);
        rightMargin = CommonUtil.dip2px(mContext, 10);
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        Question question = mList.get(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_my_answer_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvTitle.setText(question.title);
        holder.tvName.setVisibility(TextUtils.isEmpty(question.nickName) ? View.GONE : View.VISIBLE);
        holder.tvName.setText(question.nickName);
        holder.tvTime.setText("提问于" + CommonUtil.date2String(new Date(question.createdAt), "yyyy-MM-dd HH:mm"));
        // Null or empty labels hide the strip instead of clearing it, so any old chips stay in it
        // but are not visible.
        if (question.labels == null || question.labels.size() == 0) {
            holder.layTag.setVisibility(View.GONE);
        } else {
            holder.layTag.setVisibility(View.VISIBLE);
            // Old chips are cleared first because a recycled row still holds the chips of the
            // question it showed before.
            holder.layTag.removeAllViewsInLayout();
            for (int index = 0; index < question.labels.size(); index++) {
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setText(question.labels.get(index));
                textView.setTextSize(12);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
                textView.setPadding(paddingLeft, 0, paddingLeft, 0);
                textView.setBackgroundResource(R.drawable.bg_ebebeb_radius1_shape);
                holder.layTag.addView(textView);
                // Layout params are read only after addView, which gives the child LinearLayout
                // params. Before addView, getLayoutParams returns null.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params.rightMargin = rightMargin;
                params.height = height;
                textView.setLayoutParams(params);
            }
        }

        if (question.myAnswers != null && question.myAnswers.size() > 0) {
            holder.layMyAnswer.setVisibility(View.VISIBLE);
            // Cleared for the same reason as the chips; otherwise answers from an earlier question
            // would stay above the new ones.
            holder.layMyAnswer.removeAllViewsInLayout();
            // A new inner adapter is built on every bind and asked for each position with no
            // convertView and no parent. Every answer view is therefore newly created and added
            // straight to the container rather than through a list view.
            MyAnswerAdapterInner adapter = new MyAnswerAdapterInner(mContext, question.myAnswers);
            for (int index = 0; index < question.myAnswers.size(); index++) {
                View childView = adapter.getView(index, null, null);
                holder.layMyAnswer.addView(childView);
            }
        } else {
            holder.layMyAnswer.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.lay_tag)
        LinearLayout layTag;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.lay_my_answer)
        LinearLayout layMyAnswer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
