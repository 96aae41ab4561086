/*
 * Fills list rows for schools: photo, name, an annual rank with a styled caption, type plus grade,
 * a star rating, a second rank, address and distance. Rows are reused through a ViewHolder kept in
 * the view tag. The image URL is the school image base plus the photo name, with no size suffix.
 * Type and grade codes are turned into text through SchoolTypeEnum and SchoolGradeEnum.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.widget.CustomRatingBar;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.bizenum.SchoolGradeEnum;
import com.zallaro.ixlarix.bizenum.SchoolTypeEnum;
import com.zallaro.ixlarix.utils.Constant;

import java.util.List;

public class RealEstateSchoolAdapter extends BaseAdapter
{
    /**
     * Held by reference; count and rows are read from it on demand.
     */
    private List<School> mList;
    private Context mContext;

    public RealEstateSchoolAdapter(Context context, List<School> list)
    {
        mList = list;
        mContext = context;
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
        School school = mList.get(position);
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_real_estate_school_item, null);
            holder = new ViewHolder(convertView);
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //imvImage
        String url = Urls.SchoolImageURL + school.photo;
        // The same school drawable serves as both the loading placeholder and the failure image.
        Glide.with(mContext).load(url).placeholder(R.drawable.icon_school_rectangle_3x).error(R.drawable.icon_school_rectangle_3x).centerCrop().into(holder.imvImage);
        //tvName
        holder.tvName.setText(school.name);
        //tvFrank
        String frank = TextUtils.isEmpty(school.frank) ? "--" : school.frank;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(frank+"　年度排名");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), spannableStringBuilder.length()-4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span over the same four characters gives the caption a fixed opaque colour on
        // top of the 13 dip size.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff434343), spannableStringBuilder.length()-4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvFrank.setText(spannableStringBuilder);
        //tvType
        StringBuilder type = new StringBuilder();
        // Type text and grade text are appended with no separator. A code that is empty or not
        // recognised adds nothing, so both failing leaves tvType blank but visible.
        if(!TextUtils.isEmpty(school.type)) {
            SchoolTypeEnum schoolTypeEnum = SchoolTypeEnum.createWithCode(school.type);
            if(schoolTypeEnum != null) {
                type.append(schoolTypeEnum.getValue());
            }
        }
        if(!TextUtils.isEmpty(school.grade)) {
            SchoolGradeEnum schoolGradeEnum = SchoolGradeEnum.createWithValueEn(school.grade);
            if(schoolGradeEnum != null) {
                type.append(schoolGradeEnum.getValue());
            }
        }
        // StringBuilder is a CharSequence, so setText takes it directly.
        holder.tvType.setText(type);
        //layStarLevel
        holder.layStarLevel.setRating((float) (school.rating/2d));
        //tvFyrank
        holder.tvFyrank.setText(TextUtils.isEmpty(school.fyrank) ? "--" : school.fyrank);
        //tvAddress
        holder.tvAddress.setText(TextUtils.isEmpty(school.address) ? "--" : school.address);
        //tvDistance
        holder.tvDistance.setText(school.distance > 0 ? ("离房源"+school.distance+"公里") : "");
        // Before returning, the rating was halved for the star bar, so 7 gives 3.5. The distance
        // text appears only for values above zero, so 2.5 gives "离房源2.5公里", while zero leaves it
        // blank.
        return convertView;
    }

    /**
     * Caches a row's eight views so each inflated row is searched once; it travels with the row as
     * its tag.
     */
    static class ViewHolder
    {
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_frank)
        TextView tvFrank;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.lay_star_level)
        CustomRatingBar layStarLevel;
        @Bind(R.id.tv_fyrank)
        TextView tvFyrank;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_distance)
        TextView tvDistance;

        ViewHolder(View view)
        {
            // Binds before getView uses imvImage and the other fields.
            ButterKnife.bind(this, view);
        }
    }
}
