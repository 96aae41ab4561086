/*
 * Shows one US listing's detail page: a recommendation ListView whose header holds the whole
 * detail section, plus a bottom action bar and title-bar share and favorite icons. initView wires
 * the header and listeners and reads the listing id from the launching intent. When the id is
 * non-empty it requests the detail, the comment count and the price comparison; unless the page
 * was opened from a chat, it also requests similar listings and claiming brokers. Each response is
 * observed on the main thread and fills its own part of the header. housingDetails,
 * housingCompare, mShareBean and collectBean stay null until their responses arrive, so click
 * handlers check them first.
 */
package com.zallaro.ixlarix.ui.activity.housing.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.zallaro.ixlarix.bean.usa.HousingCompare;
import com.zallaro.ixlarix.bean.usa.HousingDetailsUsa;
import com.zallaro.ixlarix.bizenum.ClaimHouseTypeEnum;
import com.zallaro.ixlarix.bizenum.CollectTypeEnum;
import com.zallaro.ixlarix.bizenum.SecondHouseSaleStatusEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.im.ui.ChatActivity;
import com.zallaro.ixlarix.interfaces.ClaimBrokerListAdapterListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.AllMessageActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.housing.ContactHousekeeperActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.usa.HousingCompareForSaleActivity;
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
import com.zallaro.ixlarix.widget.HousingCompareView;
import com.zallaro.ixlarix.widget.LayoutHouseDetailTop;
import com.zallaro.ixlarix.widget.ListViewForScrollView;
import com.zallaro.ixlarix.widget.ShareWindows;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美国房源详情页
 */
