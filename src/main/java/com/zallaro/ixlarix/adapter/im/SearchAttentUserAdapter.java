/*
 * Builds rows for a list of SearchAttentUser results, each wrapped in a SlideView whose button
 * reads 取消关注 and reports a delete by position. Rows are built only when no recycled view is
 * passed; the holder lives in the SlideView's tag and is reused afterwards. One adapter field
 * remembers the last row that reported slide status 2, and both a slide on another row and
 * customNotifyDataSetChanged shrink it. Button clicks go to the DeleteListener set through
 * setDeleteListener.
 */
package com.zallaro.ixlarix.adapter.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.util.DensityUtil;
import com.handmark.pulltorefresh.library.SlideView;
import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.im.SearchAttentUser;
import com.zallaro.ixlarix.interfaces.DeleteListener;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.List;

public class SearchAttentUserAdapter extends BaseAdapter {
    private List<SearchAttentUser> mList;
    private Context mContext;
    /**
     * Last row whose slide listener reported status 2; shrunk when another row slides or before a
     * refresh.
     */
    private SlideView mLastSlideViewWithStatusOn;

    public SearchAttentUserAdapter(Context mContext, List<SearchAttentUser> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Use this rather than notifyDataSetChanged so the remembered row is shrunk before rows are
     * rebound, and a refreshed row is not left in its slid state.
     */
    public void customNotifyDataSetChanged() {
        if (mLastSlideViewWithStatusOn != null)
            mLastSlideViewWithStatusOn.shrink();
        super.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchAttentUser userModel = mList.get(position);
        ViewHolder view;
        // convertView is cast straight to SlideView, so any recycled view handed back must be one
        // this method created.
        SlideView slideView = (SlideView) convertView;
        if (slideView == null) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_attent_user_item, null);
            slideView = new SlideView(mContext);
            // The content width is set in pixels to the screen width here and on the inflated
            // root's layout params below, so both agree.
            slideView.setContentViewWidthPx(DensityUtil.getScreenWidth(mContext));
            slideView.setContentView(root);
            slideView.setButtonText("取消\n关注");
            slideView.setmHolderWidth(56);
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = DensityUtil.getScreenWidth(mContext);
            root.setLayoutParams(params);
            view = new ViewHolder(slideView);
            // Set once per created row, since the button's background never changes between items.
            view.deleteHolder.setBackgroundResource(R.color.color_fc6e21);
            slideView.setOnSlideListener(new SlideView.OnSlideListener() {

                @Override
                public void onSlide(View view, int status) {
                    // A slide event from any other row shrinks the remembered row before this one
                    // can take its place.
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }
                    // Only status 2 is remembered; other statuses leave the field pointing at the
                    // earlier row.
                    if (status == 2) {
                        mLastSlideViewWithStatusOn = (SlideView) view;
                    }
                }
            });
            slideView.setTag(view);
        } else {
            view = (ViewHolder) slideView.getTag();
        }
        if (TextUtils.isEmpty(userModel.avatar)) {
            Glide.clear(view.imvAvatar);
            view.imvAvatar.setImageResource(R.drawable.icon_user_face);
        } else {
            Glide.with(mContext).load(CommonUtil2.getPictureFullAddress(userModel.avatar, null)).placeholder(R.drawable.icon_user_face).into(view.imvAvatar);
        }
        view.tvName.setText(userModel.userName);
        view.tvTime.setText(userModel.active);
        // A new listener is set on every bind so it captures this call's position; otherwise a
        // recycled row would report the position it was first built for.
        view.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });
        return slideView;
    }

    /**
     * Bound against the whole SlideView rather than the inflated root, so the button holder's id
     * is found as well.
     */
    static class ViewHolder {
        @Bind(R.id.imv_avatar)
        EaseImageView imvAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.holder)
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional; until it is set, button clicks do nothing.
     */
    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private boolean isViewCountVisible;
}
