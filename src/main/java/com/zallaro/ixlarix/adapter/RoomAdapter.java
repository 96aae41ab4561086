/*
 * Shows a rooms table as rows of three columns: name, level and measurements. getView reuses rows
 * through a ViewHolder and fills each column from cell, which reads one cell of a row and returns
 * empty text for anything missing or null.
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
 * 房间列表: one row per room of the listing's rooms table. Each row of the table is a list of
 * cells, [room, level, measurements]; the cells fill the three columns in order, and missing
 * cells leave their column empty.
 */
public class RoomAdapter extends BaseAdapter {
    private Context mContext;
    private List<?> mList;

    public RoomAdapter(Context context, List<?> list) {
        this.mContext = context;
        // Rows are kept as plain Objects because each may be a list of cells or a single value.
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw row, a list or a single value.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_room_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object row = mList.get(position);
        // The array order fixes which cell index fills which column.
        TextView[] columns = {holder.tvRoomName, holder.tvRoomLevel, holder.tvRoomSize};
        for (int i = 0; i < columns.length; i++) {
            // Every column is set, even to empty text, so a recycled row keeps nothing from an
            // earlier room.
            columns[i].setText(cell(row, i));
        }
        return convertView;
    }

    /**
     * Cell i of a row as text. A row that is not a list is shown whole in the first column.
     */
    private static String cell(Object row, int i) {
        if (row instanceof List) {
            List<?> cells = (List<?>) row;
            // A row ["Bedroom", null] gives "Bedroom" in the first column and empty text for the
            // other two; extra cells past the third are never read.
            return i < cells.size() && cells.get(i) != null ? cells.get(i).toString() : "";
        }
        // A null row leaves all three columns empty; a non-list value such as "Den" fills only the
        // first.
        return i == 0 && row != null ? row.toString() : "";
    }

    /**
     * Caches the three column views of one row.
     */
    static class ViewHolder {
        TextView tvRoomName;
        TextView tvRoomLevel;
        TextView tvRoomSize;

        ViewHolder(View view) {
            tvRoomName = (TextView) view.findViewById(R.id.tv_room_name);
            tvRoomLevel = (TextView) view.findViewById(R.id.tv_room_level);
            tvRoomSize = (TextView) view.findViewById(R.id.tv_room_size);
        }
    }
}
