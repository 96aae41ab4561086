/*
 * Fills one list row per SchoolUsa with the school's name, a type-and-grade label, a ranking and a
 * distance. getView reuses a recycled row and its ViewHolder when one is given, and inflates a new
 * row only otherwise. The type and grade codes are turned into labels through SchoolTypeEnum and
 * SchoolGradeEnum. The list passed in is read directly and never copied, so changes the caller
 * makes to it show after notifyDataSetChanged.
 */
package com.zallaro.ixlarix.adapter.usa;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.usa.SchoolUsa;
import com.zallaro.ixlarix.bizenum.SchoolGradeEnum;
import com.zallaro.ixlarix.bizenum.SchoolTypeEnum;

import java.util.List;

/**
 * 美国房源详情附近学校: one row per school near the listing, its name, type and grade, ranking and
 * distance. The caller handles row clicks (it opens the school at the clicked position).
 */
public class UsaHousingDetailsSchoolAdapter extends BaseAdapter {
    private Context mContext;
    private List<SchoolUsa> mList;

    public UsaHousingDetailsSchoolAdapter(Context context, List<SchoolUsa> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view rather than a crash.
        return mList == null ? 0 : mList.size();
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
        // Rows are drawn only for positions below getCount, so this lookup runs only when the list
        // is non-null.
        SchoolUsa school = mList.get(position);
        ViewHolder holder;
        // A new row is inflated only when the ListView has none to recycle. The holder is kept in
        // the view's tag so that later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_usa_housing_details_school_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(school.name);
        // Type and grade labels joined without a separator, as in the Canadian school rows; an
        // unknown code adds nothing.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(school.type)) {
            SchoolTypeEnum schoolTypeEnum = SchoolTypeEnum.createWithCode(school.type);
            if (schoolTypeEnum != null) {
                sb.append(schoolTypeEnum.getValue());
            }
        }
        if (!TextUtils.isEmpty(school.grade)) {
            SchoolGradeEnum schoolGradeEnum = SchoolGradeEnum.createWithValueEn(school.grade);
            if (schoolGradeEnum != null) {
                sb.append(schoolGradeEnum.getValue());
            }
        }
        // Hiding the label when both codes are empty or unknown keeps an empty line out of the
        // row.
        holder.tvType.setText(sb);
        holder.tvType.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
        // An empty ranking shows as "排名 --", so the row never reads "排名 null".
        holder.tvRanking.setText("排名 " + (TextUtils.isEmpty(school.rankingofall) ? "--" : school.rankingofall));
        // A distance of zero or less shows no distance.
        holder.tvDistance.setText(school.distance > 0 ? "距离该房源" + school.distance + "公里" : "");
        return convertView;
    }

    /**
     * Keeps the four child views of one row so a recycled row is not searched again.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvRanking;
        TextView tvDistance;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvRanking = (TextView) view.findViewById(R.id.tv_ranking);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        }
    }
}
