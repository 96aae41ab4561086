/*
 * Lists Baike entries with the same title, tag chip, view count and divider content as a plain
 * Baike row. Each row is wrapped in a SlideView that can slide open to show a "取消收藏" button.
 * Pressing the button passes the row's position to a DeleteListener, if one has been set. All
 * rows' slide listeners share the field mLastSlideViewWithStatusOn: opening a row shrinks the
 * previously recorded one, and CustomNotifyDataSetChanged shrinks it before a refresh.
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

import com.handmark.pulltorefresh.library.SlideView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.interfaces.DeleteListener;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.List;

public class CollectionBaikeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Baike> mList;

    private boolean isViewCountVisible;//是否显示浏览量

    private int rightMargin;//Tag的右边距
    private int height;//Tag的高度
    private int paddingLeft;//Tag的左padding

    /**
     * Stays null until setDeleteListener is called; until then button clicks do nothing.
     */
    private DeleteListener deleteListener;

    public CollectionBaikeAdapter(Context context, List<Baike> list) {
        mList = list;
        mContext = context;
        rightMargin = CommonUtil.dip2px(mContext, 8);//转换为px
        height = CommonUtil.dip2px(mContext, 16);//转换为px
        paddingLeft = CommonUtil.dip2px(mContext, 6);//转换为px
    }

    /**
     * Same setup as the two-argument constructor, but view counts are shown when
     * isViewCountVisible is true.
     */
    public CollectionBaikeAdapter(Context context, List<Baike> list, boolean isViewCountVisible) {
        mList = list;
        mContext = context;
        this.isViewCountVisible = isViewCountVisible;
        rightMargin = CommonUtil.dip2px(mContext, 8);//转换为px
        height = CommonUtil.dip2px(mContext, 16);//转换为px
        paddingLeft = CommonUtil.dip2px(mContext, 6);//转换为px
    }

    //记录当前展开的SlideView，刷新时复原
    private SlideView mLastSlideViewWithStatusOn;

    /**
     * Call this instead of notifyDataSetChanged. It first calls shrink() on the last SlideView recorded
     * with status 2, because after the refresh that view may be rebound to a different row.
     */
    public void CustomNotifyDataSetChanged() {
        // If no row has reached status 2 yet, only the plain refresh happens.
        if(mLastSlideViewWithStatusOn != null){
            mLastSlideViewWithStatusOn.shrink();
        }
        notifyDataSetChanged();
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
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Baike baike = mList.get(position);
        final ViewHolder holder;

        // The cast holds because every view this method returns is a SlideView, and the list only
        // passes back views it got from here.
        SlideView slideView = (SlideView) convertView;
        if(slideView == null){
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_baike_item, null);

            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);

            slideView.setButtonText("取消收藏");
            // The holder is bound against the whole SlideView rather than itemView. This lets the
            // deleteHolder lookup for R.id.holder search the entire slide row, not just the
            // inflated content.
            holder = new ViewHolder(slideView);
            holder.deleteHolder.setBackgroundResource(R.color.color_F14114);//设置删除按钮的颜色

            // Registered once per SlideView, but all listeners share the adapter field. Sliding
            // any row calls shrink() on a different recorded view, and status 2 makes this row the
            // recorded one.
            slideView.setOnSlideListener(new SlideView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {

                    // For example, with row A recorded as open, sliding row B shrinks A. If B then
                    // reports status 2, it replaces A as the record. Sliding A itself never
                    // shrinks A.
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }

                    //2: 已展开
                    if (status == 2) {
                        mLastSlideViewWithStatusOn = (SlideView) view;
                    }
                }

            });
            slideView.setTag(holder);

        }else{
            holder = (ViewHolder) slideView.getTag();
        }

        // Every field is rewritten on each call, because a recycled row still shows the previous
        // entry's values.
        holder.tvTitle.setText(baike.title);

        //清空所有View
        holder.layTag.removeAllViewsInLayout();

        if(TextUtils.isEmpty(baike.keywords)){
            holder.layTag.setVisibility(View.GONE);
        }else{
            holder.layTag.setVisibility(View.VISIBLE);
            String[] tags = baike.keywords.split(",");
            // Chips are rebuilt per bind from the keywords. They are added to the strip before
            // their params are cast, since the parent assigns LinearLayout.LayoutParams on
            // addView.
            for (String temp : tags) {
                TextView tvTag = new TextView(mContext);//动态显示Tag
                tvTag.setGravity(Gravity.CENTER_VERTICAL);
                tvTag.setText(temp);
                tvTag.setTextSize(12);
                tvTag.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
                tvTag.setPadding(paddingLeft, 0, paddingLeft, 0);
                tvTag.setBackgroundResource(R.drawable.bg_radius1_stroke1_9b9b9b_shape);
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
        // Counts of 10000 or more are shown as count/10000 passed to CommonUtil.round with scale 1
        // and half-up rounding, plus 万; for example 25000 gives ww = 2.5. Lower counts are shown
        // raw.
        holder.tvViewcount.setText("" + (baike.viewcount >= 10000 ? (CommonUtil.round(ww, 1, BigDecimal.ROUND_HALF_UP) + "万") :  baike.viewcount));

        holder.tvViewcount.setVisibility(isViewCountVisible ? View.VISIBLE : View.GONE);
        // Unlike GONE, INVISIBLE keeps the divider's space on the last row, so every row has the
        // same height.
        holder.vLine.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        // A new click listener is set on every bind so it captures the current position. A
        // recycled row therefore reports its new position, not the one it was created for.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener != null){
                    deleteListener.onDelete(position);
                }
            }
        });
        // The SlideView wrapper is returned, not itemView, so it is also what comes back as
        // convertView.
        return slideView;
    }

    /**
     * May be called at any time; the listener is read only when a button is clicked, so later
     * clicks use the latest one.
     */
    public void setDeleteListener(DeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    /**
     * Holds the row views plus the delete button container found inside the SlideView, all filled
     * by ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)TextView tvTitle;
        @Bind(R.id.lay_tag)LinearLayout layTag;
        @Bind(R.id.v_line)View vLine;
        @Bind(R.id.tv_viewcount)TextView tvViewcount;
        @Bind(R.id.holder)ViewGroup deleteHolder;
        ViewHolder(View view){ButterKnife.bind(this, view);}
    }
}
