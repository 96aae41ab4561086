/*
 * A FrameLayout that renders the top of a house detail screen: a banner with an optional video
 * thumbnail and images plus a page index, the city, building type, bed/bath counts, the price with
 * a CNY equivalent, a toggleable historical price list, and a mortgage calculator link. All
 * rendering happens in setHousingDetails through setData, so the currency setters must be called
 * before it to take effect. The price path depends on the template: AU listings show a min-max
 * range when priceMax is positive, and other listings show a single price. Both paths set
 * calculatorPrice, which the calculator tap passes on together with the listing's region and
 * template as JSON.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.dzq.widget.CustomBannerView;
import com.google.gson.Gson;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.usa.HistoricalPriceAdapter;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.BannerModel;
import com.zallaro.ixlarix.bean.CalculatorParm;
import com.zallaro.ixlarix.bean.SecondHouseDetail;
import com.zallaro.ixlarix.ui.activity.common.MortgageCalculatorActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class LayoutHouseDetailTop extends FrameLayout implements View.OnClickListener{

    private Context context;
    private SecondHouseDetail housingDetails;

    private List<BannerModel> bannerModelList;
    private ArrayList<String> bannerUrls;
    /**
     * The currency fields are read only while setData runs. The unit suffix gets currencyUnitColor
     * and currencyUnitTextSize, with the size measured in dip.
     */
    private String currencyUnit = "";
    private String currencyUnitSymbol = "";
    private int currencyUnitColor = 0xfff14114;
    private int currencyUnitTextSize = 15;

    /**
     * The value handed to the mortgage calculator, truncated to an int; it stays 0 when no price
     * path sets it.
     */
    private int calculatorPrice;

    private TemplateEnum templateEnum = null;

    /**
     * Opens the image browser with the full model list and the tapped position. The position
     * indexes bannerModelList, which runs parallel to bannerUrls, with the video entry first when
     * one exists.
     */
    private CustomBannerView.OnBannerItemClickListener onBannerItemClickListener = new CustomBannerView.OnBannerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            CommonUtil2.openImageBrowseActivity(context, bannerModelList, position);
        }
    };

    @Bind(R.id.lay_banner)
    CustomBannerView layBanner;
    @Bind(R.id.tv_banner_index)
    TextView tvBannerIndex;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_buildingType)
    TextView tvBuildingType;
    @Bind(R.id.tv_room)
    TextView tvRoom;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_priceCNY2)
    TextView tvPriceCNY2;
    @Bind(R.id.tv_calculator)
    TextView tvCalculator;
    @Bind(R.id.tv_priceCNY)
    TextView tvPriceCNY;
    @Bind(R.id.lay_historica_price_open)
    FrameLayout layHistoricaPriceOpen;
    @Bind(R.id.list_historica_price)
    ListViewForScrollView listHistoricaPrice;
    @Bind(R.id.lay_historica_price)
    LinearLayout layHistoricaPrice;
    @Bind(R.id.lay_banner_parent)
    FrameLayout layBannerParent;
    @Bind(R.id.imv_video)
    ImageView imvVideo;

    public LayoutHouseDetailTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public LayoutHouseDetailTop(Context context) {
        super(context);
        initUI(context);
    }

    private void initUI(Context context){
        this.context = context;
        // The inflated children are attached to this view before ButterKnife.bind fills the @Bind
        // fields; the listener setup below needs those fields to be non-null.
        LayoutInflater.from(context).inflate(R.layout.layout_house_detail_top, this, true);
        ButterKnife.bind(this);

        tvCalculator.setOnClickListener(this);
        layBanner.setScaleType(Constant.SCALE_TYPE);
        layHistoricaPriceOpen.setOnClickListener(this);
        layBanner.setOnBannerItemClickListener(onBannerItemClickListener);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_calculator:
                // Taps before setHousingDetails has received non-null details are ignored.
                if(housingDetails != null){

                    UmengAnalyticsHelper.umengEvent("CaculatorInHouse");

                    Bundle bundle = new Bundle();
                    // The activity receives the int price under one key and the region/template
                    // pair, serialized by Gson, under the other.
                    bundle.putInt("intent_extra_data", calculatorPrice);
                    CalculatorParm calculatorParm = new CalculatorParm(housingDetails.region, housingDetails.template);
                    Gson g= new Gson();
                    String ret = g.toJson(calculatorParm);
                    bundle.putString("intent_extra_data2", ret);
                    CommonUtil2.openActicity(context, MortgageCalculatorActivity.class, bundle);

                }
                break;
            case R.id.lay_historica_price_open:
                // b is the old state. The first tap (unselected) selects the view and shows the
                // list; the next tap deselects it and hides the list.
                boolean b = layHistoricaPriceOpen.isSelected();
                layHistoricaPriceOpen.setSelected(!b);
                layHistoricaPrice.setVisibility(b ? GONE : VISIBLE);
                break;
        }
    }

    public void setHousingDetails(SecondHouseDetail housingDetails) {
        // A null value leaves every view as it was, because setData checks for null.
        this.housingDetails = housingDetails;
        setData();
    }

    private void setData(){
        if(housingDetails != null){
            templateEnum = TemplateEnum.createWithType(housingDetails.template);

            // The lists are rebuilt on every call, so repeated calls do not pile up old entries.
            bannerUrls = new ArrayList<>();
            bannerModelList = new ArrayList<>();
            int width = DensityUtil.getScreenWidth(context);
            // The video thumbnail is requested at screen width by 220dp, converted to pixels.
            int height = DensityUtil.dip2px(context, 220f);

            // The video thumbnail is added first, so page 0 is the video; setBannerIndex relies on
            // this to show the play icon.
            if(!TextUtils.isEmpty(housingDetails.video)){
                String uri = Urls.HouseImageURL + housingDetails.video;
                uri += CommonUtil2.getVideoImageLoadingConfiguration(width, height, 1);
                bannerUrls.add(uri);
                // The model keeps both the thumbnail URL and the raw video URL.
                bannerModelList.add(new BannerModel(uri, Urls.HouseImageURL + housingDetails.video, 1));
            }

            if(housingDetails.images != null && housingDetails.images.size() > 0){
                for (String s : housingDetails.images) {
                    String imageUrl = Urls.HouseImageURL + s;
                    bannerUrls.add(imageUrl);
                    bannerModelList.add(new BannerModel(imageUrl));
                }
            }

            if(bannerUrls.size() > 0){
                layBannerParent.setVisibility(VISIBLE);
                tvBannerIndex.setVisibility(VISIBLE);
                layBanner.setViewUrls(bannerUrls);
                // Swiping is enabled only with more than one item; the index starts at "1/N".
                layBanner.setSlideable(bannerUrls.size() > 1);
                setBannerIndex(0);
            }else{
                layBannerParent.setVisibility(GONE);
            }

            // The page listener is registered even when the banner is hidden.
            layBanner.setBannerOnPageChangeListener(new CustomBannerView.OnBannerPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setBannerIndex(position);
                }
            });

            // Prefers cityZH and falls back to city; the view is hidden when the result is empty.
            String city = TextUtils.isEmpty(housingDetails.cityZH) ? housingDetails.city : housingDetails.cityZH;
            tvCity.setText(city);
            tvCity.setVisibility(TextUtils.isEmpty(city) ? GONE : VISIBLE);

            String buildingType = null;
            if(housingDetails.buildingType != null){
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(housingDetails.buildingType);
                if (buildingTypeEnum != null) {
                    buildingType = buildingTypeEnum.getValue();
                }
            }

            tvBuildingType.setText(buildingType);
            tvBuildingType.setVisibility(TextUtils.isEmpty(buildingType) ? GONE : VISIBLE);
            // This string always contains the two labels, so it is never empty and tvRoom is
            // always shown; beds 3 and baths 2 give "3卧2卫".
            String room = housingDetails.beds + "卧" + housingDetails.baths + "卫";
            tvRoom.setText(room);
            tvRoom.setVisibility(TextUtils.isEmpty(room) ? GONE : VISIBLE);


            if(templateEnum.equals(TemplateEnum.AU)){
                setPriceAu();
            }else{
                setPriceNormal();
            }

            //历史价格
            if(housingDetails.priceTable == null || housingDetails.priceTable.size() == 0){
                layHistoricaPriceOpen.setVisibility(GONE);
            }else{
                layHistoricaPriceOpen.setVisibility(VISIBLE);

                HistoricalPriceAdapter historicalPriceAdapter = new HistoricalPriceAdapter(context, housingDetails.priceTable);
                listHistoricaPrice.setAdapter(historicalPriceAdapter);
            }
        }
    }

    private void setBannerIndex(int index){
        if(bannerUrls != null && index < bannerUrls.size()){
            // Both operands are ints, so index + 1 is added before the string concatenation; index
            // 2 of 5 URLs shows "3/5".
            tvBannerIndex.setText(index + 1 + "/" + bannerUrls.size());

            // The play icon shows only on page 0 and only when a video exists; INVISIBLE keeps its
            // space in the layout.
            imvVideo.setVisibility(index == 0 ? (TextUtils.isEmpty(housingDetails.video) ? INVISIBLE : VISIBLE) : INVISIBLE);

        }
    }

    private void setPriceNormal() {
        if (housingDetails != null) {
            // The cast drops any fraction, so 1234.9 becomes 1234.
            calculatorPrice = (int) housingDetails.price;
            // The symbol is prefixed only when it is non-empty.
            StringBuilder usPriceStr = new StringBuilder(TextUtils.isEmpty(currencyUnitSymbol) ? "" : currencyUnitSymbol);
            usPriceStr.append(CommonUtil2.rentHouseListPriceFormat(housingDetails.price));
            setTextPrice(usPriceStr);

            usPriceStr = new StringBuilder("(约合¥").append(CommonUtil2.rentHouseListPriceFormat(housingDetails.priceCNY)).append(")");
            tvPriceCNY.setText(usPriceStr);

        }
    }

    /**
     * Appends currencyUnit to the caller's builder and then styles only that suffix. For example,
     * a 6-character price with a 2-character unit gives a span from 6 to 8 of the 8-character
     * text.
     */
    private void setTextPrice(StringBuilder unit) {
        if (unit != null) {
            if (TextUtils.isEmpty(currencyUnit)) {
                // A null unit becomes "", because StringBuilder.append(null) would add the text
                // "null".
                currencyUnit = "";
            }

            unit.append(currencyUnit);
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(unit);

            if (!TextUtils.isEmpty(currencyUnit)) {
                spannableStringBuilder1.setSpan(new ForegroundColorSpan(currencyUnitColor), unit.length() - currencyUnit.length(), unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder1.setSpan(new AbsoluteSizeSpan(currencyUnitTextSize, true), unit.length() - currencyUnit.length(), unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvPrice.setText(spannableStringBuilder1);
        }
    }

    private void setPriceAu() {
        if (housingDetails != null) {
            if (housingDetails.priceMax > 0) {
                // Uses the midpoint of the range: min 500000 and max 700000 give 600000.
                calculatorPrice = (int)((housingDetails.priceMax + housingDetails.priceMin) * 0.5);

                // The symbol is concatenated directly, so an empty symbol leaves just "约" before
                // the range.
                StringBuilder unit = new StringBuilder("约" + currencyUnitSymbol).append(CommonUtil2.rentHouseListPriceFormat(housingDetails.priceMin)).append(" - ").append(CommonUtil2.rentHouseListPriceFormat(housingDetails.priceMax));
                setTextPrice(unit);

                unit = new StringBuilder("(约合¥");
                unit.append(CommonUtil2.rentHouseListPriceFormat(housingDetails.priceMinCNY)).append("-").append(CommonUtil2.rentHouseListPriceFormat(housingDetails.priceMaxCNY)).append(")");
                tvPriceCNY2.setText(unit);


                // Range mode shows the CNY range in tvPriceCNY2 and hides the single-price
                // tvPriceCNY.
                tvPriceCNY2.setVisibility(VISIBLE);
                tvPriceCNY.setVisibility(GONE);
            } else {
                // Without a max price, a positive single price falls back to the normal path. With
                // no price at all, the contact-agent text is shown and the CNY line and calculator
                // are hidden.
                if (housingDetails.price > 0) {
                    setPriceNormal();
                } else {
                    tvPrice.setText(R.string.contact_agent2);
                    // setTextSize with one argument uses sp units.
                    tvPrice.setTextSize(15);
                    tvPriceCNY.setVisibility(GONE);
                    tvCalculator.setVisibility(GONE);
                }
            }
        }
    }

    public TextView getTvCalculator() {
        return tvCalculator;
    }

    public void setCurrencyUnit(String currencyUnit) {
        // The setters only store values; they take effect on the next setHousingDetails call.
        this.currencyUnit = currencyUnit;
    }

    public void setCurrencyUnitSymbol(String currencyUnitSymbol) {
        this.currencyUnitSymbol = currencyUnitSymbol;
    }

    public void setCurrencyUnitColor(int currencyUnitColor) {
        this.currencyUnitColor = currencyUnitColor;
    }

    public void setCurrencyUnitTextSize(int currencyUnitTextSize) {
        this.currencyUnitTextSize = currencyUnitTextSize;
    }


}
