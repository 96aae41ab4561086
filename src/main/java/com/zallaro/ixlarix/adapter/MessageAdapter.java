/*
 * Shows listing messages, each with its text and time, in one of two layouts chosen once by the
 * type passed in. getView inflates or reuses a row through a ViewHolder, then sets the line limit,
 * ellipsis and divider for that type on every call, so a row's look depends only on the type and
 * its position. The list is shared with the caller, who clears and refills it before
 * notifyDataSetChanged.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.Date;
import java.util.List;

/**
 * 房源留言: each row shows a message's text and when it was written.
 * <p/>
 * Type 1 (the default) is the short list on a listing's detail page: at most two lines of text
 * per message and no divider under the last row. Type 2 is the full "all messages" page: the whole
 * text and a divider under every row.
 */
public class MessageAdapter extends BaseAdapter {
    public static final int TYPE_DETAILS = 1;
    public static final int TYPE_ALL = 2;

    private Context mContext;
    private List<MessageBean> mList;
    private int type;

    public MessageAdapter(Context context, List<MessageBean> list) {
        // Defaults to the short form used on the detail page.
        this(context, list, TYPE_DETAILS);
    }

    public MessageAdapter(Context context, List<MessageBean> list, int type) {
        this.mContext = context;
        // Kept by reference; callers clear and refill it, then notifyDataSetChanged.
        this.mList = list;
        // Any value other than TYPE_ALL gets the short two-line form.
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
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
        MessageBean message = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvContent.setText(message.content);
        if (type == TYPE_ALL) {
            // Lifting the limit and clearing the ellipsis explicitly means the row does not depend
            // on what the layout sets by default.
            holder.tvContent.setMaxLines(Integer.MAX_VALUE);
            holder.tvContent.setEllipsize(null);
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setMaxLines(2);
            holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
            // With three messages, rows 0 and 1 show the divider and row 2 hides it.
            holder.vLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        }
        // createdAt is in milliseconds; 0 means the server sent no time.
        holder.tvTime.setText(message.createdAt > 0
                ? CommonUtil.date2String(new Date(message.createdAt), "yyyy-MM-dd HH:mm") : "");
        return convertView;
    }

    /**
     * Caches the text, time and divider views of one row.
     */
    static class ViewHolder {
        TextView tvContent;
        TextView tvTime;
        View vLine;

        ViewHolder(View view) {
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            vLine = view.findViewById(R.id.v_line);
        }
    }
}
