/*
 * Fills a list of housing rows and, when a reference house has been set, shows how each row
 * differs from it. getView reuses a recycled row through the ViewHolder stored in its tag. It
 * builds the image URL from the house's remote images or from its cached local JSON slides, and
 * shows price, rooms, floor space and build year. When compareHousingDetails is non-null it then
 * colours and signs the price, bedroom, bathroom and floor-space differences. The reference house
 * is read only while rows are drawn, so a change shows only once the list redraws them.
 */
package com.zallaro.ixlarix.adapter.usa;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.ContentSlide;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.usa.HousingDetailsUsa;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.GlideRoundTransform;

import java.util.List;

public class UsaHousingCompareAdapter extends BaseAdapter {
    private Context mContext;
    private List<HousingResources> mList;

    /**
     * Suffix computed once for a 120 by 120 image and appended to every image URL built in
     * getView.
     */
    private String imageConfiguration = null;

    /**
     * Null hides the whole comparison block; the setter does not refresh the list by itself.
     */
    public HousingDetailsUsa compareHousingDetails = null;

    public void setCompareHousingDetails(HousingDetailsUsa compareHousingDetails) {
        this.compareHousingDetails = compareHousingDetails;
    }

    public UsaHousingCompareAdapter(Context context, List<HousingResources> list) {
        mList = list;
        mContext = context;
        imageConfiguration = CommonUtil.getImageLoadingConfiguration(context, 120.0F, 120.0F);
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
        ViewHolder holder;
        HousingResources resources = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_usa_housing_compare_item, null);
            // The holder binds its views once per inflated row, and the scale type is set only
            // here, so recycled rows keep it.
            holder = new ViewHolder(convertView);
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //图片
        String httpurlpath = Urls.HouseImageURL;
        String image = httpurlpath;
        if (resources.images != null && resources.images.size() > 0) {
            // Remote images take priority; only the first one is shown.
            image += (String) resources.images.get(0);
        } else {
            String imageslocal = resources.imageslocal;
            //本地图片信息为JSON，首次使用时解析并缓存
            if (resources.tempContentSlide == null && !TextUtils.isEmpty(imageslocal)) {
                Gson gson = new Gson();
                // The parsed slides are stored on the item, so later calls skip parsing; a parse
                // that returns null is retried on the next draw.
                resources.tempContentSlide = gson.fromJson(imageslocal, ContentSlide.class);
            }
            ContentSlide contentSlide = resources.tempContentSlide;
            if (contentSlide != null && contentSlide.contentslide != null && contentSlide.contentslide.size() > 0) {
                image += contentSlide.contentslide.get(0).big;
            }
        }
        // With no remote or local image the URL is just the base plus this suffix, and Glide then
        // shows the error drawable if that fails to load.
        image += imageConfiguration;
        Glide.with(mContext).load(image)
                .placeholder(R.drawable.icon_loading_square)
                .error(R.drawable.icon_error_square)
                .centerCrop()
                .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, 2)})
                .into(holder.imvImage);
        //标识
        holder.tvLabel.setVisibility(TextUtils.isEmpty(resources.marketTime) ? View.GONE : View.VISIBLE);
        holder.tvLabel.setText(resources.marketTime);
        holder.tvLabel.setVisibility(View.GONE);
        //价格，大于万时以万为单位显示
        double price = resources.price;
        // For example, 1,250,000 gives price1 = 125, shown as "$" plus CommonUtil.round2(125) plus
        // "万"; 9,500 stays below the limit and prints as the raw double "$9500.0".
        double price1 = price * 1.0 / 10000;
        holder.tvPrice.setText("$" + (price >= 10000 ? (CommonUtil.round2(price1) + "万") : price));
        //规格
        holder.tvRoom.setText(resources.beds + "室" + resources.baths + "卫");
        //室内面积
        holder.tvInteriorfloorspace.setVisibility(resources.interiorfloorspace > 0 ? View.VISIBLE : View.INVISIBLE);
        // Zero or negative floor space keeps its slot as INVISIBLE, not GONE, so the row layout
        // does not shift.
        holder.tvInteriorfloorspace.setText(resources.interiorfloorspace + "平方英尺");
        //建成时间
        holder.tvBuiltIn.setVisibility(resources.builtIn > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.tvBuiltIn.setText(resources.builtIn + "年建造");

        //对比
        if (compareHousingDetails != null) {
            holder.layCompare.setVisibility(View.VISIBLE);
            //价格
            double differencePrice = price - compareHousingDetails.price;
            String priceFlag = "";
            if (differencePrice > 0) {
                priceFlag += "+";
                holder.tvPriceCompare.setTextColor(mContext.getResources().getColor(R.color.color_78B832));
            } else if (differencePrice == 0) {
                holder.tvPriceCompare.setTextColor(mContext.getResources().getColor(R.color.color_7F7F7F));
            } else {
                holder.tvPriceCompare.setTextColor(mContext.getResources().getColor(R.color.color_F14114));
            }
            String unitString = "";
            //差价绝对值达到万的时候，显示万。
            if (differencePrice >= 10000 || differencePrice <= -10000) {
                unitString += "万";
                differencePrice = differencePrice * 1.0 / 10000;
            }
            // Negative values carry their own minus sign from Math.round, so only positive ones
            // need the "+" added above.
            priceFlag += (Math.round(differencePrice) + unitString);
            holder.tvPriceCompare.setText(priceFlag);

            //室
            int beds = resources.beds;
            // Bedroom colours run the other way from price: more rooms use color_F14114 and fewer
            // use color_78B832. For example, 3 against 2 shows "+1", and equal counts show "0".
            int differenceBedroom = beds - compareHousingDetails.beds;
            if (differenceBedroom > 0) {
                holder.tvBedsCompare.setTextColor(mContext.getResources().getColor(R.color.color_F14114));
            } else if (differenceBedroom == 0) {
                holder.tvBedsCompare.setTextColor(mContext.getResources().getColor(R.color.color_7F7F7F));
            } else {
                holder.tvBedsCompare.setTextColor(mContext.getResources().getColor(R.color.color_78B832));
            }
            holder.tvBedsCompare.setText(differenceBedroom > 0 ? ("+" + differenceBedroom) : ("" + differenceBedroom));

            //卫
            int differenceBathroom = resources.baths - compareHousingDetails.baths;
            if (differenceBathroom > 0) {
                holder.tvBathsCompare.setTextColor(mContext.getResources().getColor(R.color.color_F14114));
            } else if (differenceBathroom == 0) {
                holder.tvBathsCompare.setTextColor(mContext.getResources().getColor(R.color.color_7F7F7F));
            } else {
                holder.tvBathsCompare.setTextColor(mContext.getResources().getColor(R.color.color_78B832));
            }
            holder.tvBathsCompare.setText(differenceBathroom > 0 ? ("+" + differenceBathroom) : ("" + differenceBathroom));

            //面积
            if (resources.interiorfloorspace != 0) {
                holder.layFloorspaceCompare.setVisibility(View.VISIBLE);
                // The reference house's floorsize is subtracted, and the result is rounded for
                // display, so 1,820.4 minus 1,500 shows "+320".
                double differenceRoof = resources.interiorfloorspace - compareHousingDetails.floorsize;
                holder.tvFloorspaceCompare.setText(differenceRoof > 0 ? ("+" + Math.round(differenceRoof)) : ("" + Math.round(differenceRoof)));
                if (differenceRoof > 0) {
                    holder.tvFloorspaceCompare.setTextColor(mContext.getResources().getColor(R.color.color_F14114));
                } else if (differenceRoof == 0) {
                    holder.tvFloorspaceCompare.setTextColor(mContext.getResources().getColor(R.color.color_7F7F7F));
                } else {
                    holder.tvFloorspaceCompare.setTextColor(mContext.getResources().getColor(R.color.color_78B832));
                }
            } else {
                holder.layFloorspaceCompare.setVisibility(View.GONE);
            }
        } else {
            // Recycled rows may have shown the block earlier, so it is hidden again explicitly.
            holder.layCompare.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds a row's views so a recycled row skips the id lookups; the binder class fills and
     * clears these package-private fields.
     */
    static class ViewHolder {
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.tv_label)
        TextView tvLabel;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_room)
        TextView tvRoom;
        @Bind(R.id.tv_interiorfloorspace)
        TextView tvInteriorfloorspace;
        @Bind(R.id.tv_builtIn)
        TextView tvBuiltIn;
        @Bind(R.id.tv_price_compare)
        TextView tvPriceCompare;
        @Bind(R.id.tv_beds_compare)
        TextView tvBedsCompare;
        @Bind(R.id.tv_baths_compare)
        TextView tvBathsCompare;
        @Bind(R.id.tv_floorspace_compare)
        TextView tvFloorspaceCompare;
        @Bind(R.id.lay_floorspace_compare)
        LinearLayout layFloorspaceCompare;
        @Bind(R.id.lay_compare)
        LinearLayout layCompare;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
