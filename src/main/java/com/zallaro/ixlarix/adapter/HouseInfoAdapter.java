/*
 * Shows a list of Normal2 title/value pairs as two-column rows and opens an explanation popup for
 * some rows. The constructor prepares one CenteredImageSpan from a drawable. getView writes the
 * title, builds the value text with an optional grey suffix and the icon, and stores the Normal2
 * in the value view's tag. Clicking the value passes that view to showPop, which picks a popup
 * layout from the row title and shows it centred in the window.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CenteredImageSpan;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.List;

/***************************************************************************
 * 功能描述：房源信息
 * <p/>
 ***************************************************************************/

public class HouseInfoAdapter extends BaseAdapter {
    private List<Normal2> mList;
    private Context mContext;
    /**
     * One span instance is shared by every row whose isSelect is true, so its drawable bounds are
     * set only once, in the constructor.
     */
    private CenteredImageSpan imgSpan = null;

    public HouseInfoAdapter(Context context, List<Normal2> list) {
        mContext = context;
        mList = list;
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_esf_mingcijieshi_3x);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imgSpan = new CenteredImageSpan(drawable);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Normal2 normal = mList.get(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_house_info_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv1.setText(normal.title);
        // The tag carries the row data to the static showPop. It is reset on each bind, so a
        // recycled view reports the row it currently shows.
        holder.tv2.setTag(normal);
        holder.tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(mContext, v);
            }
        });
        holder.tv2.setText("");
        String content = (normal.content == null) ? "" : normal.content;
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(normal.content2)) {
            ssb.append(normal.content2);
            // Example: content "100" and content2 "ab" give length 5. The grey 12dip spans then
            // cover index 3 to 5, which is just the suffix.
            int end = ssb.toString().length();
            ssb.setSpan(new ForegroundColorSpan(0xff7f7f7f), end - normal.content2.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(12, true), end - normal.content2.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv2.setText(ssb);
        }
        if (normal.isSelect) {
            // Two spaces are appended and the shared icon replaces the last one. With the text
            // above, length 7 puts the icon at 6 to 7 and leaves one space as a gap.
            ssb.append("  ");
            int end = ssb.toString().length();
            ssb.setSpan(imgSpan, end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tv2.setText(ssb);
        return view;
    }

    private static void showPop(Context context, View view) {
        // Zero means no popup. Only the three titles checked below select a layout, and each one
        // also logs its own analytics event. Any other title returns without showing anything.
        int layoutID = 0;
        if (view != null && view.getTag() != null) {
            Normal2 normal2 = (Normal2) view.getTag();
            if (normal2 != null) {
                if (normal2.title.equals("MLS编号")) {
                    layoutID = R.layout.layout_house_info_pop1;
                    UmengAnalyticsHelper.umengEvent("ClickMlsMark");
                }
                if (normal2.title.equals("土地性质")) {
                    layoutID = R.layout.layout_house_info_pop2;
                    UmengAnalyticsHelper.umengEvent("ClickLandTypeMark");
                }
                if (normal2.title.equals("地税金额")) {
                    layoutID = R.layout.layout_house_info_pop3;
                    UmengAnalyticsHelper.umengEvent("ClickLandTaxMark");
                }
                if (layoutID != 0) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View popView = inflater.inflate(layoutID, null);
                    ImageView imageView = (ImageView) popView.findViewById(R.id.imv_close);
                    // Width is four fifths of the screen, with the integer division done first. A
                    // 1080 px screen gives 1080/5*4 = 864, and a 1081 px screen also gives 864.
                    final PopupWindow popupWindow = new PopupWindow(popView, CommonUtil.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    // The close image inside the inflated layout dismisses the window. The
                    // listener captures popupWindow, which is why that variable is final.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                }
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_1)
        TextView tv1;
        @Bind(R.id.tv_2)
        TextView tv2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
