/*
 * Shows a regional property market report with three sections: a sales summary of counts and
 * average listing prices per property type; a price trend line chart filtered by city, building
 * type and a 1- or 3-month window; and a price-increase list filtered by building type. initView
 * configures the views and fires the city list, summary, trend and top-list requests. Each request
 * runs on the io scheduler, and its observer, on the main thread, stores the result in a field and
 * refreshes the matching views. The city and building-type dialogs and the month buttons change
 * mSelectCity, buildingType and month, then re-request only the trend. Tapping a chart dot moves a
 * vertical line and a value popup onto that point.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.dzq.widget.CenteredImageSpan;
import com.dzq.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.utils.StatusBarUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.PriceIncreaseListAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.AnalysisSummary;
import com.zallaro.ixlarix.bean.AnalysisTrend;
import com.zallaro.ixlarix.bean.PropertyAnalysisBean;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.PopUtils;
import com.zallaro.ixlarix.widget.CustomBtnView;
import com.zallaro.ixlarix.widget.CustomView1;
import com.zallaro.ixlarix.widget.DzqLineChart;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, handling the title bar back button and the city and
 * building-type labels in onClick.
 */
public class PropertyAnalysisActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_property_report_time)
    TextView tvPropertyReportTime;
    @Bind(R.id.tv_in_sale_count_title)
    TextView tvInSaleCountTitle;
    @Bind(R.id.tv_in_sale_count)
    TextView tvInSaleCount;
    @Bind(R.id.tv_listing_average_price_title)
    TextView tvListingAveragePriceTitle;
    @Bind(R.id.tv_listing_average_price)
    TextView tvListingAveragePrice;
    @Bind(R.id.tv_listing_average_price_unit)
    TextView tvListingAveragePriceUnit;
    @Bind(R.id.tv_mom)
    TextView tvMom;
    @Bind(R.id.lay_single_house)
    CustomView1 laySingleHouse;
    @Bind(R.id.lay_town_house)
    CustomView1 layTownHouse;
    @Bind(R.id.lay_apartment)
    CustomView1 layApartment;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_buildingType)
    TextView tvBuildingType;
    @Bind(R.id.lay_listing_average_price_history)
    CustomView1 layListingAveragePriceHistory;
    @Bind(R.id.lay_mom_30day_history)
    CustomView1 layMom30dayHistory;
    @Bind(R.id.lay_mom_lastyear_history)
    CustomView1 layMomLastyearHistory;
    @Bind(R.id.lay_average_price_trend_btn)
    CustomBtnView layAveragePriceTrendBtn;
    @Bind(R.id.tv_average_price_trend_time)
    TextView tvAveragePriceTrendTime;
    @Bind(R.id.lay_house_price_increase_list_btn)
    CustomBtnView layHousePriceIncreaseListBtn;
    @Bind(R.id.list_house_price_increase_list)
    ListViewForScrollView listHousePriceIncreaseList;
    @Bind(R.id.lay_lineChart)
    DzqLineChart layLineChart;
    @Bind(R.id.lay_lineChart_parent)
    FrameLayout layLineChartParent;
    @Bind(R.id.lay_lineChart_dot)
    FrameLayout layLineChartDot;
    @Bind(R.id.scroll_main)
    ScrollView scrollMain;
    @Bind(R.id.v_lineChartLine)
    View vLineChartLine;
    @Bind(R.id.lay_point_value)
    LinearLayout layPointValue;
    @Bind(R.id.tv_point_time)
    TextView tvPointTime;
    @Bind(R.id.tv_point_value)
    TextView tvPointValue;

    /**
     * The adapter holds this instance from initView on. The top-list observer clears and refills
     * it rather than replacing it, so the adapter keeps seeing the current rows.
     */
    List<PropertyAnalysisBean> mPriceIncreaseList;
    /**
     * Last successful summary and trend responses. A dot's click handler reads analysisTrend.list
     * at tap time, not when the dot was made.
     */
    private AnalysisSummary analysisSummary;
    private AnalysisTrend analysisTrend;
    private PriceIncreaseListAdapter priceIncreaseListAdapter;
    /**
     * City options, with a 不限 entry inserted at index 0 by the list observer. The list stays null
     * until listByParent succeeds, and showCityDialog checks for that.
     */
    private List<SelectCity> mSelectCityList;
    private List<SelectCity> mBuildingTypeList;
    /**
     * Each dialog is built once, on first use, and is then only shown again.
     */
    private CustomDialog customDialogCity, customDialogBuildingType;
    /**
     * mSelectCity and buildingType start empty and are sent unchanged in every trend request until
     * a dialog selection replaces them. 不限 resets buildingType to empty. currencyUnitSymbol is
     * read once in initView and prefixed to displayed prices.
     */
    private String mSelectCity = "", currencyUnitSymbol, buildingType = "";
    /**
     * Trend window in months, either 1 or 3. Button position 0 sets 1 and any other position sets
     * 3.
     */
    private int month = 1;
    /**
     * Holds the single series handed to the chart. pointListDot holds that series' pixel positions
     * read back from the chart, and the dot click handlers read it at tap time.
     */
    private List<List<Float>> pointList;
    private List<Point> pointListDot;
    private List<String> titleXList;
    private int layLineChartWidth;
    /**
     * Labels of the top-list filter buttons. A button's position indexes this array, and the label
     * is mapped through BuildingTypeEnum; a label the enum does not recognise yields null and so
     * an empty filter.
     */
    String[] btnValue2 = {"全部", "独立屋", "排屋", "公寓"};
    /**
     * 60 dp in pixels, computed once in initView. It offsets the point popup to the left of the
     * tapped dot and limits how far right the popup can go.
     */
    private int dp2px_60;
    /**
     * Decoded only for its width and height, which centre each dot ImageView on its chart point in
     * addDot.
     */
    private Bitmap bitmap = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_analysis);
        ButterKnife.bind(this);
    }

    /**
     * The page name must match the one in onPause so the analytics start and end calls pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_property_analysis");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_property_analysis");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        StatusBarUtil.StatusBarDarkMode(this);
        ButterKnife.bind(this);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_chart_dot);
        dp2px_60 = DensityUtil.dip2px(this, 60);
        // The report title is the region name, today's month and day, then 楼市报告.
        tvPropertyReportTime.setText(MyApplicaion.getLargeArea() + DensityUtil.formatDate(new Date(), "MM月dd号") + "楼市报告");
        // Fetched up front so the city dialog has options when the label is tapped. Until this
        // succeeds, a tap on the city label only retries the fetch.
        listByParent();
        currencyUnitSymbol = MyApplicaion.getCurrencyUnitSymbol();
        StatusBarUtil.setStatusBarColor(this, R.color.color_F14114);
        setOnClick(this);
        tvCity.setOnClickListener(this);
        tvBuildingType.setOnClickListener(this);
        baseTitleBar.setBackgroundResource(R.color.color_F14114);//设置背景颜色
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        imvLeftBack.setImageResource(R.drawable.icon_back_white);//设置图片


        // Fake bold draws the two headline numbers thicker without needing a bold typeface.
        tvInSaleCount.getPaint().setFakeBoldText(true);
        tvListingAveragePrice.getPaint().setFakeBoldText(true);
        tvListingAveragePriceUnit.setText("万" + MyApplicaion.getCurrencyUnit() + "/套");

        laySingleHouse.setTitle("独立屋");
        layTownHouse.setTitle("排屋");
        layApartment.setTitle("公寓");

        // The three history tiles have their titles hidden. Their price line is turned into a
        // plain 12 sp caption, set below, and setCount later carries the value.
        layListingAveragePriceHistory.getTvTitle().setVisibility(View.GONE);
        layMom30dayHistory.getTvTitle().setVisibility(View.GONE);
        layMomLastyearHistory.getTvTitle().setVisibility(View.GONE);


        layListingAveragePriceHistory.getTvPrice().getPaint().setFakeBoldText(false);
        layMom30dayHistory.getTvPrice().getPaint().setFakeBoldText(false);
        layMomLastyearHistory.getTvPrice().getPaint().setFakeBoldText(false);
        layListingAveragePriceHistory.getTvPrice().setTextSize(12);
        layMom30dayHistory.getTvPrice().setTextSize(12);
        layMomLastyearHistory.getTvPrice().setTextSize(12);

        // The average price history count is shown divided by 10000, hence 万. The two change tiles
        // get their % sign from setMomHistory instead.
        layListingAveragePriceHistory.setCountUnit("万");
        layMom30dayHistory.setCountUnit("");
        layMomLastyearHistory.setCountUnit("");
        layListingAveragePriceHistory.setPrice("挂牌均价(" + currencyUnitSymbol + "/套)");
        layMom30dayHistory.setPrice("30天环比变化");
        layMomLastyearHistory.setPrice("去年同比变化");

        List<Integer> dotBitmapList = new ArrayList<>();
        List<Integer> lineColorList = new ArrayList<>();
        lineColorList.add(getResources().getColor(R.color.color_F14114));
        dotBitmapList.add(R.drawable.icon_chart_dot);
        layLineChart.setLineColorList(lineColorList);
        layLineChart.setCircleDotBitmapList(dotBitmapList);
        // 12 is only the starting axis count. setHistoricalTrendAnalysis resets both counts to the
        // number of date labels once data arrives.
        layLineChart.setNumberOfX(12);
        layLineChart.setNumberOfY(12);
        layLineChart.setTitleXRotateDegrees(30);
        layLineChart.setPaddingBottom(DensityUtil.dip2px(this, 50));
        layLineChart.setxTitlePaddingXAxis(DensityUtil.dip2px(this, 6));

        String[] btnValue1 = {"1个月", "3个月"};
        layAveragePriceTrendBtn.initData(btnValue1);
        layAveragePriceTrendBtn.setCustomBtnViewOnClickListener(new CustomBtnView.CustomBtnViewOnClickListener() {
            @Override
            public void onBtnClickReturn(int position) {
                // After this, the trend reloads with the current city and building type.
                month = position == 0 ? 1 : 3;
                getAnalysisTrend();
            }
        });

        // The width splits the screen width minus 54 dp evenly across the four labels. For
        // example, a 1080 px screen at density 3 gives about (1080 - 162) / 4 = 229 px per button.
        int width = (DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 54)) / btnValue2.length;
        int height = DensityUtil.dip2px(this, 28);
        layHousePriceIncreaseListBtn.setViewWidthPx(width);
        layHousePriceIncreaseListBtn.setViewHeightPx(height);
        layHousePriceIncreaseListBtn.initData(btnValue2);
        layHousePriceIncreaseListBtn.setCustomBtnViewOnClickListener(new CustomBtnView.CustomBtnViewOnClickListener() {
            @Override
            public void onBtnClickReturn(int position) {
                // The tapped position picks a label from btnValue2. The request uses that label's
                // search value, or an empty filter when the enum does not recognise it, and shows
                // the progress dialog.
                BuildingTypeEnum bte = BuildingTypeEnum.createWithValue(btnValue2[position]);
                String searchBuildingType = bte == null ? "" : bte.getSearchBuildingType();
                getAnalysisTop(searchBuildingType, true);
            }
        });

        // The list is created before the adapter so the adapter and the top-list observer share
        // this one instance.
        mPriceIncreaseList = new ArrayList<>();
        priceIncreaseListAdapter = new PriceIncreaseListAdapter(this, mPriceIncreaseList);
        listHousePriceIncreaseList.setAdapter(priceIncreaseListAdapter);

        // Both button groups start on their first option. This matches month = 1 and the empty
        // building type used by the explicit requests that follow.
        layAveragePriceTrendBtn.btnClick(0);
        layHousePriceIncreaseListBtn.btnClick(0);
        getAnalysisTrend();
        getAnalysisSummary();
        getAnalysisTop("", true);

        //ListView嵌套在ScrollView中，不让其获取焦点
        listHousePriceIncreaseList.setFocusable(false);
        //設置ScrollView滾動到頂
        scrollMain.scrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_city:
                // The label's selected state marks an open dialog, and the dismiss listener sets
                // it back to false.
                tvCity.setSelected(!tvCity.isSelected());
                showCityDialog();
                break;
            case R.id.tv_buildingType://楼盘类型
                tvBuildingType.setSelected(!tvBuildingType.isSelected());
                showBuildingTypeDialog();
                break;
        }
    }

    /**
     * Builds the city dialog on first use from mSelectCityList. If that list has not arrived yet,
     * it only re-requests it and returns, so the user must tap again after it loads. show() is
     * called here only on a dialog that was built earlier.
     */
    private void showCityDialog() {
        if (customDialogCity == null) {
            if (mSelectCityList == null) {
                listByParent();
                return;
            }
            PopUtils popUtils = new PopUtils(this);
            customDialogCity = popUtils.setData(mSelectCityList, mSelectCity, true, true, false);
            popUtils.setOnCityItemSelectListener(new OnCityItemSelectListener() {
                @Override
                public void onCityItemSelect(int position, String selectCity) {
                    // position indexes mSelectCityList, whose index 0 is the inserted 不限 entry.
                    // That entry's englishlng becomes the city parameter. Only the trend is
                    // reloaded; the summary and top list are not.
                    tvCity.setText(selectCity);
                    mSelectCity = mSelectCityList.get(position).englishlng;
                    getAnalysisTrend();
                }

                @Override
                public void onCityClickMainUI() {
                }

                @Override
                public void onBtnConfirmClick(String selectBuilding, String selectPrice) {
                }
            });

            customDialogCity.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    tvCity.setSelected(false);
                }
            });
        } else {
            customDialogCity.show();
        }
    }

    /**
     * The fixed list of four labels is built only when the dialog is first created. Later calls
     * just show the existing dialog.
     */
    private void showBuildingTypeDialog() {
        if (customDialogBuildingType == null) {
            mBuildingTypeList = new ArrayList<>();
            mBuildingTypeList.add(new SelectCity("不限", ""));
            mBuildingTypeList.add(new SelectCity("独立屋", ""));
            mBuildingTypeList.add(new SelectCity("排屋", ""));
            mBuildingTypeList.add(new SelectCity("公寓", ""));

            PopUtils popUtils = new PopUtils(this);
            customDialogBuildingType = popUtils.setData(mBuildingTypeList, " ", true, true, false);
            popUtils.setOnCityItemSelectListener(new OnCityItemSelectListener() {
                @Override
                public void onCityItemSelect(int position, String selectCity) {
                    // 不限 or a null selection clears the label. The same text is mapped through
                    // BuildingTypeEnum, and an unrecognised value gives an empty buildingType.
                    // Only the trend is reloaded.
                    tvBuildingType.setText(selectCity == null || selectCity.equals("不限") ? "" : selectCity);
                    BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithValue(selectCity);
                    buildingType = buildingTypeEnum == null ? "" : buildingTypeEnum.getSearchBuildingType();
                    getAnalysisTrend();
                }

                @Override
                public void onCityClickMainUI() {
                }

                @Override
                public void onBtnConfirmClick(String selectBuilding, String selectPrice) {
                }
            });

            customDialogBuildingType.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    tvBuildingType.setSelected(false);
                }
            });
        } else {
            customDialogBuildingType.show();
        }
    }

    /**
     * Requests the cities under the current region's code and delivers the result to observer on
     * the main thread. Every request in this class overwrites subscription, so it refers only to
     * the latest request.
     */
    public void listByParent() {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("region", MyApplicaion.getRegionBean().code);
        subscription = HttpUtils.getInstance().getPost("", false, this).listByParent(requestData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    Observer<ResultBean<List<SelectCity>>> observer = new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {

        @Override
        public void onSuccess(ResultBean<List<SelectCity>> listResultBean) {
            // The list is kept only when the call succeeded with data. A failed response leaves
            // mSelectCityList as it was, null on first load, so the city dialog keeps retrying.
            if (listResultBean != null && listResultBean.success && listResultBean.data != null) {
                mSelectCityList = listResultBean.data;
                SelectCity selectCity = new SelectCity("不限", "");
                // 不限 is inserted into the returned list itself, so dialog positions are one higher
                // than the server's order.
                mSelectCityList.add(0, selectCity);
            }
        }
    };

    /**
     * The summary request carries only the region. It is sent from initView and is not re-sent
     * when the city, building type or month changes.
     */
    public void getAnalysisSummary() {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("region", MyApplicaion.getRegionBean().code);
        subscription = HttpUtils.getInstance().getPost("", false, this).getAnalysisSummary(requestData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(getAnalysisSummaryObserver);
    }

    Observer<ResultBean<AnalysisSummary>> getAnalysisSummaryObserver = new HttpUtils.RxObserver<ResultBean<AnalysisSummary>>() {
        @Override
        public void onSuccess(ResultBean<AnalysisSummary> analysisSummaryResultBean) {
            if (analysisSummaryResultBean != null && analysisSummaryResultBean.success && analysisSummaryResultBean.data != null) {
                analysisSummary = analysisSummaryResultBean.data;
                setSaleInfo();
            }
        }
    };

    private void setSaleInfo() {
        if (analysisSummary != null) {
            if (analysisSummary.all != null) {
                tvInSaleCount.setText(analysisSummary.all.count + "");
                // avg_price is divided by 10000 to show it in 万. For example, 1250000 becomes
                // 125.0 before formatNumber.
                tvListingAveragePrice.setText(DensityUtil.formatNumber(analysisSummary.all.avg_price / 10000.0) + "");

                double mom = analysisSummary.all.mom;
                // A zero change hides tvMom entirely. Otherwise an up arrow shows for a rise and a
                // down arrow for a fall, and the view is marked selected only for a fall.
                if (mom != 0) {
                    tvMom.setVisibility(View.VISIBLE);
                    // mom is a fraction: 0.052 gives 环比 plus formatNumber(5.2) plus %. Two spaces
                    // are appended so the last one can be covered by the arrow image span while
                    // the first keeps a gap.
                    String momStr = ("环比" + DensityUtil.formatNumber(mom * 100) + "%") + "  ";
                    Drawable drawable = getResources().getDrawable(mom > 0 ? R.drawable.icon_arrow_white_up_2x : R.drawable.icon_arrow_white_down_2x);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    CenteredImageSpan span = new CenteredImageSpan(drawable);
                    SpannableString momSpannableString = new SpannableString(momStr);
                    momSpannableString.setSpan(span, momStr.length() - 1, momStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMom.setText(momSpannableString);
                    tvMom.setSelected(mom < 0);
                } else {
                    tvMom.setVisibility(View.GONE);
                }
            }

            // period0, period1 and period2 fill the single house, town house and apartment tiles
            // in that order. A missing period leaves that tile's previous content.
            if (analysisSummary.period0 != null) {
                laySingleHouse.setData(analysisSummary.period0.count + "", currencyUnitSymbol + DensityUtil.formatNumber(analysisSummary.period0.avg_price / 10000.0) + "万");
            }
            if (analysisSummary.period1 != null) {
                layTownHouse.setData(analysisSummary.period1.count + "", currencyUnitSymbol + DensityUtil.formatNumber(analysisSummary.period1.avg_price / 10000.0) + "万");
            }
            if (analysisSummary.period2 != null) {
                layApartment.setData(analysisSummary.period2.count + "", currencyUnitSymbol + DensityUtil.formatNumber(analysisSummary.period2.avg_price / 10000.0) + "万");
            }
        }
    }

    /**
     * Sends the current filters. With the defaults, these are the region code, an empty
     * buildingType, an empty city and month 1. It is called after every filter change, and its
     * result redraws the chart.
     */
    public void getAnalysisTrend() {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("region", MyApplicaion.getRegionBean().code);
        requestData.put("buildingType", buildingType);
        requestData.put("city", mSelectCity);
        requestData.put("month", month);

        subscription = HttpUtils.getInstance().getPost("", false, this).getAnalysisTrend(requestData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(getAnalysisTrendObserver);
    }

    Observer<ResultBean<AnalysisTrend>> getAnalysisTrendObserver = new HttpUtils.RxObserver<ResultBean<AnalysisTrend>>() {

        @Override
        public void onSuccess(ResultBean<AnalysisTrend> analysisTrendResultBean) {
            if (analysisTrendResultBean != null && analysisTrendResultBean.success && analysisTrendResultBean.data != null) {
                analysisTrend = analysisTrendResultBean.data;
                setHistoricalTrendAnalysis();
            }
        }
    };

    private void setHistoricalTrendAnalysis() {
        if (analysisTrend != null) {
            tvAveragePriceTrendTime.setText("数据更新于" + DensityUtil.formatDate(new Date(), "yyyy/MM/dd"));
            // The crosshair and popup are hidden and the old dots removed before redrawing, since
            // their positions belong to the previous data.
            vLineChartLine.setVisibility(View.GONE);
            layPointValue.setVisibility(View.GONE);
            layLineChartDot.removeAllViewsInLayout();
            if (analysisTrend.currDate != null) {
                layListingAveragePriceHistory.setCount(DensityUtil.formatNumber(analysisTrend.currDate.avg_price / 10000.0) + "");
                setMomHistory(analysisTrend.currDate.mom, layMom30dayHistory);
                setMomHistory(analysisTrend.currDate.yoy, layMomLastyearHistory);
            }
            // An empty or missing list leaves the chart's previous points in place, but without
            // dots, line or popup.
            if (analysisTrend.list != null && analysisTrend.list.size() > 0) {
                pointList = new ArrayList<>();
                titleXList = new ArrayList<>();
                List<Float> floatList = new ArrayList<>();
                for (PropertyAnalysisBean bean : analysisTrend.list) {
                    // The chart has one series: each avg_price converted to 万 as a float.
                    floatList.add((float) (bean.avg_price / 10000.0));
                    if (bean.date != null) {
                        // The label is the text after the first /. A date without / is kept whole,
                        // because indexOf returns -1 and substring(0) is the full string. A bean
                        // without a date adds a point but no label, so there can be fewer labels
                        // than points.
                        titleXList.add(bean.date.substring(bean.date.indexOf("/") + 1));
                    }
                }

                // Both axis counts follow the label count, not the point count.
                layLineChart.setNumberOfX(titleXList.size());
                layLineChart.setNumberOfY(titleXList.size());

                pointList.add(floatList);
                layLineChart.setPointList(pointList);
                layLineChart.setTitleXList(titleXList);
                layLineChart.postInvalidate();
                // Dots are added 300 ms after the posted redraw, giving the chart time to redraw
                // before addDot reads its point positions.
                layLineChart.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addDot();
                    }
                }, 300);
            }
        }
    }

    /**
     * Shows a fractional change as a coloured percentage with an arrow: red with an up arrow when
     * positive, green with a down arrow when negative. For example, 0.031 gives formatNumber(3.1)
     * plus "%  ", and the arrow covers the last space. Zero shows a plain "0" with no arrow or
     * percent sign.
     */
    private void setMomHistory(double data, CustomView1 customView1) {
        if (data != 0) {
            String str = DensityUtil.formatNumber(data * 100) + "%  ";
            Drawable drawable = getResources().getDrawable(data > 0 ? R.drawable.icon_arrow_up_red_2x : R.drawable.icon_arrow_down_green_2x);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(data > 0 ? 0xfff14114 : 0xff78b832), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(span, str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            customView1.setCount(ss);
        } else {
            customView1.setCount("0");
        }
    }


    /**
     * Overlays one tappable ImageView per point of the chart's first series on layLineChartDot.
     * Each dot's tag is its index into pointListDot and analysisTrend.list, which its click
     * handler reads when tapped.
     */
    private void addDot() {
        List<List<Point>> positionList = layLineChart.getPositionList();
        // Nothing is added if the chart reports no positions yet.
        if (positionList != null && positionList.size() > 0) {
            pointListDot = positionList.get(0);
            for (int i = 0; i < pointListDot.size(); i++) {
                ImageView dot = new ImageView(this);
                dot.setPadding(5, 5, 5, 5);
                dot.setImageResource(R.drawable.icon_chart_dot);
                dot.setTag(i);
                dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        vLineChartLine.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams lineLayoutParams = (FrameLayout.LayoutParams) vLineChartLine.getLayoutParams();
                        lineLayoutParams.leftMargin = pointListDot.get(index).x;
                        // The vertical line sits at the dot's x. Using the chart's top and bottom
                        // padding as margins limits it to the plotting height.
                        lineLayoutParams.topMargin = layLineChart.getPaddingTop();
                        lineLayoutParams.bottomMargin = layLineChart.getPaddingBottom();
                        vLineChartLine.setLayoutParams(lineLayoutParams);

                        layPointValue.setVisibility(View.VISIBLE);
                        // The size check covers a data list shorter than the positions. In that
                        // case the popup is shown with its previous text.
                        if (analysisTrend.list != null && analysisTrend.list.size() > index) {
                            PropertyAnalysisBean bean = analysisTrend.list.get(index);
                            tvPointTime.setText(bean.date);
                            tvPointValue.setText(currencyUnitSymbol + DensityUtil.formatNumber(bean.avg_price / 10000.0) + "万");
                        }

                        // The popup goes 60 dp left of the dot and is then clamped. A negative
                        // left falls back to the chart's left padding, and anything at or beyond
                        // getScreenX() minus 120 dp is pinned there. At density 3 (60 dp = 180
                        // px), a dot at x = 100 gives -80 and so uses the padding.
                        int left = pointListDot.get(index).x - dp2px_60;
                        int maxRight = layLineChart.getScreenX() - dp2px_60 * 2;
                        if (left < 0) {
                            left = layLineChart.getPaddingLeft();
                        } else if (left < maxRight) {
                        } else {
                            left = maxRight;
                        }

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layPointValue.getLayoutParams();
                        layoutParams.leftMargin = left;
                        // The popup is placed 20 px below the dot.
                        layoutParams.topMargin = pointListDot.get(index).y + 20;
                        layPointValue.setLayoutParams(layoutParams);
                    }
                });

                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Centres the dot image on its point: subtract half the bitmap size, add 1, and
                // subtract the 5 px padding. With a 20 px bitmap and x = 100, the left margin is
                // 100 - 10 + 1 - 5 = 86.
                layoutParams1.leftMargin = (int) (pointListDot.get(i).x - bitmap.getWidth() / 2 + 1 - 5);
                layoutParams1.topMargin = (int) (pointListDot.get(i).y - bitmap.getHeight() / 2 + 1 - 5);
                layLineChartDot.addView(dot, layoutParams1);
            }
        }
    }


    /**
     * The buildingType parameter shadows the field, so the list filter is independent of the
     * building type chosen for the trend. isShowProgressDialog is passed straight to getPost.
     */
    public void getAnalysisTop(String buildingType, boolean isShowProgressDialog) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("region", MyApplicaion.getRegionBean().code);
        requestData.put("buildingType", buildingType);
        subscription = HttpUtils.getInstance().getPost("", isShowProgressDialog, this).getAnalysisTop(requestData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(analysisTopObserver);
    }

    Observer<ResultBean<List<PropertyAnalysisBean>>> analysisTopObserver = new HttpUtils.RxObserver<ResultBean<List<PropertyAnalysisBean>>>() {
        @Override
        public void onSuccess(ResultBean<List<PropertyAnalysisBean>> analysisTopResultBean) {
            if (analysisTopResultBean != null && analysisTopResultBean.success && analysisTopResultBean.data != null) {
                // Clears and refills the adapter's own list instance, then notifies it. A failed
                // response keeps the old rows.
                mPriceIncreaseList.clear();
                mPriceIncreaseList.addAll(analysisTopResultBean.data);
                priceIncreaseListAdapter.notifyDataSetChanged();
            }
        }
    };

}
