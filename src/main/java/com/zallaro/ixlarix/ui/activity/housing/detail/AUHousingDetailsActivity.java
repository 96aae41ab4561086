/*
 * Shows one house listing under the AU template. initView inflates a header into the
 * recommendation list, reads the listing id from the launching intent and starts requests for the
 * detail, the message count, similar listings and claiming brokers. Each request runs on the io
 * scheduler and reports on the main thread, where its observer fills part of the header or bottom
 * bar. setData turns the detail into header rows, description, map, schools, share data and
 * favorite state. The header holder, the map web view and messageListParams are shared by these
 * callbacks, and click handlers plus onActivityResult open the map, school, claim, chat and
 * message screens and refresh the affected parts when those screens return.
 */
package com.zallaro.ixlarix.ui.activity.housing.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.dzq.widget.CenteredImageSpan;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.HouseInfoAdapter;
import com.zallaro.ixlarix.adapter.canada.HousingDetailsSchoolAdapter;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.adapter.sell.ClaimBrokerListAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.ClaimBrokerInfoVO;
import com.zallaro.ixlarix.bean.CollectBean;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.MessageListParams;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SchoolVO;
import com.zallaro.ixlarix.bean.SecondHouseDetail;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.ClaimHouseTypeEnum;
import com.zallaro.ixlarix.bizenum.CollectTypeEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.im.ui.ChatActivity;
import com.zallaro.ixlarix.interfaces.ClaimBrokerListAdapterListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.AllMessageActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.housing.ContactHousekeeperActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.ui.activity.sell_house.ClaimHouseActivity;
import com.zallaro.ixlarix.ui.activity.sell_house.auth.AuthSubmitSuccessActivity;
import com.zallaro.ixlarix.ui.activity.sell_house.auth.BrokerAuthenticationActivity;
import com.zallaro.ixlarix.ui.activity.sell_house.auth.NotAuthBrokerActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.utils.WebViewUtil;
import com.zallaro.ixlarix.widget.CustomPagerBottomView;
import com.zallaro.ixlarix.widget.CustomTabLayout;
import com.zallaro.ixlarix.widget.CustomView2;
import com.zallaro.ixlarix.widget.LayoutHouseDetailTop;
import com.zallaro.ixlarix.widget.ListViewForScrollView;
import com.zallaro.ixlarix.widget.ShareWindows;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so one onClick serves every view registered with this activity: the
 * map, the address, the expand toggle, the claim entry and whatever setOnClick registers.
 */
