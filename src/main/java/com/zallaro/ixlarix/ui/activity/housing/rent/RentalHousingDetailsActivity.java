/*
 * Shows one rental listing: a header of facts, description, map, schools and agents above a list
 * of similar listings, with a bottom bar for messages, booking and chat. initView reads the
 * listing id from the intent and starts three independent requests (details, similar listings,
 * message count), each run on an IO thread and delivered to an observer on the main thread. The
 * details observer stores the result in housingDetails and calls setData, which fills the header
 * views held by viewHolder and prepares messageListParams and mShareBean for the message and share
 * buttons. Coming back to the page reloads the details when the login state changed while away,
 * and a successful return from the message screen reloads the count.
 */
package com.zallaro.ixlarix.ui.activity.housing.rent;

import android.content.Intent;
import android.os.Bundle;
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
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.HouseInfoAdapter;
import com.zallaro.ixlarix.adapter.RentAgentAdapter;
import com.zallaro.ixlarix.adapter.canada.HousingDetailsSchoolAdapter;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.MessageListParams;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.RentAgent;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SecondHouseDetail;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.AllMessageActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.housing.ContactHousekeeperActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentalHousingDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the similar listings; the whole detail header is added to it as a list header, so its
     * item positions are shifted by one.
     */
    @Bind(R.id.list_recommend)
    ListView listRecommend;
    @Bind(R.id.lay_bottom_view)
    CustomPagerBottomView layBottomView;
    //房源id
    private String mId;
    //MLS
    private String mls;
    //分享实体
    private ShareBean mShareBean = null;

    //报价单位
    private String unit;

    //相似房源
    private List<HousingResources> mHousingResourcesList;
    /**
     * Shares mHousingResourcesList by reference, so the similar-listings observer refills that
     * list in place and then notifies this adapter.
     */
    private HousingResAdapter housingResAdapter;

    /**
     * Created once, in initViewHolder; setData and the click handlers use it without a null check,
     * so they rely on initView having run first.
     */
    private ViewHolder viewHolder = null;
    /**
     * Fixed when the activity is constructed. It selects which info lists setData builds and is
     * written into housingDetails.template.
     */
    TemplateEnum templateEnum = TemplateEnum.createWithType(MyApplicaion.getTemplate());

    /**
     * Pixel width of one line of the description text, used in setData to decide whether to
     * collapse it. For example, if the screen is 1080px wide and 36dp converts to 108px, this is
     * 972, and text wider than 2916px gets collapsed.
     */
    private int tvDescSingleLineWidth;//单行TextView宽度

    /**
     * View holder
     */
    static class ViewHolder {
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
        @Bind(R.id.list_more_info)
        ListViewForScrollView listMoreInfo;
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
        @Bind(R.id.v_row_divider)
        View vRowDivider;
        @Bind(R.id.list_schools)
        ListViewForScrollView listSchools;
        @Bind(R.id.tv_schools_empty)
        TextView tvSchoolsEmpty;
        @Bind(R.id.list_broker_rent)
        ListViewForScrollView listBrokerRent;
        @Bind(R.id.lay_broker_rent)
        LinearLayout layBrokerRent;
        @Bind(R.id.lay_similar)
        CustomView2 laySimilar;

        /**
         * Binds the fields to views inside the given header view rather than the activity's
         * content.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental_housing_details);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag; the initial load is started from initView.
        if (this.isFirstOnResume) {
            this.isFirstOnResume = false;
        } else {
            // onPauseIsLogin holds the login state saved by the base class when the page was left;
            // the details are reloaded only if logging in or out happened in between.
            boolean isLogin = isLogin();
            LogUtil.LogE(RentalHousingDetailsActivity.class, "onResume()-->  重新获取焦点登录状态 =" + isLogin);
            //当前登录状态 和 上次离开页面的登录状态相同 不用刷新页面数据
            if (super.onPauseIsLogin == isLogin) {
                LogUtil.LogE(RentalHousingDetailsActivity.class, "onResume()-->  状态相同 不用刷新");
            } else {
                LogUtil.LogE(RentalHousingDetailsActivity.class, "onResume()-->  状态 不 相同 刷新相关页面数据");
                getDetail(true);
            }
        }

        MobclickAgent.onPageStart("activity_usa_rental_housing_details");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_usa_rental_housing_details");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Releases the map web view created in initViewHolder before the base class tears down.
        CommonUtil2.onDestroyWebView(webAddress);
        super.onDestroy();
    }

    @Override
    public void initView() {

        // Must be set before initViewHolder, which appends it to the currency label. The weekly
        // rent label is used when the region's country code is "au", in any letter case; every
        // other country gets the monthly label.
        unit = getString(MyApplicaion.getRegionBean().countryCode.equalsIgnoreCase("au") ? R.string.adapter_rent_week : R.string.adapter_rent_month);
        tvDescSingleLineWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 36.0F);
        ButterKnife.bind(this);
        setOnClick(this);

        // The header is inflated and bound through ViewHolder, because its views are not part of
        // the activity layout.
        View headView = View.inflate(this, R.layout.header_usa_rental_housing_details, null);
        this.initViewHolder(headView);
        listRecommend.addHeaderView(headView);

        listRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(RentalHousingDetailsActivity.class, "-->" + position);
                //position 0 是头部视图
                if (position > 0 && position <= mHousingResourcesList.size()) {
                    HousingResources resources = mHousingResourcesList.get(position - 1);
                    Map<String, String> map = new HashMap<>();
                    map.put("mslno", resources.mslno);
                    UmengAnalyticsHelper.umengEvent("SimilarHouse", map);
                    CommonUtil2.gotoRentalHousingDetailsActivity(mActivity, resources);

                }
            }
        });

        // messageListParams is non-null only when a listing id came with the intent. Request code
        // 113 is checked in onActivityResult to refresh the message count.
        layBottomView.getLayMessage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageListParams != null) {
                    Intent intent = new Intent(RentalHousingDetailsActivity.this, AllMessageActivity.class);
                    intent.putExtra("intent_extra_id", mId);
                    startActivityForResult(intent, 113);
                }
            }
        });
        layBottomView.getTvCollection().setVisibility(View.GONE);

        layBottomView.getTvShare().setVisibility(View.GONE);
        layBottomView.getTvWechatConsultation().setVisibility(View.VISIBLE);
        layBottomView.getTvWechatConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DensityUtil.openActivity(mActivity, ContactHousekeeperActivity.class, null);
            }
        });
        imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mShareBean stays null until setData runs, so tapping share before the details
                // arrive does nothing.
                if (RentalHousingDetailsActivity.this.mShareBean != null) {
                    new ShareWindows(mActivity, RentalHousingDetailsActivity.this.mShareBean).showShareWindow().showAtLocation(listRecommend, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        imvShare.setVisibility(View.VISIBLE);


        layBottomView.getTvReservationConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mId stays null when the intent has no extras.
                if (mId != null)
                    CommonUtil2.gotoReservationConsultationActivity(RentalHousingDetailsActivity.this, 3, mId);
            }
        });
        // The list and adapter are created before any request starts, because the similar-listings
        // observer writes into them.
        mHousingResourcesList = new ArrayList<>();
        housingResAdapter = new HousingResAdapter(this, mHousingResourcesList);
        listRecommend.setAdapter(housingResAdapter);


        Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Missing extras default to an empty string. With an empty id no request is sent and
            // messageListParams stays null, which leaves the message button inert.
            mls = bundle.getString("intent_extra_mls", "");
            mId = bundle.getString("intent_extra_id", "");
            if (!TextUtils.isEmpty(mId)) {
                // Created before getDetail, because setData writes building type, status, name and
                // city into it without a null check.
                messageListParams = new MessageListParams(3, mId);
                getDetail(true);
                nearbyHousing(mId);
                this.getCommentListByType();
            }
        }

    }

    private void initViewHolder(View headView) {
        // Only the holder is reused; the click listeners, labels, web view and tabs below are set
        // up again on every call.
        if (viewHolder == null)
            viewHolder = new ViewHolder(headView);
        viewHolder.tvMoreInfoOpen.setOnClickListener(this);
        viewHolder.vMap.setOnClickListener(this);
        viewHolder.tvAddress.setOnClickListener(this);

        viewHolder.layHouseDetailTop.setCurrencyUnit("  " + MyApplicaion.getCurrencyUnit() + " " + unit);
        viewHolder.layHouseDetailTop.getTvCalculator().setVisibility(View.GONE);

        //地图
        webAddress = new BridgeWebView(this);
        WebViewUtil.webSettings(webAddress);
        webAddress.setWebViewClient(new MyWebViewClient(webAddress));
        viewHolder.layWebAddress.addView(webAddress);

        viewHolder.layTab.setNeedEqual(true);
        viewHolder.layTab.setmTextBgSelect(R.drawable.bg_selector2);
        List<String> list = new ArrayList<>();
        list.add("概要");
        list.add("详情");
        viewHolder.layTab.setData(list);
        //默认选中第一个TAB
        viewHolder.layTab.clickTabWithItem(0);
        viewHolder.layTab.setOnTabLayoutItemSelectListener(new CustomTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                viewHolder.listHouseInfo.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                viewHolder.layMoreInfo.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Its only change is to make the address text visible once a page finishes loading in the map
     * view.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            viewHolder.tvAddress.setVisibility(View.VISIBLE);

        }
    }

    private BridgeWebView webAddress;

    private MessageListParams messageListParams;

    /**
     * 设置数据
     */
    private void setData() {
        // Runs only after a successful details response. Without data, every section keeps its
        // layout defaults.
        if (housingDetails != null) {
            if (housingDetails.buildingType != null) {
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(housingDetails.buildingType);
                // Building type is copied only when the enum recognises the value; otherwise
                // messageListParams keeps its previous value.
                if (buildingTypeEnum != null) {
                    messageListParams.buildingType = buildingTypeEnum.getValue();
                }
            }
            // Combines the bed and bath counts into one label; for example, 3 beds and 2 baths
            // give "3卧2卫".
            messageListParams.status = housingDetails.beds + "卧" + housingDetails.baths + "卫";
            messageListParams.name = housingDetails.address;
            messageListParams.city = TextUtils.isEmpty(housingDetails.cityZH) ? housingDetails.city : housingDetails.cityZH;

            String title = "最新租房房源信息" + (housingDetails.mslno == null ? "" : housingDetails.mslno);
            String text = housingDetails.description;
            // The share link is the base share URL followed by the listing id and a query string
            // naming the app and the current region code. Only the first image, if any, becomes
            // the share picture.
            String shareUrl = Urls.getRentHouseDetailShare() + housingDetails.id + "?hideTitle=false&isApp=android&region=" + MyApplicaion.getRegionBean().code;
            this.mShareBean = new ShareBean(title, text, "", shareUrl);
            if (housingDetails.images != null && housingDetails.images.size() > 0)
                this.mShareBean.shareImageLink = Urls.HouseImageURL + housingDetails.images.get(0);

            housingDetails.template = templateEnum.getValue();
            viewHolder.layHouseDetailTop.setHousingDetails(housingDetails);
            List<Normal2> houseInfoList = null;
            // US fills both the summary list and the detail list. AU fills the summary list, hides
            // the detail list and shows facilities only when that text is non-empty. Other
            // templates leave houseInfoList null, and it is still handed to HouseInfoAdapter
            // below.
            switch (templateEnum) {
                case US:
                    houseInfoList = CommonUtil2.getUsaRentalInfoList(housingDetails);
                    List<Normal2> moreInfoList = CommonUtil2.getDetailInfoList(housingDetails);
                    viewHolder.listMoreInfo.setAdapter(new HouseInfoAdapter(RentalHousingDetailsActivity.this, moreInfoList));
                    break;
                case AU:
                    houseInfoList = CommonUtil2.getAuRentalInfoList(housingDetails);
                    viewHolder.listMoreInfo.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(housingDetails.houseFacilities)) {
                        viewHolder.layHouseFacilities.setVisibility(View.GONE);
                    } else {
                        viewHolder.layHouseFacilities.setVisibility(View.VISIBLE);
                        viewHolder.tvHouseFacilities.setText(housingDetails.houseFacilities);
                    }

                    break;
                default:
                    break;
            }
            viewHolder.listHouseInfo.setAdapter(new HouseInfoAdapter(RentalHousingDetailsActivity.this, houseInfoList));
            /////简介///////////

            viewHolder.tvHouseDescription.setText(housingDetails.description);
            if (TextUtils.isEmpty(housingDetails.description)) {
                viewHolder.layHouseDescription.setVisibility(View.GONE);
            } else {
                viewHolder.layHouseDescription.setVisibility(View.VISIBLE);
                // Measures the description as one unbroken line and compares that width with three
                // line widths. For example, with a 972px line, text measuring 3500px exceeds
                // 2916px, so it is cut to 3 lines with the mask and the expand toggle shown.
                int textWidth = CommonUtil2.getTextWidth(viewHolder.tvHouseDescription.getText().toString(), viewHolder.tvHouseDescription.getPaint());
                //文本宽度超过3行的，需要显示更多信息标示,tvMoreInfoOpen 默认不选中
                if (textWidth > tvDescSingleLineWidth * 3) {
                    viewHolder.tvMoreInfoOpen.setVisibility(View.VISIBLE);
                    viewHolder.vHouseDescriptionMask.setVisibility(View.VISIBLE);
                    viewHolder.tvHouseDescription.setMaxLines(3);
                } else {
                    viewHolder.tvMoreInfoOpen.setVisibility(View.GONE);
                    viewHolder.vHouseDescriptionMask.setVisibility(View.GONE);
                }

            }
            // Shows only the text before the first comma; for example, "12 Main St, Springfield"
            // is shown as "12 Main St".
            viewHolder.tvAddress.setText(TextUtils.isEmpty(housingDetails.address) ? "" : housingDetails.address.split(",")[0]);
            webAddress.loadUrl(Urls.getMapHouseSingle(housingDetails.latitude, housingDetails.longitude, housingDetails.address));

            // Despite its name, the flag is true when schools is non-null and non-empty, which
            // shows the list and hides the empty-state text.
            boolean isHouseSchoolsNull = housingDetails.schools != null && housingDetails.schools.size() > 0;
            viewHolder.tvSchoolsEmpty.setVisibility(isHouseSchoolsNull ? View.GONE : View.VISIBLE);
            viewHolder.listSchools.setVisibility(isHouseSchoolsNull ? View.VISIBLE : View.GONE);
            if (isHouseSchoolsNull)
                viewHolder.listSchools.setAdapter(new HousingDetailsSchoolAdapter(RentalHousingDetailsActivity.this, housingDetails.schools, templateEnum));

            if (housingDetails.agent != null && housingDetails.agent.size() > 0) {
                viewHolder.layBrokerRent.setVisibility(View.VISIBLE);
                RentAgentAdapter adapter = new RentAgentAdapter(RentalHousingDetailsActivity.this, housingDetails.agent);
                adapter.setRentAgentAdapterListener(new RentAgentAdapter.RentAgentAdapterListener() {
                    @Override
                    public void onCall(RentAgent item) {
                        // Agents without a phone number are ignored. Calling requires a login;
                        // otherwise the login screen opens instead.
                        if (item != null && !TextUtils.isEmpty(item.phoneWithCountry)) {
                            if (isLogin()) {
                                CommonUtil2.callPhone(mActivity, item.phoneWithCountry);
                            } else {
                                CommonUtil2.goToLogin(mActivity);
                            }
                        }
                    }
                });
                viewHolder.listBrokerRent.setAdapter(adapter);
            } else {
                viewHolder.layBrokerRent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back-arrow id is not in this activity's layouts; it receives clicks through
            // setOnClick(this) in initView.
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_address://地址
            case R.id.v_map://地图
                // Address and map clicks open the full map only once the details have loaded;
                // before that they do nothing. The analytics event uses the MLS value from the
                // intent, not the loaded one.
                if (housingDetails != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mslno", mls);
                    UmengAnalyticsHelper.umengEvent("ClickHouseMap", map);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("intent_extra_url", Urls.getMapHouseSingle(housingDetails.latitude, housingDetails.longitude, housingDetails.address, true));
                    bundle1.putBoolean("intent_extra_web_is_refresh", false);
                    bundle1.putBoolean("intent_extra_web_from_housing_details", true);
                    if (!TextUtils.isEmpty(housingDetails.mslno))
                        bundle1.putString("intent_extra_title", "MLS " + housingDetails.mslno);
                    CommonUtil2.openActicity(mActivity, WebActivity.class, bundle1);
                }
                break;
            case R.id.tv_more_info_open://展开
                // The toggle's selected state means expanded: 100 lines with no mask and the label
                // "收起". Deselecting returns to 3 lines with the mask and the label "展开".
                boolean selected = !viewHolder.tvMoreInfoOpen.isSelected();
                viewHolder.tvMoreInfoOpen.setSelected(selected);
                viewHolder.tvMoreInfoOpen.setText(selected ? "收起" : "展开");
                viewHolder.vHouseDescriptionMask.setVisibility(selected ? View.GONE : View.VISIBLE);
                viewHolder.tvHouseDescription.setMaxLines(selected ? 100 : 3);
                break;
        }

    }


    /**
     * 获取详情的订阅回调
     */
    Observer<ResultBean<SecondHouseDetail>> getDetailObserver = new HttpUtils.RxObserver<ResultBean<SecondHouseDetail>>() {

        @Override
        public void onSuccess(ResultBean<SecondHouseDetail> resultBean) {
            //统一数据请求
            if (resultBean != null) {
                // A failed response goes to the base class's openLoginActicity. A successful
                // response without data leaves the page as it was.
                if (resultBean.success) {
                    if (resultBean.data != null) {
                        housingDetails = resultBean.data;
                        setData();
                    }
                } else {
                    openLoginActicity(resultBean);
                }
            }
        }

    };
    private SecondHouseDetail housingDetails;

    /**
     * 获取房源详情
     */
    private void getDetail(boolean isLog) {
        if (!TextUtils.isEmpty(mId)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", mId);
            subscription = HttpUtils.getInstance().getPost("", isLog, this).getSecondHouseDetail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getDetailObserver);
        }
    }

    /**
     * 房源推荐查询的订阅回调
     */
    Observer<ResultBean<List<HousingResources>>> listRecommendObserver = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {

        @Override
        public void onSuccess(ResultBean<List<HousingResources>> resultBean) {
            //统一数据请求
            if (resultBean != null) {
                if (resultBean.success) {
                    // Refills the list the adapter already holds, then hides the similar section
                    // with INVISIBLE when nothing came back. That keeps the section's space rather
                    // than collapsing it.
                    if (resultBean.data != null) {
                        mHousingResourcesList.clear();
                        mHousingResourcesList.addAll(resultBean.data);
                        housingResAdapter.notifyDataSetChanged();
                        viewHolder.laySimilar.setVisibility(mHousingResourcesList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        viewHolder.laySimilar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    openLoginActicity(resultBean);
                }
            }
        }

    };


    /**
     * 房源推荐查询
     *
     * @param houseId 房源id
     */
    private void nearbyHousing(String houseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", houseId);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).similarHousing(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listRecommendObserver);
    }


    /**
     * 获取弹幕回调
     */
    Observer<ResultBean<List<MessageBean>>> commentObserver = new HttpUtils.RxObserver<ResultBean<List<MessageBean>>>() {

        @Override
        public void onSuccess(ResultBean<List<MessageBean>> resultBean) {
            if (resultBean != null) {
                if (resultBean.success) {
                    // totalResults is shown as the message count and hidden when it is zero or
                    // less. A failed response shows its message as a toast.
                    layBottomView.getTvMessageCount().setText(resultBean.totalResults + "");
                    layBottomView.getTvMessageCount().setVisibility(resultBean.totalResults > 0 ? View.VISIBLE : View.GONE);
                } else {
                    showToast(resultBean.resultMsg);
                }
            }
        }

    };


    /**
     * 获取弹幕数据
     */
    private void getCommentListByType() {
        if (!TextUtils.isEmpty(mId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("refId", mId);
            // Only the total count is read from the response, so a single item from the first page
            // is requested. refType 3 is the same value used for messageListParams and the booking
            // call.
            params.put("pageSize", 1);
            params.put("pageIndex", 1);
            params.put("refType", 3);
            subscription = HttpUtils.getInstance().getPost("", false, mActivity).getCommentListByType(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commentObserver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the message screen opened with request code 113 refreshes
        // the count; every other result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 113:
                    getCommentListByType();
                    break;
                default:
                    break;
            }
        }
    }
}