public class USHousingDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Outer list of the page: similar listings are its rows and the inflated detail header is its
     * header view, so row position 1 is the first listing.
     */
    @Bind(R.id.list_recommend)
    ListView listRecommend;

    /**底部操作栏*/
    @Bind(R.id.lay_bottom_view)
    CustomPagerBottomView layBottomView;


    /**
     * Backing list for the similar-listing rows. The response observer replaces this reference
     * with the server list, and the row click handler indexes into whatever it currently holds.
     */
    private List<HousingResources> mHousingResourcesList; //二手房推荐
    /**
     * Brokers who claimed this listing, as last returned by claimBrokerList;
     * setDateClaimBrokerList renders either this list or the empty text.
     */
    private List<ClaimBrokerInfoVO> mClaimBrokerInfoVOList; //经纪人列表


    /**
     * mId is the listing id from the intent and keys every request. mls starts as the intent's MLS
     * extra, is overwritten with the detail's mslno in setData, and is sent with analytics events.
     */
    private String mId, mls;
    /**
     * Null until the detail request succeeds; setData, the map, comparison and claim clicks, the
     * school clicks and doFavor all read it.
     */
    private SecondHouseDetail housingDetails; //房源详情
    /**
     * Price range and for-sale and sold counts around this listing; null until residenceCompare
     * succeeds.
     */
    private HousingCompare housingCompare;
    /**
     * Holder for the header's views; created once in initViewHolder.
     */
    private ViewHolder viewHolder = null;
    private ShareBean mShareBean = null; //分享模型
    private CollectBean collectBean = null;  //收藏模型
    private HousingResAdapter housingResAdapter;
    /**
     * Created in initView only when the id is non-empty, then filled with building type, rooms,
     * name and city in setData. The message button does nothing while it is null.
     */
    private MessageListParams messageListParams;
    /**
     * Map WebView built in code and added to layWebAddress; released in onDestroy.
     */
    private BridgeWebView webAddress;
    /**
     * Pixel width of one description line, compared with the description's measured text width to
     * decide whether to fold it.
     */
    private int tvDescSingleLineWidth;
    /**
     * Set from the intent's "intent_extra_from_im_chat" flag. When true, the bottom bar is hidden
     * and the similar-listing and broker requests are skipped.
     */
    private boolean isComeFromImChat;
    /**
     * Sets the layout and binds listRecommend and layBottomView. Requests start from initView,
     * which binds again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usa_housing_details);
        ButterKnife.bind(this);
    }

    /**
     * Skips the first resume. On later resumes it reloads the detail and the broker list when the
     * login state differs from onPauseIsLogin, because the favorite flag comes with the detail and
     * the broker list's contact display follows isBrokerUser. Both isFirstOnResume and
     * onPauseIsLogin are inherited from BaseActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstOnResume) {
            isFirstOnResume = false;
        } else {
            boolean isLogin = isLogin();
            LogUtil.LogE(USHousingDetailsActivity.class, "onResume()-->  重新获取焦点登录状态 =" + isLogin);
            if (onPauseIsLogin == isLogin) {
                LogUtil.LogE(USHousingDetailsActivity.class, "onResume()-->  状态相同 不用刷新");
            } else {
                LogUtil.LogE(USHousingDetailsActivity.class, "onResume()-->  状态 不 相同 刷新相关页面数据");
                // The detail is reloaded with the progress flag on, and the broker list is
                // reloaded with it off.
                getDetail(true);
                claimBrokerList();
            }
        }
        // Page analytics start here and end in onPause, so each visible span is counted once.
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
        // The map WebView is torn down before the base class finishes destroying the activity.
        CommonUtil2.onDestroyWebView(webAddress);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Screen width minus 36dp of padding. Example: a 1080 px screen at density 3 gives 1080 -
        // 108 = 972 px, so any description measuring over 2916 px is folded to three lines in
        // setData.
        tvDescSingleLineWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 36.0F);
        ButterKnife.bind(this);
        super.setOnClick(this);
        // The header is inflated and added before the adapter is set, so it sits above the
        // recommendation rows.
        View view = View.inflate(this, R.layout.header_view_housing_details_usa, null);
        initViewHolder(view);
        listRecommend.addHeaderView(view);
        listRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(USHousingDetailsActivity.class, "-->" + position);
                // position 0 is the header view
                if (mHousingResourcesList != null && position > 0 && position <= mHousingResourcesList.size()) {
                    // Rows are offset by the header, so position 1 maps to index 0; the check
                    // above ignores the header and any position past the end of the list.
                    HousingResources housingResources = mHousingResourcesList.get(position - 1);
                    Map<String, String> data = new HashMap<>();
                    data.put("mslno", housingResources.mslno);
                    UmengAnalyticsHelper.umengEvent("SimilarHouse", data);

                    CommonUtil2.gotoHousingDetailsActivity(mActivity, housingResources);
                }
            }
        });

        layBottomView.getTvReservationConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到预约咨询页面
                if (mId == null) {
                    // Does nothing until mId has been assigned from the intent.
                    return;
                }
                CommonUtil2.gotoReservationConsultationActivity(USHousingDetailsActivity.this, 1, mId);
            }
        });

        layBottomView.getLayMessage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (messageListParams == null) {
                    return;
                }
                /**
                 * 跳转到留言列表
                 */
                Intent intent = new Intent(USHousingDetailsActivity.this, AllMessageActivity.class);
                // Opens the message list for this listing's id. Request code 113 makes
                // onActivityResult refresh the count badge when the list returns with RESULT_OK.
                intent.putExtra("intent_extra_id", mId);
                startActivityForResult(intent, 113);
            }
        });

        // Favorite and share are hidden in the bottom bar and offered through the title-bar icons
        // instead. The bar shows the consultation button, which opens ContactHousekeeperActivity.
        layBottomView.getTvCollection().setVisibility(View.GONE);
        layBottomView.getTvShare().setVisibility(View.GONE);
        layBottomView.getTvWechatConsultation().setVisibility(View.VISIBLE);
        layBottomView.getTvWechatConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtil.openActivity(mActivity, ContactHousekeeperActivity.class, null);
            }
        });

        // shareListener and collectListener ignore taps until setData has created mShareBean and
        // collectBean.
        imvShare.setOnClickListener(shareListener);
        imvShare.setVisibility(View.VISIBLE);
        imvCollect.setOnClickListener(collectListener);
        imvCollect.setVisibility(View.VISIBLE);


        // Starts with an empty adapter, so the list shows only the header until similar listings
        // arrive.
        mHousingResourcesList = new ArrayList<>();
        housingResAdapter = new HousingResAdapter(this, mHousingResourcesList);
        listRecommend.setAdapter(housingResAdapter);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            isComeFromImChat = bundle.getBoolean("intent_extra_from_im_chat", false);
            // Missing extras fall back to empty strings, so most later checks on mId use
            // TextUtils.isEmpty rather than a null test.
            mls = bundle.getString("intent_extra_mls", "");
            mId = bundle.getString("intent_extra_id", "");

            // The detail, comment count and comparison requests need an id and run concurrently,
            // so their observers may complete in any order.
            if (!TextUtils.isEmpty(mId)) {
                messageListParams = new MessageListParams(2, mId);

                getDetail(true);
                getCommentListByType();
                residenceCompare();
            }
        }
        // From a chat, the bottom bar and the lower header block are hidden and layHouseInfoWhite
        // is shown instead; otherwise similar listings and brokers are requested.
        if (isComeFromImChat) {
            layBottomView.setVisibility(View.GONE);
            viewHolder.layHouseInfoBottom.setVisibility(View.GONE);
            viewHolder.layHouseInfoWhite.setVisibility(View.VISIBLE);
        } else {
            nearbyHousing(mId);
            claimBrokerList();
        }
    }

    /**
     * Attaches click handling and one-time setup to the header views: the map WebView, the two
     * tabs and the school list.
     */
    private void initViewHolder(View view) {
        // Reuses an existing holder, so views from the first binding are kept if this runs again.
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
        }
        viewHolder.vMap.setOnClickListener(this);
        viewHolder.tvAddress.setOnClickListener(this);
        viewHolder.layHousingCompareForSale.setOnClickListener(this);
        viewHolder.layHousingCompareForSold.setOnClickListener(this);
        viewHolder.tvMoreInfoOpen.setOnClickListener(this);
        viewHolder.layClaimHouse.setOnClickListener(this);

        // The top widget is given the US currency unit before any detail arrives.
        viewHolder.layHouseDetailTop.setCurrencyUnit(TemplateEnum.US.getCurrencyUnit());

        viewHolder.listSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into housingDetails.schools, because this list has no
                // header and gets an adapter only when schools is non-empty. The chosen school is
                // passed to SchoolDetailsActivity as JSON under "intent_extra_data".
                SchoolVO schoolVO = housingDetails.schools.get(position);
                Map<String, String> data = new HashMap<>();
                data.put("id", schoolVO.id);
                UmengAnalyticsHelper.umengEvent("SchoolDetail", data);

                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_data", gson.toJson(schoolVO));
                CommonUtil2.openActicity(USHousingDetailsActivity.this, SchoolDetailsActivity.class, bundle);
            }
        });

        // The map view is created in code, configured by WebViewUtil and placed in the header's
        // container; setData later loads the single-house map URL into it.
        webAddress = new BridgeWebView(this);
        WebViewUtil.webSettings(webAddress);
        webAddress.setWebViewClient(new MyWebViewClient(webAddress));
        viewHolder.layWebAddress.addView(webAddress);

        // Two equal-width tabs, summary and details, with the first selected so listHouseInfo
        // starts visible.
        viewHolder.layTab.setNeedEqual(true);
        viewHolder.layTab.setmTextBgSelect(R.drawable.bg_selector2);
        List<String> tabList = new ArrayList<>();
        tabList.add("概要");
        tabList.add("详情");
        viewHolder.layTab.setData(tabList);
        viewHolder.layTab.clickTabWithItem(0);

        viewHolder.layTab.setOnTabLayoutItemSelectListener(new CustomTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int pos) {
                // Tab 0 shows the summary rows and any other tab shows layMoreInfo, so exactly one
                // of the two is visible.
                viewHolder.listHouseInfo.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                viewHolder.layMoreInfo.setVisibility(pos != 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Renders the loaded detail into the header and the title, and builds the share, favorite and
     * message models. getDetailObserver calls it after each successful load, including reloads
     * after a login change.
     */
    private void setData() {
        if (housingDetails == null)
            return;
        // From here on mls follows the server's mslno, so analytics events after the load use it.
        mls = housingDetails.mslno;

        // If the comparison response arrived first, the price chart is drawn here with this
        // listing's price; otherwise setDataToCompare draws it when the comparison arrives.
        if (housingCompare != null) {
            viewHolder.layHousingCompareView.setData(housingCompare.minPrice, housingCompare.maxPrice, housingDetails.price, housingCompare.priceRange);
        }
        // Sold listings hide the whole comparison block. setDataToCompare repeats this check
        // because it makes the block visible.
        if (housingDetails.status == SecondHouseSaleStatusEnum.SOLD.getCode()) {
            viewHolder.layCompareAll.setVisibility(View.GONE);
        }

        // buildingType is mapped through BuildingTypeEnum, and an unknown type leaves the previous
        // value. messageListParams is non-null here because it is created whenever the detail
        // request can run.
        if (housingDetails.buildingType != null) {
            BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(housingDetails.buildingType);
            if (buildingTypeEnum != null) {
                messageListParams.buildingType = buildingTypeEnum.getValue();
            }
        }
        // Status puts beds before baths, so 3 beds and 2 baths give "3卧2卫". The city uses the
        // Chinese name when it is present.
        messageListParams.status = housingDetails.beds + "卧" + housingDetails.baths + "卫";
        messageListParams.name = housingDetails.address;
        messageListParams.city = TextUtils.isEmpty(housingDetails.cityZH) ? housingDetails.city : housingDetails.cityZH;
        // A null mslno leaves only the fixed title prefix.
        String title = "最新房源信息" + (housingDetails.mslno == null ? "" : housingDetails.mslno);

        String description = housingDetails.description;
        // The share link appends the listing id to the US share base URL, followed by query flags
        // and the current region code.
        String shareLink = Urls.getHouseH5UrlShare_US() + housingDetails.id + "?hideTitle=false&isApp=android&region=" + MyApplicaion.getRegionBean().code;
        mShareBean = new ShareBean(title, description, "", shareLink);
        // The favorite model carries the listing's current favorite flag; the first image, if any,
        // becomes the share thumbnail.
        collectBean = new CollectBean(CollectTypeEnum.HOUSE, housingDetails.id, housingDetails.favorite);
        if (housingDetails.images != null && housingDetails.images.size() > 0) {
            mShareBean.shareImageLink = Urls.HouseImageURL + housingDetails.images.get(0);
        }

        if (!TextUtils.isEmpty(housingDetails.mslno)) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_mls_3x);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenteredImageSpan mlsIconSpan = new CenteredImageSpan(drawable);
            // Two leading spaces: the first character is replaced by the centered MLS icon span
            // (range 0 to 1), and the second separates the icon from the number. Without an mslno
            // the title is left unchanged.
            SpannableString spanStr = new SpannableString("  " + housingDetails.mslno);
            spanStr.setSpan(mlsIconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spanStr);
        }

        // The detail's template is set to US before the top widget renders it.
        housingDetails.template = TemplateEnum.US.getValue();
        viewHolder.layHouseDetailTop.setHousingDetails(housingDetails);

        //底部收藏
        layBottomView.getTvCollection().setSelected(housingDetails.favorite);
        // Both favorite indicators follow the loaded flag, even though the bottom-bar one is
        // hidden.
        imvCollect.setSelected(housingDetails.favorite);

        // Summary rows, each added only when its value is present: MLS number, listing date, build
        // year, floor area, land area, unit price and open house.
        List<Normal2> normal2List = new ArrayList<>();
        if (!TextUtils.isEmpty(housingDetails.mslno)) {
            normal2List.add(new Normal2("MLS编号:", housingDetails.mslno));
        }
        // createdAt is epoch milliseconds, formatted as a Chinese date. A marketDay above 0 adds
        // the day count, and 0 or less is shown as listed today.
        if (housingDetails.createdAt != 0) {
            String tip = "";
            if (housingDetails.marketDay > 0) {
                tip = "  (上市" + housingDetails.marketDay + "天)";
            } else {
                tip = "(今日上市)";
            }
            normal2List.add(new Normal2("上市日期:", DensityUtil.formatDate(new Date(housingDetails.createdAt), "yyyy年MM月dd日"), tip));
        }
        if (housingDetails.builtIn != 0) {
            normal2List.add(new Normal2("建造年份:", housingDetails.builtIn + "年"));
        }
        // Areas are shown in square feet with a square-meter equivalent from
        // squareFoot2squareMeter; land size is handled the same way below.
        if (housingDetails.floorSize > 0) {
            String tip = "  (约合" + CommonUtil2.getRoundByDouble(CommonUtil2.squareFoot2squareMeter(housingDetails.floorSize)) + "平方米)";
            normal2List.add(new Normal2("房屋面积:", CommonUtil2.getDoubleFormatString(housingDetails.floorSize) + "平方英尺", tip));
        }
        if (housingDetails.landSize > 0) {
            String tip = "  (约合" + CommonUtil2.getRoundByDouble(CommonUtil2.squareFoot2squareMeter(housingDetails.landSize)) + "平方米)";
            normal2List.add(new Normal2("土地面积:", CommonUtil2.getDoubleFormatString(housingDetails.landSize) + "平方英尺", tip));
        }
        if (housingDetails.pricePerSqft > 0) {
            if (housingDetails.floorSize > 0) {
                // The yuan-per-square-meter tip divides priceCNY by the floor area in square
                // meters and truncates the result to an int. It is omitted when floorSize is 0, so
                // no division by a zero area happens.
                String tip = "  (约合" + (int) (housingDetails.priceCNY / CommonUtil2.squareFoot2squareMeter(housingDetails.floorSize)) + "元/平方米)";
                normal2List.add(new Normal2("房屋单价:", CommonUtil2.getDoubleFormatString(housingDetails.pricePerSqft) + "美元/平方英尺", tip));
            } else {
                normal2List.add(new Normal2("房屋单价:", CommonUtil2.getDoubleFormatString(housingDetails.pricePerSqft) + "美元/平方英尺"));
            }
        }

        // Only the first open-house entry is shown, and only when both its start and end parse
        // with the "yyyy-MM-dd'T'HH:mm:ss" pattern.
        if (housingDetails.openHouse != null && housingDetails.openHouse.size() > 0) {
            SecondHouseDetail.OpenhouseBean openhouseBean = housingDetails.openHouse.get(0);
            if (openhouseBean != null && !TextUtils.isEmpty(openhouseBean.startDate) && !TextUtils.isEmpty(openhouseBean.endDate)) {
                Date startDate = CommonUtil2.getDate(openhouseBean.startDate, "yyyy-MM-dd'T'HH:mm:ss");
                Date endDate = CommonUtil2.getDate(openhouseBean.endDate, "yyyy-MM-dd'T'HH:mm:ss");
                if (startDate != null && endDate != null) {
                    String startString = DensityUtil.formatDate(startDate, "yyyy年MM月dd日 HH:mm");
                    String endString = DensityUtil.formatDate(endDate, "yyyy年MM月dd日 HH:mm");
                    // Both strings must be 17 characters: an 11-character date part, a space and
                    // HH:mm. When the date parts match, only the end's HH:mm (from index 12) is
                    // appended, so a start of 10:00 and an end of 14:00 on one day give "<date>
                    // 10:00-14:00". Otherwise the full end string follows the dash.
                    if (startString.length() == (4 + 1 + 2 + 1 + 2 + 1 + 1 + 2 + 1 + 2) && endString.length() == (4 + 1 + 2 + 1 + 2 + 1 + 1 + 2 + 1 + 2)) {
                        // 同一天只显示结束时间的时分
                        if (startString.substring(0, (4 + 1 + 2 + 1 + 2 + 1)).equals(endString.substring(0, (4 + 1 + 2 + 1 + 2 + 1)))) {
                            startString += "-" + endString.substring((4 + 1 + 2 + 1 + 2 + 1 + 1));
                        } else {
                            startString += "-" + endString;
                        }
                        // The open-house row is tagged as local time.
                        normal2List.add(new Normal2("开放日期", startString, "  (当地)"));
                    }
                }
            }
        }

        // A fresh adapter is set on each load, so a reload replaces the rows rather than adding to
        // them.
        viewHolder.listHouseInfo.setAdapter(new HouseInfoAdapter(this, normal2List));

        viewHolder.tvHouseDescription.setText(housingDetails.description);

        if (TextUtils.isEmpty(housingDetails.description)) {
            viewHolder.layHouseDescription.setVisibility(View.GONE);
        } else {
            viewHolder.layHouseDescription.setVisibility(View.VISIBLE);
            // Folds the description to three lines, with the mask and the open toggle shown, when
            // the measured text is wider than three single lines.
            if (CommonUtil2.getTextWidth(viewHolder.tvHouseDescription.getText().toString(), viewHolder.tvHouseDescription.getPaint()) > tvDescSingleLineWidth * 3) {
                viewHolder.tvMoreInfoOpen.setVisibility(View.VISIBLE);
                viewHolder.vHouseDescriptionMask.setVisibility(View.VISIBLE);
                viewHolder.tvHouseDescription.setMaxLines(3);
            } else {
                viewHolder.tvMoreInfoOpen.setVisibility(View.GONE);
                viewHolder.vHouseDescriptionMask.setVisibility(View.GONE);
            }
        }
        // The details-tab rows come from CommonUtil2.getDetailInfoList.
        List<Normal2> normal2ListMoreInfo = CommonUtil2.getDetailInfoList(housingDetails);
        viewHolder.listMoreInfo.setAdapter(new HouseInfoAdapter(this, normal2ListMoreInfo));

        // Shows only the text before the first comma, so "street part, city" shows "street part";
        // the full address goes into the map URL.
        viewHolder.tvAddress.setText(TextUtils.isEmpty(housingDetails.address) ? "" : housingDetails.address.split(",")[0]);
        // MyWebViewClient makes tvAddress visible once this page finishes loading.
        webAddress.loadUrl(Urls.getMapHouseSingle(housingDetails.latitude, housingDetails.longitude, housingDetails.address));

        // Exactly one of the school list and its empty text is visible, and the adapter is set
        // only when there are schools.
        boolean isSchoolSet = housingDetails.schools != null && housingDetails.schools.size() > 0;
        viewHolder.tvSchoolsEmpty.setVisibility(isSchoolSet ? View.GONE : View.VISIBLE);
        viewHolder.listSchools.setVisibility(isSchoolSet ? View.VISIBLE : View.GONE);
        if (isSchoolSet) {
            viewHolder.listSchools.setAdapter(new HousingDetailsSchoolAdapter(this, housingDetails.schools, TemplateEnum.US));
        }

    }

    /**
     * Dispatches header and title-bar clicks by view id; actions that depend on the detail return
     * early until it has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            // The map overlay and the address text both open the interactive map page in
            // WebActivity, titled with the MLS number when there is one.
            case R.id.v_map:
            case R.id.tv_address:
                if (housingDetails == null)
                    return;
                Map<String, String> data = new HashMap<>();
                data.put("mslno", mls);
                UmengAnalyticsHelper.umengEvent("ClickHouseMap", data);

                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_url", Urls.getMapHouseSingle(housingDetails.latitude, housingDetails.longitude, housingDetails.address, true));
                bundle.putBoolean("intent_extra_web_is_refresh", false);
                bundle.putBoolean("intent_extra_web_from_housing_details", true);
                if (!TextUtils.isEmpty(housingDetails.mslno)) {
                    bundle.putString("intent_extra_title", "MLS " + housingDetails.mslno);
                }
                CommonUtil2.openActicity(mActivity, WebActivity.class, bundle);
                break;
            // Selected means expanded. Tapping an expanded description folds it to three lines
            // with the mask and the text "展开"; otherwise it expands to up to 100 lines and shows
            // "收起".
            case R.id.tv_more_info_open:
                boolean isOpen = viewHolder.tvMoreInfoOpen.isSelected();
                viewHolder.tvMoreInfoOpen.setSelected(!isOpen);
                viewHolder.tvMoreInfoOpen.setText(isOpen ? "展开" : "收起");
                viewHolder.vHouseDescriptionMask.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                viewHolder.tvHouseDescription.setMaxLines(isOpen ? 3 : 100);
                break;
            // Opens the for-sale comparison: intent_extra_data2 is 1 here and 0 for sold listings,
            // and intent_extra_limit carries the matching count.
            case R.id.lay_housing_compare_for_sale:
                if (housingDetails == null || housingCompare == null)
                    return;
                Bundle bundle1 = new Bundle();
                bundle1.putString("intent_extra_data", getCompareHousingDetailsJson());
                bundle1.putInt("intent_extra_data2", 1);
                bundle1.putInt("intent_extra_limit", housingCompare.saleNum);
                CommonUtil2.openActicity(mActivity, HousingCompareForSaleActivity.class, bundle1);
                break;
            case R.id.lay_housing_compare_for_sold:
                if (housingDetails == null || housingCompare == null)
                    return;
                Bundle bundle2 = new Bundle();
                bundle2.putString("intent_extra_data", getCompareHousingDetailsJson());
                bundle2.putInt("intent_extra_data2", 0);
                bundle2.putInt("intent_extra_limit", housingCompare.soldNum);
                CommonUtil2.openActicity(mActivity, HousingCompareForSaleActivity.class, bundle2);
                break;
            // Claiming requires a login and then a broker account. brokerAuditStatus 0 opens the
            // not-authenticated page, 1 the submitted-for-review page, 2 the claim form, and any
            // other value does nothing.
            case R.id.lay_claim_house:
                if (isLogin()) {
                    if (isBrokerUser) {
                        if (loginInfo.brokerAuditStatus == 0) {
                            CommonUtil2.openActicityWithLogin(this, NotAuthBrokerActivity.class, null);
                        } else if (loginInfo.brokerAuditStatus == 1) { //审核中
                            Bundle bundle12 = new Bundle();
                            bundle12.putInt("intent_extra_data", 1);
                            CommonUtil2.openActicity(mActivity, AuthSubmitSuccessActivity.class, bundle12);
                        } else if (loginInfo.brokerAuditStatus == 2) { //已通过
                            Bundle bundle12 = new Bundle();
                            if (mId != null) {
                                bundle12.putString("intent_extra_id", mId);
                            }
                            if (housingDetails != null) {
                                bundle12.putString("intent_extra_data", gson.toJson(housingDetails));
                            }
                            bundle12.putInt("intent_extra_data2", ClaimHouseTypeEnum.SECOND_HOUSE.getValue());
                            // Request code 123 makes onActivityResult reload the broker list after
                            // a successful claim.
                            CommonUtil2.openActicityWithLogin(this, ClaimHouseActivity.class, bundle12, 123);
                        }
                    } else {
                        // Users who are not brokers are sent to broker authentication; logged-out
                        // users go to login.
                        CommonUtil2.openActicity(this, BrokerAuthenticationActivity.class, null);
                    }
                } else {
                    CommonUtil2.goToLogin(this);
                }
                break;
        }
    }

    //获取房源详情
    private void getDetail(boolean showProgress) {
        // Does nothing without an id; the response goes to getDetailObserver.
        if (TextUtils.isEmpty(mId))
            return;
        Map<String, String> maps = new HashMap<>();
        maps.put("id", mId);
        subscription = HttpUtils.getInstance().getPost("", showProgress, this).getSecondHouseDetail(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getDetailObserver);
    }

    //获取房源详情
    Observer<ResultBean<SecondHouseDetail>> getDetailObserver = new HttpUtils.RxObserver<ResultBean<SecondHouseDetail>>() {
        // On success with data, housingDetails is replaced and the whole header is rendered again.
        // A successful response without data keeps the previous detail, and a failed one is passed
        // to openLoginActicity.
        @Override
        public void onSuccess(ResultBean<SecondHouseDetail> bean) {
            if (bean == null)
                return;
            if (bean.success) {
                if (bean.data != null) {
                    housingDetails = bean.data;
                    setData();
                }
            } else {
                openLoginActicity(bean);
            }
        }
    };

    //二手房推荐
    Observer<ResultBean<List<HousingResources>>> listRecommendObserver = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        // A non-empty result replaces the list and gets a new adapter over that same list, which
        // the row click handler indexes. An empty or null result makes laySimilar invisible while
        // it still takes its space.
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> bean) {
            if (bean == null)
                return;
            if (bean.success) {
                mHousingResourcesList = bean.data;
                if (mHousingResourcesList != null && mHousingResourcesList.size() > 0) {
                    housingResAdapter = new HousingResAdapter(mActivity, mHousingResourcesList);
                    listRecommend.setAdapter(housingResAdapter);
                    viewHolder.laySimilar.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.laySimilar.setVisibility(View.INVISIBLE);
                }
            } else {
                openLoginActicity(bean);
            }

        }
    };

    /**
     * Requests similar listings for the given id with the progress flag off.
     */
    private void nearbyHousing(String id) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).similarHousing(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listRecommendObserver);
    }


    /**
     * 分享
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        // Shares only after setData has built mShareBean. It logs an analytics event with the MLS
        // number when known, then shows the share popup anchored to the bottom of the list.
        @Override
        public void onClick(View v) {
            if (mShareBean == null)
                return;
            if (!TextUtils.isEmpty(mls)) {
                Map<String, String> data = new HashMap<>();
                data.put("mslno", mls);
                UmengAnalyticsHelper.umengEvent("ShareHouse", data);
            }
            ShareWindows windows = new ShareWindows(mActivity, mShareBean);
            windows.showShareWindow().showAtLocation(listRecommend, Gravity.BOTTOM, 0, 0);
        }
    };


    /**
     * 收藏
     */
    private View.OnClickListener collectListener = new View.OnClickListener() {

        // Favoriting needs collectBean from setData and a login; logged-out users are sent to
        // login instead.
        @Override
        public void onClick(View v) {
            if (collectBean == null)
                return;
            if (!TextUtils.isEmpty(mls)) {
                Map<String, String> data = new HashMap<>();
                data.put("mslno", mls);
                UmengAnalyticsHelper.umengEvent("LikeHouse", data);
            }
            if (isLogin()) {
                doFavor();
            } else {
                CommonUtil2.goToLogin(mActivity);
            }
        }
    };
    /**
     * Result of doFavor. On success the local favorite flag is flipped, both favorite icons follow
     * it and a toast confirms the new state; the detail is not reloaded.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean bean) {
            if (bean == null)
                return;

            if (bean.success) {
                housingDetails.favorite = !housingDetails.favorite;
                layBottomView.getTvCollection().setSelected(housingDetails.favorite);
                imvCollect.setSelected(housingDetails.favorite);
                showToast(housingDetails.favorite ? "已收藏" : "取消收藏");
            } else {
                openLoginActicity(bean);
            }
        }
    };

    //收藏操作
    private void doFavor() {
        // Requests the opposite of the current favorite flag for collectBean.id. The local flag
        // changes only after the observer sees success, so a failed request leaves it unchanged.
        if (collectBean == null || housingDetails == null || collectBean.collectTypeEnum == null)
            return;

        Map<String, Object> maps = new HashMap<>();
        maps.put("favor", !housingDetails.favorite);
        maps.put("refId", collectBean.id);
        maps.put("refType", 22);
        subscription = HttpUtils.getInstance().getPost("", true, mActivity).favors(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Shows the comment total on the message button's badge, hiding the badge when the total is
     * zero; a failure shows the server message.
     */
    Observer<ResultBean<List<MessageBean>>> commentObserver = new HttpUtils.RxObserver<ResultBean<List<MessageBean>>>() {

        @Override
        public void onSuccess(ResultBean<List<MessageBean>> bean) {
            if (bean == null)
                return;
            if (bean.success) {
                layBottomView.getTvMessageCount().setText("" + bean.totalResults);
                layBottomView.getTvMessageCount().setVisibility(bean.totalResults > 0 ? View.VISIBLE : View.GONE);
            } else {
                showToast(bean.resultMsg);
            }
        }
    };

    //获取数量
    private void getCommentListByType() {
        // Asks for one comment per page because only totalResults is used. It runs again when the
        // message list returns with RESULT_OK.
        if (TextUtils.isEmpty(mId))
            return;
        Map<String, Object> maps = new HashMap<>();
        maps.put("refId", mId);
        maps.put("pageSize", 1);
        maps.put("pageIndex", 1);
        maps.put("refType", 2);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).getCommentListByType(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(commentObserver);
    }

    Observer<ResultBean<HousingCompare>> residenceCompareObserver = new HttpUtils.RxObserver<ResultBean<HousingCompare>>() {

        // Stores the comparison and renders it; a failure hides the whole comparison block.
        @Override
        public void onSuccess(ResultBean<HousingCompare> bean) {
            if (bean == null)
                return;
            if (bean.success) {
                housingCompare = bean.data;
                setDataToCompare();
            } else {
                viewHolder.layCompareAll.setVisibility(View.GONE);
                showToast(bean.resultMsg);
            }

        }
    };

    private void residenceCompare() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", mId);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).housingCompare(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(residenceCompareObserver);
    }

    /**
     * Renders the comparison sentence, the for-sale and sold entries and, when the detail is
     * already loaded, the price chart.
     */
    private void setDataToCompare() {
        if (housingCompare == null)
            return;
        viewHolder.layCompareAll.setVisibility(View.VISIBLE);

        // Prices of 10000 or more are shown in units of ten thousand with "万": 350000 becomes
        // formatNumber(35.0) + "万", while 8000 stays "8000". The two ends are joined with "--" and
        // colored inside the sentence.
        String price = "" + (housingCompare.minPrice >= 10000 ? ((DensityUtil.formatNumber(housingCompare.minPrice * 1.0 / 10000) + "万")) : housingCompare.minPrice);
        price += "--";
        price += "" + (housingCompare.maxPrice >= 10000 ? ((DensityUtil.formatNumber(housingCompare.maxPrice * 1.0 / 10000) + "万")) : housingCompare.maxPrice);
        viewHolder.tvCompare.setText(Html.fromHtml("价格在" + CommonUtil2.getHtmlFormat(price, "#F14114", false) + "美元之间的周边房源比较"));

        // Each entry appears only when its count is positive, and its label includes that count.
        viewHolder.layHousingCompareForSale.setVisibility(housingCompare.saleNum > 0 ? View.VISIBLE : View.GONE);
        viewHolder.tvHousingCompareForSale.setText("在售房源(" + housingCompare.saleNum + "套)比较");

        viewHolder.layHousingCompareForSold.setVisibility(housingCompare.soldNum > 0 ? View.VISIBLE : View.GONE);
        viewHolder.tvHousingCompareForSold.setText("已售房源(" + housingCompare.soldNum + "套)比较");

        // Draws the chart only once both responses are in; setData handles the other order. A sold
        // listing hides the block again after it was made visible above.
        if (housingDetails != null) {
            viewHolder.layHousingCompareView.setData(housingCompare.minPrice, housingCompare.maxPrice, housingDetails.price, housingCompare.priceRange);
            if (housingDetails.status == SecondHouseSaleStatusEnum.SOLD.getCode()) {
                viewHolder.layCompareAll.setVisibility(View.GONE);
            }
        }

    }

    /**
     * HousingCompareForSaleActivity reads its house from "intent_extra_data" as a HousingDetailsUsa:
     * the id for its requests and the price, rooms, floor size and year it compares against.
     */
    private String getCompareHousingDetailsJson() {
        // Callers check housingDetails first. Only the id, price, rooms, floor size and build year
        // are copied.
        HousingDetailsUsa compareDetails = new HousingDetailsUsa();
        compareDetails.id = housingDetails.id;
        compareDetails.price = housingDetails.price;
        compareDetails.beds = housingDetails.beds;
        compareDetails.baths = housingDetails.baths;
        compareDetails.floorsize = housingDetails.floorSize;
        compareDetails.builtIn = housingDetails.builtIn;
        return gson.toJson(compareDetails);
    }

    //认领该房源的经纪人列表
    private void claimBrokerList() {
        // Loads the brokers who claimed this listing as a second-hand house; the result replaces
        // mClaimBrokerInfoVOList before rendering.
        Map<String, Object> maps = new HashMap<>();
        maps.put("houseId", mId);
        maps.put("houseType", ClaimHouseTypeEnum.SECOND_HOUSE.getValue());
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).claimBrokerList(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpUtils.RxObserver<ResultBean<List<ClaimBrokerInfoVO>>>() {
            @Override
            public void onSuccess(ResultBean<List<ClaimBrokerInfoVO>> bean) {
                if (bean == null)
                    return;
                if (bean.success) {
                    mClaimBrokerInfoVOList = bean.data;
                    setDateClaimBrokerList();
                } else {
                    openLoginActicity(bean);
                }
            }
        });
    }

    /**
     * With brokers, shows their list and hides the empty text; without any, shows the empty text.
     * The claim entry is hidden exactly when three brokers are listed.
     */
    private void setDateClaimBrokerList() {
        if (mClaimBrokerInfoVOList != null && mClaimBrokerInfoVOList.size() > 0) {
            ClaimBrokerListAdapter claimBrokerListAdapter = new ClaimBrokerListAdapter(mActivity, mClaimBrokerInfoVOList);
            // Whether contact details are hidden depends on isBrokerUser.
            claimBrokerListAdapter.setHideContactWay(isBrokerUser);
            claimBrokerListAdapter.setClaimBrokerListAdapterListener(new ClaimBrokerListAdapterListener() {
                @Override
                public void onCall(ClaimBrokerInfoVO claimBrokerInfoVO) {
                    if (claimBrokerInfoVO == null)
                        return;
                    // A broker with no mobile number gets a toast instead of a call.
                    if (TextUtils.isEmpty(claimBrokerInfoVO.mobile)) {
                        showToast(R.string.broker_not_set_phone);
                    } else {
                        CommonUtil2.callPhone(mActivity, claimBrokerInfoVO.mobile);
                    }
                }

                @Override
                public void onChat(ClaimBrokerInfoVO claimBrokerInfoVO) {
                    if (claimBrokerInfoVO == null)
                        return;
                    Bundle bundle = new Bundle();
                    // The chat target's IM id is derived from the broker's app user id; the name
                    // and full avatar URL are passed for display.
                    bundle.putString("userId", CommonUtil2.getHxImUserIdByAppUserId("" + claimBrokerInfoVO.brokerUserId));
                    bundle.putString("extra_receive_user_nick_name", claimBrokerInfoVO.userName);
                    bundle.putString("extra_receive_user_avatar", CommonUtil2.getPictureFullAddress(claimBrokerInfoVO.avatar, null));
                    CommonUtil2.openImActivity(USHousingDetailsActivity.this, ChatActivity.class, bundle);
                }
            });
            viewHolder.listClaimBroker.setAdapter(claimBrokerListAdapter);
            viewHolder.listClaimBroker.setVisibility(View.VISIBLE);
            viewHolder.tvClaimBrokerEmpty.setVisibility(View.GONE);
            viewHolder.layClaimHouse.setVisibility(mClaimBrokerInfoVOList.size() != 3 ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.listClaimBroker.setVisibility(View.GONE);
            viewHolder.tvClaimBrokerEmpty.setVisibility(View.VISIBLE);
            viewHolder.layClaimHouse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only RESULT_OK returns trigger a refresh: 113 from the message list reloads the comment
     * count, and 123 from the claim form reloads the broker list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 113) {
                getCommentListByType();
            } else if (requestCode == 123) {
                claimBrokerList();
            }
        }
    }


    /**
     * Bridge client for the map WebView; it makes tvAddress visible when a page finishes loading.
     */
    class MyWebViewClient extends BridgeWebViewClient {


        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Header views, bound from the inflated detail header by the constructor.
     */
    static class ViewHolder {

        @Bind(R.id.lay_house_info_white)
        LinearLayout layHouseInfoWhite;  //头部详情布局
        @Bind(R.id.lay_house_info_bottom)
        LinearLayout layHouseInfoBottom;//头部详情底部布局


        @Bind(R.id.list_house_info)
        ListViewForScrollView listHouseInfo;//详情列表
        @Bind(R.id.tv_more_info_open)
        TextView tvMoreInfoOpen;//房源描述查看更多
        @Bind(R.id.tv_house_description)
        TextView tvHouseDescription;//房源描述
        @Bind(R.id.v_house_description_mask)
        View vHouseDescriptionMask;//房源描述蒙版

        @Bind(R.id.lay_tab)
        CustomTabLayout layTab; //tab布局

        /**
         * Description block, hidden when the description is empty.
         */
        @Bind(R.id.lay_house_description)
        LinearLayout layHouseDescription;

        @Bind(R.id.lay_more_info)
        LinearLayout layMoreInfo;//更多房源信息

        /**
         * Rows of the details tab.
         */
        @Bind(R.id.list_more_info)
        ListViewForScrollView listMoreInfo;
        /**
         * Top summary widget, given the US currency unit and then the loaded detail.
         */
        @Bind(R.id.lay_HouseDetailTop)
        LayoutHouseDetailTop layHouseDetailTop;

        @Bind(R.id.lay_web_address)
        FrameLayout layWebAddress;//地图WebView容器
        @Bind(R.id.tv_address)
        TextView tvAddress;//地址文本
        @Bind(R.id.v_map)
        View vMap;
        @Bind(R.id.list_schools)
        ListViewForScrollView listSchools;//附近学校列表
        @Bind(R.id.tv_schools_empty)
        TextView tvSchoolsEmpty;//附近学校为空文本


        @Bind(R.id.lay_housing_compare)
        CustomView2 layHousingCompare;//周边房源比较


        @Bind(R.id.tv_compare)
        TextView tvCompare;//房源文本描述

        @Bind(R.id.lay_housing_compare_view)
        HousingCompareView layHousingCompareView;//房源比较（价格分布图）

        @Bind(R.id.tv_housing_compare_for_sale)
        TextView tvHousingCompareForSale; //房源在售文本描述
        @Bind(R.id.lay_housing_compare_for_sale)
        FrameLayout layHousingCompareForSale; //房源在售比较

        @Bind(R.id.tv_housing_compare_for_sold)
        TextView tvHousingCompareForSold; //房源已售文本描述
        @Bind(R.id.lay_housing_compare_for_sold)
        FrameLayout layHousingCompareForSold; //房源已售比较


        @Bind(R.id.lay_compare_all)
        LinearLayout layCompareAll; //整个比较布局（在售、已售）

        /**
         * Claiming brokers, shown when the list is non-empty.
         */
        @Bind(R.id.list_claim_broker)
        ListViewForScrollView listClaimBroker;
        @Bind(R.id.tv_claim_broker_empty)
        TextView tvClaimBrokerEmpty;
        /**
         * Claim entry; a click runs the login and broker-status checks in onClick.
         */
        @Bind(R.id.lay_claim_house)
        LinearLayout layClaimHouse;

        /**
         * Heading for the similar listings, made visible only when recommendations arrive.
         */
        @Bind(R.id.lay_similar)
        CustomView2 laySimilar;

        /**
         * Binds the fields once, to the views inside the header passed in.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
