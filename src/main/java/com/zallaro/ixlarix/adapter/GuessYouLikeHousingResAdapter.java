/*
 * Backs a list of recommended listings from a List of HousingResources, one row per element.
 * getView reuses a row's ViewHolder from its tag, then fills a Glide-loaded image, a beds/baths
 * line with optional building type, a market-time label, a city and floor-size line, and a price
 * whose form depends on the listing's template. The image size suffix is computed once in the
 * constructor and appended to every image URL.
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
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;

import java.util.List;

//猜你喜欢适配器
public class GuessYouLikeHousingResAdapter extends BaseAdapter {

    private List<HousingResources> mList;
    private Context mContext;
    /**
     * URL suffix for 195 by 136.5 images, built once so getView only concatenates it.
     */
    private String imageConfiguration = null;

    public GuessYouLikeHousingResAdapter(Context context, List<HousingResources> list) {
        mList = list;
        mContext = context;
        imageConfiguration = CommonUtil2.getImageLoadingConfiguration(mContext, 195, 136.5f);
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
        // Position doubles as id, so ids stay meaningful only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HousingResources housingResources = mList.get(position);
        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_guess_you_like_housing_res_item, null);
            holder = new ViewHolder(convertView);
            // Scale type is set only when the row is first inflated; it stays on the recycled
            // ImageView.
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Base image URL, then the listing's image path, then the size suffix.
        String imageFullAddress = Urls.HouseImageURL + housingResources.listImage + imageConfiguration;
        //填充
        Glide.with(mContext).load(imageFullAddress)
                .placeholder(R.drawable.icon_loading_square)
                .error(R.drawable.icon_error_square)
                .centerCrop()
                .into(holder.imvImage);
        // E.g. 3 beds and 2 baths give "3卧2卫"; a recognised building type appends " . " and its
        // display value.
        String strBedBaths = housingResources.beds + "卧" + housingResources.baths + "卫";
        BuildingTypeEnum buildTypeEnum = null;
        if (null != housingResources.buildingType) {
            buildTypeEnum = BuildingTypeEnum.createWithBuildingType(housingResources.buildingType);
        }
        if (buildTypeEnum != null) {
            strBedBaths += " . " + buildTypeEnum.getValue();
        }
        holder.tvRoom.setText(strBedBaths);
        //show status label
        holder.tvLabel.setVisibility(TextUtils.isEmpty(housingResources.marketTime) ? View.GONE : View.VISIBLE);
        holder.tvLabel.setText(housingResources.marketTime);
        TemplateEnum templateEnum = TemplateEnum.createWithType(housingResources.template);
        //show city cn
        String strCityZhFloorSize = CommonUtil2.getCityAndFloorSizeString(housingResources);
        // INVISIBLE keeps the city line's space when it is empty, whereas the market-time label
        // above uses GONE and gives its space up.
        holder.tvCity.setVisibility(TextUtils.isEmpty(strCityZhFloorSize) ? View.INVISIBLE : View.VISIBLE);
        holder.tvCity.setText(strCityZhFloorSize);

        // Reset on every bind because the AU fallback shrinks the text to 15, and a recycled row
        // would otherwise keep that size.
        holder.tvPrice.setTextSize(16);
        switch (templateEnum) {
            case CA:
            case US:
                //price
                String strPrice = MyApplicaion.getCurrencyUnitSymbol() + CommonUtil2.secondHouseListPriceFormat(housingResources.price);
                holder.tvPrice.setText(strPrice);
                break;
            // With a price range the midpoint is shown, prefixed with 约 (approximately): priceMin
            // 800000 and priceMax 1000000 give 900000; otherwise a positive single price is shown,
            // and with neither the contact-agent string at size 15.
            case AU:
                //price
                if (housingResources.priceMax > 0) {
                    double houseListPrice = 0.5 * (housingResources.priceMax + housingResources.priceMin);
                    String strHousingPrice = "约" + MyApplicaion.getCurrencyUnitSymbol()
                            + CommonUtil2.secondHouseListPriceFormat(houseListPrice);
                    holder.tvPrice.setText(strHousingPrice);
                } else if (housingResources.price > 0) {
                    String price = MyApplicaion.getCurrencyUnitSymbol() + CommonUtil2.secondHouseListPriceFormat(housingResources.price);
                    holder.tvPrice.setText(price);
                } else {
                    holder.tvPrice.setTextSize(15);
                    holder.tvPrice.setText(R.string.contact_agent);
                }
                break;
            default:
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
