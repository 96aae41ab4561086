/*
 * Binds a list of Hot items to rows showing a thumbnail, title, source label, view count and
 * creation date. The constructor computes an image size suffix once. getView appends that suffix
 * to each item's image path and hands the URL to Glide. The view holder kept in the row tag lets
 * recycled rows skip the id lookups.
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
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;

import java.util.Date;
import java.util.List;

public class InfoAdapter extends BaseAdapter {
    private List<Hot> mList;
    private Context mContext;
    private String imageConfiguration = null;

    public InfoAdapter(Context context, List<Hot> list) {
        mList = list;
        mContext = context;
        // Computed once per adapter for a 144 by 120 target and appended to every image URL in
        // getView.
        imageConfiguration = CommonUtil.getImageLoadingConfiguration(context, 144, 120);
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        Hot item = mList.get(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_info_item, null);
            holder = new ViewHolder(view);
            // Scale type is applied only once, when the row is created, because recycled rows keep
            // it.
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String image = "";
        if (!TextUtils.isEmpty(item.imgUrl)) {
            image = Urls.zxBKImageURL + item.imgUrl + imageConfiguration;
        }
        // A load is issued even when image stays empty. The recycled ImageView then gets a new
        // request and the placeholder instead of keeping the previous row's picture.
        Glide.with(mContext)
                .load(image)
                .placeholder(R.drawable.icon_loading_square)
                .error(R.drawable.icon_error_square).centerCrop()
                .into(holder.imvImage);
        holder.tvTitle.setText(item.title);
        if (item.source != null) {
            // Text colour is set in both branches because a recycled row may still carry the
            // colour from the other branch.
            if (item.source.equals("淘海房")) {
                holder.tvSource.setText("淘海房原创");
                holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.color_F14114));
            } else {
                holder.tvSource.setText(item.source);
                holder.tvSource.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
            }
        } else {
            holder.tvSource.setText("");
        }
        holder.tvViewcount.setText(CommonUtil.getViewCountFormat(item.viewcount));
        // createdAt is passed to Date, which reads it as milliseconds since the epoch.
        holder.tvCreatedAt.setText("" + CommonUtil.date2String(new Date(item.createdAt), "yyyy-MM-dd"));
        return view;
    }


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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
