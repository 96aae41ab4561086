/*
 * Feeds a list widget with one row per BrokerInfoModel, reading the supplied list directly on each
 * call, so count, item and row follow its current contents. getView inflates a row only when no
 * recycled view is passed, keeps a ViewHolder in the row's tag and reuses it afterwards. Every
 * widget is rewritten on each call, so a recycled row keeps nothing from the item it showed
 * before. A row shows the avatar via Glide, the name followed by the icon_broker_authed image, a
 * badge chosen by grade, the agency, and a combined language and main-business line.
 */
package com.zallaro.ixlarix.adapter.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.widget.CenteredImageSpan;
import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.im.BrokerInfoModel;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.List;

public class BrokerListAdapter extends BaseAdapter {
    private Context mContext;
    CenteredImageSpan imgSpan;
    /**
     * Kept by reference, so changes the caller makes to this list appear once the adapter is
     * notified.
     */
    private List<BrokerInfoModel> mList;

    /**
     * The context must resolve resources here, because the icon drawable is loaded in the
     * constructor.
     */
    public BrokerListAdapter(Context mContext, List<BrokerInfoModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // One CenteredImageSpan instance is built here and shared by every row's name text, so its
        // drawable is loaded and sized only once.
        Drawable d = mContext.getResources().getDrawable(
                R.drawable.icon_broker_authed);
        // An image span draws its drawable inside the drawable's bounds, and a freshly loaded
        // drawable has empty bounds, so without this the icon would take no space.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        imgSpan = new CenteredImageSpan(d);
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
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrokerInfoModel brokerInfoModel = mList.get(position);
        ViewHolder view;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_broker_list_item, null);
            view = new ViewHolder(convertView);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        //用户头像
        if (TextUtils.isEmpty(brokerInfoModel.userAvatar)) {
            // Cancelling any Glide request still pending on this recycled view stops an avatar for
            // an earlier row from overwriting the default picture later.
            Glide.clear(view.imvAvatar);
            view.imvAvatar.setImageResource(R.drawable.icon_user_face);
        } else {
            Glide.with(mContext).load(CommonUtil2.getPictureFullAddress(brokerInfoModel.userAvatar, null)).placeholder(R.drawable.icon_user_face).into(view.imvAvatar);
        }
        //经纪人姓名
        String brokerName = "";
        if (!TextUtils.isEmpty(brokerInfoModel.userName)) {
            brokerName = brokerInfoModel.userName;
        }
        // The three spaces make the string at least 3 long, so the span range below is valid even
        // for an empty name; e.g. "Li" becomes "Li   " (length 5) and the span covers index 4.
        brokerName += "   ";
        // the last trailing space is replaced by the authenticated icon
        SpannableString builder = new SpannableString(brokerName);
        builder.setSpan(imgSpan, brokerName.length() - 1, brokerName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.tvName.setText(builder);
        //经纪人推荐类型
        if (brokerInfoModel.grade < 3) {
            // Grade below 3 hides the badge, grade 3 or 4 shows 推荐, and grade 5 or more shows 重点推荐
            // with a different background; e.g. grade 4 gives 推荐, grade 5 gives 重点推荐.
            view.tvRecommendType.setVisibility(View.GONE);
        } else if (brokerInfoModel.grade <= 4) {
            view.tvRecommendType.setVisibility(View.VISIBLE);
            view.tvRecommendType.setText("推荐");
            view.tvRecommendType.setBackgroundResource(R.drawable.bg_ffa600_radius2_shape);
        } else {
            view.tvRecommendType.setVisibility(View.VISIBLE);
            view.tvRecommendType.setText("重点推荐");
            view.tvRecommendType.setBackgroundResource(R.drawable.bg_ff5400_radius2_shape);
        }
        //经纪机构
        view.tvBrokerageAgency.setVisibility(TextUtils.isEmpty(brokerInfoModel.brokerCompanyName) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, so a recycled row holds no earlier agency
        // name.
        view.tvBrokerageAgency.setText(brokerInfoModel.brokerCompanyName);
        //会-主营
        String languageText = CommonUtil2.getValueFromList(brokerInfoModel.languageList, "、");
        String mainBusinessText = CommonUtil2.getValueFromList(brokerInfoModel.regionCHList, "、");
        // With languageText X and mainBusinessText Y the result is 会X，主营Y; only Y gives 主营Y; only
        // X gives 会X; neither leaves it empty and the view is hidden below.
        String skillText = "";
        if (!TextUtils.isEmpty(languageText))
            skillText += "会" + languageText;
        if (!TextUtils.isEmpty(mainBusinessText)) {
            skillText = TextUtils.isEmpty(skillText) ? "主营" + mainBusinessText : skillText + "，主营" + mainBusinessText;
        }
        view.tvSkill.setVisibility(TextUtils.isEmpty(skillText) ? View.GONE : View.VISIBLE);
        view.tvSkill.setText(skillText);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.imv_avatar)
        EaseImageView imvAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_recommend_type)
        TextView tvRecommendType;
        @Bind(R.id.tv_brokerage_agency)
        TextView tvBrokerageAgency;
        @Bind(R.id.tv_skill)
        TextView tvSkill;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
