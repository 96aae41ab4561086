/*
 * Shows a US property listing as a header view above a list of recommended listings, with a tab
 * bar that follows and jumps between four header sections. The header covers photos, price,
 * details, map, schools, price history, a nearby-price comparison and comments. initView reads the
 * intent extras, draws any listing JSON passed in through setData, and starts requests for
 * details, recommendations, comments and the comparison. Each RxJava observer stores its result in
 * a field and redraws its part on the main thread. setData and setDataToCompare both fill the
 * comparison bar, so it is drawn by whichever of the two responses arrives last. onClick routes
 * taps to other screens or to the share, favourite and history-toggle actions.
 */
package com.zallaro.ixlarix.ui.activity.secondhand.usa;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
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

import com.dzq.widget.CenteredImageSpan;
import com.dzq.widget.CustomBannerView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.HouseInfoAdapter;
import com.zallaro.ixlarix.adapter.MessageAdapter;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.adapter.usa.HistoricalPriceAdapter;
import com.zallaro.ixlarix.adapter.usa.UsaHousingDetailsSchoolAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.CollectBean;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.usa.HousingCompare;
import com.zallaro.ixlarix.bean.usa.HousingDetailsUsa;
import com.zallaro.ixlarix.bean.usa.SchoolUsa;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.bizenum.CollectTypeEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.MortgageCalculatorActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.AddMessageActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.AllMessageActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.HousingMoreInfoActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.ImageBrowsePopUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.CustomTabLayout;
import com.zallaro.ixlarix.widget.HousingCompareView;
import com.zallaro.ixlarix.widget.ListViewForScrollView;
import com.zallaro.ixlarix.widget.ShareWindows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick switch handles the title-bar buttons and the header views by view id. Fields such as
 * layoutBack, imvShare, imvCollect, tvTitle, gson, authentication, subscription, mActivity and
 * isFirstOnResume are not declared here and come from the superclass chain.
 */
