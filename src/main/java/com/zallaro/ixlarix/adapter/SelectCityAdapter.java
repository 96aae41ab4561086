/*
 * Lists SelectCity entries as rows and highlights the row whose Chinese or English name equals the
 * selected city string. The constructors load the default colors, and setters can then change the
 * colors, the text size, the row width, parentheses around the second name and rounded
 * backgrounds. Each getView call reuses the ViewHolder stored in the row's tag and sets the texts,
 * highlight colors, check image, background and divider for the current position. Setter changes
 * reach only rows bound afterwards, and width and text size reach only newly inflated rows.
 */
package com.zallaro.ixlarix.adapter;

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

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.SelectCity;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<SelectCity> mList;//列表
    private int leftTextColorNormal;//左侧文本字体颜色(正常)
    private int leftTextColorSelect;//左侧文本字体颜色(选中)
    private int rightTextColorNormal;//右侧文本字体颜色(正常)
    private int rightTextColorSelect;//右侧文本字体颜色(选中)
    /**
     * Zero means the layout's own text size is kept; TextView.setTextSize reads this float in sp.
     */
    private float leftTextSize;//左侧文本字体大小
    /**
     * Zero keeps the layout width; any other value is written into the row's layout params, which
     * are in pixels.
     */
    private int width;//宽度

    /**
     * With null no row is highlighted; a match on either name of an item counts.
     */
    private String mSelectCity;//选中城市
    private boolean addParentheses;//拼音是否需要添加括号
    private boolean hasRadius;//背景是否需要圆角

    /**
     * addParentheses stays false with this constructor.
     */
    public SelectCityAdapter(Context mContext, List<SelectCity> mList, String mSelectCity) {
        this.mContext = mContext;
        this.mList = mList;
        this.mSelectCity = mSelectCity;
        init();
    }

    public SelectCityAdapter(Context mContext, List<SelectCity> mList, String mSelectCity, boolean addParentheses) {
        this.mContext = mContext;
        this.mList = mList;
        this.mSelectCity = mSelectCity;
        this.addParentheses = addParentheses;
        init();
    }

    /**
     * Runs from both constructors, so a color setter takes effect only if it is called after
     * construction.
     */
    private void init() {
        leftTextColorNormal = mContext.getResources().getColor(R.color.color_1E1E1E);
        leftTextColorSelect = mContext.getResources().getColor(R.color.color_F14114);
        rightTextColorNormal = mContext.getResources().getColor(R.color.color_9b9b9b);
        rightTextColorSelect = mContext.getResources().getColor(R.color.color_F14114);
    }

    public void setLeftTextSize(int leftTextSize) {
        this.leftTextSize = leftTextSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAddParentheses(boolean addParentheses) {
        this.addParentheses = addParentheses;
    }

    public void setHasRadius(boolean hasRadius) {
        this.hasRadius = hasRadius;
    }

    public void setLeftTextColorNormal(int leftTextColorNormal) {
        this.leftTextColorNormal = leftTextColorNormal;
    }

    public void setLeftTextColorSelect(int leftTextColorSelect) {
        this.leftTextColorSelect = leftTextColorSelect;
    }

    public void setRightTextColorNormal(int rightTextColorNormal) {
        this.rightTextColorNormal = rightTextColorNormal;
    }

    public void setRightTextColorSelect(int rightTextColorSelect) {
        this.rightTextColorSelect = rightTextColorSelect;
    }

    /**
     * Rows pick up the new selection only when they are bound again.
     */
    public void setmSelectCity(String mSelectCity) {
        this.mSelectCity = mSelectCity;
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
        // Ids are positions, so they do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectCity selectCity = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_select_city_item, null);
            holder = new ViewHolder(convertView);
            // Width and text size are applied only on first inflation, so a recycled row keeps the
            // values that were in force when it was created.
            if (width != 0) {
                ViewGroup.LayoutParams params = holder.layMain.getLayoutParams();
                params.width = width;
                holder.layMain.setLayoutParams(params);
            }
            if (leftTextSize != 0) {
                holder.tvCityZH.setTextSize(leftTextSize);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvCityZH.setText(selectCity.chineselng);
        // Example: englishlng "Toronto" with addParentheses set gives "(Toronto)"; an empty or
        // null name is passed through unchanged, so no bare "()" appears.
        holder.tvCityEN.setText(addParentheses && !TextUtils.isEmpty(selectCity.englishlng) ? "(" + selectCity.englishlng + ")" : selectCity.englishlng);
        // The comparison is exact and case-sensitive; every row with a non-matching or null
        // selection takes the normal branch.
        if (mSelectCity != null && (mSelectCity.equals(selectCity.chineselng) || mSelectCity.equals(selectCity.englishlng))) {
            holder.imvImage.setVisibility(View.VISIBLE);
            holder.tvCityZH.setTextColor(leftTextColorSelect);
            holder.tvCityEN.setTextColor(rightTextColorSelect);
            // With rounded backgrounds a one-row list gets a fully rounded shape, the first row a
            // top-rounded one, the last row a bottom-rounded one and middle rows a plain color;
            // for 3 rows, position 0 is top, 1 plain and 2 bottom.
            if (hasRadius) {
                if (mList.size() == 1) {
                    holder.layMain.setBackgroundResource(R.drawable.bg_f2f2f2_radius5dp_shape);
                } else if (position == 0) {
                    holder.layMain.setBackgroundResource(R.drawable.bg_f2f2f2_radius5_shape_top);
                } else if (position == mList.size() - 1) {
                    holder.layMain.setBackgroundResource(R.drawable.bg_f2f2f2_radius5_shape_bottom);
                } else {
                    holder.layMain.setBackgroundResource(R.color.color_f2f2f2);
                }
            } else {
                holder.layMain.setBackgroundResource(R.color.color_f2f2f2);
            }
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the text does not shift
            // between states.
            holder.imvImage.setVisibility(View.INVISIBLE);
            holder.tvCityZH.setTextColor(leftTextColorNormal);
            holder.tvCityEN.setTextColor(rightTextColorNormal);

            // Same position rule as the selected branch, using the white variants.
            if (hasRadius) {
                if (mList.size() == 1) {
                    holder.layMain.setBackgroundResource(R.drawable.bg_white_radius5dp_shape);
                } else if (position == 0) {
                    holder.layMain.setBackgroundResource(R.drawable.bg_ffffff_radius5_shape_top);
                } else if (position == mList.size() - 1) {
                    holder.layMain.setBackgroundResource(R.drawable.bg_ffffff_radius5_shape_bottom);
                } else {
                    holder.layMain.setBackgroundResource(R.color.white);
                }
            } else {
                holder.layMain.setBackgroundResource(R.color.white);
            }
        }
        // The divider is hidden on the last row only; it is set on every bind because a recycled
        // row may have been the last one before.
        holder.vLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_cityZH)
        TextView tvCityZH;
        @Bind(R.id.tv_cityEN)
        TextView tvCityEN;
        @Bind(R.id.imv_image)
        ImageView imvImage;
        @Bind(R.id.lay_main)
        LinearLayout layMain;
        @Bind(R.id.v_line)
        View vLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
