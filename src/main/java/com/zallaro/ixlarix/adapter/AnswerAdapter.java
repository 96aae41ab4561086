/*
 * Feeds a list of answers to a list view, filling one recycled row per answer with avatar, name,
 * author badge, stats, text, time, like button and image thumbnails. A tap on the like button goes
 * through praise, which checks login, stores the tapped answer in a field and calls doLike. doLike
 * posts the like off the main thread, and the shared observer, back on the main thread, updates
 * that stored answer and redraws the list. The Context passed in must be a BaseActivity for the
 * casts in praise, doLike and the observer.
 */
package com.zallaro.ixlarix.adapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Answer;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.image_edit.ImageItem;
import com.zallaro.ixlarix.bean.image_edit.RemoteImageItem;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.GlideCircleTransform;
import com.zallaro.ixlarix.utils.ImageBrowsePopUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.widget.ImageEditContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主贴回复
 */
public class AnswerAdapter extends BaseAdapter {

    private Context mContext;
    private List<Answer> mList;
    private String questionUserId;
    private Drawable drawableClicked,drawableNormal;
    /**
     * Answer whose like request is in flight; set in praise and read by doLike and the observer.
     */
    private Answer answer;
	/*头像imageUrl*/
	private String imageConfigurationHead = null;
	/* 回复中的图片*/
	private String imageConfiguration = null;

	private int rightMargin,width;

    public AnswerAdapter(Context mContext, List<Answer> list, String questionUserId) {
        this.mContext = mContext;
        this.mList = list;
        this.questionUserId = questionUserId;
        drawableNormal = mContext.getResources().getDrawable(R.drawable.icon_wd_zan_3x);
        drawableClicked = mContext.getResources().getDrawable(R.drawable.icon_wd_yizan_3x);

        // Converts 11dp to the thumbnail right margin and 60dp to the thumbnail side length, once
        // per adapter.
        rightMargin = CommonUtil.dip2px(mContext,11);
        width = CommonUtil.dip2px(mContext,60);
		// Suffixes appended to image URLs below, 30x30 for avatars and 90x90 for reply thumbnails.
		imageConfigurationHead = CommonUtil.getImageLoadingConfiguration(mContext, 30, 30);
		imageConfiguration = CommonUtil.getImageLoadingConfiguration(mContext, 90, 90);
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
        // The position itself serves as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Answer myAnswer = mList.get(position);
        ViewHolder holder;
		final ViewHolder mHolder;
        // Inflates a new row only when no recycled view is passed; the holder travels with the
        // view through its tag.
        if (null == view){
            holder = new ViewHolder(view = LayoutInflater.from(mContext).inflate(R.layout.adapter_answer_item,null));
            holder.layImages.setScaleType(Constant.SCALE_TYPE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

		if (TextUtils.isEmpty(myAnswer.userPhoto)) {
            // Cancels any pending Glide load on a recycled avatar view, so a previous user's photo
            // does not replace the default image.
            Glide.clear(holder.imvHead);
            holder.imvHead.setImageResource(R.drawable.img_user_moren_60_3x);
        }else {
			String imageUrl = myAnswer.userPhoto;
			// A value not starting with http gets the photo base URL in front and the 30x30 suffix
			// after.
			if(!imageUrl.startsWith("http")){
				imageUrl = Urls.PhotoImageURL + myAnswer.userPhoto + imageConfigurationHead;
			}
			Glide.with(mContext)
					.load(imageUrl)
					.placeholder(R.drawable.img_user_moren_60_3x)
					.transform(new GlideCircleTransform(mContext))
					.into(holder.imvHead);
		}

        holder.tvNickName.setText(myAnswer.nikeName);
        //楼主
        if(!TextUtils.isEmpty(questionUserId) && questionUserId.equals(myAnswer.userId)){
            holder.tvFloorHost.setVisibility(View.VISIBLE);
        } else {
            holder.tvFloorHost.setVisibility(View.GONE);
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Builds 回答数 plus the formatted answer count, then /收到赞 plus the formatted like count;
        // either part is left out when its count is zero.
        if(myAnswer.userTotalAnswer > 0){
            stringBuilder.append("回答数")
                         .append(CommonUtil.getViewCountFormat(myAnswer.userTotalAnswer));
        }
        if(myAnswer.userTotalLikes > 0){
            stringBuilder.append("/收到赞").append(CommonUtil.getViewCountFormat(myAnswer.userTotalLikes));
        }
        holder.tvRecoveryNumber.setText(stringBuilder);
        holder.tvContent.setText(myAnswer.content);
        holder.tvTime.setText(CommonUtil.date2String(new Date(myAnswer.createdAt),"yyyy-MM-dd HH:mm"));
        holder.tvPraise.setText(CommonUtil.getViewCountFormat(myAnswer.good));
        // Only likeStatus 0 leaves the button clickable; 1 shows the clicked icon, and any other
        // value shows no icon, both disabled.
        holder.tvPraise.setEnabled(myAnswer.likeStatus == 0);

        if(myAnswer.likeStatus == 0){
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawableNormal,null,null,null);
        }else if (myAnswer.likeStatus == 1) {//已赞
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawableClicked,null,null,null);
        } else{
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        // The answer rides on the view's tag so that praise knows which row was tapped.
        holder.tvPraise.setTag(myAnswer);
        holder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise(v);
            }
        });

