/*
 * Shows one Canadian house listing. The listing id comes from the launching intent. The screen
 * asks the server for the listing detail, similar listings, recommended brokers and the comment
 * count, and fills a list whose header holds the detail sections while its rows are the similar
 * listings. Each request runs on the io scheduler, and its observer updates views on the main
 * thread. The detail is stored in housingDetails, and setData turns it into share and favourite
 * data, info rows, tabs, the map and schools. The share, favourite and map actions do nothing
 * until that data exists. A login change while paused refetches the detail and brokers, and
 * results from the message and claim screens trigger their own refresh.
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
import android.widget.PopupWindow;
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
import com.zallaro.ixlarix.adapter.RoomAdapter;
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
 * 加拿大房源详情
 */
public class CAHousingDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Main list. The header view added in initView sits at position 0, and the similar listings
     * fill the rows after it, so row positions are offset by one.
     */
    @Bind(R.id.list_recommend)
    ListView listRecommend;

    /**
     * Bottom action bar. Its collection view still mirrors the favourite flag even though it is
     * hidden, and the whole bar is hidden when the screen is opened from an IM chat.
     */
    @Bind(R.id.lay_bottom_view)
    CustomPagerBottomView layBottomView;

    /**
     * Adapter over mHousingResourcesList. listRecommendObserver replaces it with a new adapter
     * when a non-empty similar list arrives.
     */
    private HousingResAdapter housingResAdapter;

    /**
     * 分享数据
     */
    private ShareBean mShareBean = null;

    /**
     * 收藏数据
     */
    private CollectBean collectBean = null;

    /**
     * Holder for the header views. It is created once in initViewHolder and then used by setData,
     * the click handlers, the observers and the web view client.
     */
    private ViewHolder viewHolder = null;

    /**
     * Created in initView only when a non-empty id is present, which is also the only case where
     * getDetail sends a request. setData writes building type, status, name and city into it, and
     * the message button does nothing while it is null.
     */
    private MessageListParams messageListParams;

    /**
     * true：来源于im聊天
     */
    private boolean isComeFromImChat;

    /**
     * Map web view built in code, not in the layout, and added to layWebAddress. onDestroy hands
     * it to a helper before the activity is torn down.
     */
    private BridgeWebView webAddress;

    /**
     * Tab labels in fixed order. The tab listener maps index 0, index 1 and any other index to the
     * three header sections. setData drops the last label when the listing has no rooms.
     */
    private List<String> mTabList;

    /**
     * 数据对象
     */
    private SecondHouseDetail housingDetails;

    /**
     * Listing id taken from the intent extra. A null or empty id skips the detail and comment
     * requests.
     */
    private String mId;

    /**
     * mls
     */
    private String mls;

    /**
     * 相似房源列表
     */
    private List<HousingResources> mHousingResourcesList;

    /**
     * 推荐经纪人列表
     **/
    private List<ClaimBrokerInfoVO> mClaimBrokerInfoVOList;

    /**
     * Pixel width of one line of the description text, set in initView. setData compares the
     * measured text width against three times this value to decide whether to collapse the
     * description.
     */
    private int tvDescSingleLineWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_details);
        // Fills listRecommend and layBottomView from the content view just set.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume only clears the inherited flag. Later resumes compare the current login
        // state with the one recorded at pause, which is also held by the base activity.
        if (isFirstOnResume) {
            isFirstOnResume = false;
        } else {
            boolean isLogin = isLogin();

            LogUtil.LogE(CAHousingDetailsActivity.class, "onResume()-->  重新获取焦点登录状态 =" + isLogin);

            // Only a change between pause and resume, such as logging in from another screen,
            // reloads the detail (with a progress dialog) and the broker list. The favourite state
            // and the broker contact display then reflect the new login state.
            if (onPauseIsLogin == isLogin) {//状态没变
                LogUtil.LogE(CAHousingDetailsActivity.class, "onResume()-->  状态相同 不用刷新");
            } else {
                LogUtil.LogE(CAHousingDetailsActivity.class, "onResume()-->  状态 不 相同 刷新相关页面数据");
                getDetail(true);
                claimBrokerList();
            }
        }

        // Page tracking starts here and ends in onPause under the same page name, so the two names
        // must stay identical.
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
        // The map web view is passed to the helper before the superclass destroy runs.
        CommonUtil2.onDestroyWebView(webAddress);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Three 12dp margins are subtracted from the screen width. On a 1080px-wide screen at
        // density 3, that is 1080 - 108 = 972px per line.
        tvDescSingleLineWidth = DensityUtil.getScreenWidth(CAHousingDetailsActivity.this) - DensityUtil.dip2px(CAHousingDetailsActivity.this, 12 + 12 + 12);

        mTabList = new ArrayList<>();
        mTabList.add("概要");
        mTabList.add("详情");
        mTabList.add("房间");

        // Binds the activity's own fields again. The header views are bound separately through
        // ViewHolder.
        ButterKnife.bind(this);

        setOnClick(this);

        // The header is inflated without a parent and added before setAdapter below, because older
        // platform versions reject addHeaderView once an adapter is set.
        View viewHeader = View.inflate(this, R.layout.header_view_housing_details, null);
        initViewHolder(viewHeader);
        listRecommend.addHeaderView(viewHeader);

        // Position 0 is the header, so the row at position p is listing p - 1. The range check
        // ignores header taps, a null list, and positions past the end of a list that has been
        // replaced.
        listRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(CAHousingDetailsActivity.class, "-->" + position);
                // position 0 是列表头
                if (mHousingResourcesList != null && position > 0 && position <= mHousingResourcesList.size()) {
                    HousingResources housingResources = mHousingResourcesList.get(position - 1);

                    // The analytics event carries the tapped listing's mslno before the detail
                    // screen for that listing opens.
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("mslno", housingResources.mslno);
                    UmengAnalyticsHelper.umengEvent("SimilarHouse", eventMap);

                    CommonUtil2.gotoHousingDetailsActivity(mActivity, housingResources);
                }
            }
        });

        layBottomView.getTvReservationConsultation().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stays inactive until mId has been read from the intent.
                if (mId != null) {
                    CommonUtil2.gotoReservationConsultationActivity(CAHousingDetailsActivity.this, 1, mId);
                }
            }
        });

        // Opens the all-messages screen under request code 113. onActivityResult reloads the
        // comment count for that code on RESULT_OK.
        layBottomView.getLayMessage().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (messageListParams != null) {
                    Intent intentAllMessage = new Intent(CAHousingDetailsActivity.this, AllMessageActivity.class);
                    intentAllMessage.putExtra("intent_extra_id", mId);
                    startActivityForResult(intentAllMessage, 113);
                }
            }
        });

        // Collection and share are hidden in the bottom bar, and the title-bar icons below handle
        // those actions. The bar's consultation button opens the housekeeper contact screen.
        layBottomView.getTvCollection().setVisibility(View.GONE);
        layBottomView.getTvShare().setVisibility(View.GONE);
        layBottomView.getTvWechatConsultation().setVisibility(View.VISIBLE);
        layBottomView.getTvWechatConsultation().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DensityUtil.openActivity(mActivity, ContactHousekeeperActivity.class, null);
            }
        });

        // imvShare and imvCollect are inherited title-bar views. Their listeners check for share
        // and favourite data, so taps before the detail loads do nothing.
        imvShare.setOnClickListener(shareListener);
        imvShare.setVisibility(View.VISIBLE);

        imvCollect.setOnClickListener(collectListener);
        imvCollect.setVisibility(View.VISIBLE);

        // Starts with an empty list, so the list has an adapter before any response.
        // listRecommendObserver swaps in the server's list later.
        mHousingResourcesList = new ArrayList<>();
        housingResAdapter = new HousingResAdapter(CAHousingDetailsActivity.this, mHousingResourcesList);
        listRecommend.setAdapter(housingResAdapter);


        // Reads the from-IM flag, the mls number and the id, each with a default when absent.
        // Without extras, mId stays null and the detail and comment requests are skipped.
        Intent intentData = getIntent();
        if (intentData != null && intentData.getExtras() != null) {
            Bundle bundle = intentData.getExtras();
            isComeFromImChat = bundle.getBoolean("intent_extra_from_im_chat", false);
            mls = bundle.getString("intent_extra_mls", "");
            mId = bundle.getString("intent_extra_id", "");
            if (!TextUtils.isEmpty(mId)) {
                // messageListParams must exist before getDetail because setData writes into it
                // without a null check. Creating both under the same non-empty id check keeps that
                // true.
                messageListParams = new MessageListParams(2, mId);
                getDetail(true);
                getCommentListByType();
            }
        }

        // From an IM chat, the bottom bar and bottom consultation strip are hidden, the white
        // strip is shown instead, and the similar-listing and broker requests are not made.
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
     * Runs from initView before the header is added to the list. It creates the holder once,
     * routes map, address, expand and claim clicks to onClick, adds the map web view and sets up
     * tab switching.
     */
    private void initViewHolder(View viewHeader) {
        if (viewHolder == null) {
            viewHolder = new CAHousingDetailsActivity.ViewHolder(viewHeader);
        }

        viewHolder.vMap.setOnClickListener(CAHousingDetailsActivity.this);
        viewHolder.tvAddress.setOnClickListener(CAHousingDetailsActivity.this);
        viewHolder.tvMoreInfoOpen.setOnClickListener(CAHousingDetailsActivity.this);
        viewHolder.layClaimHouse.setOnClickListener(CAHousingDetailsActivity.this);

        // The top layout shows prices in the Canadian template's currency unit.
        viewHolder.layHouseDetailTop.setCurrencyUnit(TemplateEnum.CA.getCurrencyUnit());

        // The school list has no header, so position indexes housingDetails.schools directly. The
        // list only gets an adapter inside setData when schools exist, so housingDetails is loaded
        // by the time a row can be tapped.
        viewHolder.listSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SchoolVO schoolVO = housingDetails.schools.get(position);

                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("id", schoolVO.id);
                UmengAnalyticsHelper.umengEvent("SchoolDetail", eventMap);

                Bundle bundle = new Bundle();
                // The school is passed to its detail screen as JSON under the data extra.
                bundle.putString("intent_extra_data", gson.toJson(schoolVO));
                CommonUtil2.openActicity(CAHousingDetailsActivity.this, SchoolDetailsActivity.class, bundle);
            }
        });

        // Built in code and added to the frame. MyWebViewClient makes the address text visible
        // after a page finishes.
        webAddress = new BridgeWebView(this);
        WebViewUtil.webSettings(webAddress);
        webAddress.setWebViewClient(new MyWebViewClient(webAddress));
        viewHolder.layWebAddress.addView(webAddress);

        viewHolder.layTab.setNeedEqual(true);
        viewHolder.layTab.setmTextBgSelect(R.drawable.bg_selector2);
        // Index 0 shows the info list, index 1 the details block, and any other index the room
        // list. Each branch hides the other two so only one section is visible.
        viewHolder.layTab.setOnTabLayoutItemSelectListener(new CustomTabLayout.OnTabLayoutItemSelectListener() {

            @Override
            public void onTabLayoutItemSelect(int index) {
                if (index == 0) {
                    viewHolder.listRoom.setVisibility(View.GONE);
                    viewHolder.layMoreInfo.setVisibility(View.GONE);
                    viewHolder.listHouseInfo.setVisibility(View.VISIBLE);
                } else if (index == 1) {
                    viewHolder.listRoom.setVisibility(View.GONE);
                    viewHolder.listHouseInfo.setVisibility(View.GONE);
                    viewHolder.layMoreInfo.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.listHouseInfo.setVisibility(View.GONE);
                    viewHolder.layMoreInfo.setVisibility(View.GONE);
                    viewHolder.listRoom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Turns housingDetails into everything the header, title and share data show. It runs after
     * each successful detail response, so it can run again after a login change, and every run
     * rebuilds the adapters, tabs and map.
     */
    private void setData() {
        if (housingDetails != null) {
            if (housingDetails.buildingType != null) {
                // The building type is copied into the message params only when the enum
                // recognises the server value.
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(housingDetails.buildingType);
                if (buildingTypeEnum != null) {
                    messageListParams.buildingType = buildingTypeEnum.getValue();
                }
            }

            // With 3 beds and 2 baths, the status reads 3卧2卫. The city uses cityZH when present
            // and falls back to city.
            messageListParams.status = housingDetails.beds + "卧" + housingDetails.baths + "卫";
            messageListParams.name = housingDetails.address;
            messageListParams.city = TextUtils.isEmpty(housingDetails.cityZH) ? housingDetails.city : housingDetails.cityZH;

            String title = "最新房源信息" + housingDetails.mslno;
            String description = housingDetails.description;
            // The share link is the house H5 base URL plus the id, followed by the app and region
            // query. For example ".../123?hideTitle=false&isApp=android&region=" followed by the
            // current region code.
            String url = Urls.getHouseH5UrlShare() + housingDetails.id
                    + "?hideTitle=false" + "&isApp=" + "android" + "&region=" + MyApplicaion.getRegionBean().code;
            mShareBean = new ShareBean(title, description, "", url);

            // The favourite state comes from the server flag. doFavor later sends the opposite of
            // housingDetails.favorite, not of this bean.
            collectBean = new CollectBean(CollectTypeEnum.HOUSE, housingDetails.id, housingDetails.favorite);

            // The first image becomes the share image, prefixed with the image base URL. Without
            // images, the link stays as the constructor set it.
            if (housingDetails.images != null && housingDetails.images.size() > 0) {
                mShareBean.shareImageLink = Urls.HouseImageURL + housingDetails.images.get(0);
            }

            if (!TextUtils.isEmpty(housingDetails.mslno)) {
                Drawable linkInsertDrawable = getResources().getDrawable(R.drawable.icon_mls_3x);
                // Bounds must be set before the drawable goes into the span, or it has no size to
                // draw. The drawable's minimum size is used here.
                linkInsertDrawable.setBounds(0, 0, linkInsertDrawable.getMinimumWidth(), linkInsertDrawable.getMinimumHeight());
                CenteredImageSpan imageSpan = new CenteredImageSpan(linkInsertDrawable);
                // The icon replaces the first of two leading spaces. For mslno R123, the text is
                // two spaces plus R123, and the span covers index 0 to 1, leaving one space before
                // the number.
                SpannableString linkSpannableString = new SpannableString("  " + housingDetails.mslno);
                linkSpannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(linkSpannableString);
            }

            // The template is set to the Canadian value before the top layout receives the object.
            housingDetails.template = TemplateEnum.CA.getValue();
            viewHolder.layHouseDetailTop.setHousingDetails(housingDetails);

            layBottomView.getTvCollection().setSelected(housingDetails.favorite);
            imvCollect.setSelected(housingDetails.favorite);

            // Rows are added only for values that are present, so the number of rows varies by
            // listing. The order of these checks is the display order.
            List<Normal2> list1 = new ArrayList<>();
            if (!TextUtils.isEmpty(housingDetails.mslno)) {
                list1.add(new Normal2(getResources().getString(R.string.string_mslno), housingDetails.mslno, true));
            }
            if (housingDetails.createdAt != 0) {
                String suffix = "";
                // A marketDay of 5 gives the suffix (上市5天). Zero or a negative value gives the
                // listed-today label.
                if (housingDetails.marketDay > 0) {
                    suffix = "  (上市" + housingDetails.marketDay + "天" + ")";
                } else {
                    suffix = "(今日上市)";
                }
                list1.add(new Normal2("上市日期:", DensityUtil.formatDate(new Date(housingDetails.createdAt), "yyyy年MM月dd日"), suffix));
            }
            if (housingDetails.builtIn != 0) {
                list1.add(new Normal2("建造年份:", housingDetails.builtIn + "年"));
            }
            if (!TextUtils.isEmpty(housingDetails.landType)) {
                list1.add(new Normal2(getResources().getString(R.string.string_land_type), housingDetails.landType, true));
            }
            // Floor and land sizes are shown in square feet, with a converted square-metre suffix
            // computed by the helpers.
            if (housingDetails.floorSize > 0) {
                String suffix = "  (约合" + CommonUtil2.getRoundByDouble(CommonUtil2.squareFoot2squareMeter(housingDetails.floorSize)) + "平方米" + ")";
                list1.add(new Normal2("房屋面积:", CommonUtil2.getDoubleFormatString(housingDetails.floorSize) + "平方英尺", suffix));
            }
            if (housingDetails.landSize > 0) {
                String suffix = "  (约合" + CommonUtil2.getRoundByDouble(CommonUtil2.squareFoot2squareMeter(housingDetails.landSize)) + "平方米" + ")";
                list1.add(new Normal2("土地面积:", CommonUtil2.getDoubleFormatString(housingDetails.landSize) + "平方英尺", suffix));
            }

            // rate is priceCNY divided by price. For example, 1,000,000 and 5,000,000 give 5.0. It
            // stays 0 when either price is missing, and the yuan suffixes below are then left off.
            double rate = 0d;
            if (housingDetails.price > 0 && housingDetails.priceCNY > 0) {
                rate = housingDetails.priceCNY / housingDetails.price;
            }

            if (housingDetails.landTax > 0) {
                String suffix = "";
                if (rate > 0) {
                    // The int cast truncates: a tax of 3210.5 at rate 5.0 gives 16052.5, shown as
                    // 16052元/年.
                    suffix = "  (约合" + ((int) (housingDetails.landTax * rate)) + "元/年" + ")";
                }
                Normal2 normal2 = new Normal2(getResources().getString(R.string.string_land_tax), CommonUtil2.getDoubleFormatString(housingDetails.landTax) + "加元/年", suffix);
                normal2.isSelect = true;
                list1.add(normal2);
            }
            if (housingDetails.monthlyMaintenanceFees > 0) {
                String suffix = "";
                if (rate > 0) {
                    suffix = "  (约合" + ((int) (rate * housingDetails.monthlyMaintenanceFees)) + "元/月" + ")";
                }
                list1.add(new Normal2("物业费\u3000:", CommonUtil2.getDoubleFormatString(housingDetails.monthlyMaintenanceFees) + "加元/月", suffix));
            }
            if (housingDetails.landWidth > 0) {
                // 0.3048 metres per foot: a 50 ft frontage gives 15.24 before the helper rounds
                // it.
                String suffix = "  (约合" + CommonUtil2.getRoundByDouble(housingDetails.landWidth * 0.3048) + "米" + ")";
                list1.add(new Normal2("土地面宽:", CommonUtil2.getDoubleFormatString(housingDetails.landWidth) + "英尺", suffix));
            }
            if (housingDetails.landDepth > 0) {
                String suffix = "  (约合" + CommonUtil2.getRoundByDouble(housingDetails.landDepth * 0.3048) + "米" + ")";
                list1.add(new Normal2("土地进深:", CommonUtil2.getDoubleFormatString(housingDetails.landDepth) + "英尺", suffix));
            }
            viewHolder.listHouseInfo.setAdapter(new HouseInfoAdapter(this, list1));

            viewHolder.tvHouseDescription.setText(housingDetails.description);
            if (TextUtils.isEmpty(housingDetails.description)) {
                viewHolder.layHouseDescription.setVisibility(View.GONE);
            } else {
                viewHolder.layHouseDescription.setVisibility(View.VISIBLE);

                // The text's full single-line width is measured with its own paint. With 972px
                // lines, anything over 2916px is treated as longer than three lines and gets the
                // expand toggle, the mask and a three-line cap.
                int houseDescriptionWidth = CommonUtil2.getTextWidth(viewHolder.tvHouseDescription.getText().toString(), viewHolder.tvHouseDescription.getPaint());
                if (houseDescriptionWidth > tvDescSingleLineWidth * 3) {
                    viewHolder.tvMoreInfoOpen.setVisibility(View.VISIBLE);
                    viewHolder.vHouseDescriptionMask.setVisibility(View.VISIBLE);
                    viewHolder.tvHouseDescription.setMaxLines(3);
                } else {
                    viewHolder.tvMoreInfoOpen.setVisibility(View.GONE);
                    viewHolder.vHouseDescriptionMask.setVisibility(View.GONE);
                }
            }

            // Extra detail rows for the second tab, again added only when the text is non-empty.
            List<Normal2> list2 = new ArrayList<>();
            if (!TextUtils.isEmpty(housingDetails.community)) {
                list2.add(new Normal2("社区名称:", housingDetails.community));
            }
            if (!TextUtils.isEmpty(housingDetails.houseFacilities)) {
                list2.add(new Normal2("家具状况:", housingDetails.houseFacilities));
            }
            if (!TextUtils.isEmpty(housingDetails.decorate)) {
                list2.add(new Normal2("装修情况:", housingDetails.decorate));
            }
            if (!TextUtils.isEmpty(housingDetails.cooling)) {
                list2.add(new Normal2("制冷\u3000\u3000:", housingDetails.cooling));
            }
            if (!TextUtils.isEmpty(housingDetails.view)) {
                list2.add(new Normal2("景色\u3000\u3000:", housingDetails.view));
            }
            if (!TextUtils.isEmpty(housingDetails.buildingFacilities)) {
                list2.add(new Normal2("建筑设施:", housingDetails.buildingFacilities));
            }
            if (!TextUtils.isEmpty(housingDetails.publicService)) {
                list2.add(new Normal2("公用设施:", housingDetails.publicService));
            }
            if (!TextUtils.isEmpty(housingDetails.landscape)) {
                list2.add(new Normal2("景观特征:", housingDetails.landscape));
            }
            if (!TextUtils.isEmpty(housingDetails.fireproofing)) {
                list2.add(new Normal2("防火设施:", housingDetails.fireproofing));
            }
            if (!TextUtils.isEmpty(housingDetails.pollutionDischarge)) {
                list2.add(new Normal2("排污设备:", housingDetails.pollutionDischarge));
            }
            if (!TextUtils.isEmpty(housingDetails.surrounding)) {
                list2.add(new Normal2("周边设施:", housingDetails.surrounding));
            }
            viewHolder.listMoreInfo.setAdapter(new HouseInfoAdapter(this, list2));

            // Only the part before the first comma is shown: "12 Main St, Toronto" shows "12 Main
            // St". An empty address shows nothing.
            viewHolder.tvAddress.setText(TextUtils.isEmpty(housingDetails.address) ? "" : housingDetails.address.split(",")[0]);
            // The embedded map is loaded from the coordinates and address. tvAddress is made
            // visible in onPageFinished.
            webAddress.loadUrl(Urls.getMapHouseSingle(housingDetails.latitude,
                    housingDetails.longitude, housingDetails.address));

            if (housingDetails.roomsTable != null && housingDetails.roomsTable.size() > 0) {
                viewHolder.layTab.setData(mTabList);

                // 没有测量-过滤
                for (int i = 0; i < housingDetails.roomsTable.size(); i++) {
                    Object object = housingDetails.roomsTable.get(i);
                    if (object instanceof List) {
                        List list = (List) object;
                        if (list.size() == 3) {
                            if ("Measurements not available".equals(list.get(2))) {
                                // Each row is a three-element list whose third element holds the
                                // measurement. Removing in place and stepping i back keeps the
                                // next row from being skipped: after removing index 2, the old
                                // index 3 moves to 2 and is checked next.
                                housingDetails.roomsTable.remove(i);
                                i--;
                            }
                        }
                    }
                }
                // The room adapter gets the filtered table, which has been changed inside
                // housingDetails itself.
                viewHolder.listRoom.setAdapter(new RoomAdapter(this, housingDetails.roomsTable));
            } else {
                // Without room data the last tab, 房间, is left out, so only the summary and details
                // tabs are shown.
                viewHolder.layTab.setData(mTabList.subList(0, mTabList.size() - 1));
            }
            // Each run of setData starts on the first tab, whatever tab was selected before.
            viewHolder.layTab.clickTabWithItem(0);

            // With no schools, the empty text shows and the list stays hidden with no adapter.
            boolean isHaveSchool = housingDetails.schools != null && housingDetails.schools.size() > 0;
            viewHolder.tvSchoolsEmpty.setVisibility(isHaveSchool ? View.GONE : View.VISIBLE);
            viewHolder.listSchools.setVisibility(isHaveSchool ? View.VISIBLE : View.GONE);
            if (isHaveSchool) {
                viewHolder.listSchools.setAdapter(new HousingDetailsSchoolAdapter(this, housingDetails.schools, TemplateEnum.CA));
            }
        }
    }

    /**
     * 收藏
     */
    private View.OnClickListener collectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Nothing happens until setData has built collectBean. The analytics event fires
            // before the login check, so it is sent even when the user is sent to log in.
            if (collectBean != null) {
                if (!TextUtils.isEmpty(mls)) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("LikeHouse", eventMap);
                }

                if (isLogin()) {
                    doFavor();
                } else {
                    CommonUtil2.goToLogin(mActivity);
                }
            }
        }
    };

    /**
     * 分享
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Nothing happens until setData has built the share data. The popup is anchored to the
            // bottom of the list view.
            if (mShareBean != null) {
                if (!TextUtils.isEmpty(mls)) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("ShareHouse", eventMap);
                }

                ShareWindows shareWindows = new ShareWindows(mActivity, mShareBean);
                PopupWindow popupWindow = shareWindows.showShareWindow();
                popupWindow.showAtLocation(listRecommend, Gravity.BOTTOM, 0, 0);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The map area and the address text both open the full map page in the web screen,
            // using the four-argument map URL with true. The title shows the MLS number when
            // present.
            case R.id.v_map:
            case R.id.tv_address:
                if (housingDetails != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("ClickHouseMap", eventMap);

                    Bundle bundle = new Bundle();
                    bundle.putString("intent_extra_url", Urls.getMapHouseSingle(housingDetails.latitude,
                            housingDetails.longitude, housingDetails.address, true));
                    bundle.putBoolean("intent_extra_web_is_refresh", false);
                    bundle.putBoolean("intent_extra_web_from_housing_details", true);
                    if (!TextUtils.isEmpty(housingDetails.mslno)) {
                        bundle.putString("intent_extra_title", "MLS " + housingDetails.mslno);
                    }
                    CommonUtil2.openActicity(mActivity, WebActivity.class, bundle);
                }
                break;
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_more_info_open:
                // The selected state doubles as the open flag. Closed becomes open with up to 100
                // lines, no mask and the 收起 label. Open goes back to three lines with the mask and
                // 展开.
                boolean isOpen = viewHolder.tvMoreInfoOpen.isSelected();

                viewHolder.tvMoreInfoOpen.setSelected(!isOpen);
                viewHolder.tvMoreInfoOpen.setText(isOpen ? "展开" : "收起");
                viewHolder.vHouseDescriptionMask.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                viewHolder.tvHouseDescription.setMaxLines(isOpen ? 3 : 100);
                break;
            case R.id.lay_claim_house:
                // Guests go to login and non-broker users to broker authentication. Brokers are
                // routed by audit status, and any status other than 0, 1 or 2 does nothing.
                if (isLogin()) {
                    if (isBrokerUser) {
                        switch (loginInfo.brokerAuditStatus) {
                            case 0://未提交
                                CommonUtil2.openActicityWithLogin(this, NotAuthBrokerActivity.class, null);
                                break;
                            case 1://审核中
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("intent_extra_data", 1);
                                CommonUtil2.openActicity(mActivity, AuthSubmitSuccessActivity.class, bundle2);
                                break;
                            // An approved broker opens the claim screen with the id and the
                            // listing as JSON under request code 123. onActivityResult reloads the
                            // broker list for that code on RESULT_OK.
                            case 2:
                                Bundle bundle = new Bundle();
                                if (mId != null) {
                                    bundle.putString("intent_extra_id", mId);
                                }
                                if (housingDetails != null) {
                                    bundle.putString("intent_extra_data", gson.toJson(housingDetails));
                                }
                                bundle.putInt("intent_extra_data2", ClaimHouseTypeEnum.SECOND_HOUSE.getValue());
                                CommonUtil2.openActicityWithLogin(this, ClaimHouseActivity.class, bundle, 123);
                                break;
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

    Observer<ResultBean<SecondHouseDetail>> getDetailObserver = new HttpUtils.RxObserver<ResultBean<SecondHouseDetail>>() {

        @Override
        public void onSuccess(ResultBean<SecondHouseDetail> response) {
            // A successful response with data replaces housingDetails and rebuilds the screen. A
            // failed result goes to the inherited login handler, and null data leaves the previous
            // detail in place.
            if (response != null) {
                if (response.success) {
                    if (response.data != null) {
                        housingDetails = response.data;
                        setData();
                    }
                } else {
                    openLoginActicity(response);
                }
            }
        }
    };

    /**
     * 获取房源详情
     */
    private void getDetail(boolean isShowLoadingProgressDialog) {
        // No request is made without an id. The caller chooses whether a progress dialog is shown.
        if (!TextUtils.isEmpty(mId)) {
            Map<String, String> maps = new HashMap<>();
            maps.put("id", mId);
            // Every request here assigns the same inherited subscription field, so it refers to
            // the most recently started request.
            subscription = HttpUtils.getInstance().getPost("", isShowLoadingProgressDialog, this)
                    .getSecondHouseDetail(maps)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getDetailObserver);
        }
    }

    /**
     * 相似房源结果
     */
    Observer<ResultBean<List<HousingResources>>> listRecommendObserver = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {

        @Override
        public void onSuccess(ResultBean<List<HousingResources>> response) {
            if (response != null) {
                if (response.success) {
                    // The field is replaced even when data is null. The row click listener checks
                    // for null and for size, so it stays consistent with whatever list is current.
                    mHousingResourcesList = response.data;
                    if (mHousingResourcesList != null && mHousingResourcesList.size() > 0) {
                        housingResAdapter = new HousingResAdapter(mActivity, mHousingResourcesList);
                        listRecommend.setAdapter(housingResAdapter);
                        viewHolder.laySimilar.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE, so the similar-listings section keeps its
                        // space in the header.
                        viewHolder.laySimilar.setVisibility(View.INVISIBLE);
                    }

                } else {
                    openLoginActicity(response);
                }
            }
        }
    };

    /**
     * Runs without a progress dialog. The result goes to listRecommendObserver.
     */
    private void nearbyHousing(String id) {

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .similarHousing(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listRecommendObserver);
    }

    /**
     * Asks for brokers on this house under the second-hand house type and passes the result to
     * setDateClaimBrokerList. It runs at start, after a login change and after a successful claim.
     */
    private void claimBrokerList() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", mId);
        params.put("houseType", ClaimHouseTypeEnum.SECOND_HOUSE.getValue());

        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .claimBrokerList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<List<ClaimBrokerInfoVO>>>() {

                    @Override
                    public void onSuccess(ResultBean<List<ClaimBrokerInfoVO>> response) {
                        if (response != null) {
                            if (response.success) {
                                mClaimBrokerInfoVOList = response.data;
                                setDateClaimBrokerList();
                            } else {
                                openLoginActicity(response);
                            }
                        }
                    }
                });
    }

    private void setDateClaimBrokerList() {
        // Shows the broker list or the empty text. Contact details are hidden from broker users
        // through the adapter flag.
        if (mClaimBrokerInfoVOList != null && mClaimBrokerInfoVOList.size() > 0) {
            ClaimBrokerListAdapter claimBrokerListAdapter = new ClaimBrokerListAdapter(mActivity, mClaimBrokerInfoVOList);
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
                        // The broker's app user id is turned into the chat user id, and the avatar
                        // path into a full address, before the chat screen opens.
                        bundle.putString("userId", CommonUtil2.getHxImUserIdByAppUserId(claimBrokerInfoVO.brokerUserId + ""));
                        bundle.putString("extra_receive_user_nick_name", claimBrokerInfoVO.userName);
                        bundle.putString("extra_receive_user_avatar", CommonUtil2.getPictureFullAddress(claimBrokerInfoVO.avatar, null));
                        CommonUtil2.openImActivity(CAHousingDetailsActivity.this, ChatActivity.class, bundle);
                    }
                }
            });
            viewHolder.listClaimBroker.setAdapter(claimBrokerListAdapter);
            viewHolder.listClaimBroker.setVisibility(View.VISIBLE);
            viewHolder.tvClaimBrokerEmpty.setVisibility(View.GONE);
            // The claim entry is hidden only when exactly three brokers are listed. Two brokers
            // keep it visible, and three hide it.
            viewHolder.layClaimHouse.setVisibility(mClaimBrokerInfoVOList.size() == 3 ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.listClaimBroker.setVisibility(View.GONE);
            viewHolder.tvClaimBrokerEmpty.setVisibility(View.VISIBLE);
            viewHolder.layClaimHouse.setVisibility(View.VISIBLE);
        }
    }

    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {

        @Override
        public void onSuccess(ResultBean response) {
            if (response != null) {
                if (response.success) {
                    // The local flag flips only after the server accepts the change. The
                    // bottom-bar view and the title icon are then synced, and the toast reports
                    // the new state.
                    housingDetails.favorite = !housingDetails.favorite;

                    layBottomView.getTvCollection().setSelected(housingDetails.favorite);
                    imvCollect.setSelected(housingDetails.favorite);
                    showToast(housingDetails.favorite ? "已收藏" : "取消收藏");
                } else {
                    openLoginActicity(response);
                }
            }
        }
    };

    private void doFavor() {
        // Requests the opposite of the current flag: favorite false sends favor true. The refId
        // comes from the collect bean built in setData.
        if (collectBean != null && housingDetails != null && collectBean.collectTypeEnum != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("favor", !housingDetails.favorite);
            params.put("refId", collectBean.id);
            params.put("refType", 22);
            subscription = HttpUtils.getInstance().getPost("", true, mActivity)
                    .favors(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * 获取评论列表
     */
    Observer<ResultBean<List<MessageBean>>> commentObserver = new HttpUtils.RxObserver<ResultBean<List<MessageBean>>>() {

        @Override
        public void onSuccess(ResultBean<List<MessageBean>> response) {
            if (response != null) {
                if (response.success) {
                    // Only totalResults is used. A count of 0 hides the badge.
                    layBottomView.getTvMessageCount().setText(response.totalResults + "");
                    layBottomView.getTvMessageCount().setVisibility(response.totalResults > 0 ? View.VISIBLE : View.GONE);
                } else {
                    showToast(response.resultMsg);
                }
            }
        }
    };

    private void getCommentListByType() {
        if (!TextUtils.isEmpty(mId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("refId", mId);
            // One item on page 1 is enough, since the observer reads only the total count.
            params.put("pageSize", 1);
            params.put("pageIndex", 1);
            params.put("refType", 2);
            subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                    .getCommentListByType(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commentObserver);
        }
    }

    /**
     * Header views bound in the constructor. The fields are package-private so the binder can
     * assign and clear them.
     */
    static class ViewHolder {
        @Bind(R.id.lay_HouseDetailTop)
        LayoutHouseDetailTop layHouseDetailTop;

        @Bind(R.id.lay_tab)
        CustomTabLayout layTab;

        @Bind(R.id.list_house_info)
        ListViewForScrollView listHouseInfo;//房源信息

        @Bind(R.id.list_more_info)
        ListViewForScrollView listMoreInfo;//更多信息

        @Bind(R.id.tv_more_info_open)
        TextView tvMoreInfoOpen;

        @Bind(R.id.tv_house_description)
        TextView tvHouseDescription;

        @Bind(R.id.v_house_description_mask)
        View vHouseDescriptionMask;

        @Bind(R.id.lay_house_description)
        LinearLayout layHouseDescription;//房屋描述

        @Bind(R.id.lay_more_info)
        LinearLayout layMoreInfo;

        @Bind(R.id.list_room)
        ListViewForScrollView listRoom;//房间列表

        @Bind(R.id.lay_web_address)
        FrameLayout layWebAddress;

        @Bind(R.id.tv_address)
        TextView tvAddress;

        @Bind(R.id.v_map)
        View vMap;

        @Bind(R.id.list_schools)
        ListViewForScrollView listSchools;//学区

        @Bind(R.id.tv_schools_empty)
        TextView tvSchoolsEmpty;

        @Bind(R.id.list_claim_broker)
        ListViewForScrollView listClaimBroker;//推荐经纪人列表

        @Bind(R.id.tv_claim_broker_empty)
        TextView tvClaimBrokerEmpty;

        @Bind(R.id.lay_claim_house)
        LinearLayout layClaimHouse;//认领房子

        @Bind(R.id.lay_similar)
        CustomView2 laySimilar;//相似房源

        @Bind(R.id.lay_house_info_white)
        LinearLayout layHouseInfoWhite;//白色咨询栏

        @Bind(R.id.lay_house_info_bottom)
        LinearLayout layHouseInfoBottom;//底部咨询栏

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Ties the map web view back to the header by revealing the address text when a page finishes
     * loading.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs on every finished load, including the reload that setData triggers after each
            // detail response.
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {

        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Only RESULT_OK refreshes anything. Code 113 from the message screen reloads the comment
        // count, and code 123 from the claim screen reloads the broker list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 113) {
                getCommentListByType();
            }
            if (requestCode == 123) {
                claimBrokerList();
            }
        }
    }
}
