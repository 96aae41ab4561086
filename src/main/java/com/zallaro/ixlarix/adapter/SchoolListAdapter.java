/*
 * Lists schools from one of two lists, chosen by which constructor was used, and reads each item
 * through its SchoolBase type. Each row gets a photo, name, city, a label built from type and
 * grade, a line giving the nearby house count, and a ranking. The country code read when the
 * adapter is created decides the wording of the count line and which field supplies the ranking.
 * In the ranking text, the part after a slash is drawn smaller.
 */
package com.zallaro.ixlarix.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.SchoolBase;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.bean.usa.SchoolUsa;
import com.zallaro.ixlarix.bizenum.SchoolGradeEnum;
import com.zallaro.ixlarix.bizenum.SchoolTypeEnum;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;

import java.util.List;

public class SchoolListAdapter extends BaseAdapter {

    private List<School> mList;
    private List<SchoolUsa> mListUsa;
    private Context mContext;
    /**
     * Suffix appended to every photo URL, set by both constructors for a 120 by 120 load.
     */
    private String imageConfiguration = null;

    /**
     * Read from the application once, when the adapter is built, so a later change of area does
     * not reach this adapter; 0 selects the first wording branch in getView.
     */
    int countryCode = MyApplicaion.getLargeAreaEnum().getCountryCode();

    public SchoolListAdapter(Context mContext, List<School> mList) {
        this.mList = mList;
        this.mContext = mContext;
        imageConfiguration = CommonUtil.getImageLoadingConfiguration(mContext, 120, 120);
    }

    public SchoolListAdapter(List<SchoolUsa> listUsa, Context mContext) {
        this.mListUsa = listUsa;
        this.mContext = mContext;
        imageConfiguration = CommonUtil.getImageLoadingConfiguration(mContext, 120, 120);
    }

    @Override
    public int getCount() {
        // Each constructor sets only its own list. The Canada list is used whenever it is
        // non-null, and getItem and getView repeat the same test, so all three read the same list.
        return mList != null ? mList.size() : mListUsa.size();
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : mListUsa.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SchoolBase schoolBase;
        if (mList != null) {
            schoolBase = mList.get(i);
        } else {
            schoolBase = mListUsa.get(i);
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_school_list_item, null);
            holder = new ViewHolder(convertView);
            // The scale type is set only when the row is inflated, because a recycled row keeps
            // it.
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no photo the URL is empty, so the load has nothing to fetch and the school icon
        // given as placeholder and error image is shown instead.
        String schoolImageUrl = !TextUtils.isEmpty(schoolBase.photo) ?
                Urls.SchoolImageURL + schoolBase.photo + imageConfiguration : "";
        Glide.with(mContext).load(schoolImageUrl).placeholder(R.drawable.icon_school_square_3x).error(R.drawable.icon_school_square_3x).centerCrop().into(holder.imvImage);
        holder.tvName.setText(schoolBase.name);
        holder.tvCityZH.setText(schoolBase.cityZH);

        // The label is the type text followed by the grade text. Each part is added only when its
        // code maps to an enum value, so with neither the label is empty.
        StringBuilder builder = new StringBuilder();
        String typeCode = schoolBase.type;
        if (!TextUtils.isEmpty(typeCode)) {
            SchoolTypeEnum schoolTypeEnum = SchoolTypeEnum.createWithCode(typeCode);
            if (schoolTypeEnum != null) {
                builder.append(schoolTypeEnum.getValue());
            }
        }

        String grade = schoolBase.grade;
        if (!TextUtils.isEmpty(grade)) {
            SchoolGradeEnum schoolGradeEnum = SchoolGradeEnum.createWithValueEn(grade);
            if (schoolGradeEnum != null) {
                builder.append(schoolGradeEnum.getValue());
                // Grades outside these cases leave the label's background as it was.
                switch (schoolGradeEnum) {
                    case Elementary_school:
                        holder.tvType.setBackgroundResource(R.color.color_B1D688);
                        break;
                    case Secondary_school:
                    case Secondary_school_Usa:
                        holder.tvType.setBackgroundResource(R.color.color_FFCABC);
                        break;
                    case High_school:
                        holder.tvType.setBackgroundResource(R.color.color_58ACFF);
                        break;
                }

            }
        }

        String type = builder.toString();
        holder.tvType.setText(type);

        String text = "";
        String countText = "";
        // For country code 0 the wording depends on the label: a label containing 公立 gives the
        // in-district line, one containing 私立 gives the 3 km line, and any other label leaves the
        // line empty. The ranking comes from frank here, while other countries use a fixed nearby
        // wording and take the ranking from rankingofall.
        if (countryCode == 0) {
            if (type.contains("公立")) {
                text = "该学区内二手房源:" + schoolBase.houseCount + "套";
            } else if (type.contains("私立")) {
                text = "3公里内二手房源:" + schoolBase.houseCount + "套";
            }

            if (!TextUtils.isEmpty(schoolBase.frank)) {
                countText = schoolBase.frank;
            }
        } else {
            text = "该学校附近二手房源:" + schoolBase.houseCount + "套";

            if (!TextUtils.isEmpty(schoolBase.rankingofall)) {
                countText = schoolBase.rankingofall;
            }
        }
        holder.tvHouseCount.setText(text);

        if (!TextUtils.isEmpty(countText)) {
            holder.layFrank.setVisibility(View.VISIBLE);
            // Shrink the part after "/" in the ranking text
            SpannableStringBuilder builder1 = new SpannableStringBuilder(countText);
            if (countText.contains("/")) {
                // With dip set to true the size is 14 dip. For "12/300" the span runs from index 3
                // to 6, so "300" is drawn small and "12/" keeps the view's text size.
                builder1.setSpan(new AbsoluteSizeSpan(14, true), countText.indexOf("/") + 1, countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tvFrank.setText(builder1);
        } else {
            // Placeholder text shown when neither ranking field has a value.
            holder.tvFrank.setText("--　");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_cityZH)
        TextView tvCityZH;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_houseCount)
        TextView tvHouseCount;
        @Bind(R.id.tv_frank)
        TextView tvFrank;
        @Bind(R.id.lay_frank)
        LinearLayout layFrank;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
