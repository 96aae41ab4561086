/*
 * Shows one new-development listing. When the launching intent carries a non-empty id, that id
 * drives three independent requests, for the details, similar listings and comment count, and
 * their observers update the screen on the main thread. initView inflates a header, binds it
 * through ViewHolder and adds it above a list of similar listings, so list positions are offset by
 * one. realEstateDetails, set only by the details observer, is the shared state that setData
 * renders, and most click handlers check it before opening sub-pages with it serialized to JSON.
 * messageListParams is created with the id before any request and is later filled with the display
 * name, type, status and city.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dzq.util.DensityUtil;
import com.dzq.widget.CustomBannerView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.base.utils.StatusBarUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.HouseInfoAdapter;
import com.zallaro.ixlarix.adapter.canada.HouseTypeAdapter;
import com.zallaro.ixlarix.adapter.canada.NewHousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.MessageListParams;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.bean.canada.NewHouse;
import com.zallaro.ixlarix.bean.canada.RealEstateDetails;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.bizenum.RealEstateSaleStatusEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.AllMessageActivity;
import com.zallaro.ixlarix.ui.activity.common.MortgageCalculatorActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.housing.ContactHousekeeperActivity;
import com.zallaro.ixlarix.ui.activity.housing.rent.RentalHousingDetailsActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.ImageBrowsePopUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.utils.WebViewUtil;
import com.zallaro.ixlarix.widget.CustomPagerBottomView;
import com.zallaro.ixlarix.widget.ListViewForScrollView;
import com.zallaro.ixlarix.widget.ShareWindows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新楼盘详情
 */