public class AUHousingDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the header view at position 0, followed by the similar listings from the adapter.
     */
    @Bind(R.id.list_recommend)
    ListView listRecommend;
    @Bind(R.id.lay_bottom_view)
    CustomPagerBottomView layBottomView;

    /**
     * Read from the intent. When true, the bottom bar is hidden and neither similar listings nor
     * brokers are fetched.
     */
    private boolean isComeFromImChat;
    /**
     * Listing id read from the intent. The detail and comment requests are skipped when it is
     * empty.
     */
    private String mId;
    /**
     * Only used as the mslno value in analytics events for map, share and favorite clicks.
     */
    private String mls;
    /**
     * Backs the similar-listing adapter and is replaced wholesale by listRecommendObserver. The
     * item click listener reads this field, so it indexes whichever list was stored last.
     */
    private List<HousingResources> mHousingResourcesList;
    private HousingResAdapter housingResAdapter;
    private BridgeWebView webAddress;
    private ShareBean mShareBean = null;
    private SecondHouseDetail housingDetails;
    private CollectBean collectBean = null;
    /**
     * Pixel width of one description line: screen width minus 18dp on each side. Three times this
     * value is the collapse threshold used in setData.
     */
    private int tvDescSingleLineWidth;
    /**
     * Created only when mId is non-empty. setData writes into it and relies on getDetail running
     * only in that same case.
     */
    private MessageListParams messageListParams;
    /**
     * Header holder, created once by initViewHolder and used by all response callbacks.
     */
    private ViewHolder viewHolder = null;//HeaderView
    private List<ClaimBrokerInfoVO> mClaimBrokerInfoVOList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_details);
        // Binding must follow setContentView so listRecommend and layBottomView resolve against
        // this layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped. On later resumes, the login state is compared with the one
        // saved at pause; a change reloads the detail and the broker list, because both show
        // user-dependent state such as the favorite flag and hidden contact details.
        if (isFirstOnResume) {
            isFirstOnResume = false;
        } else {
            boolean login = isLogin();
            LogUtil.LogE(CAHousingDetailsActivity.class, "onResume()-->  重新获取焦点登录状态 =" + login);
            if (onPauseIsLogin == login) {
                LogUtil.LogE(CAHousingDetailsActivity.class, "onResume()-->  状态相同 不用刷新");
            } else {
                LogUtil.LogE(CAHousingDetailsActivity.class, "onResume()-->  状态 不 相同 刷新相关页面数据");
                // Passes true, like the first load in initView.
                getDetail(true);
                //认领经纪人列表
                claimBrokerList();
            }
        }
        // Page tracking here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("activity_housing_details");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_housing_details");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        //destroy the webView when you want, don't forget to call super's
        //destroy below
        CommonUtil2.onDestroyWebView(webAddress);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Example: on a 1080px-wide screen at density 3, 36dp is 108px, so one line is 972px and
        // text wider than 2916px starts collapsed.
        tvDescSingleLineWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 18 * 2);
        ButterKnife.bind(this);
        setOnClick(this);

        // The header is inflated without a parent and added before setAdapter below, so it
        // occupies position 0 of the list.
        View headerView = View.inflate(this, R.layout.header_view_housing_details3, null);
        initViewHolder(headerView);
        listRecommend.addHeaderView(headerView);

        listRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(CAHousingDetailsActivity.class, "-->" + position);
                //header 占第0项
                position--;
                // Position 0, the header, becomes -1. The bounds check drops it, along with any
                // position beyond the current list.
                if (position >= 0 && position < mHousingResourcesList.size()) {
                    HousingResources housingResources = mHousingResourcesList.get(position);

                    Map<String, String> map = new HashMap<>();
                    map.put("mslno", housingResources.mslno);
                    UmengAnalyticsHelper.umengEvent("SimilarHouse", map);
                    CommonUtil2.gotoHousingDetailsActivity(mActivity, housingResources);
                }

            }
        });

        layBottomView.getTvReservationConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mId defaults to an empty string when extras exist, so this check only blocks the
                // case where no extras arrived.
                if (mId != null) {
                    CommonUtil2.gotoReservationConsultationActivity(AUHousingDetailsActivity.this, 1, mId);
                }
            }
        });

        layBottomView.getLayMessage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // messageListParams exists only when an id was delivered. Request code 113 makes
                // onActivityResult refresh the comment count when the message screen returns OK.
                if (messageListParams != null) {
                    Intent intent = new Intent(AUHousingDetailsActivity.this, AllMessageActivity.class);
                    intent.putExtra("intent_extra_id", mId);
                    startActivityForResult(intent, 113);
                }

            }
        });

        // Favorite and share are offered through the title bar icons below. The bottom collection
        // view is still kept selected in step with the favorite flag.
        layBottomView.getTvCollection().setVisibility(View.GONE);
        layBottomView.getTvShare().setVisibility(View.GONE);

        layBottomView.getTvWechatConsultation().setVisibility(View.VISIBLE);
        layBottomView.getTvWechatConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtil.openActivity(mActivity, ContactHousekeeperActivity.class, null);
            }
        });


        imvShare.setOnClickListener(shareListener);
        imvShare.setVisibility(View.VISIBLE);
        imvCollect.setOnClickListener(collectListener);
        imvCollect.setVisibility(View.VISIBLE);

        // An empty list and adapter are installed first, so the list can show the header before
        // similar listings arrive.
        mHousingResourcesList = new ArrayList<>();
        housingResAdapter = new HousingResAdapter(this, mHousingResourcesList);
        listRecommend.setAdapter(housingResAdapter);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Missing keys leave the flag false and mls and mId as empty strings.
            isComeFromImChat = bundle.getBoolean("intent_extra_from_im_chat", false);
            mls = bundle.getString("intent_extra_mls", "");
            mId = bundle.getString("intent_extra_id", "");

            // Without an id, no detail or comment request is made and the header stays unfilled.
            if (!TextUtils.isEmpty(mId)) {
                messageListParams = new MessageListParams(2, mId);
                getDetail(true);
                getCommentListByType();
            }
        }

        // Coming from a chat, the bottom bar is hidden and the white info layout replaces the
        // bottom one. Otherwise similar listings and brokers are fetched, even when mId is empty.
        if (isComeFromImChat) {
            layBottomView.setVisibility(View.GONE);
            viewHolder.layHouseInfoBottom.setVisibility(View.GONE);
            viewHolder.layHouseInfoWhite.setVisibility(View.VISIBLE);
        } else {
            nearbyHousing(mId);
            claimBrokerList();//认领经纪人列表
        }

    }

    /**
     * Wires the header: click listeners, the currency unit, school clicks, the map web view and
     * the two-tab switch between summary rows and more info.
     */
    private void initViewHolder(View headerView) {
        // Only the first call creates the holder; the rest of the method runs on every call.
        if (viewHolder == null) {
            viewHolder = new ViewHolder(headerView);
        }
        viewHolder.vMap.setOnClickListener(this);
        viewHolder.tvAddress.setOnClickListener(this);

        viewHolder.tvMoreInfoOpen.setOnClickListener(this);

        viewHolder.layClaimHouse.setOnClickListener(this);


        viewHolder.layHouseDetailTop.setCurrencyUnit(TemplateEnum.AU.getCurrencyUnit());

        // Indexes housingDetails.schools directly, which matches the list rows because setData
        // builds the school adapter from that same list and this list has no header.
        viewHolder.listSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //学校详情
                SchoolVO schoolVO = housingDetails.schools.get(position);
                Map<String, String> map = new HashMap<>();
                map.put("id", schoolVO.id);
                UmengAnalyticsHelper.umengEvent("SchoolDetail", map);

                Bundle bundle = new Bundle();
                // The whole school object travels to the details screen as JSON.
                bundle.putString("intent_extra_data", gson.toJson(schoolVO));
                CommonUtil2.openActicity(AUHousingDetailsActivity.this, SchoolDetailsActivity.class, bundle);
            }
        });

        //位置信息
        webAddress = new BridgeWebView(this);
        // The web view is created in code and added to the header frame. setData later loads the
        // map URL into it, and onDestroy tears it down.
        WebViewUtil.webSettings(webAddress);
        // MyWebViewClient reveals the address text once the map page has loaded.
        webAddress.setWebViewClient(new MyWebViewClient(webAddress));
        viewHolder.layWebAddress.addView(webAddress);

        //tab
        viewHolder.layTab.setNeedEqual(true);
        viewHolder.layTab.setmTextBgSelect(R.drawable.bg_selector2);
        viewHolder.layTab.setOnTabLayoutItemSelectListener(new CustomTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                // Tab 0 shows the summary rows and hides more info; any other tab does the
                // reverse.
                viewHolder.listHouseInfo.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                viewHolder.layMoreInfo.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
        List<String> tabName = new ArrayList<>();
        tabName.add("概要");
        tabName.add("详情");
        viewHolder.layTab.setData(tabName);
        // Selecting tab 0 here applies that visibility rule from the start.
        viewHolder.layTab.clickTabWithItem(0);
    }

    /**
     * Called from getDetailObserver after a non-null detail arrives. Each section that one branch
     * hides is shown again by another branch, so reloading with different data restores it; the
     * title is only ever set, never cleared.
     */
    private void setData() {

        if (housingDetails != null) {
            if (housingDetails.buildingType != null) {
                // An unknown building type leaves buildingType in the params unchanged.
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(housingDetails.buildingType);
                if (buildingTypeEnum != null) {
                    messageListParams.buildingType = buildingTypeEnum.getValue();
                }
            }
            // For example, 3 beds and 2 baths give "3卧2卫".
            messageListParams.status = housingDetails.beds + "卧" + housingDetails.baths + "卫";
            messageListParams.name = housingDetails.address;
            // cityZH is preferred, and city is used when it is empty.
            messageListParams.city = TextUtils.isEmpty(housingDetails.cityZH) ? housingDetails.city : housingDetails.cityZH;

            String title = "最新房源信息" + housingDetails.mslno;
            String description = housingDetails.description;
            // The share URL is the share base followed by the detail id and a query carrying the
            // current region code.
            String shareUrl = Urls.getHouseH5UrlShare() + housingDetails.id + "?hideTitle=false&isApp=android&region=" + MyApplicaion.getRegionBean().code;
            mShareBean = new ShareBean(title, description, "", shareUrl);
            // Rebuilt on every detail load. Its presence is what enables the favorite button.
            collectBean = new CollectBean(CollectTypeEnum.HOUSE, housingDetails.id, housingDetails.favorite);
            if (housingDetails.images != null && housingDetails.images.size() > 0) {
                // Only the first image becomes the share thumbnail.
                mShareBean.shareImageLink = Urls.HouseImageURL + housingDetails.images.get(0);
            }

            /*标题栏*/
            if (!TextUtils.isEmpty(housingDetails.mslno)) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_mls_3x);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                // Two leading spaces: the span over index 0 to 1 swaps the first one for the icon,
                // and the second leaves a gap before the number.
                SpannableString spannableString = new SpannableString("  " + housingDetails.mslno);
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableString);
            }

            /*顶部*/
            housingDetails.template = TemplateEnum.AU.getValue();
            // template is set to AU before the detail is handed to the top layout.
            viewHolder.layHouseDetailTop.setHousingDetails(housingDetails);


            layBottomView.getTvCollection().setSelected(housingDetails.favorite);
            imvCollect.setSelected(housingDetails.favorite);

            //房屋详情 info
            List<Normal2> normalList = new ArrayList<>();
            // A createdAt of zero means there is no listing date, so the row is omitted.
            if (housingDetails.createdAt != 0) {

                String dateStr = "";
                // A marketDay of 5 gives the suffix "  (上市5天)"; zero or less gives the today label
                // instead.
                if (housingDetails.marketDay > 0) {
                    dateStr += "  (上市" + housingDetails.marketDay + "天)";
                } else {
                    dateStr += "(今日上市)";
                }

                normalList.add(new Normal2("上市日期:", DensityUtil.formatDate(new Date(housingDetails.createdAt), "yyyy年MM月dd日"), dateStr));
            }

            // Auction rows appear only when the auction flag is set, and the auction date row only
            // when it is non-empty.
            if (housingDetails.auction) {
                normalList.add(new Normal2("售卖性质:", "拍卖出售"));
                if (!TextUtils.isEmpty(housingDetails.auctionDate)) {
                    normalList.add(new Normal2("拍卖时间:", housingDetails.auctionDate));
                }
            }

            // Sizes of zero or less are omitted.
            if (housingDetails.floorSize > 0) {
                normalList.add(new Normal2("房屋面积:", CommonUtil2.getDoubleFormatString(housingDetails.floorSize) + "平方米"));
            }

            if (housingDetails.landSize > 0) {
                normalList.add(new Normal2("土地面积:", CommonUtil2.getDoubleFormatString(housingDetails.landSize) + "平方米"));
            }

            if (!TextUtils.isEmpty(housingDetails.parking)) {
                normalList.add(new Normal2("停车状况:", housingDetails.parking));
            }

            if (!TextUtils.isEmpty(housingDetails.stampDuty)) {
                normalList.add(new Normal2("印 花 税:", housingDetails.stampDuty));
            }
            if (housingDetails.openHouse != null && housingDetails.openHouse.size() > 0) {
                SecondHouseDetail.OpenhouseBean openhouseBean = housingDetails.openHouse.get(0);
                if (openhouseBean != null && !TextUtils.isEmpty(openhouseBean.startDate) && !TextUtils.isEmpty(openhouseBean.endDate)) {
                    // A null from either parse drops the open-house row.
                    Date startDeate = CommonUtil2.getDate(openhouseBean.startDate, "yyyy-MM-dd'T'HH:mm:ss");
                    Date endDate = CommonUtil2.getDate(openhouseBean.endDate, "yyyy-MM-dd'T'HH:mm:ss");
                    if (startDeate != null && endDate != null) {
                        String start = DensityUtil.formatDate(startDeate, "yyyy/MM/dd HH:mm");
                        String end = DensityUtil.formatDate(endDate, "yyyy/MM/dd HH:mm");
                        // The formatted "yyyy/MM/dd HH:mm" is 16 characters, and the first 11 are
                        // the date plus a space. When both dates match, end keeps only "HH:mm", so
                        // 10:00 to 12:00 on one day reads "<date> 10:00-12:00"; otherwise both
                        // full stamps are joined by a dash.
                        if (start.length() == 16 && end.length() == 16) {
                            if (start.substring(0, 11).equals(end.substring(0, 11))) {
                                end = end.substring(11);
                            }
                            end = start + "-" + end;
                            normalList.add(new Normal2("开 放 日:", end));
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(housingDetails.postCode)) {
                // With a state, state S and code P give "(S)  P"; without one, only the code is
                // shown.
                normalList.add(new Normal2("邮　　编:", TextUtils.isEmpty(housingDetails.state) ? housingDetails.postCode : "(" + housingDetails.state + ")  " + housingDetails.postCode));
            }

            // A fresh adapter per load, so the rows reflect only this detail.
            viewHolder.listHouseInfo.setAdapter(new HouseInfoAdapter(this, normalList));

            /*房屋配置*/
            if (TextUtils.isEmpty(housingDetails.houseFacilities)) {
                viewHolder.layHouseFacilities.setVisibility(View.GONE);
            } else {
                viewHolder.layHouseFacilities.setVisibility(View.VISIBLE);
                viewHolder.tvHouseFacilities.setText(housingDetails.houseFacilities);
            }

            /*描述*/
            viewHolder.tvHouseDescription.setText(housingDetails.description);
            if (TextUtils.isEmpty(housingDetails.description)) {
                viewHolder.layHouseDescription.setVisibility(View.GONE);
            } else {
                viewHolder.layHouseDescription.setVisibility(View.VISIBLE);
                // Compares the unwrapped text width against three line widths, which needs only
                // the paint and not a laid-out view. Longer text starts collapsed at three lines
                // under the mask.
                if (CommonUtil2.getTextWidth(viewHolder.tvHouseDescription.getText().toString(), viewHolder.tvHouseDescription.getPaint()) > tvDescSingleLineWidth * 3) {
                    viewHolder.tvMoreInfoOpen.setVisibility(View.VISIBLE);
                    viewHolder.vHouseDescriptionMask.setVisibility(View.VISIBLE);
                    // Only this branch limits the lines. The toggle in onClick then switches
                    // between 3 and 100.
                    viewHolder.tvHouseDescription.setMaxLines(3);
                } else {
                    viewHolder.tvMoreInfoOpen.setVisibility(View.GONE);
                    viewHolder.vHouseDescriptionMask.setVisibility(View.GONE);
                }
            }


            /*地图*/
            viewHolder.tvAddress.setText(TextUtils.isEmpty(housingDetails.address) ? "" : housingDetails.address.split(",")[0]);
            // The map page receives the coordinates and the full address, while the text view
            // above shows only the part before the first comma.
            webAddress.loadUrl(Urls.getMapHouseSingle(housingDetails.latitude, housingDetails.longitude, housingDetails.address));

            /*学校*/
            boolean isInitSchoolList = housingDetails.schools != null && housingDetails.schools.size() > 0;
            // A null or empty school list shows the empty text instead of the list.
            viewHolder.tvSchoolsEmpty.setVisibility(isInitSchoolList ? View.GONE : View.VISIBLE);
            viewHolder.listSchools.setVisibility(isInitSchoolList ? View.VISIBLE : View.GONE);
            if (isInitSchoolList) {
                viewHolder.listSchools.setAdapter(new HousingDetailsSchoolAdapter(this, housingDetails.schools, TemplateEnum.AU));
            }

        }
    }


    @Override
    public void onClick(View view) {
        // Ids not listed below fall through and do nothing.
        switch (view.getId()) {
            case R.id.lay_title_image_left_back:
                this.finish();
                break;
            case R.id.tv_address:
            // The address and the map overlay both open the map screen, but only once a detail has
            // loaded.
            case R.id.v_map://全屏查看地图
                if (housingDetails != null) {

                    Map<String, String> map = new HashMap<>();
                    map.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("ClickHouseMap", map);

                    Bundle bundle = new Bundle();
                    // Uses the same builder as setData with an extra true flag, opened in
                    // WebActivity with refresh turned off.
                    bundle.putString("intent_extra_url", Urls.getMapHouseSingle(housingDetails.latitude, housingDetails.longitude, housingDetails.address, true));
                    bundle.putBoolean("intent_extra_web_is_refresh", false);
                    bundle.putBoolean("intent_extra_web_from_housing_details", true);
                    if (!TextUtils.isEmpty(housingDetails.mslno)) {
                        bundle.putString("intent_extra_title", "MLS " + housingDetails.mslno);
                    }
                    CommonUtil2.openActicity(mActivity, WebActivity.class, bundle);
                }
                break;
            case R.id.tv_more_info_open://更多信息 展开收起
                // Selected means expanded. From expanded, a click collapses to 3 lines with the
                // mask and the "展开" label; from collapsed, it lifts the cap to 100 lines, hides
                // the mask and shows "收起".
                boolean isSelected = viewHolder.tvMoreInfoOpen.isSelected();
                viewHolder.tvMoreInfoOpen.setSelected(!isSelected);
                viewHolder.tvMoreInfoOpen.setText(isSelected ? "展开" : "收起");

                viewHolder.vHouseDescriptionMask.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                viewHolder.tvHouseDescription.setMaxLines(isSelected ? 3 : 100);
                break;
            case R.id.lay_claim_house://认领房源
                // A logged-out user goes to login, and a non-broker user goes to
                // BrokerAuthenticationActivity. A broker audit status of 0, 1 or 2 opens
                // NotAuthBrokerActivity, AuthSubmitSuccessActivity or ClaimHouseActivity; any
                // other status does nothing.
                if (isLogin()) {
                    if (isBrokerUser) {
                        if (loginInfo.brokerAuditStatus == 0) {
                            CommonUtil2.openActicityWithLogin(AUHousingDetailsActivity.this, NotAuthBrokerActivity.class, null);
                        } else if (loginInfo.brokerAuditStatus == 1) {//审核中
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("intent_extra_data", 1);
                            CommonUtil2.openActicity(mActivity, AuthSubmitSuccessActivity.class, bundle1);
                        } else if (loginInfo.brokerAuditStatus == 2) {//审核通过  去认领
                            Bundle bundle1 = new Bundle();
                            if (mId != null) {
                                bundle1.putString("intent_extra_id", mId);
                            }
                            if (housingDetails != null) {
                                bundle1.putString("intent_extra_data", gson.toJson(housingDetails));
                            }
                            bundle1.putInt("intent_extra_data2", ClaimHouseTypeEnum.SECOND_HOUSE.getValue());
                            // Request code 123 makes onActivityResult reload the broker list when
                            // the claim screen returns OK.
                            CommonUtil2.openActicityWithLogin(this, ClaimHouseActivity.class, bundle1, 123);
                        }

                    } else {
                        CommonUtil2.openActicity(this, BrokerAuthenticationActivity.class, null);
                    }
                } else {
                    CommonUtil2.goToLogin(this);
                }
                break;
        }
    }


    /**
     * Does nothing for an empty id. The flag is passed to getPost unchanged, and the response goes
     * to getDetailObserver.
     */
    private void getDetail(boolean isFullScreen) {
        if (!TextUtils.isEmpty(mId)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", mId);
            // subscription holds only the most recent request; every request method in this class
            // overwrites it.
            subscription = HttpUtils.getInstance().getPost("", isFullScreen, this).getSecondHouseDetail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getDetailObserver);
        }
    }

    Observer<ResultBean<SecondHouseDetail>> getDetailObserver = new HttpUtils.RxObserver<ResultBean<SecondHouseDetail>>() {
        @Override
        public void onSuccess(ResultBean<SecondHouseDetail> result) {
            // A null result is ignored, and an unsuccessful one goes to openLoginActicity. A
            // success with null data keeps the previous detail on screen.
            if (result != null) {
                if (result.success) {
                    if (result.data != null) {
                        housingDetails = result.data;
                        setData();
                    }
                } else {
                    openLoginActicity(result);
                }
            }
        }


    };

    /**
     * 相似房源
     */
    private void nearbyHousing(String id) {
        // id may be empty here, because this runs whether or not mId was delivered.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).similarHousing(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listRecommendObserver);
    }

    Observer<ResultBean<List<HousingResources>>> listRecommendObserver = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> result) {

            if (result != null) {
                if (result.success) {
                    // The field is replaced rather than the adapter's list, so a new adapter is
                    // installed. An empty result makes the similar heading INVISIBLE, keeping its
                    // space, and leaves the previous adapter on the list.
                    mHousingResourcesList = result.data;
                    if (mHousingResourcesList != null && mHousingResourcesList.size() > 0) {
                        housingResAdapter = new HousingResAdapter(mActivity, mHousingResourcesList);
                        listRecommend.setAdapter(housingResAdapter);
                        viewHolder.laySimilar.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.laySimilar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    openLoginActicity(result);
                }
            }
        }
    };

    /**
     * 认领经纪人列表
     */
    private void claimBrokerList() {
        Map<String, Object> params = new HashMap<>();
        // houseType uses the same SECOND_HOUSE value that is passed to the claim screen.
        params.put("houseId", mId);
        params.put("houseType", ClaimHouseTypeEnum.SECOND_HOUSE.getValue());
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).claimBrokerList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<List<ClaimBrokerInfoVO>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<ClaimBrokerInfoVO>> result) {

                        if (result != null) {
                            if (result.success) {
                                // data may be null; setDateClaimBrokerList treats null the same as
                                // empty.
                                mClaimBrokerInfoVOList = result.data;
                                setDateClaimBrokerList();
                            } else {
                                openLoginActicity(result);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化认领经纪人列表
     */
    private void setDateClaimBrokerList() {
        // Shows the broker list when it is non-empty, and the empty text otherwise. The claim
        // entry is hidden only when exactly 3 brokers are present, so 2 brokers leave it visible.
        if (mClaimBrokerInfoVOList != null && mClaimBrokerInfoVOList.size() > 0) {
            ClaimBrokerListAdapter claimBrokerListAdapter = new ClaimBrokerListAdapter(mActivity, mClaimBrokerInfoVOList);
            //经纪人 登录的时候隐藏联系方式
            claimBrokerListAdapter.setHideContactWay(isBrokerUser);
            claimBrokerListAdapter.setClaimBrokerListAdapterListener(new ClaimBrokerListAdapterListener() {
                @Override
                public void onCall(ClaimBrokerInfoVO claimBrokerInfoVO) {
                    if (claimBrokerInfoVO != null) {
                        // A broker without a mobile number gets a toast instead of a call.
                        if (TextUtils.isEmpty(claimBrokerInfoVO.mobile)) {
                            showToast(R.string.broker_not_set_phone);
                        } else {
                            CommonUtil2.callPhone(mActivity, claimBrokerInfoVO.mobile);
                        }
                    }
                }

                @Override
                public void onChat(ClaimBrokerInfoVO claimBrokerInfoVO) {
                    if (claimBrokerInfoVO != null) {
                        Bundle bundle = new Bundle();
                        // brokerUserId is turned into a string and mapped to the chat user id; the
                        // nickname and the full avatar address go along with it.
                        bundle.putString("userId", CommonUtil2.getHxImUserIdByAppUserId(claimBrokerInfoVO.brokerUserId + ""));
                        bundle.putString("extra_receive_user_nick_name", claimBrokerInfoVO.userName);
                        bundle.putString("extra_receive_user_avatar", CommonUtil2.getPictureFullAddress(claimBrokerInfoVO.avatar, null));
                        CommonUtil2.openImActivity(AUHousingDetailsActivity.this, ChatActivity.class, bundle);
                    }
                }
            });
            viewHolder.listClaimBroker.setAdapter(claimBrokerListAdapter);
            viewHolder.listClaimBroker.setVisibility(View.VISIBLE);
            viewHolder.tvClaimBrokerEmpty.setVisibility(View.GONE);

            viewHolder.layClaimHouse.setVisibility(mClaimBrokerInfoVOList.size() == 3 ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.listClaimBroker.setVisibility(View.GONE);
            viewHolder.tvClaimBrokerEmpty.setVisibility(View.VISIBLE);

            viewHolder.layClaimHouse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the opposite of the current favorite flag with refType 22. The flag itself flips only
     * in observer after a success, so a failed request leaves both icons unchanged.
     */
    private void doFavor() {
        if (collectBean != null && housingDetails != null && collectBean.collectTypeEnum != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("favor", !housingDetails.favorite);
            params.put("refId", collectBean.id);
            params.put("refType", 22);
            subscription = HttpUtils.getInstance().getPost("", true, mActivity).favors(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * 分享按钮监听器
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // mShareBean exists only after a detail load, so share does nothing before then.
            if (mShareBean != null) {

                if (!TextUtils.isEmpty(mls)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("ShareHouse", map);
                }

                ShareWindows shareWindows = new ShareWindows(mActivity, mShareBean);
                shareWindows.showShareWindow().showAtLocation(listRecommend, Gravity.BOTTOM, 0, 0);
            }
        }
    };

    /**
     * 收藏按钮 监听器
     */
    private View.OnClickListener collectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (collectBean != null) {
                // The analytics event fires before the login check, so it also counts clicks from
                // logged-out users.
                if (!TextUtils.isEmpty(mls)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("LikeHouse", map);
                }

                if (isLogin()) {
                    doFavor();
                } else {
                    CommonUtil2.goToLogin(mActivity);
                }
            }
        }
    };

    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean result) {
            if (result != null) {
                if (result.success) {
                    // housingDetails is non-null here because doFavor checks it before sending.
                    // Both icons and the toast follow the flipped flag.
                    housingDetails.favorite = !housingDetails.favorite;
                    layBottomView.getTvCollection().setSelected(housingDetails.favorite);
                    imvCollect.setSelected(housingDetails.favorite);
                    showToast((housingDetails.favorite ? "已收藏" : "取消收藏"));
                } else {
                    openLoginActicity(result);
                }
            }
        }
    };

    /**
     * Only the total count is read, so a single item on the first page is requested.
     */
    private void getCommentListByType() {
        if (!TextUtils.isEmpty(mId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("refId", mId);
            params.put("pageSize", 1);
            params.put("pageIndex", 1);
            params.put("refType", 2);
            subscription = HttpUtils.getInstance().getPost("", false, mActivity).getCommentListByType(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commentObserver);
        }
    }

    Observer<ResultBean<List<MessageBean>>> commentObserver = new HttpUtils.RxObserver<ResultBean<List<MessageBean>>>() {
        @Override
        public void onSuccess(ResultBean<List<MessageBean>> result) {
            if (result != null) {
                if (result.success) {

                    // totalResults drives both the text and the visibility; zero hides the badge.
                    layBottomView.getTvMessageCount().setText("" + result.totalResults);
                    layBottomView.getTvMessageCount().setVisibility(result.totalResults > 0 ? View.VISIBLE : View.GONE);
                } else {
                    // Unlike the other observers, a failure here shows the server message instead
                    // of calling openLoginActicity.
                    showToast(result.resultMsg);
                }
            }
        }
    };

    /**
     * Header View
     */
    static class ViewHolder {
        /**
         * The holder's constructor binds these fields. They stay package-private because the
         * binder assigns them directly.
         */
        @Bind(R.id.lay_HouseDetailTop)
        LayoutHouseDetailTop layHouseDetailTop;
        @Bind(R.id.lay_tab)
        CustomTabLayout layTab;
        @Bind(R.id.list_house_info)
        ListViewForScrollView listHouseInfo;
        @Bind(R.id.v_line)
        FrameLayout vLine;
        @Bind(R.id.tv_houseFacilities)
        TextView tvHouseFacilities;
        @Bind(R.id.lay_houseFacilities)
        LinearLayout layHouseFacilities;
        @Bind(R.id.tv_more_info_open)
        TextView tvMoreInfoOpen;
        @Bind(R.id.tv_house_description)
        TextView tvHouseDescription;
        @Bind(R.id.v_house_description_mask)
        View vHouseDescriptionMask;
        @Bind(R.id.lay_house_description)
        LinearLayout layHouseDescription;
        @Bind(R.id.lay_more_info)
        LinearLayout layMoreInfo;
        @Bind(R.id.lay_web_address)
        FrameLayout layWebAddress;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.v_map)
        View vMap;
        @Bind(R.id.list_schools)
        ListViewForScrollView listSchools;
        @Bind(R.id.tv_schools_empty)
        TextView tvSchoolsEmpty;
        @Bind(R.id.list_claim_broker)
        ListViewForScrollView listClaimBroker;
        @Bind(R.id.tv_claim_broker_empty)
        TextView tvClaimBrokerEmpty;
        @Bind(R.id.lay_claim_house)
        LinearLayout layClaimHouse;
        @Bind(R.id.lay_similar)
        CustomView2 laySimilar;
        @Bind(R.id.lay_house_info_white)
        LinearLayout layHouseInfoWhite;
        @Bind(R.id.lay_house_info_bottom)
        LinearLayout layHouseInfoBottom;

        /**
         * Binds every annotated field against the inflated header, and fails here if the layout
         * lacks any of the ids.
         */
        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Keeps the bridge behaviour of BridgeWebViewClient and adds a hook for when a page finishes.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The address text becomes visible only after the map page finishes loading.
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act: 113 from the message screen refreshes the count, and 123 from the
        // claim screen refreshes the brokers.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 113) {
                getCommentListByType();
            } else if (requestCode == 123) {
                //认领房源
                claimBrokerList();//认领经纪人列表
            }

        }
    }

}
