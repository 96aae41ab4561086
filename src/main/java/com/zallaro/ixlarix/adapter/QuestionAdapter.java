/*
 * Renders question rows for a list view and can colour a search word inside each title. getView
 * reuses rows through a ViewHolder in the row tag. It sets the title, adding a picture icon when
 * the question has images, and only then calls highlightKeyWord, so the colour spans are laid over
 * the finished title. It also shows the attached answer's content when there is one, the
 * preformatted date and the answer count. setKeyWord only stores the word, so rows pick it up the
 * next time getView runs for them.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CenteredImageSpan;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Question;

import java.util.List;

/**
 * 问答的适配器
 */
public class QuestionAdapter extends BaseAdapter {

    private List<Question> mList;
    private Context mContext;

    public QuestionAdapter(Context mContext, List<Question> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * The searched word, shown highlighted wherever it stands in a title; null or "" highlights
     * nothing.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Rewraps the view's current text and colours each non-overlapping match of keyWord. Spans
     * already on the text, such as the image span, are copied into the new SpannableString and
     * kept. The search resumes just past each match, so "aa" in "aaaa" is coloured at 0–2 and 2–4,
     * and matching is case sensitive because indexOf is.
     */
    private void highlightKeyWord(TextView tv) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        SpannableString text = new SpannableString(tv.getText());
        String plain = text.toString();
        int color = mContext.getResources().getColor(R.color.color_F14114);
        for (int i = plain.indexOf(keyWord); i >= 0; i = plain.indexOf(keyWord, i + keyWord.length())) {
            text.setSpan(new ForegroundColorSpan(color), i, i + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(text);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        Question question = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_question_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty title is replaced by "" on the Question object itself, so the length
        // arithmetic below never works on null.
        if (TextUtils.isEmpty(question.title)) {
            question.title = "";
        }
        if(question.images != null && question.images.size() > 0){
            // Append a picture icon after the title when the question has images
            Drawable d = mContext.getResources().getDrawable(R.drawable.icon_wd_tupian_3x);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            CenteredImageSpan span = new CenteredImageSpan(d);
            // Two spaces are appended and the icon span covers only the second, leaving the first
            // as a gap. For the title "Hi" the text is "Hi  " and the span runs from index 3 to 4.
            SpannableString spannableString = new SpannableString(question.title + "  ");
            spannableString.setSpan(span, question.title.length() + 1, question.title.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(spannableString);
        }else {
            holder.tvTitle.setText(question.title);
        }
        highlightKeyWord(holder.tvTitle);

        // The block is hidden when there is no answer or its content is empty, which also hides a
        // block left visible by a recycled row.
        if (question.answer != null && !TextUtils.isEmpty(question.answer.content)) {
            holder.layAnswer.setVisibility(View.VISIBLE);
            holder.tvAnswer.setText(question.answer.content);
        } else {
            holder.layAnswer.setVisibility(View.GONE);
        }

        // dateFmt is shown exactly as it is stored; no date formatting happens in this adapter.
        holder.tvTime.setText("提问于" + question.dateFmt);
        holder.tvLookOver.setText(question.answerNum > 0 ? "查看" + question.answerNum + "个回答" : "0回答");
        return convertView;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
