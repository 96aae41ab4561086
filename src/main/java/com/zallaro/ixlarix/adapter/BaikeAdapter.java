/*
 * Supplies a list of Baike entries to an Android list view, one row per entry. Each row shows the
 * title, a strip of tag chips built from the comma-separated keywords, an optional view count and
 * a divider. getView inflates a row only when no recycled view is passed in. It stores a
 * ViewHolder, filled by ButterKnife, as the row's tag and refills it for every position. Chip
 * margin, height and padding are converted from dp to px once per adapter and reused for every
 * chip.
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
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.List;

public class BaikeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Baike> mList;

    private boolean isViewCountVisible;//是否显示浏览量

    private int rightMargin;//Tag的右边距
    private int height;//Tag的高度
    private int paddingLeft;//Tag的左padding

    /**
     * This constructor leaves isViewCountVisible at its default of false, so every row hides its
     * view count.
     */
    public BaikeAdapter(Context context, List<Baike> list) {
        mList = list;
        mContext = context;
        rightMargin = CommonUtil.dip2px(mContext, 8);//转换为px
        height = CommonUtil.dip2px(mContext, 16);//转换为px
        paddingLeft = CommonUtil.dip2px(mContext, 6);//转换为px
    }

    public BaikeAdapter(Context context, List<Baike> list, boolean isViewCountVisible) {
        mList = list;
        mContext = context;
        this.isViewCountVisible = isViewCountVisible;
        rightMargin = CommonUtil.dip2px(mContext, 8);//转换为px
        height = CommonUtil.dip2px(mContext, 16);//转换为px
        paddingLeft = CommonUtil.dip2px(mContext, 6);//转换为px
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not follow an entry when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Baike baike = mList.get(position);
        final ViewHolder holder;
        // A recycled row already carries its holder in its tag, so inflation and view lookup
        // happen only for new rows.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_baike_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(baike.title);

        //清空所有View
        holder.layTag.removeAllViewsInLayout();

        // Chips from a recycled row were removed just above, so an empty or null keyword string
        // leaves the strip empty and hidden.
        if(TextUtils.isEmpty(baike.keywords)){
            holder.layTag.setVisibility(View.GONE);
        }else{
            holder.layTag.setVisibility(View.VISIBLE);
            // Each comma-separated piece becomes one chip; for example "a,b" gives two chips,
            // while "a,,b" also gives an empty chip between them.
            String[] tags = baike.keywords.split(",");
            for (String temp : tags) {
                TextView tvTag = new TextView(mContext);//动态显示Tag
                tvTag.setGravity(Gravity.CENTER_VERTICAL);
                tvTag.setText(temp);
                tvTag.setTextSize(12);
                tvTag.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
                tvTag.setPadding(paddingLeft, 0, paddingLeft, 0);
                tvTag.setBackgroundResource(R.drawable.bg_radius1_stroke1_9b9b9b_shape);
                // The chip must be added before its params are read, because addView gives it
                // LinearLayout.LayoutParams from the parent; until then getLayoutParams returns
                // null and the cast below would fail.
                holder.layTag.addView(tvTag);

                //设置item左右的间距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTag.getLayoutParams();
                layoutParams.rightMargin = rightMargin;
                layoutParams.height = height;
                tvTag.setLayoutParams(layoutParams);
            }
        }


        //浏览量
        double ww = baike.viewcount * 1.0 / 10000;//换成万单位
        // Counts of 10000 or more are divided by 10000 and passed to CommonUtil.round with scale 1
        // and half-up rounding, then suffixed with 万; for example 12345 gives ww = 1.2345. Smaller
        // counts such as 9999 are shown as they are.
        holder.tvViewcount.setText("" + (baike.viewcount >= 10000 ? (CommonUtil.round(ww, 1, BigDecimal.ROUND_HALF_UP) + "万") :  baike.viewcount));

        holder.tvViewcount.setVisibility(isViewCountVisible ? View.VISIBLE : View.GONE);
        // The divider is hidden only on the last row, and GONE also removes the space it would
        // take.
        holder.vLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Holds one row's views. The constructor fills them through ButterKnife, which fails if any
     * bound id is missing from the view.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)TextView tvTitle;
        @Bind(R.id.lay_tag)LinearLayout layTag;
        @Bind(R.id.v_line)View vLine;
        @Bind(R.id.tv_viewcount)TextView tvViewcount;
        ViewHolder(View view){ButterKnife.bind(this, view);}
    }
}
