/*
 * Shows a broker's profile page and lets the user follow the broker, phone them, chat with them,
 * or pick one of their listings. initView reads the broker user id from the launch intent and
 * requests the broker info on an IO thread. The result arrives on the main thread, is stored in
 * brokerInfo and is drawn by setData. The phone, chat and follow actions and list clicks all do
 * nothing until brokerInfo has loaded. Scrolling fades in the top bar and switches the title and
 * status bar between a light and a dark style. On leaving, the page returns RESULT_OK when the
 * follow state changed, or the chosen listing as JSON when a listing was picked.
 */
package com.zallaro.ixlarix.ui.activity.im.broker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.widget.CustomRatingBar;
import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.base.utils.StatusBarUtil;
import com.zallaro.base.widget.BaseTitleBar;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.bean.BrokerInfo;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.im.ui.ChatActivity;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.HomeFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.GlideCircleTransform;
import com.zallaro.ixlarix.widget.ListViewForScrollView;
import com.zallaro.ixlarix.widget.ObservableScrollView;

import java.util.HashMap;
import java.util.Map;

/***
 * 经纪人主页
 */
public class BrokerHomepageActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {


    @Bind(R.id.imv_top)
    ImageView imvTop;
    @Bind(R.id.imv_head)
    ImageView imvHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_name2)
    TextView tvName2;
    @Bind(R.id.tv_brokerage_agency)
    TextView tvBrokerageAgency;
    @Bind(R.id.lay_star_level)
    CustomRatingBar layStarLevel;
    @Bind(R.id.lay_good_at_language)
    FormNormal layGoodAtLanguage;
    @Bind(R.id.lay_main_region)
    FormNormal layMainRegion;
    @Bind(R.id.list_housing)
    ListViewForScrollView listHousing;
    @Bind(R.id.scroll_main)
    ObservableScrollView scrollMain;
    @Bind(R.id.base_title_bar)
    BaseTitleBar baseTitleBar;
    @Bind(R.id.lay_top)
    LinearLayout layTop;
    @Bind(R.id.tv_follow)
    TextView tvFollow;
    @Bind(R.id.lay_follow)
    FrameLayout layFollow;
    @Bind(R.id.lay_telephone)
    FrameLayout layTelephone;
    @Bind(R.id.lay_micro_chat)
    FrameLayout layMicroChat;

    /**
     * Holds the size settings passed to getPictureFullAddress when loading the avatar, built once
     * in initView.
     */
    private String imageConfiguration = null;
    private String brokerUserId;
    private BrokerInfo brokerInfo;
    /**
     * Set after any successful follow or unfollow request, so pageBack can tell the caller that
     * the follow state differs from when the page opened.
     */
    private boolean attentStatusChanged;

    /**
     * Records whether the title is currently in the dark-on-light style. This lets
     * setTitleAndImage act only when the style actually changes, not on every scroll event.
     */
    private boolean isFlagStatus;
    /**
     * Keeps the value returned by StatusBarLightMode, which is handed back to StatusBarDarkMode. A
     * value of 0 skips that call.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both base-class flags are assigned before super.onCreate runs.
        notSetStatusBarTintResource = true;
        fitSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_homepage);
        ButterKnife.bind(this);
        View decorView = getWindow().getDecorView();
        // These flags let the layout draw under the status bar, so the top image can extend behind
        // it while layTop starts transparent.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
    }

    @Override
    public void initView() {
        imageConfiguration = CommonUtil2.getImageLoadingConfiguration(mActivity, 100.1f, 100.1f);
        ButterKnife.bind(this);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // mutate gives this view its own copy of the drawable state, so the alpha changes made
        // while scrolling do not leak to other users of the same background resource.
        layTop.getBackground().mutate().setAlpha(0);
        setOnClick(BrokerHomepageActivity.this);
        scrollMain.setScrollViewListener(this);
        layFollow.setOnClickListener(this);
        layTelephone.setOnClickListener(this);
        layMicroChat.setOnClickListener(this);
        layGoodAtLanguage.setTitleMinWidth(0);
        layMainRegion.setTitleMinWidth(0);
        // Picking a listing ends the page. The chosen HousingResources is serialized with gson
        // under "intent_extra_data" and returned with RESULT_OK. The size check skips positions
        // that have no matching entry in houseList.
        listHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(HomeFragment.class, "-->" + position);
                if (null != brokerInfo && brokerInfo.houseList != null && position < brokerInfo.houseList.size()) {
                    HousingResources resources = brokerInfo.houseList.get(position);

                    Intent intent = new Intent();
                    intent.putExtra("intent_extra_data", gson.toJson(resources));
                    setResult(RESULT_OK, intent);

                    finish();
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // A launch without this key gives an empty id, and the request is still sent with it.
            brokerUserId = intent.getExtras().getString("intent_extra_data", "");
            getBrokerInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                pageBack();
                break;
            case R.id.lay_follow:
                attentBroker();
                break;
            case R.id.lay_telephone:
                // Taps before the broker info has loaded are ignored. An empty mobile number shows
                // a toast instead of starting a call.
                if (null != brokerInfo) {
                    if (TextUtils.isEmpty(brokerInfo.mobile)) {
                        showToast(R.string.broker_not_set_phone);
                    } else {
                        CommonUtil2.callPhone(BrokerHomepageActivity.this, brokerInfo.mobile);
                    }
                }
                break;
            case R.id.lay_micro_chat:
                if (null != brokerInfo) {
                    Bundle bundle = new Bundle();
                    // The chat partner's IM id is derived from brokerUserId, while the nick name
                    // and the full avatar address come from the loaded broker info.
                    bundle.putString("userId", CommonUtil2.getHxImUserIdByAppUserId(brokerUserId));
                    bundle.putString("extra_receive_user_nick_name", brokerInfo.userName);
                    bundle.putString("extra_receive_user_avatar", CommonUtil2.getPictureFullAddress(brokerInfo.avatar, null));
                    CommonUtil2.openImActivity(BrokerHomepageActivity.this, ChatActivity.class, bundle);
                }
                break;
        }
    }

    private void pageBack() {
        // Without a follow change, the activity finishes without calling setResult.
        if (attentStatusChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Only the key-up of Back is taken over and sent through pageBack, and true consumes it.
        // The key-down and all other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            pageBack();
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (null != imvTop && imvTop.getHeight() > 0) {
            int[] location = new int[2];
            imvTop.getLocationOnScreen(location);
            // location[1] is the image's top edge on screen, which goes negative once the image
            // scrolls up. The distance is therefore how many pixels the image has moved above the
            // screen top.
            int visibleDistance = -location[1];
            if (visibleDistance >= 0) {
                if (visibleDistance < 300) {
                    // Maps 0–299 px linearly onto an alpha of 0–254. For example, 150 px gives 150
                    // / 300 × 255 = 127.5, which truncates to 127 and keeps the light title. At
                    // 153 px the alpha is 130, which is above 128, so the title switches to the
                    // dark style.
                    int aVal = (int) (visibleDistance / new Float(300) * 255);
                    layTop.getBackground().mutate().setAlpha(aVal);
                    setTitleAndImage(aVal > 128);
                } else {
                    // At 300 px or more the bar is fully opaque. setTitleAndImage is not called
                    // here, so the title keeps whichever style it last had.
                    layTop.getBackground().mutate().setAlpha(255);
                }
            } else {
                layTop.getBackground().mutate().setAlpha(0);
            }
        }
    }

    private void setTitleAndImage(boolean b) {
        if (isFlagStatus != b) {
            isFlagStatus = b;
            if (b) {
                //黑色模式
                type = StatusBarUtil.StatusBarLightMode(mActivity);
                imvLeftBack.setImageResource(R.drawable.icon_break_selector);
                tvTitle.setTextColor(getResources().getColor(R.color.color_1E1E1E));
            } else {
                //白色模式
                if (type != 0) {
                    // The status bar is reverted only when the earlier light-mode call returned a
                    // nonzero type.
                    StatusBarUtil.StatusBarDarkMode(mActivity, type);
                }
                imvLeftBack.setImageResource(R.drawable.icon_back_white);
                tvTitle.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /*----获取经纪人信息-----*/

    /**
     * 经纪人信息
     */
    Observer<ResultBean<BrokerInfo>> observer = new HttpUtils.RxObserver<ResultBean<BrokerInfo>>() {

        @Override
        public void onSuccess(ResultBean<BrokerInfo> data) {
            // A null response is ignored. A failed result is passed to openLoginActicity with the
            // full response.
            if (data != null) {
                if (data.success) {
                    brokerInfo = data.data;
                    setData();
                } else {
                    openLoginActicity(data);
                }
            }
        }
    };

    private void getBrokerInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("brokerUserId", brokerUserId);

        // The request runs on the IO scheduler, and results are delivered on the Android main
        // thread because setData changes views. The new subscription replaces the previous value
        // of the subscription field.
        subscription = HttpUtils.getInstance().getPost("", true, BrokerHomepageActivity.this)
                .getBrokerInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void setData() {
        if (brokerInfo != null) {
            // With an empty avatar, Glide is not called, so imvHead keeps whatever image it
            // already shows. Otherwise the avatar is loaded at the configured size and cropped to
            // a circle.
            if (!TextUtils.isEmpty(brokerInfo.avatar)) {
                Glide.with(this)
                        .load(CommonUtil2.getPictureFullAddress(brokerInfo.avatar, imageConfiguration))
                        .placeholder(R.drawable.icon_user_face)
                        .transform(new GlideCircleTransform(mActivity))
                        .into(imvHead);
            }
            tvName.setVisibility(TextUtils.isEmpty(brokerInfo.userName) ? View.GONE : View.VISIBLE);
            tvName.setText(brokerInfo.userName);
            // When auditStatus equals 2, the name is shown in tvName2 and tvName is hidden,
            // whatever visibility was set just above.
            if (brokerInfo.auditStatus == 2) {
                tvName.setVisibility(View.GONE);
                tvName2.setVisibility(View.VISIBLE);
                tvName2.setText(brokerInfo.userName);
            }

            tvBrokerageAgency.setVisibility(TextUtils.isEmpty(brokerInfo.brokerCompanyName) ? View.GONE : View.VISIBLE);
            tvBrokerageAgency.setText(brokerInfo.brokerCompanyName);
            layStarLevel.setRating((float) brokerInfo.grade);
            // Both lists are joined into one string with "、" between entries.
            layGoodAtLanguage.setText(CommonUtil2.getValueFromList(brokerInfo.languages, "、"));
            layMainRegion.setText(CommonUtil2.getValueFromList(brokerInfo.regionCHList, "、"));
            if (brokerInfo.houseList != null) {
                @SuppressWarnings("unchecked")
                HousingResAdapter adapter = new HousingResAdapter(BrokerHomepageActivity.this, brokerInfo.houseList);
                listHousing.setAdapter(adapter);
            }
            // The selected state of tvFollow mirrors brokerInfo.attent, which attentBroker inverts
            // when it sends its request.
            tvFollow.setSelected(brokerInfo.attent);
        }
    }

    /**
     * 关注/取消关注经纪人
     */
    Observer<ResultBean> attentBrokerObserver = new HttpUtils.RxObserver<ResultBean>() {

        @Override
        public void onSuccess(ResultBean data) {
            if (data != null) {
                if (data.success) {
                    // The server accepted the inverted state sent by attentBroker, so the local
                    // flag is flipped to match. A toast then reports the new state.
                    attentStatusChanged = true;

                    brokerInfo.attent = !brokerInfo.attent;
                    tvFollow.setSelected(brokerInfo.attent);
                    showToast(brokerInfo.attent ? "已关注" : "取消关注");
                } else {
                    openLoginActicity(data);
                }
            }
        }
    };

    private void attentBroker() {
        if (null != brokerInfo) {
            Map<String, Object> map = new HashMap<>();
            map.put("brokerUserId", brokerUserId);
            // Asks the server for the opposite of the current follow state. For example, if attent
            // is true, isAttent is sent as false. The local state changes only after the server
            // reports success.
            map.put("isAttent", !brokerInfo.attent);

            subscription = HttpUtils.getInstance().getPost("", true, BrokerHomepageActivity.this)
                    .attentBroker(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(attentBrokerObserver);
        }
    }
}
