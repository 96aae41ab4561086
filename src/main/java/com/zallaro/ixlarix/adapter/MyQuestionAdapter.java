/*
 * Shows the user's questions in a list view, one row per Question. getView reuses rows through a
 * ViewHolder kept in the row's tag and fills in the title, asker name, formatted creation time and
 * answer count. It rebuilds the row's strip of label chips on every call. The chip padding, height
 * and margin are taken once in the constructor and shared by all rows.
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

/**
 * 我的问答适配器
 */

public class MyQuestionAdapter extends BaseAdapter {

    private List<Question> mList;
    private Context mContext;

    public MyQuestionAdapter(Context context, List<Question> list) {
        this.mList = list;
        this.mContext = context;
        // The three chip sizes come from CommonUtil.dip2px once here, so getView does not
        // recompute them for each chip.
        paddingLeft = CommonUtil.dip2px(mContext, 7);
        height = CommonUtil.dip2px(mContext, 16);
        rightMargin = CommonUtil.dip2px(mContext, 10);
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
        // The row position is also the item id, so an id follows the position and not the question
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Question question = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_question_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(question.title);
        // The visibility is set on every call, so a recycled row that showed a name hides it again
        // when this question has none.
        holder.tvName.setVisibility(TextUtils.isEmpty(question.nickName) ? View.GONE : View.VISIBLE);
        holder.tvName.setText(question.nickName);
        // createdAt is passed to the Date constructor, which reads it as milliseconds since the
        // epoch.
        holder.tvTime.setText("提问于" + CommonUtil.date2String(new Date(question.createdAt), "yyyy-MM-dd HH:mm"));
        // With answerNum 3 the text is 查看3个回答; a count of zero or less shows 0回答.
        holder.tvLookOver.setText(question.answerNum > 0 ? "查看" + question.answerNum + "个回答" : "0回答");

        if (question.labels == null || question.labels.size() == 0) {
            holder.layTag.setVisibility(View.GONE);
        } else {
            holder.layTag.setVisibility(View.VISIBLE);
            // A recycled row still holds the previous question's chips, so they are removed before
            // this question's labels are added.
            holder.layTag.removeAllViewsInLayout();
            for (int i = 0; i < question.labels.size(); i++) {
                TextView typeTooltip = new TextView(mContext);
                typeTooltip.setGravity(Gravity.CENTER_VERTICAL);
                typeTooltip.setText(question.labels.get(i));
                typeTooltip.setTextSize(12);
                typeTooltip.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
                typeTooltip.setPadding(paddingLeft, 0, paddingLeft, 0);
                typeTooltip.setBackgroundResource(R.drawable.bg_ebebeb_radius1_shape);
                // The chip must be added before its params are read. addView gives it the
                // container's default LinearLayout.LayoutParams, which is why the cast below
                // holds, and those params are then changed to set the right gap and the fixed
                // height.
                holder.layTag.addView(typeTooltip);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeTooltip.getLayoutParams();
                params.rightMargin = rightMargin;
                params.height = height;
                typeTooltip.setLayoutParams(params);
            }
        }
        return convertView;
    }

    /**
     * Chip sizes in pixels, assigned in the constructor: horizontal padding, height and right
     * margin.
     */
    int paddingLeft;
    int height;
    int rightMargin;

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.lay_tag)
        LinearLayout layTag;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_look_over)
        TextView tvLookOver;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
