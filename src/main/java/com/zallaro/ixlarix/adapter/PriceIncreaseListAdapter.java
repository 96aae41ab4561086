/*
 * Shows a ranked list of cities from PropertyAnalysisBean entries with rank badge, city, average
 * price and two change percentages. The currency symbol and the up and down arrow spans are
 * created once in the constructor and reused by every row; setMom turns each change ratio into
 * coloured text whose first character is covered by the matching arrow. Rows are recycled through
 * a ViewHolder kept in the view's tag.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.dzq.widget.CenteredImageSpan;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.PropertyAnalysisBean;

import java.util.List;

public class PriceIncreaseListAdapter extends BaseAdapter {

    private List<PropertyAnalysisBean> mList;
    private Context mContext;
    /**
     * One span instance per direction, shared by every row's SpannableString.
     */
    private CenteredImageSpan imgSpanUp, imgSpanDown;
    private String currencyUnitSymbol;

    public PriceIncreaseListAdapter(Context context, List<PropertyAnalysisBean> list) {
        mList = list;
        mContext = context;
        currencyUnitSymbol = MyApplicaion.getCurrencyUnitSymbol();
        imgSpanUp = getImageSpan(R.drawable.icon_arrow_up_red_2x);
        imgSpanDown = getImageSpan(R.drawable.icon_arrow_down_green_2x);
    }

    private CenteredImageSpan getImageSpan(int resId) {
        Drawable mDrawable = mContext.getResources().getDrawable(resId);
        // The drawable needs bounds to have a drawn size, so they are set to its minimum width and
        // height before wrapping.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        CenteredImageSpan span = new CenteredImageSpan(mDrawable);
        return span;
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
        PropertyAnalysisBean bean = mList.get(position);
        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_price_increase_listl_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rank is 1-based; the first three rows get their own badge backgrounds and the rest a
        // shared one. Every branch sets a background so a recycled top-three row does not keep its
        // colour.
        holder.tvPosition.setText(position + 1 + "");
        if (position == 0) {
            holder.tvPosition.setBackgroundResource(R.drawable.bg_f14114_oval_shape);
        } else if (position == 1) {
            holder.tvPosition.setBackgroundResource(R.drawable.bg_f57547_oval_shape);
        } else if (position == 2) {
            holder.tvPosition.setBackgroundResource(R.drawable.bg_e7b44b_oval_shape);
        } else {
            holder.tvPosition.setBackgroundResource(R.drawable.bg_c2c2c2_oval_shape);
        }
        holder.tvCity.setText(bean.city);
        // avg_price is divided by 10000 before formatting, e.g. 56000 becomes 5.6 before
        // DensityUtil.formatDecimal.
        holder.tvPrice.setText(currencyUnitSymbol + DensityUtil.formatDecimal(bean.avg_price / 10000.0));
        setMom(bean.yoy, holder.tvYearOnYear);
        setMom(bean.mom, holder.tvMom);
        return convertView;
    }

    /**
     * Zero shows a plain "0". Otherwise the ratio's magnitude is shown as a percentage: 0.052
     * gives about 5.2 in red with an up arrow, -0.031 gives about 3.1 in green with a down arrow,
     * so the sign is carried only by colour and arrow.
     */
    private void setMom(double bean, TextView textView) {
        if (bean == 0) {
            textView.setText("0");
        } else {
            int flag = bean > 0 ? 1 : -1;
            String strYearOnYear = " " + DensityUtil.formatDecimal(flag * bean * 100) + "%  ";
            SpannableString s = new SpannableString(strYearOnYear);
            int forGroundColor = bean > 0 ? 0xFFF14114 : 0xFF78B832;
            s.setSpan(new ForegroundColorSpan(forGroundColor), 0, strYearOnYear.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The arrow span covers index 0, the leading space, so no digit is hidden under it.
            s.setSpan(bean > 0 ? imgSpanUp : imgSpanDown, 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(s);
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_yearOnYear)
        TextView tvYearOnYear;
        @Bind(R.id.tv_mom)
        TextView tvMom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
