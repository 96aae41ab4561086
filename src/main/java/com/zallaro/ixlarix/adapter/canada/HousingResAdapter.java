/*
 * Adapts a list of HousingResources listings into rows with a rounded thumbnail, rooms and
 * building type, market label, city, floor space, build year, listing date and price. getView
 * picks the first available image path, appends a sizing suffix that is computed once in the
 * constructor, and loads the result with Glide. It then formats each text field, hiding views
 * whose values are absent. Recycled rows keep their ViewHolder in the view tag, so every
 * visibility is set on each call.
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
import com.google.gson.Gson;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.ContentSlide;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.GlideRoundTransform;

import java.util.Date;
import java.util.List;

/**
 * @Description: 房源列表的适配器
 */
public class HousingResAdapter extends BaseAdapter {
    private List<HousingResources> mList;
    private Context mContext;
    /**
     * The image-size suffix for 120 by 120, taken from CommonUtil once and appended to every image
     * URL.
     */
    private String imageConfiguration = null;

    public HousingResAdapter(Context context, List<HousingResources> mList) {
        this.mList = mList;
        this.mContext = context;
        imageConfiguration = CommonUtil.getImageLoadingConfiguration(mContext, 120, 120);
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
        HousingResources housingRes = mList.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_housing_res_item, null);
            viewHolder = new ViewHolder(convertView);
            // The scale type is set only when the row is created, because it never changes between
            // recycled uses.
            viewHolder.imvImage.setScaleType(Constant.SCALE_TYPE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String url = null;
        String baseUrl = Urls.HouseImageURL;
        // The first server image wins. Otherwise the imageslocal JSON is parsed once into
        // tempContentSlide, which is cached on the item so later redraws skip parsing, and its
        // first slide's big image is used; with neither, the URL is just the base. Malformed JSON
        // makes Gson throw out of getView.
        if (housingRes.images != null && housingRes.images.size() > 0) {
            url = baseUrl + housingRes.images.get(0);
        } else {
            String imageslocal = housingRes.imageslocal;
            if (housingRes.tempContentSlide == null && !TextUtils.isEmpty(imageslocal)) {
                Gson gson = new Gson();
                housingRes.tempContentSlide = gson.fromJson(imageslocal, ContentSlide.class);
            }
            ContentSlide contentSlide = housingRes.tempContentSlide;
            if (contentSlide != null && contentSlide.contentslide != null && contentSlide.contentslide.size() > 0) {
                url = baseUrl + contentSlide.contentslide.get(0).big;
            } else {
                url = baseUrl;
            }
        }
        // The suffix is appended in every branch, including the bare base URL, which Glide then
        // shows as the error image if it fails to load.
        url = url + imageConfiguration;
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.icon_loading_square)
                .error(R.drawable.icon_error_square)
                .centerCrop()
                .transform(new GlideRoundTransform(mContext, 2))
                .into(viewHolder.imvImage);
        String room = "";
        // For example, 3 beds and 2 baths give "3卧2卫", followed by "·" and the building type label
        // when the code matches an enum value.
        room = housingRes.beds + "卧" + housingRes.baths + "卫";
        if (!TextUtils.isEmpty(housingRes.buildingType)) {
            BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithCode(housingRes.buildingType);
            if (buildingTypeEnum != null) {
                room += "·" + buildingTypeEnum.getValue();
            }
        }
        viewHolder.tvRoom.setText(room);

        // The text is still set while the label is hidden, so a recycled row never shows a stale
        // market time.
        viewHolder.tvLabel.setVisibility(TextUtils.isEmpty(housingRes.marketTime) ? View.GONE : View.VISIBLE);
        viewHolder.tvLabel.setText(housingRes.marketTime);
        String city = "";
        // Gives cityZH, then two spaces, then city; if either one is empty, the other appears
        // alone with no leading spaces.
        city += (TextUtils.isEmpty(housingRes.cityZH) ? "" : housingRes.cityZH);
        if (!TextUtils.isEmpty(housingRes.city)) {
            city += TextUtils.isEmpty(city) ? housingRes.city : ("  " + housingRes.city);
        }
        viewHolder.tvCity.setText(city);
        // Floor space and build year appear only when positive; their text is set anyway so that
        // recycled rows stay current.
        viewHolder.tvInteriorfloorspace.setVisibility(housingRes.interiorfloorspace > 0 ? View.VISIBLE : View.GONE);
        viewHolder.tvInteriorfloorspace.setText("房屋面积" + housingRes.interiorfloorspace + "平方英尺");
        viewHolder.tvBuiltIn.setVisibility(housingRes.builtIn > 0 ? View.VISIBLE : View.GONE);
        viewHolder.tvBuiltIn.setText(housingRes.builtIn + "年建造");
        // Reset to visible on every call because the block at the end can hide it on a recycled
        // row.
        viewHolder.tvCreatedAt.setVisibility(View.VISIBLE);
        viewHolder.tvCreatedAt.setText(CommonUtil.date2String(new Date(housingRes.createdAt), "yyyy-MM-dd") + "上市");
        // Prices of 10000 or more are shown in units of 万 (ten thousand): 1250000 gives 125.0,
        // which CommonUtil.round2 formats before "万" is added. A smaller price such as 9500 is
        // shown whole as "$9500".
        double price = housingRes.price * 1.0 / 10000;
        String strPrice = "$";
        if (housingRes.price >= 10000) {
            strPrice += CommonUtil.round2(price) + "万";
        } else {
            strPrice += housingRes.price;
        }
        viewHolder.tvPrice.setText(strPrice);
        // With neither floor space nor build year present, the listing date moves into the
        // build-year view and its own view is hidden, so the row has no empty gap.
        if (housingRes.interiorfloorspace <= 0 && housingRes.builtIn <= 0) {
            viewHolder.tvBuiltIn.setVisibility(View.VISIBLE);
            viewHolder.tvCreatedAt.setVisibility(View.GONE);
            viewHolder.tvBuiltIn.setText(CommonUtil.date2String(new Date(housingRes.createdAt), "yyyy-MM-dd") + "上市");
        }

        return convertView;
    }

    /**
     * Filled by ButterKnife.bind through the matching ViewBinder; every annotated id must exist in
     * adapter_housing_res_item.
     */
    static class ViewHolder {
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.tv_label)
        TextView tvLabel;
        @Bind(R.id.tv_room)
        TextView tvRoom;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_interiorfloorspace)
        TextView tvInteriorfloorspace;
        @Bind(R.id.tv_builtIn)
        TextView tvBuiltIn;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_createdAt)
        TextView tvCreatedAt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
