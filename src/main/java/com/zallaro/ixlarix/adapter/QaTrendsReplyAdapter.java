/*
 * Shows replies to the user's questions, or likes, from a List of QaTrendsReply, switched by the
 * type flag. getView reuses a ViewHolder from the row's tag, loads the avatar as a circle or a
 * default face, then fills name, title, unread marker, content and a time line whose prefix
 * follows the mode. setType only stores the flag; rows read it when they are next bound.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.util.DensityUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.QaTrendsReply;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.GlideCircleTransform;

import java.util.Date;
import java.util.List;

/**
 * 问答动态:回答我的数据
 */
public class QaTrendsReplyAdapter extends BaseAdapter {

    private List<QaTrendsReply> mList;
    private Context mContext;
    private String imageConfigurationHead = null;
    /**
     * true is reply mode with the question title and 回答于 (answered at); false is like mode with a
     * like icon and 赞于 (liked at).
     */
    private boolean type = false;

    public QaTrendsReplyAdapter(Context context, List<QaTrendsReply> list) {
        mList = list;
        mContext = context;
        // Avatar URL suffix for 26 by 26 images, computed once.
        imageConfigurationHead = CommonUtil2.getImageLoadingConfiguration(mContext, 26, 26);
    }

    public void setType(boolean type) {
        this.type = type;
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
        QaTrendsReply bean = mList.get(position);
        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_qa_trends_reply_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clearing first cancels any load still pending for this recycled ImageView, so it cannot
        // later overwrite the default face.
        if (TextUtils.isEmpty(bean.userPhoto)) {
            Glide.clear(holder.imvHead);
            holder.imvHead.setImageResource(R.drawable.icon_user_face);
        } else {
            String imageFullAddress = CommonUtil2.getPictureFullAddress(bean.userPhoto, imageConfigurationHead);
            Glide.with(mContext)
                    .load(imageFullAddress)
                    .placeholder(R.drawable.icon_user_face)
                    .transform(new GlideCircleTransform(mContext)).into(holder.imvHead);
        }
        holder.tvName.setText(TextUtils.isEmpty(bean.nikeName) ? "" : bean.nikeName);
        if (type) {
            String title = "";
            // The quoted title line appears only when the question and its title are present;
            // otherwise the title is set to empty text.
            if (bean.question != null && !TextUtils.isEmpty(bean.question.title)) {
                title = "在您的问题“" + bean.question.title + "”进行了回复:";
            }
            holder.tvTitle.setText(title);
            holder.imvHasNew.setVisibility(bean.unread ? View.VISIBLE : View.GONE);
        } else {
            // Like mode shows the blank spacer, hides the title and swaps the unread marker's
            // image for a like icon.
            holder.vBlank.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
            holder.imvHasNew.setVisibility(bean.unread ? View.VISIBLE : View.GONE);
            holder.imvHasNew.setImageResource(R.drawable.icon_wd_yizan_3x);
        }
        holder.tvAnswer.setText(bean.content);
        // createdAt is read by Date as epoch milliseconds and shown as year-month-day
        // hours:minutes after the mode's prefix.
        holder.tvTime.setText((type ? "回答于" : "赞于") + DensityUtil.formatDate(new Date(bean.createdAt), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.imv_head)
        ImageView imvHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.imv_has_new)
        ImageView imvHasNew;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_answer)
        TextView tvAnswer;
        @Bind(R.id.v_blank)
        View vBlank;
        @Bind(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