        if(myAnswer.images == null || myAnswer.images.size() == 0){
            holder.layImages.setVisibility(View.GONE);
        } else {
            holder.layImages.setVisibility(View.VISIBLE);
			List<String> images = new ArrayList<>();
            holder.layImages.setTotalImageQuantity(myAnswer.images.size());
            holder.layImages.setRightMargin(rightMargin);
            holder.layImages.setImvHeightAndWidth(width,width);
            // Clears the thumbnails left over from a previous row before adding this answer's
            // images.
            holder.layImages.removeAllViewsInContainer();
            for(int i=0;i<myAnswer.images.size();i++){
                // The full-size URL goes to the list for the browser popup, while the thumbnail
                // also gets the 90x90 suffix.
                String imageUrl = Urls.qusertionImageURL + myAnswer.images.get(i);
                RemoteImageItem item = new RemoteImageItem();
				item.thumbUrl = imageUrl + imageConfiguration;
				images.add(imageUrl);
                holder.layImages.addRemoteImageItem(item);
            }
			holder.layImages.setTag(images);
        }

		// Final copy, because holder is assigned in two branches and so cannot be captured by the
		// anonymous listener.
		mHolder = holder;
		holder.layImages.setEditListener(new ImageEditContainer.ImageEditContainerListener() {
            @Override
            public void doEditRemoteImage(RemoteImageItem remoteImageItem) {
                // Reads back the full-size URL list stored on the container, and opens the browser
                // at the tapped image's index.
                ArrayList<String> list = (ArrayList<String>)mHolder.layImages.getTag();
                ImageBrowsePopUtil
                        .createPop(mContext, list, remoteImageItem.index)
                        .showAtLocation(mHolder.layImages, Gravity.CENTER, 0, 0);
            }

            @Override
            public void doAddImage() {
            }

            @Override
            public void doEditLocalImage(ImageItem imageItem) {
            }
        });

        return view;
    }

    static class ViewHolder{
        @Bind(R.id.imv_head)                    ImageView imvHead;
        @Bind(R.id.tv_recovery_number)          TextView tvRecoveryNumber;
        @Bind(R.id.tv_nick_name)                TextView tvNickName;
        @Bind(R.id.tv_floor_host)               TextView tvFloorHost;
        @Bind(R.id.tv_content)                  TextView tvContent;
        @Bind(R.id.lay_images)                  ImageEditContainer layImages;
        @Bind(R.id.tv_time)                     TextView tvTime;
        @Bind(R.id.tv_praise)                   TextView tvPraise;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /** 点赞 */
    private void praise(View v){
        // This cast relies on the adapter having been created with a BaseActivity context.
        BaseActivity baseActivity = (BaseActivity)mContext;
        if(baseActivity.isLogin()){
            answer = (Answer) v.getTag();

            doLike();
        } else {
            // Logged-out users are sent to login, and no request is made.
            CommonUtil.goToLogin(baseActivity);
        }
    }

    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean result) {
            if (result != null){
                // Success updates the stored answer in place: liked status, one more like on the
                // answer and on the author's total; notifyDataSetChanged then redraws it with the
                // clicked icon and a disabled button.
                if(result.success) {
                    answer.likeStatus = 1;
                    answer.good = answer.good + 1;
                    answer.userTotalLikes = answer.userTotalLikes + 1;
                    notifyDataSetChanged();

                } else {
                    // A non-successful result is passed whole to the activity's openLoginActicity;
                    // a null result is ignored.
                    BaseActivity baseActivity = (BaseActivity)mContext;
                    baseActivity.openLoginActicity(result);
                }
            }
        }
    };

    private void doLike() {
        if (answer != null) {
            SharedPreferencesUtil sp = SharedPreferencesUtil
                    .getInstance();
            // Falls back to an empty string when no token is stored under this key.
            String authentication = sp.getString(
                    "key_login_authentication", "");
            Map<String, Object> params = new HashMap<>();
            params.put("authentication", authentication);
            params.put("status", 1);//1赞
            params.put("answerId", answer.id);
            // Runs the request on the io scheduler and delivers to the observer on the Android
            // main thread, where changing the answer and notifying the adapter is allowed.
            HttpUtils.getInstance().getPost("", true, (BaseActivity)mContext)
                    .doLike(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }
}
