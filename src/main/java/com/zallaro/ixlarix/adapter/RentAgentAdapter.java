/*
 * Shows a list of rental agents. Each row has an avatar, a name that can be followed by an agent
 * badge, the company, the phone number and a call icon. getView reuses rows through a ViewHolder
 * kept in the view tag and rebinds every field on each call. Taps on the call icon go to the
 * RentAgentAdapterListener set through setRentAgentAdapterListener; when no listener is set, taps
 * do nothing.
 */
package com.zallaro.ixlarix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.dzq.widget.CenteredImageSpan;
import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.RentAgent;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.List;

public class RentAgentAdapter extends BaseAdapter {

    private Context mContext;
    private List<RentAgent> mList;
    private RentAgentAdapterListener rentAgentAdapterListener;
    private String imageConfigurationHead = null;
    /**
     * A single badge span, built once in the constructor, is shared by every row.
     */
    private CenteredImageSpan imgSpan;

    public RentAgentAdapter(Context context, List<RentAgent> list) {
        this.mContext = context;
        this.mList = list;

        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_rent_agent);
        // The drawable needs bounds before the span can measure and draw it; here they are the
        // icon's minimum size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        imgSpan = new CenteredImageSpan(drawable);

        // The avatar URL suffix is computed once for a 62.399998 by 62.399998 size and reused for
        // every row.
        imageConfigurationHead = CommonUtil2.getImageLoadingConfiguration(context,
                62.399998F,
                62.399998F);
    }

    public void setRentAgentAdapterListener(RentAgentAdapterListener rentAgentAdapterListener) {
        this.rentAgentAdapterListener = rentAgentAdapterListener;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        final RentAgent rentAgent = mList.get(i);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_rent_agent_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For an empty avatar path, any pending Glide load on the recycled view is cleared first,
        // so an older request cannot later replace the default face.
        if (TextUtils.isEmpty(rentAgent.imageLocal)) {
            // 设置头像
            Glide.clear(holder.imvAvatar);
            holder.imvAvatar.setImageResource(R.drawable.icon_user_face);
        } else {
            // 设置头像
            String imageUrl = CommonUtil2.getPictureFullAddress(rentAgent.imageLocal, imageConfigurationHead);
            Glide.with(mContext).load(imageUrl).placeholder(R.drawable.icon_user_face).into(holder.imvAvatar);
        }

        String userName = TextUtils.isEmpty(rentAgent.name) ? "" : rentAgent.name;
        SpannableString name = new SpannableString(userName);
        // For agents, three spaces are appended and the badge span covers only the last one, e.g.
        // a 4-character name becomes 7 characters with the image on index 6 to 7.
        if (rentAgent.isAgent) {
            userName += "   ";
            name = new SpannableString(userName);
            name.setSpan(imgSpan, userName.length() - 1, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置用户名
        holder.tvName.setText(name);
        // Visibility checks userName, which for agents includes the spaces, so an agent with no
        // name still shows the badge.
        holder.tvName.setVisibility(TextUtils.isEmpty(userName) ? View.GONE : View.VISIBLE);

        // 设置公司
        holder.tvCompany.setText("公司: " + rentAgent.company);
        // The row is hidden when company is null or empty, so the prefixed text is only seen when
        // there is a value.
        holder.tvCompany.setVisibility(TextUtils.isEmpty(rentAgent.company) ? View.GONE : View.VISIBLE);

        // 设置电话
        holder.tvPhone.setText("电话: " + rentAgent.phone);
        holder.tvPhone.setVisibility(TextUtils.isEmpty(rentAgent.phone) ? View.GONE : View.VISIBLE);

        // 设置打电话
        holder.imvPhone.setVisibility(TextUtils.isEmpty(rentAgent.phone) ? View.GONE : View.VISIBLE);
        // The agent is stored on the icon's tag and read back when the icon is clicked, so a
        // recycled icon reports the agent its row currently shows.
        holder.imvPhone.setTag(rentAgent);
        holder.imvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RentAgent agent = (RentAgent) v.getTag();
                if (rentAgentAdapterListener != null){
                    rentAgentAdapterListener.onCall(agent);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.imv_avatar)
        EaseImageView imvAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_company)
        TextView tvCompany;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.imv_phone)
        ImageView imvPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for call-icon taps; it receives the agent of the tapped row.
     */
    public interface RentAgentAdapterListener {
        void onCall(RentAgent rentAgent);
    }
}
