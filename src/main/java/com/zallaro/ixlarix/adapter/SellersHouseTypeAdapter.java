/*
 * Shows a list of Normal items as rows whose selected look comes from each item's tempIsSelect
 * flag, not from adapter state. The constructor loads the two text colors, which the setters may
 * replace. getView reuses the ViewHolder kept in the row's tag and sets text, check image, color,
 * background and divider on every bind. A changed flag shows only once its row is bound again.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Normal;

import java.util.List;

public class SellersHouseTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<Normal> mList;
    private int leftTextColorNormal;//左侧文本字体颜色(正常)
    private int leftTextColorSelect;//左侧文本字体颜色(选中)

    public SellersHouseTypeAdapter(Context mContext, List<Normal> mList) {
        this.mContext = mContext;
        this.mList = mList;
        init();
    }

    private void init() {
        leftTextColorNormal = mContext.getResources().getColor(R.color.color_1E1E1E);
        leftTextColorSelect = mContext.getResources().getColor(R.color.color_F14114);
    }

    public void setLeftTextColorNormal(int leftTextColorNormal) {
        this.leftTextColorNormal = leftTextColorNormal;
    }

    public void setLeftTextColorSelect(int leftTextColorSelect) {
        this.leftTextColorSelect = leftTextColorSelect;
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
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Normal normal = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_sellers_house_type_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvContent.setText(normal.content);
        // Each selection-dependent property is set for both states, so a recycled row never keeps
        // an earlier item's highlight.
        holder.imvImage.setVisibility(normal.tempIsSelect ? View.VISIBLE : View.INVISIBLE);
        holder.tvContent.setTextColor(normal.tempIsSelect ? leftTextColorSelect : leftTextColorNormal);
        holder.layMain.setBackgroundResource(normal.tempIsSelect ? R.color.color_f2f2f2 : R.color.white);
        // The divider is hidden only on the last row; with 4 items that is position 3.
        holder.vLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * layMain is a RelativeLayout here, so castView in the binder fails if the layout's lay_main
     * is another type.
     */
    static class ViewHolder {
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.lay_main)
        RelativeLayout layMain;
        @Bind(R.id.v_line)
        View vLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
