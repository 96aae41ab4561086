/*
 * Adapts a list of School records into list rows showing name, type and grade, distance, a star
 * rating and a ranking. One constructor takes ready School objects; the other converts SchoolVO
 * items into School objects, choosing per market what the ranking column holds. getView reuses
 * recycled rows through a ViewHolder stored in the view's tag, then formats every field on each
 * call so that no value from an earlier row stays behind.
 */
package com.zallaro.ixlarix.adapter.canada;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomRatingBar;
import com.zallaro.ixlarix.R;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.bean.SchoolVO;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.bizenum.SchoolGradeEnum;
import com.zallaro.ixlarix.bizenum.SchoolTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 房源详情学校
 */
public class HousingDetailsSchoolAdapter extends BaseAdapter {
    /**
     * Held as given by the first constructor, not copied, so changes the caller makes to this list
     * appear the next time rows are drawn.
     */
    private List<School> mList;
    private Context mContext;

    public HousingDetailsSchoolAdapter(Context context, List<School> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    /**
     * The schools of a listing detail (SchoolVO), shown for the given market. The ranking column
     * shows the Fraser ranking (frank) in Canada (CA or null); other markets have none, and show
     * the school's ranking there.
     */
    public HousingDetailsSchoolAdapter(Context context, List<SchoolVO> schools, TemplateEnum templateEnum) {
        // Starts from an empty list that the loop then fills; a null schools list throws in the
        // for loop.
        this(context, new ArrayList<School>());
        for (SchoolVO vo : schools) {
            School school = new School();
            school.id = vo.id;
            school.name = vo.name;
            school.type = vo.type;
            school.grade = vo.grade;
            school.distance = vo.distance;
            // Rounds the source rating to a whole number, and getView later halves it, so 6.6
            // becomes 7 and shows as 3.5 stars.
            school.rating = (int) Math.round(vo.rating);
            school.ranking = vo.ranking;
            // Outside CA, the ranking is shown only when it is positive: 12 becomes "12", while 0
            // becomes "" and later displays as "--".
            school.frank = templateEnum == null || templateEnum == TemplateEnum.CA ? vo.frank
                    : (vo.ranking > 0 ? String.valueOf(vo.ranking) : "");
            mList.add(school);
        }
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
        // Returns the position itself, so item ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        School school = mList.get(position);
        ViewHolder viewHolder = null;
        // Inflates with a null parent only for new rows; recycled rows get their holder back from
        // the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_housing_details_school_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(school.name);
        // Concatenates the type label and the grade label without a separator; a part is dropped
        // when its code is empty or matches no enum value, so both missing gives empty text.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(school.type)) {
            SchoolTypeEnum parkingTypeEnum = SchoolTypeEnum.createWithCode(school.type);
            if (parkingTypeEnum != null) {
                sb.append(parkingTypeEnum.getValue());
            }
        }

        if (!TextUtils.isEmpty(school.grade)) {
            SchoolGradeEnum schoolGradeEnum = SchoolGradeEnum.createWithValueEn(school.grade);
            if (schoolGradeEnum != null) {
                sb.append(schoolGradeEnum.getValue());
            }
        }
        viewHolder.tvType.setText(sb);
        // Positive distances are shown as kilometres from the listing; zero or negative clears the
        // text so a recycled row does not keep an old value.
        viewHolder.tvDistance.setText(school.distance > 0 ? "距离该房源" + school.distance + "公里" : "");
        // The stored rating is on a scale twice as large as the bar's, so it is halved, for
        // example 7 to 3.5.
        viewHolder.layStarLevel.setRating(school.rating * 1.0f / 2.0f);
        if (TextUtils.isEmpty(school.frank)) {
            viewHolder.tvFrank.setText("--");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(school.frank);
            // For a ranking such as "12/300", only the text before the first slash is colored
            // 0xFFD0021B; a ranking with no slash is shown uncolored.
            int indexFrank = school.frank.indexOf("/");
            if (indexFrank > -1) {
                builder.setSpan(new ForegroundColorSpan(0xFFD0021B), 0, indexFrank, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.tvFrank.setText(builder);
        }
        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which uses the matching
     * ViewBinder to look up each annotated id in the row view.
     */
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.lay_star_level)
        CustomRatingBar layStarLevel;
        @Bind(R.id.tv_frank)
        TextView tvFrank;
        @Bind(R.id.tv_distance)
        TextView tvDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
