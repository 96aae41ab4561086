/*
 * Fills a grid of home-page menu cells from HomeTopMenu items and forwards taps as positions.
 * getView inflates or reuses a cell, keeps its views in a ViewHolder stored as the view's tag,
 * sets the icon and title, and installs a click listener that reports the cell's position to the
 * listener set through setHomeModuleAdapterListener. The list is shared with the caller, so
 * refilling it and calling notifyDataSetChanged redraws the grid.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.HomeTopMenu;
import com.zallaro.ixlarix.interfaces.HomeModuleAdapterListener;

import java.util.List;

/**
 * 首页顶部模块菜单: one cell per HomeTopMenu with its icon (resId) over its title. A tap on a
 * cell reports the cell's position to the HomeModuleAdapterListener.
 */
public class HomeModuleAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeTopMenu> mList;
    private HomeModuleAdapterListener homeModuleAdapterListener;

    public HomeModuleAdapter(Context context, List<HomeTopMenu> list) {
        this.mContext = context;
        // Kept by reference; the caller refills it and calls notifyDataSetChanged.
        this.mList = list;
    }

    /**
     * May be set or changed at any time; the click listener reads the field when the tap happens,
     * not when the cell is built.
     */
    public void setHomeModuleAdapterListener(HomeModuleAdapterListener homeModuleAdapterListener) {
        this.homeModuleAdapterListener = homeModuleAdapterListener;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeTopMenu menu = mList.get(position);
        ViewHolder holder;
        // A new cell is inflated only when there is no view to reuse; a reused view already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_module_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // resId 0 (a menu type without a local icon) leaves the cell without an icon.
        if (menu.resId != 0) {
            // Both branches set the icon, so a recycled cell never keeps the icon of the menu it
            // showed before.
            holder.imvIcon.setImageResource(menu.resId);
        } else {
            holder.imvIcon.setImageDrawable(null);
        }
        holder.tvTitle.setText(menu.title);
        // The listener is replaced on every call because a recycled cell would otherwise report
        // the position it had before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is ignored.
                if (homeModuleAdapterListener != null) {
                    homeModuleAdapterListener.onReturnPosition(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the cell's icon and title views so they are looked up once per inflated cell.
     */
    static class ViewHolder {
        ImageView imvIcon;
        TextView tvTitle;

        ViewHolder(View view) {
            imvIcon = (ImageView) view.findViewById(R.id.imv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
