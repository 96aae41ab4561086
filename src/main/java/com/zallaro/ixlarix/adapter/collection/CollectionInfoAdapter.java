/*
 * Feeds a list of Hot items to a list as swipeable rows. Each row wraps an inflated item layout in
 * a SlideView, and the row's button reports its position to a DeleteListener. getView builds the
 * SlideView and ViewHolder only for a fresh row, and rebinds the image, title, source, view count
 * and date on every call. A shared field remembers the row last swiped fully open, so sliding
 * another row, or calling customNotifyDataSetChanged, shrinks that row first.
 */
package com.zallaro.ixlarix.adapter.collection;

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
import com.dzq.util.DensityUtil;
import com.handmark.pulltorefresh.library.SlideView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.interfaces.DeleteListener;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;

import java.util.Date;
import java.util.List;

public class CollectionInfoAdapter extends BaseAdapter {
    private List<Hot> mList;
    private Context mContext;

    /**
     * Suffix appended to every image URL, computed once in the constructor from the context and
     * two fixed sizes.
     */
    private String imageConfiguration = null;

    /**
     * Row whose slide listener last reported status 2. It is not cleared after shrinking, so it
     * may refer to a row that is already closed or recycled.
     */
    private SlideView mLastSlideViewWithStatusOn;

    private DeleteListener deleteListener;

    public CollectionInfoAdapter(Context context, List<Hot> list) {
        this.mList = list;
        this.mContext = context;
        imageConfiguration = CommonUtil2.getImageLoadingConfiguration(mContext, 124.799995f, 104.0f);
    }

    /**
     * Shrinks the recorded row before refreshing, because a recycled SlideView would otherwise
     * stay open while it shows a different item.
     */
    public void customNotifyDataSetChanged() {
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

    /**
     * Ids are list positions, so an id follows the slot, not the item, when items are removed or
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hot info = mList.get(position);
        // The cast assumes every recycled view came from this method; a convertView of another
        // type would throw ClassCastException.
        SlideView slideView = (SlideView) convertView;
        ViewHolder holder;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_info_item, null);
            slideView = new SlideView(mContext);
            slideView.setContentViewWidthPx(DensityUtil.getScreenWidth(mContext));
            slideView.setContentView(itemView);
            // Binding starts at the SlideView, so lookups search everything it wraps, not only
            // itemView.
            holder = new ViewHolder(slideView);
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            holder.deleteHolder.setBackgroundResource(R.color.color_F14114);

            // Each SlideView gets its own listener, but all of them share
            // mLastSlideViewWithStatusOn. Sliding any other row therefore shrinks the recorded one
            // first.
            slideView.setOnSlideListener(new SlideView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }

                    // status 2: the delete button is fully shown
                    if (status == 2) {
                        mLastSlideViewWithStatusOn = (SlideView) view;
                    }
                }
            });
            slideView.setButtonText("取消收藏");
            // The holder is stored as the tag, so a recycled row skips inflation and view lookup.
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        // With a null or empty imgUrl the string stays empty, with no base URL or suffix.
        // Otherwise it is the base URL plus imgUrl plus imageConfiguration.
        String strImgUrl = "";
        if (!TextUtils.isEmpty(info.imgUrl)) {
            strImgUrl = Urls.zxBKImageURL + info.imgUrl + imageConfiguration;
        }
        // Loading on every call, including into recycled rows, replaces the previous item's image.
        // The placeholder shows while loading and the error drawable shows on failure.
        Glide.with(mContext)
                .load(strImgUrl)
                .placeholder(R.drawable.icon_loading_square)
                .error(R.drawable.icon_error_square)
                .centerCrop()
                .into(holder.imvImage);
        holder.tvTitle.setText(info.title);
        holder.tvSource.setText(info.source);
        holder.tvViewcount.setText(CommonUtil2.getViewCountFormat(info.viewcount));
        // createdAt is passed to Date as epoch milliseconds and formatted as year-month-day.
        holder.tvCreatedAt.setText("" + DensityUtil.formatDate(new Date(info.createdAt), "yyyy-MM-dd"));
        // The listener is replaced on every bind, so a recycled row reports the position it shows
        // now, not the one it was created for.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });
        return slideView;
    }

    /**
     * Views bound by CollectionInfoAdapter$ViewHolder$$ViewBinder. deleteHolder receives the click
     * that triggers onDelete.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_source)
        TextView tvSource;
        @Bind(R.id.tv_createdAt)
        TextView tvCreatedAt;
        @Bind(R.id.tv_viewcount)
        TextView tvViewcount;
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.holder)
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * May be null or never set; clicks are then ignored because the click handler checks it first.
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
