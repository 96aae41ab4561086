/*
 * Shows a list of Question items as swipeable rows. Each row is an inflated question layout
 * wrapped in a SlideView, and the row's button sends its position to a DeleteListener. getView
 * creates the SlideView and holder only for a fresh row. On every call it rebinds the title, time
 * and counts, plus an answer block (avatar, name, text, first image) when the question has an
 * answer. The shared mLastSlideViewWithStatusOn field lets a slide on one row, or
 * customNotifyDataSetChanged, shrink the row last opened.
 */
package com.zallaro.ixlarix.adapter.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dzq.util.DensityUtil;
import com.handmark.pulltorefresh.library.SlideView;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.interfaces.DeleteListener;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.GlideCircleTransform;

import java.util.List;

public class CollectionQuestionAdapter extends BaseAdapter {
    private List<Question> mList;
    private Context mContext;

    private SlideView mLastSlideViewWithStatusOn;

    private DeleteListener deleteListener;

    /**
     * URL suffixes computed once from the context: one for avatars and one for answer images, each
     * from a fixed square size.
     */
    private String imageConfigurationHead = null;
    private String imageConfigurationAnswer = null;

    public CollectionQuestionAdapter(Context context, List<Question> list) {
        this.mList = list;
        this.mContext = context;
        imageConfigurationHead = CommonUtil2.getImageLoadingConfiguration(mContext, 39, 39);
        imageConfigurationAnswer = CommonUtil2.getImageLoadingConfiguration(mContext, 104f, 104f);
    }

    /**
     * Shrinks the recorded open row first, so a recycled SlideView does not stay open while it
     * shows another question.
     */
    public void customNotifyDataSetChanged() {
        if (mLastSlideViewWithStatusOn != null) {
            mLastSlideViewWithStatusOn.shrink();
        }
        notifyDataSetChanged();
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
        // Positions serve as ids, so an id follows the slot, not the question, after removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Question info = mList.get(position);
        // Only SlideViews built below are expected back as convertView; any other view type fails
        // this cast.
        SlideView slideView = (SlideView) convertView;
        ViewHolder holder;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_question_item, null);
            slideView = new SlideView(mContext);
            slideView.setContentViewWidthPx(DensityUtil.getScreenWidth(mContext));
            slideView.setContentView(itemView);
            // Binding at the SlideView lets the lookups search everything it wraps.
            holder = new ViewHolder(slideView);
            holder.deleteHolder.setBackgroundResource(R.color.color_fc6e21);

            // All rows' listeners share one field. Sliding a different row shrinks the recorded
            // one before a status of 2 may replace it.
            slideView.setOnSlideListener(new SlideView.OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }

                    // status 2: the delete button is fully shown
                    if (status == 2) {
                        mLastSlideViewWithStatusOn = (SlideView) view;
                    }
                }
            });
            slideView.setButtonText("取消收藏");
            // The tag carries the holder, so recycled rows reuse it without new lookups.
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        holder.tvTitle.setText(info.title);
        // Rows are recycled, so visibility and images are set in both branches. Skipping one would
        // leave the previous question's answer block, avatar or image on screen.
        if (info.answer != null) {
            holder.layAnswer.setVisibility(View.VISIBLE);
            //头像
            if (!TextUtils.isEmpty(info.answer.userPhoto)) {
                // The avatar URL comes from the two-argument getPictureFullAddress with the head
                // suffix, and GlideCircleTransform is applied to the loaded bitmap. Without a
                // userPhoto the default face resource is set directly, so no stale photo remains.
                Glide.with(mContext).load(CommonUtil2.getPictureFullAddress(info.answer.userPhoto, imageConfigurationHead)).placeholder(R.drawable.icon_user_face)
                        .error(R.drawable.icon_user_face).transform(new BitmapTransformation[] { new GlideCircleTransform(mContext) }).into(holder.imvHead);
            } else {
                holder.imvHead.setImageResource(R.drawable.icon_user_face);
            }
            //名称
            holder.tvName.setText(TextUtils.isEmpty(info.answer.nikeName) ? "" : (info.answer.nikeName + " 的回答"));
            // An empty or null nikeName leaves the name blank instead of showing only the suffix.
            holder.tvAnswer.setText(info.answer.content);
            // Only the first image is shown; a null or empty images list hides the image view.
            // Unlike the avatar, this URL is built with Urls.qusertionImageURL as its base and the
            // answer suffix.
            if (info.answer.images != null && info.answer.images.size() > 0) {
                String strUrl = info.answer.images.get(0);
                holder.imvAnswerImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(CommonUtil2.getPictureFullAddress(Urls.qusertionImageURL, strUrl, imageConfigurationAnswer)).placeholder(R.drawable.icon_loading_square)
                        .error(R.drawable.icon_error_square).into(holder.imvAnswerImage);
            } else {
                holder.imvAnswerImage.setVisibility(View.GONE);
            }
        } else {
            // In this case only layAnswer is hidden; the avatar, name, answer text and image views
            // are not rebound.
            holder.layAnswer.setVisibility(View.GONE);
        }

        holder.tvTime.setText("提问于" + info.dateFmt);
        // Both counts go into one label, separated by a full-width space. With viewCount 120 and
        // answerNum 4 the label holds the view prefix and 120, the space, then the answer prefix
        // and 4.
        String strLookOver = "浏览: " + info.viewCount + "　 回答: " + info.answerNum;
        holder.tvLookOver.setText(strLookOver);
        // Replaced on every bind, so the callback receives the position the row shows now.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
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
     * Fields filled by CollectionQuestionAdapter$ViewHolder$$ViewBinder; layHead is bound but
     * getView never touches it.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.imv_head)
        ImageView imvHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.lay_head)
        LinearLayout layHead;
        @Bind(R.id.imv_answer_image)
        ImageView imvAnswerImage;
        @Bind(R.id.tv_answer)
        TextView tvAnswer;
        @Bind(R.id.lay_answer)
        RelativeLayout layAnswer;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_look_over)
        TextView tvLookOver;
        @Bind(R.id.holder)
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Without a listener, taps on the row's button do nothing.
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
