/*
 * Shows the signed-in user's profile page: name, phone or email, avatar and four saved-item
 * counts, plus entries that open related screens. The inflated view is cached in parentView and
 * reused when the view is recreated, with ButterKnife rebinding fields each time and unbinding
 * them in onDestroyView. Each resume checks the hosting MainActivity's login state: when logged
 * in, myInfo posts a request whose result reaches observer on the main thread, which stores it and
 * calls setData; when logged out, setData shows placeholders at once. onClick routes each tapped
 * id to its screen, sending users to login where an action needs an account.
 */
package com.zallaro.ixlarix.ui.fragment;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.widget.FormNormal;
import com.dzq.widget.RelativeScaleSpan;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.MyInfo;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.UserInfo;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.account_setting.AccountSettingsActivity;
import com.zallaro.ixlarix.ui.activity.common.MortgageCalculatorActivity;
import com.zallaro.ixlarix.ui.activity.mine.AboutUsActivity;
import com.zallaro.ixlarix.ui.activity.mine.FeedbackActivity;
import com.zallaro.ixlarix.ui.activity.mine.ListingsBrowsingRecordActivity;
import com.zallaro.ixlarix.ui.activity.mine.MessageCenterActivity;
import com.zallaro.ixlarix.ui.activity.mine.MyCollectionActivity;
import com.zallaro.ixlarix.ui.activity.mine.MyQaActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.GlideCircleTransform;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.lay_browsing_record)
    FormNormal layBrowsingRecord;//最近浏览的房源
    @Bind(R.id.lay_my_qa)
    FormNormal layMyQa;//我的问答
    @Bind(R.id.lay_calculator)
    FormNormal layCalculator;//房贷计算器
    @Bind(R.id.lay_account_settings)
    FormNormal layAccountSettings;//账户设置
    @Bind(R.id.lay_about_us)
    FormNormal layAboutUs;//关于我们
    @Bind(R.id.imv_head)
    ImageView imvHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.lay_fav)
    FrameLayout layFav;
    @Bind(R.id.tv_house)
    TextView tvHouse;
    @Bind(R.id.lay_housing)
    LinearLayout layHousing;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.lay_info)
    LinearLayout layInfo;
    @Bind(R.id.tv_baike)
    TextView tvBaike;
    @Bind(R.id.lay_baike)
    LinearLayout layBaike;
    @Bind(R.id.tv_wenda)
    TextView tvWenda;
    @Bind(R.id.lay_wenda)
    LinearLayout layWenda;
    @Bind(R.id.imv_xiaoxi_main)
    ImageView imvXiaoxiMain;
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;
    @Bind(R.id.lay_feedback)
    FormNormal layFeedback;

    /**
     * Inflated once and kept, so later onCreateView calls reuse the same view tree instead of
     * inflating again.
     */
    private View parentView;
    /**
     * Cast once on the first onCreateView, so the fragment must be hosted by MainActivity; login
     * state, the Gson instance, the auth value and the request subscription all come from it.
     */
    private MainActivity mActivity;
    /**
     * Size suffix for avatar URLs, computed once in initView for 90 by 90 and appended only to
     * relative photo paths.
     */
    private String imageConfiguration = null;

    /**
     * Null means logged out or not yet loaded; setData then shows placeholders and the account
     * settings entry does nothing.
     */
    private MyInfo myInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires listeners; calls after onDestroyView reuse the
        // cached view.
        if (parentView == null) {
            mActivity = (MainActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_mine, container, false);
            initView();
        }
        // The cached view may still be attached to the previous container, and Android refuses to
        // add a child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Needed on every call because onDestroyView unbinds, nulling the fields even though their
        // views still live in parentView.
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.LogE(MineFragment.class, "onResume()-->");
        // Re-reads login state on every resume so logging in or out elsewhere shows here; on first
        // display this repeats the call initView already made.
        refreshDataWithLoginStatusChanged();
        MobclickAgent.onPageStart("fragment_mine"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_mine");
    }

    private void initView() {
        // Fields must be bound before the listeners below are set, since they are null right after
        // inflation.
        ButterKnife.bind(this, parentView);
        imageConfiguration = CommonUtil.getImageLoadingConfiguration(mActivity, 90.0f, 90.0f);

        tvLogin.setOnClickListener(this);

        imvXiaoxiMain.setOnClickListener(this);
        layHousing.setOnClickListener(this);
        layInfo.setOnClickListener(this);
        layBaike.setOnClickListener(this);
        layWenda.setOnClickListener(this);

        layBrowsingRecord.setOnClickListener(this);
        layMyQa.setOnClickListener(this);
        layCalculator.setOnClickListener(this);


        layAccountSettings.setOnClickListener(this);
        layAboutUs.setOnClickListener(this);
        layFeedback.setOnClickListener(this);

        refreshDataWithLoginStatusChanged();
    }

    private void refreshDataWithLoginStatusChanged() {
        // Logged out clears any earlier profile at once so a previous user's details are not left
        // on screen.
        if (mActivity.isLogin()) {
            myInfo();
        } else {
            myInfo = null;
            setData();
        }
    }

    private void setData() {
        tvName.setVisibility(myInfo == null ? View.GONE : View.VISIBLE);
        tvEmail.setVisibility(myInfo == null ? View.GONE : View.VISIBLE);
        tvLogin.setVisibility(myInfo == null ? View.VISIBLE : View.GONE);

        // Counts above 99 show as " 99+", with the span over index 3 to 4, the "+" character; for
        // example countResidence 150 shows " 99+" and 42 shows "42". The same spannable is shared
        // by all four counters.
        SpannableString S99PLUS = new SpannableString(" 99+");
        S99PLUS.setSpan(new RelativeScaleSpan(0.6f, 0.0f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (myInfo != null) {
            tvHouse.setText(myInfo.countResidence > 99 ? S99PLUS : myInfo.countResidence + "");
            tvInfo.setText(myInfo.countInfo > 99 ? S99PLUS : myInfo.countInfo + "");
            tvBaike.setText(myInfo.countBaike > 99 ? S99PLUS : myInfo.countBaike + "");
            tvWenda.setText(myInfo.countWd > 99 ? S99PLUS : myInfo.countWd + "");

            if (myInfo.user != null) {
                UserInfo info = myInfo.user;
                boolean hasPhon = !TextUtils.isEmpty(info.phone);
                boolean hasEmail = !TextUtils.isEmpty(info.email);

                // The contact line stays visible only when there is a phone or email; phone wins
                // below, so a user with both sees the phone.
                tvEmail.setVisibility(hasPhon || hasEmail ? View.VISIBLE : View.GONE);

                SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance();
                // Overwrites the JSON user stored under key_user_info in shared preferences each
                // time profile data is drawn.
                preferencesUtil.putString("key_user_info", mActivity.gson.toJson(myInfo.user));

                tvName.setText(info.name);

                if (hasPhon) {
                    tvEmail.setText(info.phone);
                } else if (hasEmail) {
                    tvEmail.setText(info.email);
                }

                if (!TextUtils.isEmpty(info.photo)) {
                    // URLs starting with http load as given; otherwise the path sits between the
                    // photo base URL and the size suffix. Glide shows the default avatar until
                    // loading finishes and crops the image to a circle.
                    String url = info.photo.startsWith("http") ? info.photo : Urls.PhotoImageURL + info.photo + imageConfiguration;
                    Glide.with(this).load(url).placeholder(R.drawable.img_user_moren_60_3x).transform(new GlideCircleTransform(mActivity)).into(imvHead);
                }
            }
        } else {
            // Logged-out state: default avatar and a dash for each count.
            imvHead.setImageResource(R.drawable.img_user_moren_60_3x);
            tvHouse.setText("—");
            tvInfo.setText("—");
            tvBaike.setText("—");
            tvWenda.setText("—");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login://登录注册
                UmengAnalyticsHelper.umengEvent("LoginRegister");
                CommonUtil.goToLogin(mActivity);
                break;
            case R.id.imv_xiaoxi_main://消息中心
                if (mActivity.isLogin()) {
                    CommonUtil.openActicity(mActivity, MessageCenterActivity.class, null);
                } else {
                    CommonUtil.goToLogin(mActivity);
                }
                break;
            case R.id.lay_housing://我的房源收藏
                UmengAnalyticsHelper.umengEvent("UserLikeHouses");
                // The four collection entries open the same MyCollectionActivity and differ only
                // in the intent_extra_data int: 0 here, then 1, 2 and 3 for info, baike and wenda.
                Bundle bundleHousing = new Bundle();
                bundleHousing.putInt("intent_extra_data", 0);
                CommonUtil.openActicityWithLogin(mActivity, MyCollectionActivity.class, bundleHousing);
                break;
            case R.id.lay_info://我的资讯收藏
                UmengAnalyticsHelper.umengEvent("UserLikeNews");
                Bundle bundleInfo = new Bundle();
                bundleInfo.putInt("intent_extra_data", 1);
                CommonUtil.openActicityWithLogin(mActivity, MyCollectionActivity.class, bundleInfo);
                break;
            case R.id.lay_baike://我的百科收藏
                UmengAnalyticsHelper.umengEvent("UserLikeWiki");
                Bundle bundleBaike = new Bundle();
                bundleBaike.putInt("intent_extra_data", 2);
                CommonUtil.openActicityWithLogin(mActivity, MyCollectionActivity.class, bundleBaike);
                break;
            case R.id.lay_wenda://我的问答收藏
                UmengAnalyticsHelper.umengEvent("UserLikeQuestions");
                Bundle bundleWenda = new Bundle();
                bundleWenda.putInt("intent_extra_data", 3);
                CommonUtil.openActicityWithLogin(mActivity, MyCollectionActivity.class, bundleWenda);
                break;
            case R.id.lay_browsing_record://最近浏览的房源
                UmengAnalyticsHelper.umengEvent("UserHouseHistory");
                CommonUtil.openActicityWithLogin(mActivity, ListingsBrowsingRecordActivity.class, null);
                break;
            case R.id.lay_my_qa://我的问答
                UmengAnalyticsHelper.umengEvent("MyQuestions");
                CommonUtil.openActicityWithLogin(mActivity, MyQaActivity.class, null,
                        118);
                break;
            case R.id.lay_calculator://房贷计算器
                UmengAnalyticsHelper.umengEvent("CaculatorInUser");
                CommonUtil.openActicity(mActivity, MortgageCalculatorActivity.class, null);
                break;
            case R.id.lay_feedback://意见反馈
                CommonUtil.openActicity(mActivity, FeedbackActivity.class, null);
                break;
            // Needs both login and a loaded profile; if logged in before the profile request
            // succeeds, the tap does nothing. The user goes on as JSON in intent_extra_data.
            case R.id.lay_account_settings:
                UmengAnalyticsHelper.umengEvent("AccountSettings");
                if (mActivity.isLogin()) {
                    if (myInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_extra_data", mActivity.gson.toJson(myInfo.user));
                        CommonUtil.openActicity(mActivity, AccountSettingsActivity.class, bundle);
                    }
                } else {
                    CommonUtil.goToLogin(mActivity);
                }
                break;
            case R.id.lay_about_us://关于我们
                UmengAnalyticsHelper.umengEvent("AboutUS");
                CommonUtil.openActicity(mActivity, AboutUsActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields become null while parentView stays cached for the next onCreateView; the observer
        // checks tvName to skip drawing in this state.
        ButterKnife.unbind(this);
    }

    //获取个人信息
    private void myInfo() {
        // The request carries the activity's authentication value and the current large area's
        // code.
        Map<String, Object> params = new HashMap<>();
        params.put("authentication", mActivity.authentication);
        params.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        // Stored on the activity, replacing any subscription held there; the request runs on the
        // io scheduler and delivers on the main thread so setData may touch views.
        mActivity.subscription = HttpUtils.getInstance()
                .getPost("", false, mActivity).myInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Shared by every profile request: a null result is ignored, a failed one goes to the
     * activity's openLoginActicity, and a successful one is stored even while views are unbound
     * but drawn only when tvName shows they are bound.
     */
    Observer<ResultBean<MyInfo>> observer = new HttpUtils.RxObserver<ResultBean<MyInfo>>() {

        @Override
        public void onSuccess(ResultBean<MyInfo> resultBean) {
            if (resultBean != null) {
                if (resultBean.success) {
                    myInfo = resultBean.data;
                    if (tvName != null) {
                        setData();
                    }
                } else {
                    mActivity.openLoginActicity(resultBean);
                }
            }
        }
    };
}
