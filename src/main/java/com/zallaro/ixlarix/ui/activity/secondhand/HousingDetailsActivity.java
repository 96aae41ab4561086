/*
 * Shows one property listing inside a single list: the header holds banner, prices, info table,
 * map, rooms, schools and messages, and the rows are nearby listings. initView builds the list and
 * reads the id and optional cached JSON from the intent, then starts the details, nearby-listings
 * and first-comment-page requests. Responses come back on the main thread through observer fields;
 * setData renders the details and rebuilds the tab titles together with mViewList, the matching
 * list of section views, whose indices must stay aligned. Tapping a tab scrolls that section under
 * the tab bar, and scrolling measures section positions to highlight the section reached. onClick
 * opens the calculator, more info, map, message screens, share and favorite actions, and comments
 * reload when a message screen returns OK.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomBannerView;
import com.dzq.widget.CenteredImageSpan;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.HouseInfoAdapter;
import com.zallaro.ixlarix.adapter.MessageAdapter;
import com.zallaro.ixlarix.adapter.RoomAdapter;
import com.zallaro.ixlarix.adapter.canada.HousingDetailsSchoolAdapter;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.CollectBean;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.bean.canada.ContentSlide;
import com.zallaro.ixlarix.bean.canada.HousingDetails;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.bizenum.CollectTypeEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.MortgageCalculatorActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.ImageBrowsePopUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.CustomTabLayout;
import com.zallaro.ixlarix.widget.ListViewForScrollView;
import com.zallaro.ixlarix.widget.ShareWindows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源详情页
 */
