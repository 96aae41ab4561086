/*
 * Shows a list of brokers in a ListView-style widget, one row per ClaimBrokerInfoVO. The
 * constructor prepares a single badge span and an avatar size configuration that every row shares.
 * getView reuses rows through a ViewHolder kept in the view tag. It then fills avatar, name with
 * badge, grade label and region line, and routes phone and chat taps to the listener.
 * hideContactWay and the listener are read during getView and on click, so changes to them take
 * effect once rows are redrawn or tapped.
 */
package com.zallaro.ixlarix.adapter.sell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dzq.widget.CenteredImageSpan;
import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.ClaimBrokerInfoVO;
import com.zallaro.ixlarix.interfaces.ClaimBrokerListAdapterListener;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.List;

public class ClaimBrokerListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, so getCount and getView always reflect the caller's current list
     * contents.
     */
    private List<ClaimBrokerInfoVO> mList;

    private String imageConfigurationHead = null;
    /**
     * One instance is set on the name text of every row.
     */
    CenteredImageSpan imgSpan;
    private boolean hideContactWay;
    private ClaimBrokerListAdapterListener claimBrokerListAdapterListener;

    public ClaimBrokerListAdapter(Context mContext, List<ClaimBrokerInfoVO> mList) {
        this.mContext = mContext;
        this.mList = mList;

        Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.icon_broker_authed);
        // An ImageSpan draws the drawable within its bounds, so the bounds must be sized to the
        // drawable's own size before use.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        imgSpan = new CenteredImageSpan(mDrawable);

        // Computed once and appended to each avatar path by getPictureFullAddress, so every row
        // requests the same image size.
        imageConfigurationHead = CommonUtil2.getImageLoadingConfiguration(mContext, 62.4f, 62.4f);
    }

    public void setHideContactWay(boolean hideContactWay) {
        this.hideContactWay = hideContactWay;
    }

    public void setClaimBrokerListAdapterListener(ClaimBrokerListAdapterListener claimBrokerListAdapterListener) {
        this.claimBrokerListAdapterListener = claimBrokerListAdapterListener;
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
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClaimBrokerInfoVO mInfo = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_claim_broker_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide.clear cancels any load still pending on a recycled view, so a previous row's
        // avatar cannot arrive later and replace the default face.
        if (TextUtils.isEmpty(mInfo.avatar)) {
            Glide.clear(holder.imvAvatar);
            holder.imvAvatar.setImageResource(R.drawable.icon_user_face);
        } else {
            Glide.with(mContext).load(CommonUtil2.getPictureFullAddress(mInfo.avatar, imageConfigurationHead)).placeholder(R.drawable.icon_user_face).into(holder.imvAvatar);
        }

        // Three spaces are appended and the span covers only the last one, so the badge replaces
        // that space and two spaces separate it from the name; for "Li" the text is 5 chars and
        // the badge sits on [4,5).
        String name = (TextUtils.isEmpty(mInfo.userName) ? "" : mInfo.userName) + "   ";
        SpannableString tempName = new SpannableString(name);
        tempName.setSpan(imgSpan, name.length() - 1, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvName.setText(tempName);

        // Grade thresholds: below 3 the label is hidden, from 3 up to but not including 4 it shows
        // the first label on the ffa600 background, and 4 or more shows the second label on
        // ff5400; for example 3.5 gets the first and 4.0 the second.
        if (mInfo.grade < 3d) {
            holder.tvRecommendType.setVisibility(View.GONE);
        } else if (mInfo.grade < 4d) {
            holder.tvRecommendType.setVisibility(View.VISIBLE);
            holder.tvRecommendType.setText("推荐");
            holder.tvRecommendType.setBackgroundResource(R.drawable.bg_ffa600_radius2_shape);
        } else {
            holder.tvRecommendType.setVisibility(View.VISIBLE);
            holder.tvRecommendType.setText("重点推荐");
            holder.tvRecommendType.setBackgroundResource(R.drawable.bg_ff5400_radius2_shape);
        }

        // Regions are joined with "、" and, if any, wrapped in the surrounding text; an empty
        // result hides the view, and setText still runs so a recycled row shows no stale text.
        String city = CommonUtil2.getValueFromList(mInfo.regionCHList, "、");
        if (!TextUtils.isEmpty(city)) {
            city = "熟悉" + city + "等地区";
        }
        holder.tvCity.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
        holder.tvCity.setText(city);

        // The row's item is stored on each button so the click handlers read the item bound to
        // that view at click time.
        holder.imvPhone.setTag(mInfo);
        holder.imvChat.setTag(mInfo);

        // A new listener replaces the old one on every getView; the null check runs on each click,
        // so a listener set later is still used.
        holder.imvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClaimBrokerInfoVO mTag = (ClaimBrokerInfoVO) v.getTag();
                if (claimBrokerListAdapterListener != null) {
                    claimBrokerListAdapterListener.onCall(mTag);
                }
            }
        });
        holder.imvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClaimBrokerInfoVO mTag = (ClaimBrokerInfoVO) v.getTag();
                if (claimBrokerListAdapterListener != null) {
                    claimBrokerListAdapterListener.onChat(mTag);
                }
            }
        });
        // Applies to every row alike; with hideContactWay set, the phone and chat buttons'
        // container is removed from layout.
        holder.layChat.setVisibility(hideContactWay ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Fields stay package-visible so the binder can assign them; ButterKnife.bind fills them once
     * when the holder is created for a new row.
     */
    static class ViewHolder {
        @Bind(R.id.imv_avatar)
        EaseImageView imvAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_recommend_type)
        TextView tvRecommendType;
        @Bind(R.id.tv_city)
        TextView tvCity;

        @Bind(R.id.imv_phone)
        ImageView imvPhone;
        @Bind(R.id.imv_chat)
        ImageView imvChat;
        @Bind(R.id.lay_chat)
        LinearLayout layChat;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
