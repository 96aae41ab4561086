/*
 * Backs a ListView of collected Baike entries, wrapping each inflated row in a SlideView that
 * swipes open to reveal an unfavourite button. getView reuses the SlideView and its tagged
 * ViewHolder when convertView is given, then refills title, keyword tags, view count and divider.
 * Every row's slide listener reads and writes mLastSlideViewWithStatusOn, so opening one row
 * collapses the previously open one. customNotifyDataSetChanged collapses that row before
 * refreshing, and button taps go to the DeleteListener with the row position.
 */
package com.zallaro.ixlarix.adapter.collection;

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

import com.dzq.utils.DensityUtil;
import com.handmark.pulltorefresh.library.SlideView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.interfaces.DeleteListener;

import java.util.List;

/**
 * 百科收藏adapter
 */
public class CollectionBaikeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Baike> mList;
    /**
     * 标签间间距
     */
    private int rightMargin;
    /**
     * 标签高度
     */
    private int height;
    /**
     * 标签左右内边距
     */
    private int paddingLeft;
    /**
     * 是否显示阅读量
     */
    private boolean isViewCountVisible;
    /**
     * The row currently slid open, or null; shared by all rows' listeners so that opening one row
     * closes the previous one.
     */
    private SlideView mLastSlideViewWithStatusOn;
    /**
     * Receives the row position when an unfavourite button is tapped; while it is null, taps do
     * nothing.
     */
    private DeleteListener deleteListener;

    /**
     * The dp sizes are converted once here because every tag TextView built in getView reuses
     * them.
     */
    public CollectionBaikeAdapter(Context context, List<Baike> list, boolean isViewCountVisible) {
        this.mList = list;
        this.mContext = context;
        this.isViewCountVisible = isViewCountVisible;

        // dp转px
        this.rightMargin = DensityUtil.dpToPx(mContext, 8.0F);
        this.height = DensityUtil.dpToPx(mContext, 16.0F);
        this.paddingLeft = DensityUtil.dpToPx(mContext, 6.0F);
    }

    /**
     * 自定义 notify,可以关闭缩紧的条目
     */
    public void customNotifyDataSetChanged() {
        // Collapsing first keeps a recycled row from staying expanded after the list contents
        // change.
        if (mLastSlideViewWithStatusOn != null) {
            mLastSlideViewWithStatusOn.shrink();
        }
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Baike baike = mList.get(position);
        // The cast holds because getView only ever returns SlideViews, so any recycled convertView
        // is one.
        SlideView slideView = (SlideView) convertView;
        ViewHolder holder;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_baike_item, null);
            slideView = new SlideView(mContext);
            slideView.setContentViewWidthPx(DensityUtil.getScreenWidth(mContext));
            slideView.setContentView(itemView);
            slideView.setButtonText("取消收藏");
            // The holder binds against the SlideView, so the ids are found inside the content view
            // set just above; storing it as the tag lets recycled rows skip the lookups.
            holder = new ViewHolder(slideView);
            holder.deleteHolder.setBackgroundResource(R.color.color_F14114);
            // 设置监听
            slideView.setOnSlideListener(new SlideView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    // Only a different row sliding closes the open one, so moving the open row
                    // itself does not shrink it.
                    if (mLastSlideViewWithStatusOn != null
                            && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }
                    // 2: 条目已展开
                    if (status == 2) {
                        mLastSlideViewWithStatusOn = (SlideView) view;
                    }
                }
            });
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        holder.tvTitle.setText(baike.title);

        // 添加Tag
        holder.layTag.removeAllViewsInLayout();
        if (TextUtils.isEmpty(baike.keywords)) {
            holder.layTag.setVisibility(View.GONE);
        } else {
            holder.layTag.setVisibility(View.VISIBLE);
            // 创建TextView，添加到LinearLayout中
            String[] keywordsArr = baike.keywords.split(",");
            for (String keyword : keywordsArr) {
                TextView tvTag = new TextView(mContext);
                tvTag.setGravity(Gravity.CENTER_VERTICAL);
                tvTag.setText(keyword);
                tvTag.setTextSize(13);
                tvTag.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvTag.setPadding(paddingLeft, 0, paddingLeft, 0);
                tvTag.setBackgroundResource(R.color.color_f0f0f0);

                holder.layTag.addView(tvTag);

                // The layout params exist only after addView and are LinearLayout.LayoutParams
                // because layTag is a LinearLayout; the margin and fixed height are applied after
                // adding.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTag.getLayoutParams();
                lp.rightMargin = rightMargin;
                lp.height = height;
                tvTag.setLayoutParams(lp);
            }
        }

        //显示阅读数量(万为单位)
        String viewCountStr = "";
        // Counts of 10000 or more are shown in units of 万: 25300 gives 2.53, passed to
        // formatDouble with the arguments 1 and 4. Smaller counts are appended as the plain
        // number, so 800 shows "800".
        double viewCountDou = baike.viewcount * 1.0 / 10000;
        viewCountStr += (baike.viewcount >= 10000) ?
                DensityUtil.formatDouble(viewCountDou, 1, 4) + "万" : baike.viewcount;
        holder.tvViewcount.setText(viewCountStr);
        holder.tvViewcount.setVisibility(isViewCountVisible ? View.VISIBLE : View.GONE);
        // 隐藏最后一个条目的下划线
        holder.vLine.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        // The click listener is replaced on every bind so that it carries the current position
        // rather than the position the row had when it was created.
        final ViewGroup finalHolder = holder.deleteHolder;
        // 设置监听
        finalHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });
        return slideView;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Caches a row's views for reuse; the fields are filled by ButterKnife.bind through the
     * matching ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        //标签容器
        @Bind(R.id.lay_tag)
        LinearLayout layTag;
        @Bind(R.id.v_line)
        View vLine;
        @Bind(R.id.tv_viewcount)
        TextView tvViewcount;
        // 删除按钮对应的View，设置点击事件
        @Bind(R.id.holder)
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