public class UsaHousingDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Position 0 holds the header view and the recommended listings follow it. Its scroll events
     * drive the tab bar.
     */
    @Bind(R.id.list_recommend)
    ListView listRecommend;
    /**
     * onScroll shows this tab bar only after the room line reaches it. Tapping a tab scrolls the
     * list to the view at the same index in mViewList.
     */
    @Bind(R.id.lay_tab)
    CustomTabLayout layTab;

    /**
     * Built by setData; the share tap does nothing while it is null.
     */
    private ShareBean mShareBean = null;
    /**
     * Built by setData from the listing id and favourite flag. The collect tap does nothing while
     * it is null.
     */
    private CollectBean collectBean = null;

    /**
     * Created once from the inflated header. Every method that touches header views goes through
     * it.
     */
    private ViewHolder viewHolder = null;
    /**
     * Replaced by each detail response. setData, setDataToCompare, doFavor and most onClick cases
     * read it.
     */
    private HousingDetailsUsa housingDetails;//房屋详细信息
    private HousingResAdapter housingResAdapter;
    /**
     * Replaced as a whole by listRecommendObserver. Item clicks index it with position - 1 to skip
     * the header.
     */
    private List<HousingResources> mHousingResourcesList;//推荐房屋数据
    /**
     * Full image URLs shared by the banner and the full-screen image browser, rebuilt on each
     * setData.
     */
    private ArrayList<String> bannerUrls;//图片url

    /**
     * messageAdapter wraps mMessageList. commentObserver clears and refills that same list, so the
     * adapter keeps seeing the current comments.
     */
    private MessageAdapter messageAdapter;
    private List<MessageBean> mMessageList;

    /**
     * Set by residenceCompareObserver. The compare text, the compare rows and both compare-screen
     * taps need it.
     */
    private HousingCompare housingCompare;//周边房源比较数据

    /**
     * Taken from the intent, or from the first detail response when the intent had none.
     * getDetail, the comment reload and the compare request all key on it.
     */
    private String mId;//房源id
    /**
     * Used here only as an analytics parameter.
     */
    private String mls;//MLS号

    private List<String> mTabList = new ArrayList<>();
    /**
     * Tab labels, whose order must match the four views setData adds to mViewList.
     */
    private String[] tabArray2 = {"房源", "周边", "行情", "推荐"};
    /**
     * Screen positions as [x, y], refreshed on each scroll by getLocationOnScreen. Only index 1,
     * the y value, is read.
     */
    int[] intArrayLayTab = new int[2], intArrayLayHouseInfo = new int[2], intArrayLayPeriphery = new int[2],
            intArrayLayMarket = new int[2], intArrayLayRecommend = new int[2];
    /**
     * Tab scroll targets in tabArray2 order. The list stays empty until setData runs, so scrollTo
     * needs setData to have run first.
     */
    private List<View> mViewList = new ArrayList<>();

    /**
     * Number of history rows shown before expanding. imvOpen appears only when pricetable has more
     * rows than this.
     */
    private int defaultDisplay = 5;//历史成交默认显示

    /**
     * Sets the layout and binds listRecommend and layTab. The rest of the setup is in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usa_housing_details);
        ButterKnife.bind(this);
    }

    /**
     * The first resume is skipped. On later resumes the details are fetched again with a dialog
     * only when the login state differs from onPauseIsLogin, for example after returning from the
     * login screen opened by the collect or add-comment taps.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstOnResume) {
            isFirstOnResume = false; //第一次进入界面,不刷新
        } else {
            boolean isLogin = isLogin();
            LogUtil.LogE(UsaHousingDetailsActivity.class, "onResume()-->  重新获取焦点登录状态 =" + isLogin);
            if (onPauseIsLogin == isLogin) {
                LogUtil.LogE(UsaHousingDetailsActivity.class, "onResume()-->  状态相同 不用刷新");
            } else {
                LogUtil.LogE(UsaHousingDetailsActivity.class, "onResume()-->  状态 不 相同 刷新相关页面数据");
                getDetail(true);//刷新
            }
        }
        // Page tracking starts here and ends in onPause under the same page name.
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
    public void initView() {
        ButterKnife.bind(this);
        // The back, share and collect buttons all go to this activity's onClick.
        layoutBack.setOnClickListener(this);
        imvShare.setOnClickListener(this);
        imvCollect.setOnClickListener(this);

        // The header is inflated without a parent and added as a list header, so it scrolls with
        // the recommendations. initViewHolder runs first so viewHolder exists before anything
        // reads it.
        View headerView = View.inflate(this, R.layout.header_view_housing_details_usa, null);
        initViewHolder(headerView);
        listRecommend.addHeaderView(headerView);
        // The scroll listener works out whether the tab bar is visible and which tab is selected.
        listRecommend.setOnScrollListener(onScrollListener);
        listRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(UsaHousingDetailsActivity.class, "-->" + position);
                //position 0 为头布局
                if (position > 0 && position <= mHousingResourcesList.size()) {
                    // Positions 1 to size map to index position - 1. Position 0 is the header, and
                    // any larger position is ignored.
                    HousingResources housingResources = mHousingResourcesList.get(position - 1);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mslno", housingResources.mslno);
                    UmengAnalyticsHelper.umengEvent("SimilarHouse", params);
                    CommonUtil.gotoHousingDetailsActivity(mActivity, housingResources);
                }
            }
        });

        layTab.setTextColorUnSelect(R.color.color_4A4A4A);
        layTab.setNeedEqual(true);
        // Tab height and inner margins are given in dp and converted to pixels.
        layTab.setViewHeight(CommonUtil.dip2px(this, 30));//标签高度
        layTab.setInnerLeftMargin(CommonUtil.dip2px(this, 20));//标签内部左右间距
        layTab.setInnerRightMargin(CommonUtil.dip2px(this, 15));

        layTab.setOnTabLayoutItemSelectListener(new CustomTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                //友盟点击 标签 事件
                UmengAnalyticsHelper.umengEvent("HouseNavigationBar");
                // Scrolls so the chosen section sits just below the tab bar.
                scrollTo(position);
            }
        });

        // Starts with an empty list and adapter, so the header shows before any recommendation
        // response arrives.
        mHousingResourcesList = new ArrayList<HousingResources>();
        housingResAdapter = new HousingResAdapter(this, mHousingResourcesList);
        listRecommend.setAdapter(housingResAdapter);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Missing extras default to empty strings, which TextUtils.isEmpty treats as absent.
            mls = bundle.getString("intent_extra_mls", "");
            mId = bundle.getString("intent_extra_id", "");
            // With an id present, the recommendation, comment and compare requests start at once,
            // alongside the detail request.
            if (!TextUtils.isEmpty(mId)) { //获取详情的同时获取推荐数据
                nearbyHousing(mId);
                listComment(mId);
                residenceCompare();//房源比较
            }

            // When listing JSON was passed in, it is drawn at once and then refreshed without a
            // dialog. Otherwise the details are fetched with a dialog. getDetail sends nothing
            // while mId is empty.
            String housingJson = bundle.getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(housingJson)) {//设置基础数据
                housingDetails = gson.fromJson(housingJson, HousingDetailsUsa.class);
                if (housingDetails != null) {
                    setData();
                    getDetail(false);//获取详情
                } else {
                    getDetail(true);//获取详情
                }
            } else {
                getDetail(true);//获取详情
            }
        }
    }

    /**
     * 初始化ListView头布局ViewHolder
     */
    private void initViewHolder(View convertView) {
        // The ViewHolder is created only once, but the listeners, the icon text and the message
        // adapter are set again on every call. The map WebView also gets a MyWebViewClient here.
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
        }

        // All of these taps reach onClick, which tells them apart by view id.
        viewHolder.imvCalculator.setOnClickListener(this);
        viewHolder.tvMoreInfo.setOnClickListener(this);
        viewHolder.tvAllMessages.setOnClickListener(this);
        viewHolder.tvAddMessages.setOnClickListener(this);
        viewHolder.vMap.setOnClickListener(this);
        viewHolder.tvAddress.setOnClickListener(this);
        viewHolder.layHousingCompareForSale.setOnClickListener(this);
        viewHolder.layHousingCompareForSold.setOnClickListener(this);

        //设置轮播图铺满
        viewHolder.layBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        // The imv_open case uses this icon's selected state as the expanded flag.
        viewHolder.imvOpen.setOnClickListener(this);

        //留言
        Drawable drawable = getResources().getDrawable(R.drawable.icon_esf_tianjiahuida_3x);
        // The drawable needs bounds before a span can draw it.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable);
        // 创建一个 SpannableString对象
        SpannableString sb = new SpannableString(" 添加留言");
        //将图片放入sb中
        sb.setSpan(centeredImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text starts with a space, and the icon span over index 0 to 1 draws the icon in
        // place of that space.
        viewHolder.tvAddMessages.setText(sb);
        mMessageList = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, mMessageList);
        viewHolder.listMessage.setAdapter(messageAdapter);

        //学校
        viewHolder.listSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into housingDetails.schools because this list has no
                // header. The school is passed to the details screen as JSON.
                SchoolUsa schoolDistrictUS = housingDetails.schools.get(position);
                //UMeng计数
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", schoolDistrictUS.id);
                UmengAnalyticsHelper.umengEvent("SchoolDetail", params);
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_data", gson.toJson(schoolDistrictUS));
                CommonUtil.openActicity(UsaHousingDetailsActivity.this, SchoolDetailsActivity.class, bundle);
            }
        });

        //监听Banner的Item点击
        viewHolder.layBanner.setOnBannerItemClickListener(new CustomBannerView.OnBannerItemClickListener() {
            // Opens the full-screen browser at the tapped index, over the same bannerUrls list.
            @Override
            public void onItemClick(int position) {
                //UMeng计数
                UmengAnalyticsHelper.umengEvent("ClickHouseImage");
                //显示浏览大图界面
                ImageBrowsePopUtil.createPop(mActivity, bannerUrls, position).showAtLocation(viewHolder.layBanner, Gravity.CENTER, 0, 0);
            }
        });

        //地图
        viewHolder.webAddress.setWebViewClient(new MyWebViewClient(viewHolder.webAddress));
    }

    private void setData() {
        // Draws every header section from housingDetails. It runs when intent data arrives and
        // again on each detail response, so lists, tabs and adapters are rebuilt each time. It
        // does nothing while housingDetails is null.
        if (housingDetails != null) {
            // The range bar is filled here only if the comparison has already arrived. Otherwise
            // setDataToCompare fills it later.
            if (housingCompare != null) {
                viewHolder.layHousingCompareView.setData(housingCompare.minPrice, housingCompare.maxPrice, housingDetails.price, housingCompare.priceRange);
            }

            if (!TextUtils.isEmpty(housingDetails.mslno)) {
                //设置TextView文字
                // 在文字前面增加图片
                Drawable drawable = getResources().getDrawable(R.drawable.icon_mls_3x);
                //一定要记得设置图片大小
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //先创建一个CenteredImageSpan
                CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable);
                // 创建一个 SpannableString对象
                SpannableString sb = new SpannableString("  " + housingDetails.mslno);
                //将图片放入sb中
                sb.setSpan(centeredImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The title text starts with two spaces. The MLS icon span covers the first one,
                // and the second stays as a gap before the number.
                tvTitle.setText(sb);
            }

            //设置分享对象
            String shareTitle = "最新房源信息" + (housingDetails.mslno == null ? "" : housingDetails.mslno);
            String shareContent = housingDetails.description;
            // The share link is the H5 base URL plus the listing id and a query carrying the
            // region's area code.
            String shareUrl = Urls.getHouseH5URL_US() + housingDetails.id + "?hideTitle=false&isApp=android&region=" + MyApplicaion.getLargeAreaEnum().getAreaCode();
            mShareBean = new ShareBean(shareTitle, shareContent, "", shareUrl);
            //设置收藏对象
            collectBean = new CollectBean(CollectTypeEnum.HOUSE, housingDetails.id, housingDetails.favorite);
            // The share and collect icons appear only once listing data exists, and the collect
            // icon's selected state mirrors the favourite flag.
            imvShare.setVisibility(View.VISIBLE);
            imvCollect.setVisibility(View.VISIBLE);
            imvCollect.setSelected(housingDetails.favorite);

            // With at least one image, each relative path is prefixed with Urls.HouseImageURL.
            if (housingDetails.imageslocal != null && housingDetails.imageslocal.size() > 0) {
                viewHolder.layBanner.setVisibility(View.VISIBLE);
                //设置轮播图片
                viewHolder.tvBannerIndex.setVisibility(housingDetails.imageslocal.size() > 1 ? View.VISIBLE : View.GONE);

                bannerUrls = new ArrayList<String>();
                for (int i = 0; i < housingDetails.imageslocal.size(); i++) {
                    bannerUrls.add(Urls.HouseImageURL + housingDetails.imageslocal.get(i));
                }
                // The first image also becomes the share thumbnail.
                mShareBean.shareImageLink = bannerUrls.get(0);
                viewHolder.layBanner.setViewUrls(bannerUrls);
                // The label starts at 1/N. The page listener below changes it to (absPosition +
                // 1)/N.
                viewHolder.tvBannerIndex.setText(1 + "/" + housingDetails.imageslocal.size());
            } else {
                viewHolder.tvBannerIndex.setVisibility(View.GONE);

                // With no images, the banner gets the bare image base URL as its only entry.
                bannerUrls = new ArrayList<String>();
                bannerUrls.add(Urls.HouseImageURL);
                viewHolder.layBanner.setViewUrls(bannerUrls);
            }

            //Banner下标 变化监听
            viewHolder.layBanner.setBannerOnPageChangeListener(new CustomBannerView.OnBannerPageChangeListener() {
                @Override
                public void onPageSelected(int absPosition) {
                    // Reads the image count from imageslocal, not from bannerUrls.
                    viewHolder.tvBannerIndex.setText(1 + absPosition + "/" + housingDetails.imageslocal.size());
                }
            });

            // The room line joins city, building type and beds/baths with a middle dot, adding the
            // dot only when text already precedes it. For example, city C, type T, 3 beds and 2
            // baths give C·T·3卧2卫.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(housingDetails.cityZH)) {
                builder.append(housingDetails.cityZH);
            }
            if (!TextUtils.isEmpty(housingDetails.buildingType)) {
                String buildingTypeStr;
                // Codes unknown to BuildingTypeEnum return null and are left out of the room line.
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithCode(housingDetails.buildingType);
                if (buildingTypeEnum != null) {
                    buildingTypeStr = buildingTypeEnum.getValue();
                    builder.append(builder.length() > 0 ? "·" + buildingTypeStr : buildingTypeStr);
                }
            }

            // Beds and baths are always appended, even when they are zero.
            String bedBath = housingDetails.beds + "卧" + housingDetails.baths + "卫";
            builder.append(builder.length() > 0 ? "·" + bedBath : bedBath);

            viewHolder.tvRoom.setText(builder);

            // From 10000 up, the price is shown in units of 10000 through CommonUtil.round2 with
            // the unit 万美元. For example, 850000 passes 85.0 to round2. Below 10000, the raw price
            // is followed by 美元.
            double priceWan = housingDetails.price * 1.0 / 10000;
            StringBuilder priceStr = new StringBuilder("$");
            String unit = "美元";
            if (housingDetails.price >= 10000) {
                priceStr.append(CommonUtil.round2(priceWan));
                unit = "万" + unit;
            } else {
                priceStr.append(housingDetails.price);
            }
            priceStr.append(unit);
            SpannableStringBuilder style = new SpannableStringBuilder(priceStr);
            // Only the trailing unit is set to 14dp, because the span starts at length minus unit
            // length. That covers the last three characters for 万美元, or the last two for 美元.
            style.setSpan(new AbsoluteSizeSpan(14, true), priceStr.length() - unit.length(), priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvPrice.setText(style);

            double priceCNYWan = housingDetails.priceCNY * 1.0 / 10000;
            StringBuilder priceCNYStr = new StringBuilder("(约合¥");
            String unitCNY = "元)";
            // The same 10000 threshold as the dollar price, applied to priceCNY.
            if (housingDetails.priceCNY >= 10000) {
                priceCNYStr.append(CommonUtil.round2(priceCNYWan));
                unitCNY = "万" + unitCNY;
            } else {
                priceCNYStr.append(housingDetails.price);
            }
            priceCNYStr.append(unitCNY);
            SpannableStringBuilder styleCNY = new SpannableStringBuilder(priceCNYStr);
            // The colour starts at index 4, right after the four-character prefix (约合¥. It ends
            // before the unit, so it covers only the number.
            styleCNY.setSpan(new ForegroundColorSpan(0xff4a4a4a), 4, priceCNYStr.length() - unitCNY.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvPriceCNY.setText(styleCNY);

            //********详细信息*********
            List<Normal2> list = new ArrayList<>();
            // Detail rows follow. Each row is added only when its source value is present or
            // non-zero.
            if (!TextUtils.isEmpty(housingDetails.mslno)) {
                Normal2 normal0 = new Normal2("MLS编号", housingDetails.mslno);
                list.add(normal0);
            }
            // createdAt is in epoch milliseconds, as new Date expects.
            if (housingDetails.createdAt != 0) {
                String marketStr = "(今日上市)";
                // A marketDay of 0 or less keeps the listed-today label.
                if (housingDetails.marketDay > 0) {
                    marketStr = "  (上市" + housingDetails.marketDay + "天)";
                }
                Normal2 normal1 = new Normal2("上市日期", CommonUtil.date2String(new Date(housingDetails.createdAt), "yyyy年MM月dd日"), marketStr);
                list.add(normal1);
            }
            if (housingDetails.builtIn != 0) {
                Normal2 normal2 = new Normal2("建造年份", housingDetails.builtIn + "年");
                list.add(normal2);
            }
            if (housingDetails.floorsize != 0) {
                // The area is converted with CommonUtil.squareFoot2squareMeter and truncated to an
                // int for the square-metre note.
                String meterSquareStr = "  (约合" + (int) (CommonUtil.squareFoot2squareMeter(housingDetails.floorsize)) + "平方米)";
                Normal2 normal3 = new Normal2("房屋面积", housingDetails.floorsize + "平方英尺", meterSquareStr);
                list.add(normal3);
            }
            if (housingDetails.landSize != 0) {
                String meterSquaresStr = "  (约合" + (int) (CommonUtil.squareFoot2squareMeter(housingDetails.landSize)) + "平方米)";
                Normal2 normal3 = new Normal2("土地面积", housingDetails.landSize + "平方英尺", meterSquaresStr);
                list.add(normal3);
            }
            // Cooling, parking, heating and price per sqft come from the maintable map under these
            // exact keys. Values that are empty or exactly No Data are skipped.
            if (housingDetails.maintable != null) {
                if (housingDetails.maintable.containsKey("cooling")) {
                    String cooling = housingDetails.maintable.get("cooling");
                    if (!TextUtils.isEmpty(cooling) && !cooling.equals("No Data")) {
                        Normal2 normal = new Normal2("制冷情况", cooling);
                        list.add(normal);
                    }
                }
                if (housingDetails.maintable.containsKey("Parking")) {
                    String Parking = housingDetails.maintable.get("Parking");
                    if (!TextUtils.isEmpty(Parking) && !Parking.equals("No Data")) {
                        Normal2 normal = new Normal2("停车状况", Parking);
                        list.add(normal);
                    }
                }
                if (housingDetails.maintable.containsKey("Heating")) {
                    String Heating = housingDetails.maintable.get("Heating");
                    if (!TextUtils.isEmpty(Heating) && !Heating.equals("No Data")) {
                        Normal2 normal = new Normal2("供热情况", Heating);
                        list.add(normal);
                    }
                }
                if (housingDetails.maintable.containsKey("Price/sqft")) {
                    String PriceSqft = housingDetails.maintable.get("Price/sqft");
                    if (!TextUtils.isEmpty(PriceSqft) && !PriceSqft.equals("No Data")) {
                        // Drops the first character of the price-per-sqft text before the unit is
                        // appended.
                        PriceSqft = PriceSqft.substring(1);
                        if (housingDetails.floorsize != 0) {
                            // Yuan per square metre is priceCNY divided by the floor area in
                            // square metres, truncated to an int. The floorsize != 0 check keeps
                            // the divisor non-zero.
                            String meterSquaresStr = "  (约合" + (int) (housingDetails.priceCNY / CommonUtil.squareFoot2squareMeter(housingDetails.floorsize)) + "元/平方米)";
                            Normal2 normal = new Normal2("房屋单价", PriceSqft + "美元/平方英尺", meterSquaresStr);
                            list.add(normal);
                        } else {
                            Normal2 normal = new Normal2("房屋单价", PriceSqft + "美元/平方英尺");
                            list.add(normal);
                        }
                    }
                }
            }

            //开放日期 openhouse
            if (housingDetails.openhouse != null && housingDetails.openhouse.startDate != 0 && housingDetails.openhouse.endDate != 0) {
                // This row needs an openhouse with both its start and end non-zero.
                Date openhouseStartDate = new Date(housingDetails.openhouse.startDate);
                Date openhouseEndDate = new Date(housingDetails.openhouse.endDate);
                openhouseStartDate = CommonUtil.localToGMT(openhouseStartDate);//转为当地美国时间
                openhouseEndDate = CommonUtil.localToGMT(openhouseEndDate);

                String werdGood = "yyyy年MM月dd日 HH:mm";
                String openWeedDay = CommonUtil.date2String(openhouseStartDate, werdGood);
                String closeWeedDay = CommonUtil.date2String(openhouseEndDate, werdGood);
                // The pattern yyyy年MM月dd日 HH:mm formats to 17 characters, and its first 12 are the
                // date plus the space. A same-day range prints the date once, so D 10:00 and D
                // 13:00 give D 10:00-13:00. Strings of any other length add no row.
                if (openWeedDay.length() == 17 && closeWeedDay.length() == 17) {
                    String pre1 = openWeedDay.substring(0, 12);
                    String pre2 = closeWeedDay.substring(0, 12);
                    if (pre1.equals(pre2)) {
                        String end = closeWeedDay.substring(12);
                        String date = openWeedDay + "-" + end;
                        Normal2 normal = new Normal2("开放日期", date, "  (当地)");
                        list.add(normal);
                    } else {
                        Normal2 normal = new Normal2("开放日期", openWeedDay + "-" + closeWeedDay, "  (当地)");
                        list.add(normal);
                    }
                }
            }

            // A new adapter is set each time, replacing the previous rows.
            viewHolder.listHouseInfo.setAdapter(new HouseInfoAdapter(this, list));

            //********地址查询********
            viewHolder.tvAddress.setText(TextUtils.isEmpty(housingDetails.address) ? "" : housingDetails.address.split(",")[0]);
            //地图
            StringBuilder url = new StringBuilder(Urls.getMapHouseSingle());
            // The embedded map URL carries latitude, longitude and the full address. The tap
            // handler builds the same URL with swipeShow added.
            url.append("latitude=" + housingDetails.latitude)//纬度
                    .append("&longitude=" + housingDetails.longitude)//经度
                    .append("&address=" + housingDetails.address);// 地址
            viewHolder.webAddress.loadUrl(url.toString());

            //********相关标签********
            mTabList = new ArrayList<String>();
            // The tabs and scroll targets are rebuilt on each call, so repeated setData calls
            // don't add duplicates.
            mViewList = new ArrayList<View>();

            // tvRoom stands in for the first tab's section.
            mViewList.add(viewHolder.tvRoom);
            mViewList.add(viewHolder.layPeriphery);
            mViewList.add(viewHolder.layMarket);
            mViewList.add(viewHolder.layRecommend);

            // Labels are added in tabArray2 order, so index i in mTabList names the view at index
            // i in mViewList.
            Collections.addAll(mTabList, tabArray2);

            // Treats a null or empty school list alike: the list is hidden and the empty label is
            // shown.
            boolean ishasSchools = housingDetails.schools != null && housingDetails.schools.size() > 0;
            viewHolder.tvSchoolsEmpty.setVisibility(ishasSchools ? View.GONE : View.VISIBLE);
            viewHolder.listSchools.setVisibility(ishasSchools ? View.VISIBLE : View.GONE);
            if (ishasSchools) {
                viewHolder.listSchools.setAdapter(new UsaHousingDetailsSchoolAdapter(this, housingDetails.schools));
            }

            //历史成交价格
            setHistoricaPrice(false);

            // The tab labels are set last, after mViewList is complete.
            layTab.setData(mTabList);
        }
    }

    /**
     * 历史成交 加载数据
     */
    private void setHistoricaPrice(boolean isShowAll) {
        // With isShowAll false, only the first defaultDisplay rows are shown. For example, 8 rows
        // show rows 0 to 4 and make imvOpen visible, while 3 rows show all three and hide it.
        if (housingDetails != null && housingDetails.pricetable != null) {
            viewHolder.imvOpen.setVisibility(housingDetails.pricetable.size() > defaultDisplay ? View.VISIBLE : View.GONE);

            if (isShowAll) {
                viewHolder.listHistoricaPrice.setAdapter(new HistoricalPriceAdapter(this, housingDetails.pricetable));
            } else {
                if (defaultDisplay <= housingDetails.pricetable.size()) {
                    // A new list holds the first defaultDisplay entries. With exactly five rows,
                    // it copies all of them and imvOpen stays hidden.
                    List list = new ArrayList<>();
                    for (int i = 0; i < defaultDisplay; i++) {
                        list.add(housingDetails.pricetable.get(i));
                    }
                    viewHolder.listHistoricaPrice.setAdapter(new HistoricalPriceAdapter(this, list));
                } else {
                    viewHolder.listHistoricaPrice.setAdapter(new HistoricalPriceAdapter(this, housingDetails.pricetable));
                }
            }
        } else {
            // Without a price table, the toggle is hidden and the list keeps its previous adapter.
            viewHolder.imvOpen.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动监听
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Screen positions are read again on every scroll callback. All checks compare section
        // tops with the bottom edge of the tab bar, which is its y plus its height.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            getLocationOnScreen();
            LogUtil.LogE(UsaHousingDetailsActivity.class, "scrollYLayTab = " + intArrayLayTab[1]);
            LogUtil.LogE(UsaHousingDetailsActivity.class, "scrollYLayHouseInfo = " + intArrayLayHouseInfo[1]);
            // Nothing changes while the tab bar's screen y is not positive.
            if (intArrayLayTab[1] > 0) {
                // The tab bar shows once the room line's top has reached or passed that bottom
                // edge, and hides again when it scrolls back below.
                boolean isShowLay = intArrayLayHouseInfo[1] <= layTab.getViewHeight() + intArrayLayTab[1];
                layTab.setVisibility(isShowLay ? View.VISIBLE : View.GONE);
                if (isShowLay) {//显示
                    // Selection is applied from tab 0 down to the deepest section that has reached
                    // the edge, so the last call wins. For example, if the periphery has passed
                    // but the market has not, tab 0 and then tab 1 are clicked.
                    layTab.clickTabWithItem(0);

                    if (intArrayLayPeriphery[1] <= layTab.getViewHeight() + intArrayLayTab[1]) {
                        layTab.clickTabWithItem(1);
                        if (intArrayLayMarket[1] <= layTab.getViewHeight() + intArrayLayTab[1]) {
                            layTab.clickTabWithItem(2);
                            if (intArrayLayRecommend[1] <= layTab.getViewHeight() + intArrayLayTab[1]) {
                                layTab.clickTabWithItem(3);
                            }
                        }
                    }
                }
            }

        }
    };

    /**
     * scrollTo -》ListView 内部 某view
     */
    private void scrollTo(int position) {
        // The scroll distance is the section's screen y minus the tab bar's bottom edge. For
        // example, a tab bar at y 200 with height 90 and a section at y 1000 give a scroll of 710
        // px. A negative result scrolls up.
        intArrayLayTab = new int[2];
        layTab.getLocationOnScreen(intArrayLayTab);
        int scrollYLayTab = intArrayLayTab[1];
        int showHead = layTab.getViewHeight();
        scrollYLayTab = scrollYLayTab + showHead;
        LogUtil.LogE(UsaHousingDetailsActivity.class, "scrollTo-->scrollYLayTab = " + scrollYLayTab);

        View view = mViewList.get(position);
        int[] scrollYArray = new int[2];
        view.getLocationOnScreen(scrollYArray);
        int scrollY = scrollYArray[1];
        LogUtil.LogE(UsaHousingDetailsActivity.class, "scrollTo-->scrollY = " + scrollY);

        int sub = scrollY - scrollYLayTab;
        LogUtil.LogE(UsaHousingDetailsActivity.class, "scrollTo-->sub = " + sub);

        // Animates the scroll over 300 ms. That scroll fires onScroll, which then updates the tab
        // selection.
        listRecommend.smoothScrollBy(sub, 300);
    }

    /**
     * 获取对应View 的LocationOnScreen
     */
    private void getLocationOnScreen() {
        // Fresh arrays are filled on each call, and onScroll reads their y values right after.
        intArrayLayTab = new int[2];
        layTab.getLocationOnScreen(intArrayLayTab);

        intArrayLayHouseInfo = new int[2];
        viewHolder.tvRoom.getLocationOnScreen(intArrayLayHouseInfo);

        intArrayLayPeriphery = new int[2];
        viewHolder.layPeriphery.getLocationOnScreen(intArrayLayPeriphery);

        intArrayLayMarket = new int[2];
        viewHolder.layMarket.getLocationOnScreen(intArrayLayMarket);

        intArrayLayRecommend = new int[2];
        viewHolder.layRecommend.getLocationOnScreen(intArrayLayRecommend);
    }

    /**
     * Cases that need data check housingDetails, mShareBean, collectBean or housingCompare first
     * and do nothing while these are null.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        Map<String, String> params = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.imv_calculator:
                if (housingDetails != null) {
                    UmengAnalyticsHelper.umengEvent("CaculatorInHouse");
                    //贷款计算器
                    bundle = new Bundle();
                    // The price is truncated to an int for the calculator screen.
                    bundle.putInt("intent_extra_data", (int) housingDetails.price);
                    CommonUtil.openActicity(this, MortgageCalculatorActivity.class, bundle);
                }
                break;

            case R.id.imv_open: {//展开历史成交列表
                // The icon's selected state is the expanded flag. An unselected icon expands to
                // all rows, and a selected one collapses back to defaultDisplay rows.
                boolean isShowAll = viewHolder.imvOpen.isSelected();
                viewHolder.imvOpen.setSelected(!isShowAll);
                setHistoricaPrice(!isShowAll);
            }
            break;

            case R.id.imv_share:
                // The analytics event is sent only when there is something to share.
                if (mShareBean != null) {
                    //UMeng计数
                    params.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("ShareHouse", params);
                    //分享
                    ShareWindows shareWindows = new ShareWindows(mActivity, mShareBean);
                    shareWindows.showShareWindow().showAtLocation(listRecommend, Gravity.BOTTOM, 0, 0);
                }
                break;

            case R.id.imv_collect:
                if (collectBean != null) {
                    //UMeng计数
                    params.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("LikeHouse", params);
                    //收藏
                    if (isLogin()) {
                        doFavor();
                    } else {
                        CommonUtil.goToLogin(mActivity);
                    }
                }
                break;

            // The map overlay and the address text share this case. Both open the full map page in
            // WebActivity.
            case R.id.v_map:
            case R.id.tv_address://点击打开地图
                if (housingDetails != null) {
                    //UMeng计数
                    params.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("ClickHouseMap", params);

                    StringBuilder urlH5 = new StringBuilder(Urls.getMapHouseSingle());
                    urlH5.append("latitude=" + housingDetails.latitude);
                    urlH5.append("&longitude=" + housingDetails.longitude);
                    urlH5.append("&address=" + housingDetails.address);
                    // swipeShow=true is the only difference from the embedded header map URL.
                    urlH5.append("&swipeShow=true");

                    bundle = new Bundle();
                    bundle.putString("intent_extra_url", urlH5.toString());
                    bundle.putBoolean("intent_extra_web_is_refresh", false);//设置不允许刷新
                    bundle.putBoolean("intent_extra_web_from_housing_details", true);//从房源详情进入
                    if (!TextUtils.isEmpty(housingDetails.mslno)) {
                        bundle.putString("intent_extra_title", "MLS " + housingDetails.mslno);
                    }
                    CommonUtil.openActicity(mActivity, WebActivity.class, bundle);
                }
                break;

            case R.id.tv_more_info://更多信息
                if (housingDetails != null) {
                    //UMeng计数
                    params.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("HouseMoreDetail", params);

                    bundle = new Bundle();
                    // The whole listing is passed on as JSON.
                    bundle.putString("intent_extra_data", gson.toJson(housingDetails));
                    CommonUtil.openActicity(this, HousingMoreInfoActivity.class, bundle);
                }
                break;

            case R.id.tv_all_messages://全部留言
                //UMeng计数
                UmengAnalyticsHelper.umengEvent("MoreComments");
                Intent intentA = new Intent(this, AllMessageActivity.class);
                intentA.putExtra("intent_extra_id", mId);
                // Request code 113 is shared with the add-comment case. onActivityResult reloads
                // the comments when either screen returns RESULT_OK.
                startActivityForResult(intentA, 113);
                break;

            case R.id.tv_add_messages://添加留言
                //UMeng计数
                UmengAnalyticsHelper.umengEvent("SubmitComments");
                if (isLogin()) {
                    Intent intent = new Intent(this, AddMessageActivity.class);
                    intent.putExtra("intent_extra_id", mId);
                    startActivityForResult(intent, 113);
                } else {
                    CommonUtil.goToLogin(mActivity);
                }
                break;

            case R.id.lay_housing_compare_for_sale:
                // Needs both the details and the comparison. intent_extra_data2 is 1 here and 0
                // for sold, and the limit is the matching count from housingCompare.
                if (housingDetails != null && housingCompare != null) {
                    bundle = new Bundle();
                    bundle.putString("intent_extra_data", gson.toJson(housingDetails));
                    bundle.putInt("intent_extra_data2", 1);
                    bundle.putInt("intent_extra_limit", housingCompare.saleNum);
                    CommonUtil.openActicity(mActivity, HousingCompareForSaleActivity.class, bundle);
                }
                break;

            case R.id.lay_housing_compare_for_sold:
                if (housingDetails != null && housingCompare != null) {
                    bundle = new Bundle();
                    bundle.putString("intent_extra_data", gson.toJson(housingDetails));
                    bundle.putInt("intent_extra_data2", 0);
                    bundle.putInt("intent_extra_limit", housingCompare.soldNum);
                    CommonUtil.openActicity(mActivity, HousingCompareForSaleActivity.class, bundle);
                }
                break;

            default:
                break;
        }
    }

    /**
     * ButterKnife binds these fields to the inflated header view. The fields are not private, so
     * the binder can set them directly.
     */
    static class ViewHolder {
        @Bind(R.id.lay_banner)
        CustomBannerView layBanner;
        @Bind(R.id.tv_banner_index)
        TextView tvBannerIndex;
        @Bind(R.id.tv_room)
        TextView tvRoom;//多少卧多少卫
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_priceCNY)
        TextView tvPriceCNY;
        @Bind(R.id.imv_calculator)
        ImageView imvCalculator;//贷款计算器
        @Bind(R.id.tv_more_info)
        TextView tvMoreInfo;//更多信息
        @Bind(R.id.lay_house_info)
        FrameLayout layHouseInfo;
        @Bind(R.id.list_house_info)
        ListViewForScrollView listHouseInfo;//房源信息
        @Bind(R.id.lay_periphery)
        LinearLayout layPeriphery;//周边
        @Bind(R.id.lay_map)
        FrameLayout layMap;
        @Bind(R.id.web_address)
        BridgeWebView webAddress;//地图
        @Bind(R.id.tv_address)
        TextView tvAddress;//地址
        @Bind(R.id.v_map)
        View vMap;
        @Bind(R.id.lay_schools)
        FrameLayout laySchools;
        @Bind(R.id.list_schools)
        ListViewForScrollView listSchools;
        @Bind(R.id.tv_schools_empty)
        TextView tvSchoolsEmpty;//学校暂无数据
        @Bind(R.id.lay_market)
        LinearLayout layMarket;//市场行情
        @Bind(R.id.lay_historical_price)
        FrameLayout layHistoricalPrice;//历史成交
        @Bind(R.id.list_historica_price)
        ListViewForScrollView listHistoricaPrice;//历史成交
        @Bind(R.id.imv_open)
        ImageView imvOpen;//展开更多
        @Bind(R.id.lay_housing_compare)
        FrameLayout layHousingCompare;
        @Bind(R.id.tv_compare)
        TextView tvCompare;//周边房比较
        @Bind(R.id.lay_housing_compare_view)
        HousingCompareView layHousingCompareView;
        @Bind(R.id.tv_housing_compare_for_sale)
        TextView tvHousingCompareForSale;//在售房源
        @Bind(R.id.lay_housing_compare_for_sale)
        FrameLayout layHousingCompareForSale;
        @Bind(R.id.tv_housing_compare_for_sold)
        TextView tvHousingCompareForSold;//已售房源
        @Bind(R.id.lay_housing_compare_for_sold)
        FrameLayout layHousingCompareForSold;
        @Bind(R.id.tv_all_messages)
        TextView tvAllMessages;//全部留言
        @Bind(R.id.lay_messages)
        FrameLayout layMessages;//留言
        @Bind(R.id.list_message)
        ListViewForScrollView listMessage;//消息列表
        @Bind(R.id.tv_add_messages)
        TextView tvAddMessages;//添加留言
        @Bind(R.id.lay_recommend)
        LinearLayout layRecommend;//推荐

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

    }

    /**
     * 当前房源 推荐 详情 详情【户型+地址+更多信息】
     */
    Observer<ResultBean> getDetailObserver = new HttpUtils.RxObserver<ResultBean>() {
        // On success with data, bean.data is written back to JSON with gson and parsed as
        // HousingDetailsUsa, then drawn by setData.
        @Override
        public void onSuccess(ResultBean bean) {
            if (bean != null) {
                if (bean.success) {//获取成功
                    if (bean.data != null) {
                        String json = gson.toJson(bean.data);
                        housingDetails = gson.fromJson(json, HousingDetailsUsa.class);
                        setData();

                        // If the intent had no id, the id from the response is stored and starts
                        // the recommendation, comment and compare requests. It must be stored
                        // first, because residenceCompare reads mId.
                        if (TextUtils.isEmpty(mId)) { //赋值ID
                            mId = housingDetails.id;
                            nearbyHousing(mId);
                            listComment(mId);
                            residenceCompare();//房源比较
                        }
                    } else {
                        showToast("未搜索到符合条件房源");
                    }
                } else {
                    // A response with success false is handed to openLoginActicity. Success with
                    // null data shows a toast instead.
                    openLoginActicity(bean);
                }
            }
        }
    };

    /**
     * 当前房源 推荐 推荐
     */
    Observer<ResultBean<List<HousingResources>>> listRecommendObserver = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        // Replaces both the list and the adapter instead of updating them in place. Item clicks
        // read the new mHousingResourcesList.
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> bean) {
            if (bean != null) {
                if (bean.success) {//获取成功
                    mHousingResourcesList = bean.data;
                    housingResAdapter = new HousingResAdapter(mActivity, mHousingResourcesList);
                    listRecommend.setAdapter(housingResAdapter);
                } else {
                    openLoginActicity(bean);
                }
            }
        }
    };

    /**
     * Only request code 113 with RESULT_OK reloads the first page of comments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 113) {
            listComment(mId);
        }
    }

    /**
     * 房源详情 收藏
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        // Each successful response flips the local favourite flag and the icon, then shows a toast
        // with the new state. The response data is not read.
        @Override
        public void onSuccess(ResultBean bean) {
            if (bean != null) {
                if (bean.success) {
                    housingDetails.favorite = !housingDetails.favorite;
                    imvCollect.setSelected(housingDetails.favorite);
                    showToast(housingDetails.favorite ? "已收藏" : "取消收藏");
                } else {
                    openLoginActicity(bean);
                }
            }
        }
    };

    /**
     * 当前房源 推荐 留言列表
     */
    Observer<ResultBean<List<MessageBean>>> commentObserver = new HttpUtils.RxObserver<ResultBean<List<MessageBean>>>() {
        // listComment asks for three comments per page, so the all-comments link shows only when
        // totalResults is above 3.
        @Override
        public void onSuccess(ResultBean<List<MessageBean>> bean) {
            if (bean != null) {
                if (bean.success) {//获取成功
                    viewHolder.tvAllMessages.setVisibility(bean.totalResults > 3 ? View.VISIBLE : View.GONE);

                    // The existing list is cleared and refilled in place, so the adapter set in
                    // initViewHolder sees the change. An empty or null data list leaves the
                    // section empty.
                    if (mMessageList != null) {
                        mMessageList.clear();
                        if (bean.data != null && bean.data.size() > 0) {
                            mMessageList.addAll(bean.data);
                        }
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        // If the list had never been created, a new list and adapter are built and
                        // attached.
                        mMessageList = new ArrayList<>();
                        if (bean.data != null && bean.data.size() > 0) {
                            mMessageList.addAll(bean.data);
                        }
                        messageAdapter = new MessageAdapter(mActivity, mMessageList);
                        viewHolder.listMessage.setAdapter(messageAdapter);
                    }
                } else {
                    showToast(bean.resultMsg);
                }
            }
        }
    };

    /**
     * 当前房源 推荐 房源比较
     */
    Observer<ResultBean<HousingCompare>> residenceCompareObserver = new HttpUtils.RxObserver<ResultBean<HousingCompare>>() {
        // Stores the comparison and draws it. A failure shows the server message as a toast.
        @Override
        public void onSuccess(ResultBean<HousingCompare> bean) {
            if (bean != null) {
                if (bean.success) {//获取成功
                    housingCompare = bean.data;
                    setDataToCompare();
                } else {
                    showToast(bean.resultMsg);
                }
            }
        }
    };

    /**
     * 地图页面加载完成后显示地址
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * The address text becomes visible once the map page has finished loading.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 详情 房源详情
     */
    private void getDetail(boolean isShowDialog) {
        // Sends nothing while mId is empty. isShowDialog is passed to getPost as its second
        // argument.
        if (!TextUtils.isEmpty(mId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", mId);
            params.put("authentication", authentication);
            params.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
            // The request runs on the io scheduler and delivers to getDetailObserver on the main
            // thread. Its Subscription replaces whatever the inherited subscription field held.
            subscription = HttpUtils.getInstance().getPost("", isShowDialog, this)
                    .getDetail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getDetailObserver);
        }
    }

    /**
     * 详情 附近推荐
     */
    private void nearbyHousing(String id) {
        // The recommendation request is sent without a dialog, for the given id, and its result
        // goes to listRecommendObserver.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("authentication", authentication);
        params.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .nearbyHousing(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listRecommendObserver);
    }

    /**
     * 关注或取消关注接口
     */
    private void doFavor() {
        // Runs only when collectBean and housingDetails exist and collectBean has a collect type.
        if (collectBean != null && housingDetails != null && collectBean.collectTypeEnum != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("authentication", authentication);
            params.put("id", collectBean.id);
            // The region here is the area code, while getDetail and nearbyHousing send
            // getRegion().
            params.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
            subscription = HttpUtils.getInstance().getPost("", true, mActivity)
                    .residenceCollect(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * 留言列表
     */
    private void listComment(String id) {
        // Requests page 1 with three comments, the count the header list shows.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("residenceId", id);
        params.put("pageSize", 3);
        params.put("currentPage", 1);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .listComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentObserver);
    }

    /**
     * 当前房源 比较
     */
    private void residenceCompare() {
        // Reads the mId field instead of taking a parameter, so mId must be set before the call.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", mId);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .residenceCompare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(residenceCompareObserver);
    }

    /**
     * 相似房源比较 设置数据
     */
    private void setDataToCompare() {
        if (housingCompare != null) {
            // Formats the range as min--max, with each end in units of 10000 plus 万 from 10000 up.
            // For example, a min of 350000 and a max of 8000 give round2(35.0) followed by
            // 万--8000.
            double priceStrDouble = housingCompare.minPrice * 1.0 / 10000;
            StringBuilder priceStr = new StringBuilder("");
            String unit = "";
            if (housingCompare.minPrice >= 10000) {
                priceStr.append(CommonUtil.round2(priceStrDouble));
                unit = "万";
            } else {
                priceStr.append(housingCompare.minPrice);
            }
            priceStr.append(unit + "--");
            priceStrDouble = housingCompare.maxPrice * 1.0 / 10000;
            unit = "";
            if (housingCompare.maxPrice >= 10000) {
                priceStr.append(CommonUtil.round2(priceStrDouble));
                unit = "万";
            } else {
                priceStr.append(housingCompare.maxPrice);
            }
            priceStr.append(unit);
            // The range is wrapped by CommonUtil.getHtmlFormat with a colour and rendered through
            // Html.fromHtml.
            viewHolder.tvCompare.setText(Html.fromHtml("价格在" + CommonUtil.getHtmlFormat(priceStr.toString(), "#F14114", false) + "美元之间的周边房源比较"));

            // Each compare row is hidden when its count is zero, so its tap can't open an empty
            // comparison.
            viewHolder.layHousingCompareForSale.setVisibility(housingCompare.saleNum > 0 ? View.VISIBLE : View.GONE);
            viewHolder.tvHousingCompareForSale.setText("在售房源(" + housingCompare.saleNum + "套)比较");

            viewHolder.layHousingCompareForSold.setVisibility(housingCompare.soldNum > 0 ? View.VISIBLE : View.GONE);
            viewHolder.tvHousingCompareForSold.setText("已售房源(" + housingCompare.soldNum + "套)比较");

            // Fills the range bar only if the details have already arrived. Otherwise setData
            // fills it later.
            if (housingDetails != null) {
                viewHolder.layHousingCompareView.setData(housingCompare.minPrice, housingCompare.maxPrice, housingDetails.price, housingCompare.priceRange);
            }
        }
    }
}
