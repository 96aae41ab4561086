/*
 * Builds list rows for new housing developments. Each row shows an image, a label icon for recent
 * listings, a combined Chinese and English name, sale start date, city, starting price, building
 * type, sale status and renovation level. Rows are recycled through a ViewHolder kept in the
 * view's tag. Every one of the nine views is rewritten on each getView, so nothing carries over
 * from a row's previous item. Building type and status codes become display text through
 * BuildingTypeEnum and RealEstateSaleStatusEnum. An optional text view whose string comes out
 * empty is set to GONE.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.NewHouse;
import com.zallaro.ixlarix.bizenum.RealEstateSaleStatusEnum;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;

import java.util.List;

public class NewHousingResAdapter extends BaseAdapter
{
    private List<NewHouse> mList;
    private Context mContext;
    /**
     * Size suffix appended to each image URL, computed once for a 195 by 136.5 image.
     */
    private String imageConfiguration = null;

    public NewHousingResAdapter(Context context, List<NewHouse> list)
    {
        mList = list;
        mContext = context;
        imageConfiguration = CommonUtil2.getImageLoadingConfiguration(mContext, 195,136.5F);
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final NewHouse entity = mList.get(position);
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_housing_res_item, null);
            holder = new ViewHolder(convertView);
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //imvImage
        String url = Urls.HouseImageURL + entity.listImage + this.imageConfiguration;
        // The line after this one shows the label icon only while marketDay is 7 or less; 8 or
        // more hides it.
        Glide.with(mContext).load(url).placeholder(R.drawable.icon_loading_rectangle).error(R.drawable.icon_error_rectangle).centerCrop().into(holder.imvImage);
        //imvLabel
        holder.imvLabel.setVisibility(entity.marketDay > 7 ? View.GONE : View.VISIBLE);
        //tvName
        String name = TextUtils.isEmpty(entity.nameChinese) ? "" : (entity.nameChinese+" ");
        // Names "A" and "B" give "A B"; only an English name gives "B"; only a Chinese name gives
        // "A " with its trailing space.
        name += (TextUtils.isEmpty(entity.nameEnglish) ? "" : entity.nameEnglish);
        holder.tvName.setText(name);
        //tvTime
        holder.tvTime.setVisibility(TextUtils.isEmpty(entity.startSaleDate) ? View.GONE : View.VISIBLE);
        // The text is written even when startSaleDate is empty, but the view is then GONE.
        holder.tvTime.setText("开盘时间: "+entity.startSaleDate);
        //tvCity
        String city = "";
        // Chinese city first, then the other city name after two spaces. For example, "X" and "Y"
        // give "X  Y", and a missing Chinese city gives just "Y" with no leading spaces.
        if(!TextUtils.isEmpty(entity.cityZH)) city += entity.cityZH;
        if(!TextUtils.isEmpty(entity.city)) {
            city += (TextUtils.isEmpty(city) ? entity.city : ("  "+entity.city));
        }
        holder.tvCity.setText(city);
        //tvPrice
        String currencyUnitSymbol = MyApplicaion.getCurrencyUnitSymbol();
        String str = CommonUtil2.secondHouseListPriceFormat(entity.price);
        // The formatted price gets the currency symbol in front and "起" after. With "$" and "500"
        // the text is "$500起".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(currencyUnitSymbol+str+"起");
        // The span covers only the trailing "起" (index 4 to 5 in that example) and sizes it at 14
        // dip; the true flag means dip units.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), spannableStringBuilder.length()-"起".length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvPrice.setText(spannableStringBuilder);
        //tvBuildingType
        String buildingType = "";
        // buildingType is a boxed number, so the null check comes before intValue. An unknown code
        // leaves the string empty, which hides the view.
        if(entity.buildingType != null) {
            BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(entity.buildingType.intValue());
            if(buildingTypeEnum != null) {
                buildingType = buildingTypeEnum.getValue();
            }
        }
        holder.tvBuildingType.setVisibility(TextUtils.isEmpty(buildingType) ? View.GONE : View.VISIBLE);
        holder.tvBuildingType.setText(buildingType);
        //tvStatus
        String status = "";
        // The status code is looked up with createWithCode and shown through getType. A null or
        // unmatched code hides the view.
        if(entity.status != null) {
            RealEstateSaleStatusEnum realEstateSaleStatusEnum = RealEstateSaleStatusEnum.createWithCode(entity.status);
            if(realEstateSaleStatusEnum != null) {
                status = realEstateSaleStatusEnum.getType();
            }
        }
        holder.tvStatus.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        holder.tvStatus.setText(status);
        //tvRenoLevel
        holder.tvRenoLevel.setVisibility(TextUtils.isEmpty(entity.renoLevel) ? View.GONE : View.VISIBLE);
        // renoLevel is shown as received; the view is GONE when it is empty.
        holder.tvRenoLevel.setText(entity.renoLevel);
        return convertView;
    }

    /**
     * Caches one row's views; imvImage is an EaseImageView here, unlike the plain ImageView of the
     * other adapters.
     */
    static class ViewHolder
    {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.imv_image)
        EaseImageView imvImage;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_buildingType)
        TextView tvBuildingType;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_renoLevel)
        TextView tvRenoLevel;
        @Bind(R.id.imv_label)
        ImageView imvLabel;

        ViewHolder(View view)
        {
            // Fills all annotated fields before getView touches them.
            ButterKnife.bind(this, view);
        }
    }
}