public class HousingDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Floating section bar. onScroll shows it once the information section reaches it and
     * highlights the current section, and tapping a title calls scrollTo with the same index into
     * mViewList.
     */
    @Bind(R.id.lay_tab)
    CustomTabLayout layTab;

    /**
     * Main scroll surface: its header holds every detail section and its rows are the nearby
     * listings, so all sections scroll together and positions are measured through this list.
     */
    @Bind(R.id.list_recommend)
    ListView listRecommend;

    /**
     * Read from the intent and used only as the mslno value of analytics events in onClick.
     */
    private String mls;//楼盘编号
    /**
     * Keys the detail, nearby-listings and comment requests and is passed to the message screens;
     * getDetail sends nothing while it is empty.
     */
    private String mId;//id

    /**
     * Both stay null until setData runs, and the share and collect clicks do nothing while they
     * are null.
     */
    private ShareBean mShareBean = null;
    private CollectBean collectBean = null;

    private HousingDetails housingDetails;

    /**
     * Replaced wholesale by listRecommendObserver together with its adapter. The item click
     * handler reads this field, so row indexes refer to the list behind the current adapter.
     */
    private List<HousingResources> mHousingResourcesList;//房源数据
    private HousingResAdapter housingResAdapter;

    /**
     * Refilled in place by commentObserver, so messageAdapter, built on this same list, only needs
     * notifyDataSetChanged.
     */
    private List<MessageBean> mMessageList;//留言数据
    private MessageAdapter messageAdapter;

    private ViewHolder viewHolder = null;

    private List<String> mTabList = new ArrayList<String>();
    /**
     * Titles must line up one-to-one with mViewList. The six titles are used when the rooms
     * section exists; tabArray2's five are used when layRoom is removed from index 2.
     */
    private String[] tabArray1 = {"信息", "地图", "房间", "学区", "留言", "推荐"};
    private String[] tabArray2 = {"信息", "地图", "学区", "留言", "推荐"};

    /**
     * Full image URLs built from the slide names. The banner displays them, and a banner tap opens
     * the image browser on the same list at the tapped position.
     */
    private ArrayList<String> bannerUrls;
    /**
     * Kept so the banner page listener can print the slide count; for example, selecting page
     * index 2 of 5 slides shows 3/5.
     */
    private ContentSlide contentSlide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_details);
        ButterKnife.bind(this);
    }

    /**
     * Reloads details only when the login state differs from the one recorded as onPauseIsLogin.
     * This way data fetched with the old authentication is replaced after logging in or out on
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstOnResume) {//跳过第一次获取焦点
            isFirstOnResume = false;
        } else {
            boolean login = isLogin();
            LogUtil.LogE(HousingDetailsActivity.class, "onResume()-->  重新获取焦点登录状态 =" + login);
            // getDetail(true) refetches with the current authentication and shows the loading
            // dialog. Comments and nearby listings are not reloaded on this path.
            if (onPauseIsLogin == login) {//状态未变化，不刷新
                LogUtil.LogE(HousingDetailsActivity.class, "onResume()-->  状态相同 不用刷新");
            } else {
                LogUtil.LogE(HousingDetailsActivity.class, "onResume()-->  状态 不 相同 刷新相关页面数据");
                getDetail(true);
            }
        }
        // Page and duration analytics start here and are closed by the matching calls in onPause.
        MobclickAgent.onPageStart("activity_housing_details"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_housing_details");
        MobclickAgent.onPause(this);
    }

    /**
     * Builds the list with its header, wires clicks and the tab bar, then chooses how to load.
     * Cached JSON from the intent is rendered at once and refreshed quietly; otherwise details
     * load with a dialog, provided an id is present.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        layoutBack.setOnClickListener(this);
        imvShare.setOnClickListener(this);
        imvCollect.setOnClickListener(this);

        // The header is inflated without a parent and added as the list's first row. As a result,
        // position 0 in item clicks is this header and the nearby listings start at 1.
        View viewHeader = View.inflate(this, R.layout.header_view_housing_details, null);
        initViewHolder(viewHeader);
        listRecommend.addHeaderView(viewHeader);
        listRecommend.setOnScrollListener(onScrollListener);
        listRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(HousingDetailsActivity.class, "-->" + position);
                // position 0 is the header view
                if (position > 0 && position <= mHousingResourcesList.size()) {
                    // The range check also skips positions past the list. For example, with 4
                    // listings only positions 1 to 4 open another details page, using listing
                    // index position - 1.
                    HousingResources housingResources = mHousingResourcesList.get(position - 1);
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("mslno", housingResources.mslno);
                    UmengAnalyticsHelper.umengEvent("SimilarHouse", param);
                    CommonUtil.gotoHousingDetailsActivity(mActivity, housingResources);
                }
            }
        });

        // Sizes are given in dp and converted with dip2px, so the bar keeps its proportions across
        // screen densities.
        layTab.setTextColorUnSelect(R.color.color_4A4A4A);
        layTab.setViewHeight(CommonUtil.dip2px(this, 30));
        layTab.setInnerLeftMargin(CommonUtil.dip2px(this, 20));
        layTab.setInnerRightMargin(CommonUtil.dip2px(this, 15));
        layTab.setOnTabLayoutItemSelectListener(new CustomTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                UmengAnalyticsHelper.umengEvent("HouseNavigationBar");
                // position is used directly as an index into mViewList, which setData builds in
                // the same order as the titles.
                scrollTo(position);
            }
        });

        // An empty list and adapter are attached before any request, so the header appears at
        // once; the nearby response later swaps in a new list and adapter.
        mHousingResourcesList = new ArrayList<HousingResources>();
        housingResAdapter = new HousingResAdapter(this, mHousingResourcesList);
        listRecommend.setAdapter(housingResAdapter);

        Intent intent = getIntent();
        // Without extras, nothing is requested and the header stays empty.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mls = bundle.getString("intent_extra_mls", "");
            mId = bundle.getString("intent_extra_id", "");

            // Nearby listings and the first comment page are requested here only when the intent
            // carries an id.
            if (!TextUtils.isEmpty(mId)) {
                nearbyHousing(mId);
                listComment(mId);
            }
            String json = bundle.getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(json)) {
                // Cached details passed by the previous screen are drawn immediately, then
                // getDetail(false) refreshes them without the loading dialog. JSON that parses to
                // null falls back to a normal load with the dialog.
                housingDetails = gson.fromJson(json, HousingDetails.class);
                if (housingDetails != null) {
                    setData();
                    //已经有的数据,刷新数据,不显mLoadDialog
                    getDetail(false);
                } else {
                    getDetail(true);
                }
            } else {
                getDetail(true);
            }
        }
    }

    /**
     * Sets up the header views: click targets, the add-message label, the message list and
     * adapter, school and banner taps, and the map web client.
     */
    private void initViewHolder(View viewHeader) {
        // The holder is created only the first time, so a later call keeps working with the
        // original header views.
        if (viewHolder == null) {
            viewHolder = new ViewHolder(viewHeader);
        }
        viewHolder.imvCalculator.setOnClickListener(this);
        viewHolder.tvMoreInfo.setOnClickListener(this);
        viewHolder.tvAllMessages.setOnClickListener(this);
        viewHolder.tvAddMessages.setOnClickListener(this);
        viewHolder.vMap.setOnClickListener(this);
        viewHolder.tvAddress.setOnClickListener(this);
        viewHolder.layBanner.setScaleType(ImageView.ScaleType.FIT_XY);

        // ImageSpan draws with the drawable's bounds, so they are set to its minimum size. The
        // span covers index 0, the leading space, so the icon takes its place in front of the
        // text.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_esf_tianjiahuida_3x);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
        SpannableString span = new SpannableString(" 添加留言");
        span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvAddMessages.setText(span);
        // The message list starts empty and is filled by commentObserver; the adapter keeps this
        // same list object.
        mMessageList = new ArrayList<MessageBean>();
        messageAdapter = new MessageAdapter(HousingDetailsActivity.this, mMessageList);
        viewHolder.listMessage.setAdapter(messageAdapter);

        viewHolder.listSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The schools list has no header, so position maps straight into
                // housingDetails.schools. The school is handed over as JSON under
                // intent_extra_data.
                School school = housingDetails.schools.get(position);
                Map<String, String> param = new HashMap<String, String>();
                param.put("id", school.id);
                UmengAnalyticsHelper.umengEvent("SchoolDetail", param);
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_data", gson.toJson(school));
                CommonUtil.openActicity(HousingDetailsActivity.this, SchoolDetailsActivity.class, bundle);
            }
        });

        viewHolder.layBanner.setOnBannerItemClickListener(new CustomBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UmengAnalyticsHelper.umengEvent("ClickHouseImage");
                // The image browser opens on bannerUrls at the tapped position, anchored on the
                // banner.
                ImageBrowsePopUtil.createPop(mActivity, bannerUrls, position).showAtLocation(viewHolder.layBanner, Gravity.CENTER, 0, 0);
            }
        });

        // MyWebViewClient reveals the address text once the small map page finishes loading.
        viewHolder.webAddress.setWebViewClient(new MyWebViewClient(viewHolder.webAddress));
    }

    /**
     * Renders housingDetails into the title bar and every header section and rebuilds the tab
     * titles and mViewList. It runs again after each details response, so it replaces what it
     * fills instead of appending.
     */
    private void setData() {
        if (housingDetails != null) {
            String title = "最新房源信息" + housingDetails.mslno;
            String description = housingDetails.description;
            // Share link: the house H5 base, then the listing id, then
            // ?hideTitle=false&isApp=android&region= followed by the area code.
            String url = Urls.getHouseH5URL() + housingDetails.id + "?hideTitle=false&isApp=android&region=" + MyApplicaion.getLargeAreaEnum().getAreaCode();
            mShareBean = new ShareBean(title, description, "", url);
            // collectBean starts from the server's favorite flag; the share and collect buttons
            // only become visible once a listing exists.
            collectBean = new CollectBean(CollectTypeEnum.HOUSE, housingDetails.id, housingDetails.favorite);
            imvShare.setVisibility(View.VISIBLE);
            imvCollect.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(housingDetails.mslno)) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_mls_3x);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                // Two leading spaces: the first is covered by the MLS icon span and the second
                // separates the icon from the number.
                SpannableString span = new SpannableString("  " + housingDetails.mslno);
                span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(span);
            }

            imvCollect.setSelected(housingDetails.favorite);

            // imageslocal is a JSON string parsed into ContentSlide. An empty string, a null
            // result or an empty slide list hides both the banner and the counter.
            String contenSlideJson = housingDetails.imageslocal;
            if (!TextUtils.isEmpty(contenSlideJson)) {
                contentSlide = gson.fromJson(contenSlideJson, ContentSlide.class);

                if (contentSlide != null && contentSlide.contentslide != null && contentSlide.contentslide.size() > 0) {
                    viewHolder.layBanner.setVisibility(View.VISIBLE);
                    // A single slide hides the counter; two or more show it.
                    viewHolder.tvBannerIndex.setVisibility(contentSlide.contentslide.size() > 1 ? View.VISIBLE : View.GONE);
                    bannerUrls = new ArrayList<String>();
                    for (int i = 0; i < contentSlide.contentslide.size(); i++) {
                        bannerUrls.add(Urls.HouseImageURL + contentSlide.contentslide.get(i).big);
                    }
                    // The first slide also becomes the share image.
                    mShareBean.shareImageLink = Urls.HouseImageURL + contentSlide.contentslide.get(0).big;
                    viewHolder.layBanner.setViewUrls(bannerUrls);

                    viewHolder.tvBannerIndex.setText("1" + "/" + contentSlide.contentslide.size());
                } else {
                    viewHolder.layBanner.setVisibility(View.GONE);
                    viewHolder.tvBannerIndex.setVisibility(View.GONE);
                }
            } else {
                viewHolder.layBanner.setVisibility(View.GONE);
                viewHolder.tvBannerIndex.setVisibility(View.GONE);
            }
            // The listener is attached even when there are no slides. At each page change it reads
            // contentSlide to print position + 1 over the slide count.
            viewHolder.layBanner.setBannerOnPageChangeListener(new CustomBannerView.OnBannerPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    viewHolder.tvBannerIndex.setText((position + 1) + "/" + contentSlide.contentslide.size());
                }
            });

            // Joins city, building type and room counts with a middle dot, adding the dot only
            // when something precedes it. For example, city 温哥华, an unrecognised type code, 3 beds
            // and 2 baths give 温哥华·3卧2卫; no city and no type give just 3卧2卫.
            StringBuilder tvRoomBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(housingDetails.cityZH)) {
                tvRoomBuilder.append(housingDetails.cityZH);
            }
            if (!TextUtils.isEmpty(housingDetails.buildingType)) {
                BuildingTypeEnum buildingType = BuildingTypeEnum.createWithCode(housingDetails.buildingType);
                if (buildingType != null) {
                    tvRoomBuilder.append(tvRoomBuilder.length() > 0 ? "·" + buildingType.getValue() : buildingType.getValue());
                }
            }
            String room = housingDetails.beds + "卧" + housingDetails.baths + "卫";
            tvRoomBuilder.append(tvRoomBuilder.length() > 0 ? "·" + room : room);
            viewHolder.tvRoom.setText(tvRoomBuilder);

            // Prices of 10,000 or more are shown in units of ten thousand. For example, 1,250,000
            // becomes 125.0, which is passed to round2 with unit 万加元, while 9,800 stays $9800加元.
            double priceCNYF = housingDetails.price * 1.0 / 10000;
            StringBuilder priceBuilder = new StringBuilder("$");
            String priceUnit = "加元";
            if (housingDetails.price >= 10000) {
                priceBuilder.append(CommonUtil.round2(priceCNYF));
                priceUnit = "万加元";
            } else {
                priceBuilder.append(housingDetails.price);
            }
            priceBuilder.append(priceUnit);
            SpannableStringBuilder priceStyleBuilder = new SpannableStringBuilder(priceBuilder);
            // The unit suffix, the last priceUnit.length() characters, is drawn at 14dp.
            priceStyleBuilder.setSpan(new AbsoluteSizeSpan(14, true), priceBuilder.length() - priceUnit.length(), priceBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvPrice.setText(priceStyleBuilder);

            // Same split for the yuan price. The colour span starts at index 4 because (约合¥ is
            // four characters, and it ends before the unit, so only the number is recoloured.
            double priceCNYYuanF = housingDetails.priceCNY * 1.0 / 10000;
            StringBuilder priceCNYBuilder = new StringBuilder("(约合" + "¥");
            String priceCNYUnit = "元)";
            if (housingDetails.priceCNY >= 10000) {
                priceCNYBuilder.append(CommonUtil.round2(priceCNYYuanF));
                priceCNYUnit = "万元)";
            } else {
                priceCNYBuilder.append(housingDetails.price);
            }
            priceCNYBuilder.append(priceCNYUnit);
            SpannableStringBuilder priceCNYStyleBuilder = new SpannableStringBuilder(priceCNYBuilder);
            priceCNYStyleBuilder.setSpan(new ForegroundColorSpan(0xff4a4a4a), 4, priceCNYBuilder.length() - priceCNYUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvPriceCNY.setText(priceCNYStyleBuilder);

            // Rows for the info table, added in display order; each optional row is skipped when
            // its value is zero or missing.
            List<Normal2> mNormalList = new ArrayList<Normal2>();
            mNormalList.add(new Normal2("MLS编号", housingDetails.mslno, true));
            if (housingDetails.createdAt != 0) {
                String content = "";
                // A marketDay above zero gives, for example, (上市12天) preceded by two spaces; zero
                // or less shows (今日上市).
                if (housingDetails.marketDay > 0) {
                    content = "(上市" + housingDetails.marketDay + "天)";
                    content = "  " + content;
                } else {
                    content = "(今日上市)";
                }
                // createdAt is read as milliseconds by java.util.Date and formatted as year, month
                // and day.
                mNormalList.add(new Normal2("上市日期", CommonUtil.date2String(new Date(housingDetails.createdAt), "yyyy年MM月dd日"), content));
            }
            if (housingDetails.builtIn != 0) {
                mNormalList.add(new Normal2("建造年份", housingDetails.builtIn + "年"));
            }

            // featuresTable and detailsTable are JSON objects parsed into plain maps. Only the
            // land-type and property-fee entries are shown, using toString of whatever value Gson
            // produced.
            if (!TextUtils.isEmpty(housingDetails.featuresTable)) {
                Map<String, Object> featuresTable = gson.fromJson(housingDetails.featuresTable, Map.class);
                if (featuresTable != null && featuresTable.containsKey("土地性质")) {
                    mNormalList.add(new Normal2("土地性质", featuresTable.get("土地性质").toString(), true));
                }
            }

            // The converted areas are truncated to whole square metres by the int cast.
            if (housingDetails.interiorfloorspace != 0) {
                String content = "  (约合" + ((int) CommonUtil.squareFoot2squareMeter(housingDetails.interiorfloorspace)) + "平方米)";
                mNormalList.add(new Normal2("房屋面积", housingDetails.interiorfloorspace + "平方英尺", content));
            }
            if (housingDetails.landSize != 0) {
                String content = "  (约合" + ((int) CommonUtil.squareFoot2squareMeter(housingDetails.landSize)) + "平方米)";
                mNormalList.add(new Normal2("土地面积", housingDetails.landSize + "平方英尺", content));
            }
            if (housingDetails.propertyfrontage != 0) {
                // Feet are multiplied by 0.3048 to get metres, so 50 feet is about 15.24 metres;
                // the product is printed as a raw double without rounding.
                String content = "  (约合" + (housingDetails.propertyfrontage * 0.3048) + "米)";
                mNormalList.add(new Normal2("土地面宽", housingDetails.propertyfrontage + "英尺", content));
            }
            if (housingDetails.landdepth != 0.0) {
                String content = "  (约合" + housingDetails.landdepth * 0.3048 + "米)";
                mNormalList.add(new Normal2("土地进深", housingDetails.landdepth + "英尺", content));
            }
            // Land tax in dollars is multiplied by the app exchange rate and truncated; for
            // example, 4,000 at a rate of 5 shows (约合20000元/年). This row also sets isSelect.
            if (housingDetails.landTax != 0) {
                String content = "  (约合" + ((int) (housingDetails.landTax * MyApplicaion.getExchangeRate())) + "元/年)";
                Normal2 normal = new Normal2("地税金额", housingDetails.landTax + "加元/年", content);
                normal.isSelect = true;
                mNormalList.add(normal);
            }

            if (!TextUtils.isEmpty(housingDetails.detailsTable)) {
                Map<String, Object> detailsTable = gson.fromJson(housingDetails.detailsTable, Map.class);
                if (detailsTable != null && detailsTable.containsKey("物业费")) {
                    mNormalList.add(new Normal2("物业费　", detailsTable.get("物业费").toString()));
                }
            }

            viewHolder.listHouseInfo.setAdapter(new HouseInfoAdapter(this, mNormalList));

            // Only the part before the first comma is shown, so A, B, C shows A; an empty address
            // shows nothing.
            viewHolder.tvAddress.setText(TextUtils.isEmpty(housingDetails.address) ? "" : housingDetails.address.split(",")[0]);
            // The embedded map gets the coordinates and the full address as query parameters. The
            // full-screen map opened in onClick uses the same parameters plus swipeShow=true.
            String mapUrl = Urls.getMapHouseSingle() + "latitude=" + housingDetails.latitude + "&longitude=" + housingDetails.longitude + "&address=" + housingDetails.address;
            viewHolder.webAddress.loadUrl(mapUrl);

            // Both lists are rebuilt on each call, so repeated detail responses do not stack
            // titles or sections.
            mTabList = new ArrayList<String>();
            mViewList = new ArrayList<View>();
            mViewList.add(viewHolder.layHouseInfo);
            mViewList.add(viewHolder.layMap);
            mViewList.add(viewHolder.layRoom);
            mViewList.add(viewHolder.laySchools);
            mViewList.add(viewHolder.layMessages);
            mViewList.add(viewHolder.layRecommend);
            // A non-empty roomsTable keeps the rooms section and all six tabs. Otherwise layRoom
            // is removed from index 2, so the five remaining sections still match tabArray2.
            if (!TextUtils.isEmpty(housingDetails.roomsTable)) {
                viewHolder.layRoomAll.setVisibility(View.VISIBLE);

                List roomsTable = CommonUtil.jsonToArrayList2(housingDetails.roomsTable, List.class);
                if (roomsTable != null) {
                    for (int i = 0; i < roomsTable.size(); i++) {
                        Object roomRow = roomsTable.get(i);
                        // Rows with exactly three cells whose third says measurements are
                        // unavailable are dropped. i-- makes the loop revisit the same index:
                        // removing row 1 of A, B, C moves C to index 1, and C is still checked.
                        if (roomRow instanceof List && ((List) roomRow).size() == 3 && "Measurements not available".equals(((List) roomRow).get(2))) {
                            roomsTable.remove(i);
                            i--;
                        }
                    }

                    viewHolder.listRoom.setAdapter(new RoomAdapter(this, roomsTable));
                }
                Collections.addAll(mTabList, tabArray1);
            } else {
                viewHolder.layRoomAll.setVisibility(View.GONE);
                Collections.addAll(mTabList, tabArray2);
                mViewList.remove(2);
            }

            // With no schools, the empty text is shown instead of the list.
            Boolean isSchools = (housingDetails.schools != null && housingDetails.schools.size() > 0);
            viewHolder.tvSchoolsEmpty.setVisibility(isSchools ? View.GONE : View.VISIBLE);
            viewHolder.listSchools.setVisibility(isSchools ? View.VISIBLE : View.GONE);
            if (isSchools) {
                viewHolder.listSchools.setAdapter(new HousingDetailsSchoolAdapter(this, housingDetails.schools));
            }

            // Titles are handed to the tab bar after mViewList is final for this listing.
            layTab.setData(mTabList);
        }
    }

    /**
     * Section views in tab order. scrollTo indexes it with the tab position, so it must hold as
     * many entries as mTabList.
     */
    private List<View> mViewList = new ArrayList<View>();
    //滚动到某个标题
    private void scrollTo(int position) {
        // Scrolls the list by the distance between the chosen section's top and the tab bar's
        // lower edge. For example, a bar at y 200 with height 90 and a section at y 1000 scroll by
        // 710 pixels over 300 ms; a negative distance scrolls back up.
        intArrayLayTab = new int[2];
        layTab.getLocationOnScreen(intArrayLayTab);
        int scrollYLayTab = intArrayLayTab[1] + layTab.getViewHeight();
        LogUtil.LogE(HousingDetailsActivity.class, "scrollTo-->scrollYLayTab = " + scrollYLayTab);

        int[] intArrayLayHouseInfo = new int[2];
        mViewList.get(position).getLocationOnScreen(intArrayLayHouseInfo);
        int scrollY = intArrayLayHouseInfo[1];
        LogUtil.LogE(HousingDetailsActivity.class, "scrollTo-->scrollY = " + scrollY);

        int sub = scrollY - scrollYLayTab;
        LogUtil.LogE(HousingDetailsActivity.class, "scrollTo-->sub = " + sub);
        listRecommend.smoothScrollBy(sub, 300);
    }

    /**
     * 切换tab
     */
    int[] intArrayLayTab = new int[2];
    /**
     * Together with intArrayLayTab, these hold [x, y] screen positions refreshed on every scroll
     * event; only index 1, the y value, is read.
     */
    int[] intArrayLayHouseInfo = new int[2];
    int[] intArrayLayMap = new int[2];
    int[] intArrayLayRoom = new int[2];
    int[] intArrayLaySchools = new int[2];
    int[] intArrayLayMessages = new int[2];
    int[] intArrayLayRecommend = new int[2];
    /**
     * Measures the tab bar and all six sections, including layRoom when the rooms section is
     * hidden; in that case onScroll does not read the room value.
     */
    private void getLocationOnScreen() {
        intArrayLayTab = new int[2];
        layTab.getLocationOnScreen(intArrayLayTab);
        intArrayLayHouseInfo = new int[2];
        viewHolder.layHouseInfo.getLocationOnScreen(intArrayLayHouseInfo);
        intArrayLayMap = new int[2];
        viewHolder.layMap.getLocationOnScreen(intArrayLayMap);
        intArrayLayRoom = new int[2];
        viewHolder.layRoom.getLocationOnScreen(intArrayLayRoom);
        intArrayLaySchools = new int[2];
        viewHolder.laySchools.getLocationOnScreen(intArrayLaySchools);
        intArrayLayMessages = new int[2];
        viewHolder.layMessages.getLocationOnScreen(intArrayLayMessages);
        intArrayLayRecommend = new int[2];
        viewHolder.layRecommend.getLocationOnScreen(intArrayLayRecommend);
    }

    /**
     * 滚动时根据各区块的位置显示标题栏并切换选中项
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
        // On each scroll event, shows the tab bar once the information section has reached its
        // lower edge. It also highlights the lowest section whose top has passed that edge.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //firstVisibleItem  : 第一个可见item序号
            //visibleItemCount ：可见的item个数
            //totalItemCount 总item个数
            getLocationOnScreen();

            int scrollYLayTab = intArrayLayTab[1];
            LogUtil.LogE(HousingDetailsActivity.class, "scrollYLayTab = " + scrollYLayTab);
            int scrollYLayHouseInfo = intArrayLayHouseInfo[1];
            LogUtil.LogE(HousingDetailsActivity.class, "scrollYLayHouseInfo = " + scrollYLayHouseInfo);

            // Nothing changes while the tab bar reports a y of zero or less.
            if (scrollYLayTab > 0) {
                // Adding the bar's reported height makes every comparison use its lower edge.
                scrollYLayTab += layTab.getViewHeight();
                layTab.setVisibility(scrollYLayHouseInfo <= scrollYLayTab ? View.VISIBLE : View.GONE);

                // Each nested level checks the next section only when the previous one has passed,
                // and each match selects a higher tab. The last selection in one callback is
                // therefore the deepest section reached.
                if (scrollYLayHouseInfo <= scrollYLayTab) {
                    layTab.clickTabWithItem(0);

                    int scrollYLayMap = intArrayLayMap[1];
                    LogUtil.LogE(HousingDetailsActivity.class, "scrollYLayMap = " + scrollYLayMap);
                    if (scrollYLayMap <= scrollYLayTab) {
                        layTab.clickTabWithItem(1);

                        // With rooms visible, tabs follow tabArray1, so schools, messages and
                        // recommendations are tabs 3, 4 and 5.
                        if (viewHolder.layRoomAll.getVisibility() == View.VISIBLE) {
                            int scrollYLayRoom = intArrayLayRoom[1];
                            if (scrollYLayRoom <= scrollYLayTab) {
                                layTab.clickTabWithItem(2);

                                int scrollYLaySchools = intArrayLaySchools[1];
                                if (scrollYLaySchools <= scrollYLayTab) {
                                    layTab.clickTabWithItem(3);

                                    int scrollYLayMessages = intArrayLayMessages[1];
                                    if (scrollYLayMessages <= scrollYLayTab) {
                                        layTab.clickTabWithItem(4);

                                        int scrollYLayRecommend = intArrayLayRecommend[1];
                                        if (scrollYLayRecommend <= scrollYLayTab) {
                                            layTab.clickTabWithItem(5);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Without rooms, tabArray2 has no room title, so schools, messages and
                            // recommendations move to tabs 2, 3 and 4.
                            int scrollYLaySchools = intArrayLaySchools[1];
                            if (scrollYLaySchools <= scrollYLayTab) {
                                layTab.clickTabWithItem(2);

                                int scrollYLayMessages = intArrayLayMessages[1];
                                if (scrollYLayMessages <= scrollYLayTab) {
                                    layTab.clickTabWithItem(3);

                                    int scrollYLayRecommend = intArrayLayRecommend[1];
                                    if (scrollYLayRecommend <= scrollYLayTab) {
                                        layTab.clickTabWithItem(4);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    };

    /**
     * Keeps the bridge behaviour of BridgeWebViewClient and adds handling for a finished page.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The address text stays hidden until the map page has loaded.
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the header's section views; the constructor binds them to the inflated header.
     */
    static class ViewHolder {
        @Bind(R.id.lay_banner)
        CustomBannerView layBanner;
        @Bind(R.id.tv_banner_index)
        TextView tvBannerIndex;

        @Bind(R.id.tv_room)
        TextView tvRoom;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_priceCNY)
        TextView tvPriceCNY;

        @Bind(R.id.imv_calculator)
        ImageView imvCalculator;
        @Bind(R.id.tv_more_info)
        TextView tvMoreInfo;
        @Bind(R.id.lay_house_info)
        FrameLayout layHouseInfo;
        @Bind(R.id.list_house_info)
        ListViewForScrollView listHouseInfo;
        @Bind(R.id.lay_map)
        FrameLayout layMap;
        @Bind(R.id.web_address)
        BridgeWebView webAddress;

        @Bind(R.id.v_map)
        View vMap;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.lay_room)
        FrameLayout layRoom;
        @Bind(R.id.list_room)
        ListViewForScrollView listRoom;
        @Bind(R.id.lay_schools)
        FrameLayout laySchools;
        @Bind(R.id.list_schools)
        ListViewForScrollView listSchools;
        @Bind(R.id.tv_schools_empty)
        TextView tvSchoolsEmpty;
        @Bind(R.id.tv_all_messages)
        TextView tvAllMessages;
        @Bind(R.id.lay_messages)
        FrameLayout layMessages;
        @Bind(R.id.list_message)
        ListViewForScrollView listMessage;
        @Bind(R.id.tv_add_messages)
        TextView tvAddMessages;
        @Bind(R.id.lay_recommend)
        FrameLayout layRecommend;
        @Bind(R.id.lay_room_all)
        LinearLayout layRoomAll;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Handles the details response. A payload is rendered, a null payload gives a not-found toast,
     * and an unsuccessful result is passed to openLoginActicity.
     */
    Observer<ResultBean> getDetailObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean result) {
            if (result != null) {
                if (result.success) {
                    if (result.data != null) {
                        // result.data is untyped here, so it is serialised back to JSON and parsed
                        // as HousingDetails.
                        String json = gson.toJson(result.data);
                        housingDetails = gson.fromJson(json, HousingDetails.class);
                        setData();
                        // If mId is empty when a details response arrives, the response's id fills
                        // it and starts the nearby and comment loads.
                        if (TextUtils.isEmpty(mId)) {
                            mId = housingDetails.id;
                            nearbyHousing(mId);
                            listComment(mId);
                        }
                    } else {
                        showToast("未搜索到符合条件房源");
                    }
                } else {
                    openLoginActicity(result);
                }
            }
        }
    };

    /**
     * Requests details on the IO scheduler and delivers them to getDetailObserver on the main
     * thread. isLoadDialog is passed to getPost and is false for the quiet refresh of cached data.
     */
    private void getDetail(boolean isLoadDialog) {
        if (!TextUtils.isEmpty(mId)) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("id", mId);
            param.put("authentication", authentication);
            param.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
            subscription = HttpUtils.getInstance()
                    .getPost("", isLoadDialog, this).getDetail(param)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getDetailObserver);
        }
    }

    /**
     * Loads nearby listings for the recommendation rows without a dialog, delivered to
     * listRecommendObserver.
     */
    private void nearbyHousing(String id) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", id);
        param.put("authentication", authentication);
        param.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
        subscription = HttpUtils.getInstance()
                .getPost("", false, mActivity).nearbyHousing(param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listRecommendObserver);
    }

    Observer<ResultBean<List<HousingResources>>> listRecommendObserver = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> result) {
            if (result != null) {
                if (result.success) {
                    // The response list replaces the field and gets a new adapter, so the click
                    // handler and the adapter share one list.
                    mHousingResourcesList = result.data;
                    housingResAdapter = new HousingResAdapter(mActivity, mHousingResourcesList);
                    listRecommend.setAdapter(housingResAdapter);
                } else {
                    openLoginActicity(result);
                }
            }
        }
    };

    /**
     * Handles header and title-bar clicks; most actions need loaded details and do nothing before
     * then.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_calculator://计算器
                UmengAnalyticsHelper.umengEvent("CaculatorInHouse");
                Bundle bundle = new Bundle();
                // The listing price is passed as an int to the mortgage calculator.
                if (housingDetails != null) {
                    bundle.putInt("intent_extra_data", housingDetails.price);
                    CommonUtil.openActicity(this, MortgageCalculatorActivity.class, bundle);
                }
                break;
            case R.id.tv_more_info://更多信息
                if (housingDetails != null) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("HouseMoreDetail", param);
                    bundle = new Bundle();
                    // The full details go to the more-info screen as JSON.
                    bundle.putString("intent_extra_data", gson.toJson(housingDetails));
                    CommonUtil.openActicity(this, HousingMoreInfoActivity.class, bundle);
                }
                break;
            case R.id.v_map://地图
            case R.id.tv_address:
                if (housingDetails != null) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("ClickHouseMap", param);
                    // Both the map overlay and the address open the same map full screen in
                    // WebActivity, with swipeShow=true and refresh off. The MLS title is added
                    // only when a number exists.
                    String url = Urls.getMapHouseSingle() + "latitude=" + housingDetails.latitude + "&longitude=" + housingDetails.longitude + "&address=" + housingDetails.address + "&swipeShow=true";
                    Bundle b = new Bundle();
                    b.putString("intent_extra_url", url);
                    b.putBoolean("intent_extra_web_is_refresh", false);
                    b.putBoolean("intent_extra_web_from_housing_details", true);
                    if(!TextUtils.isEmpty(housingDetails.mslno)){
                        b.putString("intent_extra_title", "MLS " + housingDetails.mslno);
                    }
                    CommonUtil.openActicity(mActivity, WebActivity.class, b);
                }
                break;
            case R.id.tv_all_messages://全部留言
                UmengAnalyticsHelper.umengEvent("MoreComments");
                Intent intentAll = new Intent(HousingDetailsActivity.this, AllMessageActivity.class);
                intentAll.putExtra("intent_extra_id", mId);
                // Both message screens use request code 113, and onActivityResult answers it by
                // reloading comments.
                startActivityForResult(intentAll, 113);
                break;
            case R.id.tv_add_messages://添加留言
                UmengAnalyticsHelper.umengEvent("SubmitComments");
                // Adding a message needs a login; otherwise the login screen opens.
                if (isLogin()) {
                    Intent intentAdd = new Intent(HousingDetailsActivity.this, AddMessageActivity.class);
                    intentAdd.putExtra("intent_extra_id", mId);
                    startActivityForResult(intentAdd, 113);
                } else {
                    CommonUtil.goToLogin(mActivity);
                }
                break;
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.imv_collect:
                if (collectBean != null) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("LikeHouse", param);

                    // Favoriting also needs a login; the analytics event is sent either way once
                    // collectBean exists.
                    if (isLogin()) {
                        doFavor();
                    } else {
                        CommonUtil.goToLogin(mActivity);
                    }
                }
                break;
            case R.id.imv_share:
                if (mShareBean != null) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("ShareHouse", param);

                    // The share window opens at the bottom of the screen, anchored on the list.
                    new ShareWindows(mActivity, mShareBean).showShareWindow().showAtLocation(listRecommend, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    /**
     * Handles the favorite toggle. On success the local flag is flipped rather than reread, and
     * the button state and toast follow it.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean result) {
            if (result != null) {
                if (result.success) {
                    housingDetails.favorite = !housingDetails.favorite;
                    imvCollect.setSelected(housingDetails.favorite);
                    showToast(housingDetails.favorite ? "已收藏" : "取消收藏");
                } else {
                    openLoginActicity(result);
                }
            }
        }
    };

    /**
     * Sends the favorite toggle for the listing id with a loading dialog. It returns early unless
     * collectBean, housingDetails and the collect type are all set.
     */
    private void doFavor() {
        if (collectBean == null || housingDetails == null || collectBean.collectTypeEnum == null) {
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("authentication", authentication);
        param.put("id", collectBean.id);
        param.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        subscription = HttpUtils.getInstance().getPost("", true, mActivity)
                .residenceCollect(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void listComment(String id) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("residenceId", id);
        // Three comments on page 1 fill the header; the same request reloads them after a message
        // screen returns.
        param.put("pageSize", 3);
        param.put("currentPage", 1);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .listComment(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentObserver);
    }

    /**
     * Shows the first page of comments. The all-messages link appears only when the server reports
     * more than three, so 5 in total shows 3 plus the link.
     */
    Observer<ResultBean<List<MessageBean>>> commentObserver = new HttpUtils.RxObserver<ResultBean<List<MessageBean>>>() {
        @Override
        public void onSuccess(ResultBean<List<MessageBean>> result) {
            if (result != null) {
                if (result.success) {
                    viewHolder.tvAllMessages.setVisibility(result.totalResults > 3 ? View.VISIBLE : View.GONE);
                    // mMessageList is created in initViewHolder, so the in-place refresh is the
                    // usual path; the else branch builds a new list and adapter.
                    if (mMessageList != null) {
                        mMessageList.clear();
                        if (result.data != null && result.data.size() > 0) {
                            mMessageList.addAll(result.data);
                        }
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        mMessageList = new ArrayList<MessageBean>();
                        if (result.data != null && result.data.size() > 0) {
                            mMessageList.addAll(result.data);
                        }
                        messageAdapter = new MessageAdapter(mActivity, mMessageList);
                        viewHolder.listMessage.setAdapter(messageAdapter);
                    }
                } else {
                    // A failed comment load shows the server message rather than calling
                    // openLoginActicity as the other observers do.
                    showToast(result.resultMsg);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //全部留言、添加留言返回
        if (resultCode == RESULT_OK && requestCode == 113) {
            // Only comments are reloaded; details and nearby listings stay as they are.
            listComment(mId);
        }
    }
}
