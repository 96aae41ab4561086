/*
 * Supplies list rows for a property's floor plans, each showing an image, name, indoor area, price
 * and sale-status label, plus floors and orientation in the horizontal layout. The caller passes
 * the list to the constructor and may call setStatus and setHorizontal. Both values are read on
 * every getView, so they should be set before rows are drawn. getView reuses rows through a
 * ViewHolder kept in the view's tag. It loads each image with Glide from a URL built from a base
 * address, the plan's image name and a size suffix computed once in the constructor.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.content.Context;
import android.text.SpannableStringBuilder;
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
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.RealEstateDetails;
import com.zallaro.ixlarix.bizenum.RealEstateSaleStatusEnum;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;

import java.util.List;

public class HouseTypeAdapter extends BaseAdapter
{
    /**
     * Held by reference; the count and every row are read from it live.
     */
    private List<RealEstateDetails.FloorPlansBean> mList;
    private Context mContext;
    /**
     * Size suffix appended to every image URL, computed once for a 159.9 by 159.9 image.
     */
    private String imageConfiguration = null;

    private String status;//房屋的销售状态
    private boolean isHorizontal;//是否是横排listview

    public HouseTypeAdapter(Context context, List<RealEstateDetails.FloorPlansBean> list)
    {
        mList = list;
        mContext = context;
        imageConfiguration = CommonUtil2.getImageLoadingConfiguration(mContext, 159.9F, 159.9F);
    }

    /**
     * One status for the whole adapter, shown on every row's label; null or empty hides the label.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * Chooses the row layout at inflation and whether floors and orientation are filled. Rows
     * inflated before a change keep their old layout when recycled.
     */
    public void setHorizontal(boolean horizontal)
    {
        isHorizontal = horizontal;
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
        // The position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RealEstateDetails.FloorPlansBean bean = mList.get(position);
        ViewHolder holder = null;
        if(convertView == null) {
            // Inflating with a null root means the row root's layout attributes are not resolved
            // against a parent.
            convertView = LayoutInflater.from(mContext).inflate(isHorizontal ? R.layout.adapter_house_type_item2 : R.layout.adapter_house_type_item, null);
            holder = new ViewHolder(convertView);
            // Set only when the row is first inflated, because a recycled row keeps its scale
            // type.
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //imvImage
        String url = Urls.HouseImageURL + bean.image + this.imageConfiguration;
        // Shows a loading drawable until the image arrives and a fallback drawable if loading
        // fails. Glide replaces any earlier request on the same ImageView, so a recycled row does
        // not end up with the previous item's image.
        Glide.with(mContext).load(url).placeholder(R.drawable.icon_loading_square).error(R.drawable.icon_house_type_square).centerCrop().into(holder.imvImage);
        //tvRoom
        holder.tvRoom.setText(bean.name);
        //tvIndoorArea
        String showStr = isHorizontal ? "室内面积: " : "";
        if(!TextUtils.isEmpty(bean.indoor_area)) {
            showStr += (bean.indoor_area+"平方英尺");
        }
        // For indoor_area "850", a horizontal row shows "室内面积: 850平方英尺". A vertical row with an
        // empty area yields "", and INVISIBLE hides it while keeping its space. A horizontal row
        // with an empty area still shows the bare prefix.
        holder.tvIndoorArea.setVisibility(TextUtils.isEmpty(showStr) ? View.INVISIBLE : View.VISIBLE);
        holder.tvIndoorArea.setText(showStr);
        //tvPrice
        if(!TextUtils.isEmpty(bean.price)) {
            // The currency symbol comes from the application and is prefixed to the raw price
            // string.
            String currencyUnitSymbol = MyApplicaion.getCurrencyUnitSymbol();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(currencyUnitSymbol+bean.price);
            holder.tvPrice.setText(spannableStringBuilder);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous plan's price.
            holder.tvPrice.setText("");
        }
        //tvLabel
        holder.tvLabel.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        holder.tvLabel.setText(status);
        // Only a non-empty status is mapped back through createWithType. STATUS1, STATUS2 and
        // STATUS3 share one background colour, and every other value gets the other.
        if(!TextUtils.isEmpty(status)) {
            RealEstateSaleStatusEnum realEstateSaleStatusEnum = RealEstateSaleStatusEnum.createWithType(status);
            switch (realEstateSaleStatusEnum) {
                case STATUS1:
                case STATUS2:
                case STATUS3:
                    holder.tvLabel.setBackgroundResource(R.color.color_ff6000);
                    break;
                default:
                    holder.tvLabel.setBackgroundResource(R.color.color_bdbdbd);
                    break;
            }
        }
        //tvFloors
        //tvOrientation
        if(isHorizontal) {
            // Only horizontal rows fill these two views; vertical rows leave them untouched.
            holder.tvFloors.setText("分布楼层: "+bean.floors);
            holder.tvOrientation.setText("户型朝向: "+bean.orientation);
        }
        return convertView;
    }

    /**
     * Holds a row's views so each inflated row is searched only once; it is attached to the row as
     * its tag.
     */
    static class ViewHolder
    {
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.tv_label)
        TextView tvLabel;
        @Bind(R.id.tv_room)
        TextView tvRoom;
        @Bind(R.id.tv_indoor_area)
        TextView tvIndoorArea;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_floors)
        TextView tvFloors;
        @Bind(R.id.tv_orientation)
        TextView tvOrientation;

        ViewHolder(View view)
        {
            // Fills the annotated fields; getView uses imvImage right after construction, so
            // binding has to happen here first.
            ButterKnife.bind(this, view);
        }
    }
}
