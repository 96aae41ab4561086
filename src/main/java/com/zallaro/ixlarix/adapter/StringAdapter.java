/*
 * Lists plain strings, one per row, with an optional bottom line under the last row only. getView
 * reuses rows through a ViewHolder and decides the line per row from its position and
 * hideBottomLine.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.ixlarix.R;

import java.util.List;

/**
 * 字符串列表适配器: one text per row. The list's own dividers separate the rows; the last row
 * draws a bottom line of its own (above the "next" control) unless setHideBottomLine(true).
 */
public class StringAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private boolean hideBottomLine;

    public StringAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Affects rows drawn afterwards; rows already shown change only after notifyDataSetChanged.
     */
    public void setHideBottomLine(boolean hideBottomLine) {
        this.hideBottomLine = hideBottomLine;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_string_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvContent.setText(mList.get(position));
        // With three strings, only position 2 counts as last.
        boolean last = position == mList.size() - 1;
        // Visibility is set both ways, so a recycled view that was last before loses its line when
        // shown elsewhere.
        holder.vLine.setVisibility(last && !hideBottomLine ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Caches the text and bottom-line views of one row.
     */
    static class ViewHolder {
        TextView tvContent;
        View vLine;

        ViewHolder(View view) {
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            vLine = view.findViewById(R.id.v_line);
        }
    }
}
