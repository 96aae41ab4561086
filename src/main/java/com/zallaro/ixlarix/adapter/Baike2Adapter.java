/*
 * Fills article list rows from Baike items: title, comma-separated keywords shown as bordered tag
 * labels, view count, a type icon and a divider. getView recycles rows through a ViewHolder kept
 * in the view tag and sets each row's contents from its item.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bizenum.BaikeTypeEnum;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 百科-知识文章-列表
 */
public class Baike2Adapter extends BaseAdapter {

    private List<Baike> mList;
    private Context mContext;
    private int rightMargin,height,paddingLeft;

    public Baike2Adapter(Context context, List<Baike> list) {
        this.mList = list;
        this.mContext = context;
        // Pixel sizes for keyword tags: an 8dp gap on the right, a 16dp height and 6dp horizontal
        // padding.
        this.rightMargin = CommonUtil.dip2px(this.mContext,8);
        this.height = CommonUtil.dip2px(this.mContext,16);
        this.paddingLeft = CommonUtil.dip2px(this.mContext,6);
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
        final Baike data = mList.get(position);

        ViewHolder holder;
        if (null == convertView){
            holder = new ViewHolder(convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_baike2_item,null));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvTitle.setText(data.title);

        // Recycled rows still hold the previous item's tags, so they are removed before new ones
        // are added.
        holder.layTag.removeAllViewsInLayout();
        if(!TextUtils.isEmpty(data.keywords)){
            // Each comma-separated piece becomes one tag; e.g. "a,b" yields two labels, and an
            // empty or null keyword string yields none.
            String[] keywords = data.keywords.split(",");
            for(String tag : keywords){
                TextView tvTag = new TextView(mContext);
                tvTag.setGravity(Gravity.CENTER_VERTICAL);
                tvTag.setText(tag);
                tvTag.setTextSize(12);
                tvTag.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
                tvTag.setPadding(paddingLeft,0,paddingLeft,0);
                tvTag.setBackgroundResource(R.drawable.bg_radius1_stroke1_9b9b9b_shape);
                holder.layTag.addView(tvTag);

                // Layout params are read after addView, since the LinearLayout assigns them when
                // the view is added; the margin and height are then set from the pixel values.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tvTag.getLayoutParams();
                layoutParams.rightMargin = rightMargin;
                layoutParams.height = height;
                tvTag.setLayoutParams(layoutParams);
            }
        }
        // Counts of 10000 or more are shown in units of 万: e.g. 12345 becomes 1.2345, which goes
        // to CommonUtil.round with scale 1 and ROUND_HALF_UP before the suffix; smaller counts
        // show as the plain integer.
        double viewcountWan = data.viewcount * 1.0/10000;
        holder.tvViewcount.setText("" + (data.viewcount >= 10000 ? CommonUtil.round(viewcountWan,1,BigDecimal.ROUND_HALF_UP)+"万":data.viewcount));
        // The divider is hidden under the last row only.
        holder.vLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);

        // When createWithCode returns null, no icon is set on this row.
        BaikeTypeEnum baikeTypeEnum = BaikeTypeEnum.createWithCode(data.type);
        if(baikeTypeEnum != null){
            switch (baikeTypeEnum){
                case STRATEGY:
                    holder.imvLable.setImageResource(R.drawable.icon_jx_mfgl_3x);
                    break;
                case TERM:
                    holder.imvLable.setImageResource(R.drawable.icon_jx_fcsy_3x);
                    break;
                case NOTICE:
                    holder.imvLable.setImageResource(R.drawable.icon_jx_gfxz_3x);
                    break;
            }
        }

        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.imv_lable)                       ImageView imvLable;
        @Bind(R.id.tv_title)                        TextView tvTitle;
        @Bind(R.id.lay_tag)                         LinearLayout layTag;
        @Bind(R.id.tv_viewcount)                    TextView tvViewcount;
        @Bind(R.id.v_line)                          View vLine;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