public class RealEstateDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hosts the similar-listings adapter; the details header is added as its list header, so item
     * position 0 is the header.
     */
    @Bind(R.id.list_recommend)
    ListView listRecommend;
    ///新房Id
    private String mId;
    /// type 状态栏模式类型
    private int type;

    /**
     * Built in initView over mHousingList; listRecommendObserver notifies it after refilling that
     * list.
     */
    private NewHousingResAdapter housingResAdapter;
    /// image宽度
    private int screenWidth;
    /**
     * Last value passed to setTitleAndImage; the title bar and status bar are restyled only when a
     * new value differs from it. It starts false, matching the white back icon set in initView.
     */
    private boolean isFlagStatus;
    /// 相似楼盘列表
    public List<NewHouse> mHousingList = new ArrayList<>();
    /// 页面中回复的实体类
    private MessageListParams messageListParams;

    /**
     * Created by initViewHolder from the inflated header; null until then, which the scroll
     * listener checks.
     */
    private ViewHolder viewHolder = null;

    /**
     * Built in setData from the loaded details; it stays null until then, so the share button does
     * nothing before the details arrive.
     */
    private ShareBean mShareBean = null;

    /**
     * Created in code by initViewHolder and added to the header's web-address frame; setData loads
     * the single-house map URL into it, and onDestroy hands it to CommonUtil2.onDestroyWebView.
     */
    private BridgeWebView webAddress;

    /**
     * True when the app's current large area equals the Vancouver area; forwarded to
     * RealEstateInfoActivity as intent_extra_data2.
     */
    private boolean isVancouver;

    /**
     * Assigned only by getDetailObserver on a successful response with data. Null means nothing
     * has loaded yet, and the click handlers and setTvBannerIndex check for that.
     */
    private RealEstateDetails realEstateDetails;

    /**
     * Bottom action bar; initView hides its collection and share entries and shows the WeChat
     * consultation entry, and commentObserver writes the comment count into it.
     */
    @Bind(R.id.lay_bottom_view)
    CustomPagerBottomView layBottomView;

    /**
     * Full image URLs that setData builds from the relative image paths; the banner click passes
     * them to the image browser. Null until details with at least one image have loaded.
     */
    private ArrayList<String> bannerUrls;//轮播图地址集合

    /**
     * Title-bar container whose background alpha the scroll listener changes with the scroll
     * offset.
     */
    @Bind(R.id.lay_top)
    LinearLayout layTop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both base-class flags are assigned before super.onCreate, so any use of them in the base
        // onCreate sees these values; the layout flags set after setContentView let the content
        // extend beneath the status bar.
        this.notSetStatusBarTintResource = true;
        this.fitSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_estate_details);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ButterKnife.bind(this);
    }

    /**
     * Reports page start and resume to the Umeng agent; onPause ends the same page name, so the
     * two strings must stay identical.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_real_estate_details");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_real_estate_details");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        CommonUtil2.onDestroyWebView(webAddress);
        super.onDestroy();
    }


    /**
     * Sets up the views and listeners, then starts the requests only when the intent carries a
     * non-empty intent_extra_id. Without an id, the listeners that check messageListParams,
     * mShareBean or realEstateDetails do nothing.
     */
    @Override
    public void initView() {
        // Width available to the recommended images: the screen width minus 20dp converted to
        // pixels, e.g. 1080 − 60 = 1020 at a density of 3.
        screenWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 20);
        ButterKnife.bind(this);
        isVancouver = MyApplicaion.getLargeArea().equals(LargeAreaEnum.Vancouver.getArea());
        baseTitleBar.setBackgroundResource(R.color.transparent);
        imvLeftBack.setImageResource(R.drawable.icon_back_white);
        setOnClick(this);
        View headerView = View.inflate(this, R.layout.header_real_estate_details, null);
        // The header is inflated and bound first so it can be added to the list before setAdapter,
        // which older Android versions require for header views.
        initViewHolder(headerView);
        //初始化头部view，自定义的Bannerview
        listRecommend.addHeaderView(headerView);
        // A fresh list is created here and handed to the adapter; listRecommendObserver later
        // refills this same object.
        mHousingList = new ArrayList<>();
        housingResAdapter = new NewHousingResAdapter(mActivity, mHousingList);
        listRecommend.setAdapter(housingResAdapter);
        //相似楼盘点击监听
        listRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(RentalHousingDetailsActivity.class, "-->" + position);
                // position 0 是头部view
                if (position > 0 && position <= mHousingList.size()) {
                    NewHouse newHouse = (NewHouse) mHousingList.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_extra_id", newHouse.id);
                    // Opens another instance of this activity for the tapped listing, passing its
                    // id under the same intent_extra_id key that initView reads.
                    CommonUtil2.openActicity(mActivity, RealEstateDetailsActivity.class, bundle);
                }
            }
        });
        //跳转评论列表
        layBottomView.getLayMessage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until messageListParams exists. Request code 113 is matched in
                // onActivityResult to refresh the comment count when the message list returns
                // RESULT_OK.
                if (messageListParams != null) {
                    Intent intent = new Intent(RealEstateDetailsActivity.this, AllMessageActivity.class);
                    intent.putExtra("intent_extra_id", mId);
                    startActivityForResult(intent, 113);
                }
            }
        });
        // The bottom bar's collection and share entries are hidden; sharing goes through the
        // title-bar imvShare instead.
        layBottomView.getTvCollection().setVisibility(View.GONE);
        layBottomView.getTvShare().setVisibility(View.GONE);
        layBottomView.getTvWechatConsultation().setVisibility(View.VISIBLE);
        //跳转微信咨询
        layBottomView.getTvWechatConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtil.openActivity(mActivity, ContactHousekeeperActivity.class, null);
            }
        });
        //点击分享
        imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setData has built mShareBean.
                if (mShareBean != null) {
                    PopupWindow popupWindow = new ShareWindows(mActivity, mShareBean).showShareWindow();
                    popupWindow.showAtLocation(listRecommend, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        imvShare.setVisibility(View.VISIBLE);
        layBottomView.getTvReservationConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until messageListParams exists, which happens only after a non-empty id
                // was read from the intent.
                if (messageListParams != null) {
                    CommonUtil2.gotoReservationConsultationActivity(RealEstateDetailsActivity.this, 2, messageListParams.mId);
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // A missing key yields the empty-string default, which the isEmpty check then treats
            // as no id.
            mId = intent.getExtras().getString("intent_extra_id", "");
            if (!TextUtils.isEmpty(mId)) {
                // messageListParams is created before the requests so that getCommentListByType
                // can read its type and setData can fill it. The three requests run independently
                // and may finish in any order.
                messageListParams = new MessageListParams(1, mId);
                getDetail(true);
                getNewHouseListRelevance(mId);
                getCommentListByType(mId);
            }
        }
    }

    /**
     * Creates the ViewHolder on first use, points the header's clickable views at this activity's
     * onClick, and wires the banner to the image browser and the index label.
     */
    private void initViewHolder(View view) {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
        }
        viewHolder.imvCalculator.setOnClickListener(this);
        viewHolder.layDetails.setOnClickListener(this);
        viewHolder.layPropertyInformation.setOnClickListener(this);
        viewHolder.laySchools.setOnClickListener(this);
        viewHolder.tvAllHouseType.setOnClickListener(this);
        viewHolder.vMap.setOnClickListener(this);
        viewHolder.layBanner.setScaleType(Constant.SCALE_TYPE);
        viewHolder.layBanner.setOnBannerItemClickListener(new CustomBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UmengAnalyticsHelper.umengEvent("ClickHouseImage");
                // bannerUrls is filled in setData; when ImageBrowsePopUtil returns null, nothing
                // is shown.
                PopupWindow popupWindow = ImageBrowsePopUtil.createPop(mActivity, bannerUrls, position);
                if (popupWindow != null)
                    popupWindow.showAtLocation(viewHolder.layBanner, Gravity.CENTER, 0, 0);
            }
        });
        viewHolder.layBanner.setBannerOnPageChangeListener(new CustomBannerView.OnBannerPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the index label in step with the visible banner page.
                setTvBannerIndex(position);
            }
        });
        // The map WebView is created in code rather than from the layout; MyWebViewClient reveals
        // the address text once its page finishes loading.
        webAddress = new BridgeWebView(this);
        WebViewUtil.webSettings(webAddress);
        webAddress.setWebViewClient(new MyWebViewClient(webAddress));
        viewHolder.layWebAddress.addView(webAddress);
    }

    /**
     * 设置轮播图的角标
     *
     * @param position 角标的位置
     */
    private void setTvBannerIndex(int position) {
        // Converts the zero-based page to one-based and colours only that number. Page 0 of 4
        // gives "1/4" with the first character orange; page 9 of 12 gives "10/12" with the first
        // two characters coloured. Does nothing until details with an image list have loaded.
        if (realEstateDetails != null && realEstateDetails.images != null) {
            ++position;
            SpannableStringBuilder builder = new SpannableStringBuilder(position + "/" + realEstateDetails.images.size());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFC6E21);
            builder.setSpan(redSpan, 0, (position + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvBannerIndex.setText(builder);
        }
    }

    /**
     * 设置返回的数据并显示
     */
    private void setData() {
        // Renders realEstateDetails into the header. It is called only from getDetailObserver,
        // after messageListParams was created in initView, so the messageListParams writes below
        // cannot hit null.
        if (realEstateDetails != null) {
            String description = realEstateDetails.description != null ? realEstateDetails.description : "";
            // Share link: the share base URL, then the listing id, fixed query flags and the
            // current region code.
            String shareLink = Urls.getNewHouseContentShare() + realEstateDetails.id + "?hideTitle=false&isApp=android&region=" + MyApplicaion.getRegionBean().code;
            // The share image starts empty; when images exist, the first banner URL replaces it
            // below.
            mShareBean = new ShareBean("最新楼盘详情", description, "", shareLink);
            if (realEstateDetails.images != null && realEstateDetails.images.size() > 0) {
                viewHolder.layBanner.setVisibility(View.VISIBLE);
                // The index label and sliding are enabled only for two or more images; a single
                // image gives a static, unlabelled banner.
                viewHolder.tvBannerIndex.setVisibility(realEstateDetails.images.size() > 1 ? View.VISIBLE : View.GONE);
                bannerUrls = new ArrayList<>();
                for (int i = 0; i < realEstateDetails.images.size(); i++) {
                    bannerUrls.add(Urls.HouseImageURL + realEstateDetails.images.get(i));
                }
                mShareBean.shareImageLink = bannerUrls.get(0);
                viewHolder.layBanner.setViewUrls(bannerUrls);
                viewHolder.layBanner.setSlideable(bannerUrls.size() > 1);//当大于一张的时候才可以轮播
                // Sets the initial label, e.g. "1/5"; later pages update it through the
                // page-change listener.
                setTvBannerIndex(0);
            } else {
                viewHolder.layBanner.setVisibility(View.GONE);
                viewHolder.tvBannerIndex.setVisibility(View.GONE);
            }
            // The name is the Chinese name plus a space, then the English name, and either part is
            // dropped when empty. Only an English name gives just that name; only a Chinese name
            // leaves a trailing space.
            String name = TextUtils.isEmpty(realEstateDetails.nameChinese) ? "" : realEstateDetails.nameChinese + " ";
            name += TextUtils.isEmpty(realEstateDetails.nameEnglish) ? "" : realEstateDetails.nameEnglish;
            messageListParams.name = name;
            viewHolder.tvName.setText(name);
            String buildingType = "";
            BuildingTypeEnum mBuildingTypeEnum;
            // A null code, or one the enum lookup does not recognise, leaves the label empty,
            // which hides its view below; the status lookup works the same way.
            if (realEstateDetails.buildingType != null && (mBuildingTypeEnum = BuildingTypeEnum.createWithBuildingType(realEstateDetails.buildingType)) != null) {
                buildingType = mBuildingTypeEnum.getValue();
            }
            String status = "";
            RealEstateSaleStatusEnum mRealEstateStatusEnum;
            if (realEstateDetails.status != null && (mRealEstateStatusEnum = RealEstateSaleStatusEnum.createWithCode(realEstateDetails.status)) != null) {
                status = mRealEstateStatusEnum.getType();
            }
            messageListParams.buildingType = buildingType;
            messageListParams.status = status;
            viewHolder.tvBuildingType.setVisibility(TextUtils.isEmpty(buildingType) ? View.GONE : View.VISIBLE);
            viewHolder.tvBuildingType.setText(buildingType);
            // Prefers the Chinese city name and falls back to the plain city name when it is
            // empty.
            String city = TextUtils.isEmpty(realEstateDetails.cityZH) ? realEstateDetails.city : realEstateDetails.cityZH;
            messageListParams.city = city;
            viewHolder.tvCity.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
            viewHolder.tvCity.setText(city);
            viewHolder.tvStatus.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
            viewHolder.tvStatus.setText(status);
            // Hidden when startSaleDate is null or empty, so the label text set next is then never
            // shown.
            viewHolder.tvTime.setVisibility(TextUtils.isEmpty(realEstateDetails.startSaleDate) ? View.GONE : View.VISIBLE);
            viewHolder.tvTime.setText("开盘时间: " + realEstateDetails.startSaleDate);
            // Price line: the formatted price followed by the currency unit and 起. The span sets
            // only that trailing unit to 14dp, e.g. a 3-character unit covers the last 3
            // characters.
            String unit = MyApplicaion.getCurrencyUnit() + "起";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(CommonUtil2.rentHouseListPriceFormat(realEstateDetails.price) + unit);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - unit.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvPrice.setText(spannableString);
            // The CNY line takes the form (约¥<formatted priceCNY>起).
            StringBuilder priceCNY = new StringBuilder("(约¥").append(CommonUtil2.rentHouseListPriceFormat(realEstateDetails.priceCNY)).append("起)");
            viewHolder.tvPriceCNY.setText(priceCNY);
            // Only non-empty fields become info rows, in a fixed order; when all are empty, the
            // adapter gets an empty list.
            List<Normal2> house = new ArrayList<>();
            if (!TextUtils.isEmpty(realEstateDetails.mainFloorPlan))
                house.add(new Normal2("主要户型 :", realEstateDetails.mainFloorPlan));
            if (!TextUtils.isEmpty(realEstateDetails.developer))
                house.add(new Normal2("楼开发商:", realEstateDetails.developer));
            if (!TextUtils.isEmpty(realEstateDetails.completeSaleDate))
                house.add(new Normal2("交房日期 :", realEstateDetails.completeSaleDate));
            if (!TextUtils.isEmpty(realEstateDetails.renoLevel))
                house.add(new Normal2("装修标准 :", realEstateDetails.renoLevel));
            if (!TextUtils.isEmpty(realEstateDetails.surrounding))
                house.add(new Normal2("周边配套 :", realEstateDetails.surrounding));
            viewHolder.listHouseInfo.setAdapter(new HouseInfoAdapter(this, house));
            if (realEstateDetails.floorPlans != null && realEstateDetails.floorPlans.size() > 0) {
                viewHolder.layAllHouseType.setVisibility(View.VISIBLE);
                // Existing floor-plan views are removed first so that reloading does not duplicate
                // them.
                viewHolder.layHouseType.removeAllViewsInLayout();
                HouseTypeAdapter houseTypeAdapter = new HouseTypeAdapter(this, realEstateDetails.floorPlans);
                houseTypeAdapter.setStatus(status);
                for (int i = 0; i < realEstateDetails.floorPlans.size(); i++) {
                    // Each row view is created fresh, with no convertView or parent, and tagged
                    // with its FloorPlansBean so the shared click logic can read the bean back.
                    View houseType = houseTypeAdapter.getView(i, null, null);
                    houseType.setTag(houseTypeAdapter.getItem(i));
                    houseType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RealEstateDetails.FloorPlansBean floorPlansBean = (RealEstateDetails.FloorPlansBean) v.getTag();
                            if (floorPlansBean != null) {
                                List<String> houseType = new ArrayList<>();
                                // Shows only this floor plan's image in the browser, starting at
                                // index 0.
                                houseType.add(Urls.HouseImageURL + floorPlansBean.image);
                                PopupWindow popupWindow = ImageBrowsePopUtil.createPop(mActivity, houseType, 0);
                                if (popupWindow != null)
                                    popupWindow.showAtLocation(viewHolder.layBanner, Gravity.CENTER, 0, 0);
                            }
                        }
                    });
                    viewHolder.layHouseType.addView(houseType);
                }
                // Scrolls the horizontal strip back to its start after refilling.
                viewHolder.scrollGuessYouLike.smoothScrollTo(0, 0);
            } else {
                viewHolder.layAllHouseType.setVisibility(View.GONE);
            }
            // Keeps only the text before the first comma, e.g. "A, B, C" shows "A"; an address
            // without commas is shown whole.
            viewHolder.tvAddress.setText(TextUtils.isEmpty(realEstateDetails.address) ? "" : realEstateDetails.address.split(",")[0]);
            // Loads the single-house map for the listing's coordinates and address; tvAddress
            // becomes visible when this page finishes loading.
            webAddress.loadUrl(Urls.getMapHouseSingle(realEstateDetails.latitude, realEstateDetails.longitude, realEstateDetails.address));
            if (realEstateDetails.imagesRecommend != null && realEstateDetails.imagesRecommend.size() > 0) {
                viewHolder.layImages.setVisibility(View.VISIBLE);
                // Cleared first so that reloads do not append duplicate images.
                viewHolder.layImages.removeAllViewsInLayout();
                for (String imgUrl : realEstateDetails.imagesRecommend) {
                    final ImageView imageView = new ImageView(RealEstateDetailsActivity.this);
                    imageView.setScaleType(Constant.SCALE_TYPE);
                    // Starts at full width with wrapped height; onResourceReady replaces both once
                    // the image size is known.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    viewHolder.layImages.addView(imageView, layoutParams);
                    Glide.with(this)
                            .load(Urls.HouseImageURL + imgUrl)
                            .placeholder(R.drawable.icon_loading_square)
                            .error(R.drawable.icon_error_square)
                            .centerCrop()
                            .into(new GlideDrawableImageViewTarget(imageView) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    super.onResourceReady(resource, glideAnimation);
                                    // 按屏幕宽度等比缩放图片高度
                                    double height = (resource.getMinimumHeight() * 1.0);
                                    double width = (resource.getMinimumWidth() * 1.0);
                                    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                    l.width = screenWidth;
                                    // Scales the height by the ratio of screenWidth to the
                                    // drawable's width, e.g. screenWidth 1020 and an 800×600 image
                                    // give 600 × 1020/800 = 765.
                                    l.height = (int) (height * (screenWidth * 1.0 / width));
                                    imageView.setLayoutParams(l);
                                }
                            });
                }
            } else {
                viewHolder.layImages.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Bridge client for the map WebView whose only extra step is revealing tvAddress when a page
     * finishes loading.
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
     * Shared handler for the title back button and the header entries attached in initViewHolder;
     * every branch except back does nothing until the details have loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back://返回
                finish();
                break;
            case R.id.imv_calculator://房贷计算器
                if (realEstateDetails == null) break;
                Bundle bundle = new Bundle();
                // The price is narrowed to int for the calculator extra.
                bundle.putInt("intent_extra_data", (int) realEstateDetails.price);
                CommonUtil2.openActicity(this, MortgageCalculatorActivity.class, bundle);
                break;
            case R.id.lay_details://xxx详情页面(最新楼盘详情_详细信息页面):
                if (realEstateDetails != null) {
                    bundle = new Bundle();
                    // Sub-pages receive the whole details object as JSON; this page also gets the
                    // Vancouver flag.
                    bundle.putString("intent_extra_data", gson.toJson(realEstateDetails));
                    bundle.putBoolean("intent_extra_data2", isVancouver);
                    CommonUtil2.openActicity(this, RealEstateInfoActivity.class, bundle);
                }
                break;
            case R.id.lay_property_information://物业信息页面
                if (realEstateDetails != null) {
                    bundle = new Bundle();
                    bundle.putString("intent_extra_data", gson.toJson(realEstateDetails));
                    CommonUtil2.openActicity(this, PropertyInformationActivity.class, bundle);
                }
                break;
            case R.id.lay_schools://周边学校页面
                if (realEstateDetails != null) {
                    // Opens the school page only when schools exist; otherwise a toast says there
                    // are none nearby.
                    if (realEstateDetails.schools != null && realEstateDetails.schools.size() > 0) {
                        bundle = new Bundle();
                        bundle.putString("intent_extra_data", gson.toJson(realEstateDetails.schools));
                        CommonUtil2.openActicity(RealEstateDetailsActivity.this.mActivity, SurroundingSchoolActivity.class, bundle);
                    } else {
                        showToast("周边没有学区");
                    }
                }
                break;
            case R.id.tv_all_house_type://户型列表页面
                if (realEstateDetails != null && realEstateDetails.floorPlans != null) {
                    bundle = new Bundle();
                    bundle.putString("intent_extra_data", gson.toJson(realEstateDetails.floorPlans));
                    CommonUtil2.openActicity(RealEstateDetailsActivity.this.mActivity, HouseTypeListActivity.class, bundle);
                }
                break;
            case R.id.v_map://楼盘地图页面
                if (realEstateDetails != null) {
                    bundle = new Bundle();
                    // Uses the same map URL as the embedded map but with the extra true argument,
                    // opened in WebActivity without refresh and marked as coming from a housing
                    // details page.
                    bundle.putString("intent_extra_url", Urls.getMapHouseSingle(realEstateDetails.latitude, realEstateDetails.longitude, realEstateDetails.address, true));
                    bundle.putBoolean("intent_extra_web_is_refresh", false);
                    bundle.putBoolean("intent_extra_web_from_housing_details", true);
                    CommonUtil2.openActicity(RealEstateDetailsActivity.this.mActivity, WebActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 楼盘详情接口
     */
    private void getDetail(boolean isShowLoad) {
        // Skipped for an empty id; isShowLoad is passed to getPost, and getDetailObserver receives
        // the response on the main thread.
        if (!TextUtils.isEmpty(mId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", mId);
            subscription = HttpUtils.getInstance().getPost("", isShowLoad, RealEstateDetailsActivity.this)
                    .getNewHouseDetail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getDetailObserver);
        }
    }

    /**
     * 获取同类推荐
     */
    private void getNewHouseListRelevance(String houseId) {
        // Runs with the loading flag set to false and delivers the similar listings to
        // listRecommendObserver on the main thread.
        Map<String, Object> params = new HashMap<>();
        params.put("id", houseId);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .getNewHouseListSimilar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listRecommendObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 113, the message list, is handled: returning from it with RESULT_OK
        // re-fetches the comment count.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 113:
                    getCommentListByType(mId);
                    break;
            }
        }
    }

    /**
     * 获取评论
     */
    private void getCommentListByType(String id) {
        // Requests a single comment of the listing's type. commentObserver uses only totalResults
        // from the response, so a page size of 1 is enough for the count.
        if (!TextUtils.isEmpty(id)) {
            Map<String, Object> params = new HashMap<>();
            params.put("refId", id);
            params.put("pageSize", 1);
            params.put("pageIndex", 1);
            params.put("refType", messageListParams.type);
            subscription = HttpUtils.getInstance().getPost("", false, null)
                    .getCommentListByType(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commentObserver);
        }
    }

    /**
     * 设置状态栏和标题
     */
    private void setTitleAndImage(boolean isFlagStatus) {
        // Acts only when the flag changes, so repeated calls with the same value do not restyle
        // anything. The type returned by StatusBarLightMode is kept and handed to
        // StatusBarDarkMode; a type of 0 skips the dark call.
        if (this.isFlagStatus != isFlagStatus) {
            this.isFlagStatus = isFlagStatus;
            if (isFlagStatus) {
                type = StatusBarUtil.StatusBarLightMode(mActivity);
                imvLeftBack.setImageResource(R.drawable.icon_break_selector);
                tvTitle.setText("楼盘详情");
            } else {
                if (type != 0) {
                    StatusBarUtil.StatusBarDarkMode(mActivity, type);
                }
                imvLeftBack.setImageResource(R.drawable.icon_back_white);
                tvTitle.setText("");
            }
        }
    }

    /**
     * 最新楼盘详情数据处理
     */
    Observer<ResultBean<RealEstateDetails>> getDetailObserver = new HttpUtils.RxObserver<ResultBean<RealEstateDetails>>() {
        @Override
        public void onSuccess(ResultBean<RealEstateDetails> realEstateDetailsResultBean) {
            // Only a successful response with non-null data replaces realEstateDetails and renders
            // it. An unsuccessful response is passed to openLoginActicity, and a null result is
            // ignored.
            if (realEstateDetailsResultBean != null) {
                if (realEstateDetailsResultBean.success) {
                    if (realEstateDetailsResultBean.data != null) {
                        realEstateDetails = realEstateDetailsResultBean.data;
                        setData();
                    }
                } else {
                    openLoginActicity(realEstateDetailsResultBean);
                }
            }
        }
    };

    /**
     * 最新楼盘详情相关楼盘数据处理
     */
    Observer<ResultBean<List<NewHouse>>> listRecommendObserver = new HttpUtils.RxObserver<ResultBean<List<NewHouse>>>() {
        @Override
        public void onSuccess(ResultBean<List<NewHouse>> listResultBean) {
            if (listResultBean != null) {
                if (listResultBean.success) {
                    if (listResultBean.data != null) {
                        // Refills the list in place, so it stays the same object given to
                        // NewHousingResAdapter in initView, then notifies the adapter; the
                        // similar-listings title shows only when the list is non-empty.
                        mHousingList.clear();
                        mHousingList.addAll(listResultBean.data);
                        housingResAdapter.notifyDataSetChanged();
                        viewHolder.tvSimilar.setVisibility(mHousingList.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    openLoginActicity(listResultBean);
                }
            }
        }
    };

    /**
     * 评论用户列表请求
     */
    Observer<ResultBean<List<MessageBean>>> commentObserver = new HttpUtils.RxObserver<ResultBean<List<MessageBean>>>() {
        @Override
        public void onSuccess(ResultBean<List<MessageBean>> resultBean) {
            if (resultBean != null) {
                if (resultBean.success) {
                    // totalResults is shown as the count, and the count view is hidden when it is
                    // 0; a failed response shows resultMsg as a toast instead.
                    layBottomView.getTvMessageCount().setText(resultBean.totalResults + "");
                    layBottomView.getTvMessageCount().setVisibility(resultBean.totalResults > 0 ? View.VISIBLE : View.GONE);
                } else {
                    showToast(resultBean.resultMsg);
                }
            }
        }
    };

    /**
     * 列表滚动时改变标题栏透明度
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Runs only after layout has happened, when the banner or the header top has a height.
            if (viewHolder != null && viewHolder.layBanner != null && (viewHolder.layBanner.getHeight() > 0 || viewHolder.layHeaderTop.getHeight() > 0)) {
                int[] location = new int[2];
                viewHolder.layBanner.getLocationOnScreen(location);
                // When the banner is hidden, the header-top block is measured instead.
                if (viewHolder.layBanner.getVisibility() == View.GONE)
                    viewHolder.layHeaderTop.getLocationOnScreen(location);
                // fromHight is how far the block's top has moved above the screen top: a block at
                // y = −200 gives 200.
                int fromHight = -location[1];
                int top = viewHolder.layBanner.getHeight();
                if (viewHolder.layBanner.getVisibility() == View.GONE) {
                    top = viewHolder.layHeaderTop.getHeight();
                }
                // Alpha rises linearly from 0 to 255 across the block's height. For example,
                // fromHight 300 of top 400 gives 0.75 and alpha 191, which exceeds 128 and
                // switches the title to its light style; values of 128 or less in this range
                // revert it.
                if (top > 0) {
                    if (fromHight < 0) {
                        //完全透明
                        layTop.getBackground().mutate().setAlpha(0);
                    } else if (fromHight < top) {
                        //不完全透明
                        float scale = (float) fromHight / new Float(top);
                        int alpha = (int) (255 * scale);
                        layTop.getBackground().mutate().setAlpha(alpha);
                        setTitleAndImage(alpha > 128);
                    } else {
                        //完全不透明
                        layTop.getBackground().mutate().setAlpha(255);
                    }
                }
            }
        }
    };

    /**
     * Holds the header's views. The constructor binds them through the generated binder, so each
     * field below needs a matching id in the header layout.
     */
    static class ViewHolder {
        ///图片
        @Bind(R.id.lay_banner)
        CustomBannerView layBanner;
        @Bind(R.id.tv_banner_index)
        TextView tvBannerIndex;
        @Bind(R.id.v_row_divider)
        View vRowDivider;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_buildingType)
        TextView tvBuildingType;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_priceCNY)
        TextView tvPriceCNY;
        @Bind(R.id.imv_calculator)
        ImageView imvCalculator;
        @Bind(R.id.lay_header_top)
        LinearLayout layHeaderTop;
        @Bind(R.id.lay_details)
        FrameLayout layDetails;//xxx详情页面(最新楼盘详情_详细信息页面)
        @Bind(R.id.lay_property_information)
        FrameLayout layPropertyInformation;//物业信息页面
        @Bind(R.id.lay_schools)
        FrameLayout laySchools;//周边学校页面
        @Bind(R.id.list_house_info)
        ListViewForScrollView listHouseInfo;
        @Bind(R.id.tv_all_house_type)
        TextView tvAllHouseType;
        @Bind(R.id.v_line)
        FrameLayout vLine;
        @Bind(R.id.lay_house_type)
        LinearLayout layHouseType;
        @Bind(R.id.scroll_guess_you_like)
        HorizontalScrollView scrollGuessYouLike;
        @Bind(R.id.lay_all_house_type)
        LinearLayout layAllHouseType;
        @Bind(R.id.lay_web_address)
        FrameLayout layWebAddress;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.v_map)
        View vMap;
        @Bind(R.id.lay_images)
        LinearLayout layImages;
        @Bind(R.id.tv_similar)
        TextView tvSimilar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
