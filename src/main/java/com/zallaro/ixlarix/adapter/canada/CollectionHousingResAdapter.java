/*
 * Shows HousingResources as rows wrapped in SlideView containers that slide to reveal a delete
 * button. The adapter tracks the last row whose listener reported status 2 and shrinks it when
 * another row slides or when CustomNotifyDataSetChanged runs. getView builds each row's image URL,
 * room, city, area, year, listing date and price texts. The delete button passes its row position
 * to the DeleteListener set through setDeleteListener.
 */
package com.zallaro.ixlarix.adapter.canada;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.SlideView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.ContentSlide;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.interfaces.DeleteListener;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.GlideRoundTransform;

import java.util.Date;
import java.util.List;

public class CollectionHousingResAdapter extends BaseAdapter {
    private List<HousingResources> mList;
    private Context mContext;
    /**
     * Shared by every row's slide listener and by CustomNotifyDataSetChanged.
     */
    private SlideView mLastSlideViewWithStatusOn;
    private String imageConfiguration = null;

    public CollectionHousingResAdapter(Context context, List<HousingResources> mList) {
        this.mList = mList;
        this.mContext = context;
        // Computed once here and appended to every image URL in getView.
        this.imageConfiguration = CommonUtil.getImageLoadingConfiguration(context, 120, 120);
    }

    /**
     * Use this instead of notifyDataSetChanged. It passes the tracked SlideView through shrink() before
     * the rows are rebound.
     */
    public void CustomNotifyDataSetChanged() {
        if (mLastSlideViewWithStatusOn != null) mLastSlideViewWithStatusOn.shrink();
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
    public View getView(final int position, View view, ViewGroup parent) {
        final HousingResources resources = mList.get(position);

        // The cast holds because getView only ever returns SlideView rows, so recycled views are
        // SlideViews.
        SlideView slideView = (SlideView) view;
        ViewHolder holder;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_housing_res_item, null);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);
            slideView.setButtonText("取消收藏");
            holder = new ViewHolder(slideView);

            // Set once per created row because they do not depend on the item.
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            holder.deleteHolder.setBackgroundResource(R.color.color_F14114);

            // Created once per SlideView; it reads the shared field and never a position, so
            // recycling cannot make it stale.
            slideView.setOnSlideListener(new SlideView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    // When a different row slides, the previously tracked row is passed through
                    // shrink() first.
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }

                    //状态为打开
                    if (status == 2) {
                        // A status other than 2 leaves the tracked row unchanged.
                        mLastSlideViewWithStatusOn = (SlideView) view;
                    }
                }
            });
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        // The first entry of images wins; otherwise the first slide's big entry from the parsed
        // local JSON is used.
        String imageUrl = Urls.HouseImageURL;
        if (resources.images != null && resources.images.size() > 0) {
            imageUrl += resources.images.get(0);//单图
        } else {
            String imageslocal = resources.imageslocal;
            // The JSON is parsed at most once per item and cached in tempContentSlide, so later
            // binds of the same item skip Gson.
            if (resources.tempContentSlide == null && !TextUtils.isEmpty(imageslocal)) {
                resources.tempContentSlide = new Gson().fromJson(imageslocal, ContentSlide.class);
            }

            ContentSlide contentSlide = resources.tempContentSlide;
            if (contentSlide != null && contentSlide.contentslide != null &&
                    contentSlide.contentslide.size() > 0) {
                imageUrl += contentSlide.contentslide.get(0).big;
            }
        }
        // With no image from either source, the URL is the base plus the configuration only.
        imageUrl += imageConfiguration;
        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.icon_loading_square).error
                (R.drawable.icon_error_square).centerCrop().transform(new BitmapTransformation[]{new GlideRoundTransform
                (mContext, 2)}).into(holder.imvImage);
        // Example: beds 3 and baths 2 give "3卧2卫", followed by "·" and the enum value when
        // buildingType maps to a BuildingTypeEnum.
        String roomStr = resources.beds + "卧" + resources.baths + "卫";
        String buildingType = resources.buildingType;
        if (!TextUtils.isEmpty(buildingType)) {
            BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithCode(buildingType);
            if (buildingTypeEnum != null) {
                roomStr += "·" + buildingTypeEnum.getValue();
            }
        }
        holder.tvRoom.setText(roomStr);
        // The label is hidden when marketTime is null or empty.
        holder.tvLabel.setVisibility(TextUtils.isEmpty(resources.marketTime) ? View.GONE : View.VISIBLE);
        holder.tvLabel.setText(resources.marketTime);
        // Example: cityZH "A" with city "B" gives "A  B"; with only city it is "B", and with
        // neither it is empty.
        String cityStr = "";
        cityStr += (TextUtils.isEmpty(resources.cityZH) ? "" : resources.cityZH);
        String cityStr2 = "";
        if (!TextUtils.isEmpty(resources.city)) {
            cityStr2 = TextUtils.isEmpty(cityStr) ? resources.city : "  " + resources.city;
            cityStr += cityStr2;
        }
        holder.tvCity.setText(cityStr);
        // The area and year texts are set even when hidden, so only visibility depends on the
        // value being positive.
        holder.tvInteriorfloorspace.setVisibility(resources.interiorfloorspace > 0 ? View.VISIBLE : View.GONE);
        holder.tvInteriorfloorspace.setText("房屋面积" + resources.interiorfloorspace + "平方英尺");
        holder.tvBuiltIn.setVisibility(resources.builtIn > 0 ? View.VISIBLE : View.GONE);
        holder.tvBuiltIn.setText(resources.builtIn + "年建造");
        holder.tvCreatedAt.setVisibility(View.VISIBLE);
        // createdAt is read by Date as milliseconds since the epoch.
        holder.tvCreatedAt.setText(CommonUtil.date2String(new Date(resources.createdAt), "yyyy-MM-dd") + "上市");
        // Example: price 1250000 gives 125.0 before round2 and is shown as that result followed by
        // "万"; a price below 10000 is shown as it is, after the dollar sign.
        double price = resources.price * 1.0 / 10000;
        holder.tvPrice.setText("$" + (resources.price >= 10000 ? (CommonUtil.round2(price) + "万") : resources.price));

        // When neither area nor year is positive, the listing date moves into tvBuiltIn and
        // tvCreatedAt is hidden; this runs after the visibility calls above so it overrides them,
        // and those calls reset a recycled row.
        if (resources.interiorfloorspace <= 0 && resources.builtIn <= 0) {
            holder.tvBuiltIn.setVisibility(View.VISIBLE);
            holder.tvCreatedAt.setVisibility(View.GONE);
            holder.tvBuiltIn.setText(CommonUtil.date2String(new Date(resources.createdAt), "yyyy-MM-dd") + "上市");
        }

        // A new listener is attached on every bind so the click reports the row's current position
        // rather than the one it had when first created.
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
     * Read at click time, so it can be set after rows exist; with null, clicks do nothing.
     */
    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Built from the SlideView, so ButterKnife finds ids in both the content view and the slide
     * container.
     */
    static class ViewHolder {
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.tv_room)
        TextView tvRoom;
        @Bind(R.id.tv_label)
        TextView tvLabel;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_interiorfloorspace)
        TextView tvInteriorfloorspace;
        @Bind(R.id.tv_builtIn)
        TextView tvBuiltIn;
        @Bind(R.id.tv_createdAt)
        TextView tvCreatedAt;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.holder)
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
