/*
 * Lists Hot entries, each in a SlideView row that can slide open to a "取消收藏" button reporting its
 * position to a DeleteListener. Each row shows an image loaded through Glide, plus the title,
 * source, formatted view count and creation date. The image configuration string is computed once
 * in the constructor and appended to every image URL. As in the Baike collection list, one shared
 * field records the opened row, so opening another row or calling CustomNotifyDataSetChanged
 * shrinks it.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.SlideView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.interfaces.DeleteListener;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;

import java.util.Date;
import java.util.List;

public class CollectionInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<Hot> mList;

    /**
     * Null until setDeleteListener is called; until then clicks on the delete button are ignored.
     */
    private DeleteListener deleteListener;

    /**
     * Computed once per adapter from the context with arguments 144 and 120, then appended to each
     * image URL in getView.
     */
    private String imageConfiguration = null;

    public CollectionInfoAdapter(Context context, List<Hot> list) {

        mList = list;
        mContext = context;

        imageConfiguration = CommonUtil.getImageLoadingConfiguration(mContext, 144, 120);
    }

    //记录当前展开的SlideView，刷新时复原
    private SlideView mLastSlideViewWithStatusOn;

    /**
     * Use instead of notifyDataSetChanged. It calls shrink() on the last SlideView recorded with status
     * 2 before rows are rebound and possibly reused for other positions.
     */
    public void CustomNotifyDataSetChanged() {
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

        final Hot hot = mList.get(position);
        final ViewHolder holder;

        // Every view this method returns is a SlideView, so a recycled convertView can be cast
        // back to one.
        SlideView slideView = (SlideView) convertView;
        if(slideView == null){
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_info_item, null);

            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);

            slideView.setButtonText("取消收藏");
            // Bound against the SlideView so the lookup for deleteHolder covers the whole slide
            // row, not only the inflated item layout.
            holder = new ViewHolder(slideView);
            // Set only when the row is created; recycled rows keep the scale type.
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);//设置图片缩放类型

            holder.deleteHolder.setBackgroundResource(R.color.color_F14114);//设置删除按钮的颜色

            // Shared through the adapter field. Any slide calls shrink() on a different recorded view,
            // and only status 2 replaces the record.
            slideView.setOnSlideListener(new SlideView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {

                    // Example: with row A recorded, sliding row B shrinks A, and B becomes the
                    // record once it reports status 2.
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

        // When imgUrl is empty or null, an empty string is loaded instead of the base URL joined
        // with imgUrl and the configuration. For example, "a.jpg" becomes Urls.zxBKImageURL +
        // "a.jpg" + imageConfiguration.
        String url = TextUtils.isEmpty(hot.imgUrl) ? "" : Urls.zxBKImageURL + hot.imgUrl + imageConfiguration;
        // Loading into a recycled image view replaces Glide's earlier request for that view, so a
        // slow load for the old row does not land on the new one.
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.icon_loading_square).error(R.drawable.icon_error_square)
                .centerCrop().into(holder.imvImage);//使用Glide加载图片
        holder.tvTitle.setText(hot.title);
        holder.tvSource.setText(hot.source);
        // The count's formatting is left entirely to CommonUtil.getViewCountFormat.
        holder.tvViewcount.setText(CommonUtil.getViewCountFormat(hot.viewcount));
        // createdAt is passed to new Date(long), so it is read as milliseconds since the epoch and
        // then shown as yyyy-MM-dd.
        holder.tvCreatedAt.setText("" + CommonUtil.date2String(new Date(hot.createdAt), "yyyy-MM-dd"));
        // The listener is replaced on each bind so the captured position matches the entry now
        // shown.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener != null){
                    deleteListener.onDelete(position);
                }
            }
        });
        return slideView;
    }

    /**
     * Can be swapped at any time; each click reads the current value.
     */
    public void setDeleteListener(DeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    /**
     * Holds one row's views. ButterKnife fills them from the SlideView and fails if any required
     * id is missing.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)TextView tvTitle;
        @Bind(R.id.tv_source)TextView tvSource;
        @Bind(R.id.tv_createdAt)TextView tvCreatedAt;
        @Bind(R.id.tv_viewcount)TextView tvViewcount;
        @Bind(R.id.imv_image)ImageView imvImage;
        @Bind(R.id.holder)ViewGroup deleteHolder;
        ViewHolder(View view){ButterKnife.bind(this, view);}
    }
}
