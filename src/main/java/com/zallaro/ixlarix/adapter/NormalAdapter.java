/*
 * Draws selectable option cells for a grid, each a text with a rounded white frame. Colours and
 * sizes are read once in the constructor; getView then styles every cell from its item's isSelect
 * flag, building a fresh background on each call. Selection lives in the caller's Normal items,
 * not in the adapter.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Normal;

import java.util.List;

/**
 * Option cells of the screening grids: each Normal shows its content, highlighted while its
 * isSelect flag is set. The caller toggles the flags on item click and calls
 * notifyDataSetChanged.
 */
public class NormalAdapter extends BaseAdapter {
    private Context mContext;
    private List<Normal> mList;
    private int textColorNormal;
    private int textColorSelect;
    private int strokeColorNormal;
    private int strokeWidth;
    private float radius;

    public NormalAdapter(Context context, List<Normal> list) {
        this.mContext = context;
        // Kept by reference, so flag changes on the caller's items show after notifyDataSetChanged.
        this.mList = list;
        // Resources are read once here rather than on every getView.
        textColorNormal = context.getResources().getColor(R.color.color_1E1E1E);
        textColorSelect = context.getResources().getColor(R.color.color_normal_item_select);
        strokeColorNormal = context.getResources().getColor(R.color.color_normal_item_stroke);
        float density = context.getResources().getDisplayMetrics().density;
        // The stroke is one density unit in whole pixels, never below 1: density 0.75 gives 1, 1.5
        // gives 1, 3.0 gives 3.
        strokeWidth = Math.max(1, (int) density);
        // A 2 dp corner: density 3.0 gives a radius of 6 pixels.
        radius = 2 * density;
    }

    @Override
    public int getCount() {
        // A null list gives no cells.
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
        Normal normal = mList.get(position);
        TextView tvContent;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_normal_item, parent, false);
        }
        // No holder is used, so the text view is found again on every call.
        tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        tvContent.setText(normal.content);
        // Colour and frame are set on every call, because convertView may come from a cell in the
        // other state.
        tvContent.setSelected(normal.isSelect);
        tvContent.setTextColor(normal.isSelect ? textColorSelect : textColorNormal);
        // Each cell gets its own drawable so that setting one cell's stroke colour cannot change
        // another cell's frame.
        GradientDrawable background = new GradientDrawable();
        background.setColor(mContext.getResources().getColor(R.color.white));
        background.setCornerRadius(radius);
        // The frame takes the selected text colour when chosen and the plain stroke colour
        // otherwise.
        background.setStroke(strokeWidth, normal.isSelect ? textColorSelect : strokeColorNormal);
        tvContent.setBackgroundDrawable(background);
        return convertView;
    }
}
