/*
 * Fills a list or grid of housing listings. Each row shows an image with a fixed width and a
 * random height, a beds and baths line with an optional building type, an optional market-time
 * label, the city and floor size, and a price formatted by market template. getView inflates a row
 * only when no recycled view is given and stores its ViewHolder in the view tag, so later calls
 * only rebind data. setImageWidth must be called before rows are first inflated, because the
 * layout width is applied only on inflation; the same width also sizes the image request.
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
import com.dzq.util.DensityUtil;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;

import java.util.List;

public class RecommendHousingResAdapter extends BaseAdapter {

    private List<HousingResources> mList;
    private Context mContext;
    private int imageWidth;
    /**
     * Query suffix for the image URL; it is rebuilt on every getView call, so it only holds the
     * value for the most recently bound row.
     */
    private String imageConfiguration = null;

    public RecommendHousingResAdapter(Context context, List<HousingResources> list) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Width in pixels; zero or less leaves the inflated layout width unchanged, and the image
     * request then gets 0 as its width.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        final HousingResources housingResources = mList.get(i);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recommend_housing_res_item, null);
            holder = new ViewHolder(convertView);
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            // Width is applied only to newly inflated rows; recycled rows keep the width they had
            // when they were created.
            if (imageWidth > 0) {
                // 设置宽度
                ViewGroup.LayoutParams params = holder.imvImage.getLayoutParams();
                params.width = imageWidth;
                holder.imvImage.setLayoutParams(params);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 随机高度
        int height = (int) (150 + (Math.random() * 40));
        // Picks 150 up to just under 190 dp, e.g. Math.random() of 0.5 gives 170 dp, then converts
        // it to pixels; a new value is drawn on every bind, so a recycled row can change height
        // each time it is shown.
        int h = DensityUtil.dip2px(mContext, height);
        ViewGroup.LayoutParams params = holder.imvImage.getLayoutParams();
        params.height = h;
        holder.imvImage.setLayoutParams(params);

        // 设置图像
        imageConfiguration = CommonUtil2.getImageLoadingConfiguration((int)(imageWidth * 1.3f),(int)(h * 1.3f), 100);
        String imageUrl = Urls.HouseImageURL + housingResources.listImage + imageConfiguration;
        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.icon_loading_square).error(R.drawable.icon_error_square).centerCrop().into(holder.imvImage);

        // 设置房间数
        String text = housingResources.beds + "卧" + housingResources.baths + "卫";
        // The building type is appended only when its code maps to a known enum value; otherwise
        // the text stays as beds and baths alone, e.g. 3卧2卫.
        if (housingResources.buildingType != null) {
            BuildingTypeEnum buildingType = BuildingTypeEnum.createWithBuildingType(housingResources.buildingType);
            if (buildingType != null) {
                text += " .  " + buildingType.getValue();
            }
        }
        holder.tvRoom.setText(text);

        // 设置标签
        holder.tvLabel.setVisibility(TextUtils.isEmpty(housingResources.marketTime) ? View.GONE : View.VISIBLE);
        holder.tvLabel.setText(housingResources.marketTime);

        // 获取二手房的模式
        TemplateEnum template = TemplateEnum.createWithType(housingResources.template);

        // 设置城市和面积
        String city = CommonUtil2.getCityAndFloorSizeString(housingResources);
        holder.tvCity.setText(city);

        String price = "";
        // CA and US show the single price after the currency symbol.
        switch (template) {
            case CA:
            case US:
                // 设置价格
                price = MyApplicaion.getCurrencyUnitSymbol() + CommonUtil2.secondHouseListPriceFormat(housingResources.price);
                holder.tvPrice.setText(price);
                break;

            case AU:
                // AU prefers the midpoint of the range, e.g. min 500000 and max 700000 give 约 plus
                // the symbol plus 600000 formatted. With no max it falls back to price, and with
                // neither it shows the contact-agent string.
                if (housingResources.priceMax > 0) {
                    // 澳洲的价格取区间均值
                    double p = (housingResources.priceMax + housingResources.priceMin) * 0.5d;
                    price = "约" + MyApplicaion.getCurrencyUnitSymbol();
                    price += CommonUtil2.secondHouseListPriceFormat(p);
                    holder.tvPrice.setText(price);

                } else if (housingResources.price > 0) {
                    price = MyApplicaion.getCurrencyUnitSymbol() + CommonUtil2.secondHouseListPriceFormat(housingResources.price);
                    holder.tvPrice.setText(price);

                } else {
                    holder.tvPrice.setText(R.string.contact_agent);
                }
                break;
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.tv_label)
        TextView tvLabel;
        @Bind(R.id.tv_room)
        TextView tvRoom;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
