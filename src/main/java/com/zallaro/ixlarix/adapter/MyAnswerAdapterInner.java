/*
 * Lists a user's answers, each row with the answer text, its time and its like count. getView
 * inflates or reuses a row, caches its three text views in a ViewHolder tag and fills them from
 * the AnswerBean at that index.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.Date;
import java.util.List;

/**
 * The user's own answers to one question, one row each: the answer text, when it was given and
 * how many likes it has. MyAnswerAdapter asks for every row with no convertView and no parent.
 */
public class MyAnswerAdapterInner extends BaseAdapter {
    private List<Question.AnswerBean> mList;
    private Context mContext;

    public MyAnswerAdapterInner(Context context, List<Question.AnswerBean> list) {
        mContext = context;
        // Kept by reference; the adapter does no copying or filtering.
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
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
        Question.AnswerBean answer = mList.get(i);
        ViewHolder holder;
        // The views are looked up only when a row is inflated; a reused row brings its holder as
        // its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_answer_inner_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvPraise = (TextView) view.findViewById(R.id.tv_praise);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvContent.setText(answer.content);
        // createdAt is epoch milliseconds, shown to the minute like the question's time.
        holder.tvTime.setText("回答于" + CommonUtil.date2String(new Date(answer.createdAt), "yyyy-MM-dd HH:mm"));
        // The count text comes from CommonUtil.getViewCountFormat rather than the raw number.
        holder.tvPraise.setText(CommonUtil.getViewCountFormat(answer.goodNum));
        return view;
    }

    /**
     * Fields are filled in getView right after inflating, not in a constructor.
     */
    static class ViewHolder {
        TextView tvContent;
        TextView tvTime;
        TextView tvPraise;
    }
}
