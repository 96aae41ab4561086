/*
 * Shows a paged, filterable list of rental listings. Drop-down panels for city, building type,
 * price and, under the AU template, beds and baths set the filter fields, and each change calls
 * firstGetData, which goes back to page one and runs search. search writes every filter into the
 * shared originalMap, merges any one-off extras from the more-screening screen, and posts the
 * request. observer then replaces or appends to mHousingList depending on isRefResh, and turns
 * pull-up paging on or off from hasNext. Tabs toggle their panels through tvClicked, and the back
 * key closes an open panel before it leaves the screen.
 */
package com.zallaro.ixlarix.ui.activity.housing.rent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.BathRoomEnum;
import com.zallaro.ixlarix.bizenum.BedEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.interfaces.SellersHouseTypeListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.SecondPopCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener; onClick dispatches by view id for the tabs, the title back
 * button and the more button.
 */
public class RentalListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter is built on this same instance in initView, and observer clears and appends to
     * it before calling notifyDataSetChanged.
     */
    public List<HousingResources> mHousingList = new ArrayList<>();

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_buildingType)
    TextView tvBuildingType;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.lay_city)
    SecondPopCity layCity;
    @Bind(R.id.lay_buildingType)
    SecondPopCity layBuildingType;
    @Bind(R.id.lay_price)
    SecondPopCity layPrice;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.tv_house_type)
    TextView tvHouseType;
    @Bind(R.id.lay_house_type)
    SecondPopCity layHouseType;

    /**
     * Holds the four tabs whose panels exclude one another; tvMore is left out, so
     * tvClicked(tvMore) only closes whichever panel is open.
     */
    private List<TextView> tvList;
    private HousingResAdapter housingResAdapter;
    private ListView listHousing;
    /**
     * Holds the chosen city's label as shown in tvCity and is sent as chineselng; mSelectCity
     * holds the chosen entry's englishlng, is sent as city, and stays null until a city is picked.
     */
    private String mSelectCityChineselng = "";
    private String mSelectCity = null;
    /**
     * Filter values sent with each search; initData resets each of them to an empty string.
     */
    private String buildingType = "";
    private String priceFilter = "";

    String beds = "";
    String baths = "";
    /**
     * True while a search should replace the list with page one, false while it appends a further
     * page; observer reads it when the response arrives.
     */
    private boolean isRefResh = false;
    /**
     * One-based page number sent as currentPage; pull-up increments it, and a failed pull-up
     * decrements it back.
     */
    private int pager = 1;
    /**
     * Chosen once from the application template: AU gets the bed/bath tab and the 200-wide price
     * tiers, and every other template gets the more-screening tab and the larger tiers.
     */
    private TemplateEnum templateEnum = TemplateEnum.createWithType(MyApplicaion.getTemplate());
    private List<SelectCity> mPriceList;
    private List<SelectCity> mCityList;
    /**
     * Request parameters kept across searches. search overwrites the base filters each time, but
     * keys merged from moreMap stay until they are overwritten. The whole map is passed to the
     * more-screening screen as JSON.
     */
    public Map<String, String> originalMap;
    /**
     * Extra filters returned by the more-screening screen; the next search consumes them and then
     * clears this field.
     */
    private Map<String, String> moreMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental_list);
        // Binds the views as soon as the layout is set; initView binds again, which reassigns the
        // same fields.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the Umeng page record under the name that onPause ends, so the two strings must
        // match.
        MobclickAgent.onPageStart("activity_usa_rental_list");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_usa_rental_list");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        setOnClick(this);
        tvCity.setOnClickListener(this);
        tvBuildingType.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvHouseType.setOnClickListener(this);

        // Each tab carries its drop-down panel as a tag, and tvClicked reads the tag to show or
        // hide it; tvMore gets no tag.
        tvCity.setTag(layCity);
        tvBuildingType.setTag(layBuildingType);
        tvPrice.setTag(layPrice);
        tvHouseType.setTag(layHouseType);
        tvList = new ArrayList<>();

        tvList.add(tvCity);
        tvList.add(tvBuildingType);
        tvList.add(tvPrice);
        tvList.add(tvHouseType);


        // AU swaps the more tab for the bed/bath tab and uses the weekly price hint; other
        // templates use the monthly hint and show the more tab with an icon.
        if (templateEnum == TemplateEnum.AU) {
            tvHouseType.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.GONE);
            tvPrice.setHint(R.string.price_week);

        } else {
            tvPrice.setHint(R.string.price_month);
            tvHouseType.setVisibility(View.GONE);
            tvMore.setVisibility(View.VISIBLE);

            Drawable drawable = getResources().getDrawable(R.drawable.icon_esf_gengduo_3x);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            SpannableString spannableString = new SpannableString("更多  ");
            // The span runs from index 3 to 4, that is, from the length of the text with one
            // trailing space to the length with two. The icon therefore replaces only the last
            // space, and one space stays between the text and the icon.
            spannableString.setSpan(imageSpan, "更多 ".length(), "更多  ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMore.setHint(spannableString);
        }


        // initData resets the filters and fills the panels before the list and its listeners are
        // set up; the first search starts at the end of initView.
        initData();

        listHousing = layRefresh.getRefreshableView();
        listHousing.setDivider(null);
        // A 10 dp top padding with clipping turned off leaves a gap above the first row that
        // scrolls away with the content.
        listHousing.setPadding(0, DensityUtil.dip2px(mActivity, 10), 0, 0);
        listHousing.setClipToPadding(false);
        // mHousingList is public, so it is recreated if it was set to null before the adapter is
        // built on it.
        if (mHousingList == null) {
            mHousingList = new ArrayList<>();
        }
        housingResAdapter = new HousingResAdapter(mActivity, mHousingList);

        listHousing.setAdapter(housingResAdapter);
        listHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(RentalListActivity.class, "-->" + position);
                // List position n maps to mHousingList entry n - 1, so position 1 opens the first
                // listing; the check keeps n - 1 from passing the end of the list.
                if (position <= mHousingList.size()) {
                    HousingResources resources = mHousingList.get(position - 1);
                    // Records the listing's mslno as a Umeng event before opening its detail
                    // screen.
                    Map<String, String> mapUmeng = new HashMap<>();
                    mapUmeng.put("mslno", resources.mslno);
                    UmengAnalyticsHelper.umengEvent("HouseDetails", mapUmeng);
                    CommonUtil2.gotoRentalHousingDetailsActivity(mActivity, resources);
                }
            }
        });
        // Both pull directions start enabled; observer narrows this to pull-down only once the
        // server reports no next page.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                // Pull-down reloads page one without the loading indicator and replaces the list.
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                // Pull-up asks for the next page and clears isRefResh, so observer appends rows
                // instead of clearing them; on error, observer steps pager back.
                pager++;
                isRefResh = false;
                search(false);
            }
        });


        layCity.setListViewHeight(405);
        layCity.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String city) {
                // performClick runs through onClick and tvClicked, which toggles the open panel
                // shut before the filter changes.
                tvCity.performClick();
                mSelectCityChineselng = city;
                // Choosing 不限 leaves the tab text empty. The row's englishlng becomes the city
                // filter, and position indexes mCityList, the same list that was given to layCity.
                tvCity.setText(mSelectCityChineselng != null && !mSelectCityChineselng.equals("不限") ? mSelectCityChineselng : "");
                mSelectCity = mCityList.get(position).englishlng;
                firstGetData(true);
            }

            @Override
            public void onCityClickMainUI() {
                // Closes the panel by toggling its tab, without changing the filter.
                tvCity.performClick();
            }

            @Override
            public void onBtnConfirmClick(String touchMinNumber, String touchMaxNumber) {

            }
        });

        layBuildingType.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String city) {
                tvBuildingType.performClick();
                tvBuildingType.setText(city != null && !city.equals("不限") ? city : "");
                // The label is mapped through BuildingTypeEnum; a label with no enum value sends
                // an empty buildingType.
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithValue(city);
                buildingType = buildingTypeEnum == null ? "" : buildingTypeEnum.getSearchBuildingType();
                firstGetData(true);
            }

            @Override
            public void onCityClickMainUI() {
                tvBuildingType.performClick();
            }

            @Override
            public void onBtnConfirmClick(String touchMinNumber, String touchMaxNumber) {

            }
        });

        layPrice.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String city) {
                tvPrice.performClick();
                // Reads englishlng2 from the mPriceList entry at the chosen position; mPriceList
                // is the same list that initData gave to layPrice.
                priceFilter = mPriceList.get(position).englishlng2;
                tvPrice.setText(city != null && !city.equals("不限") ? city : "");
                firstGetData(true);
            }

            @Override
            public void onCityClickMainUI() {
                tvPrice.performClick();
            }

            @Override
            public void onBtnConfirmClick(String touchMinNumber, String touchMaxNumber) {

            }
        });

        // Runs the initial search with the loading indicator, using the filters that initData just
        // reset.
        firstGetData(true);

    }

    /**
     * Resets every filter and rebuilds the panel contents. The building-type and price lists are
     * fixed here, the bed and bath lists come from their enums, and the city list comes from the
     * server unless it is already loaded.
     */
    private void initData() {
        mSelectCityChineselng = "";
        mSelectCity = null;
        buildingType = "";
        priceFilter = "";
        beds = "";
        baths = "";
        // Only tvCity's text is cleared here; the other tabs keep whatever text they already show.
        tvCity.setText("");


        List<SelectCity> buildingTypeList = new ArrayList<>();
        buildingTypeList.add(new SelectCity("不限", ""));
        buildingTypeList.add(new SelectCity("独立屋", "Single-house"));
        buildingTypeList.add(new SelectCity("排屋", "Townhouse"));
        buildingTypeList.add(new SelectCity("公寓", "Apartment"));

        layBuildingType.setData(buildingTypeList, null);
        layBuildingType.chooseTopImage(1);

        // Each price tier pairs a display label with a range string, and the set of tiers depends
        // on the template; 不限 comes first in both sets.
        mPriceList = new ArrayList<>();
        mPriceList.add(new SelectCity("不限", "", ""));
        if (templateEnum == TemplateEnum.AU) {
            mPriceList.add(new SelectCity("0-200", "", "0-200"));
            mPriceList.add(new SelectCity("200-400", "", "200-400"));
            mPriceList.add(new SelectCity("400-600", "", "400-600"));
            mPriceList.add(new SelectCity("600-800", "", "600-800"));
            mPriceList.add(new SelectCity("800以上", "", "800-0"));
        } else {
            mPriceList.add(new SelectCity("0-1000", "", "0-1000"));
            mPriceList.add(new SelectCity("1000-1500", "", "1000-1500"));
            mPriceList.add(new SelectCity("1500-2000", "", "1500-2000"));
            mPriceList.add(new SelectCity("2000-3000", "", "2000-3000"));
            mPriceList.add(new SelectCity("3000-4000", "", "3000-4000"));
            mPriceList.add(new SelectCity("4000-5000", "", "4000-5000"));
            mPriceList.add(new SelectCity("5000以上", "", "5000-0"));
        }

        layPrice.setListViewHeight(320);
        layPrice.setData(mPriceList, null);
        layPrice.chooseTopImage(2);

        List<Normal> bedlist = new ArrayList<>();

        // Each bed and bath list starts with a 不限 entry whose code is empty, followed by one entry
        // per enum constant, with its desc as the label and its code as text.
        bedlist.add(new Normal("不限", ""));

        for (BedEnum bedEnum : BedEnum.values()) {
            bedlist.add(new Normal(bedEnum.getDesc(), bedEnum.getCode() + ""));
        }

        List<Normal> bathlist = new ArrayList<>();
        bathlist.add(new Normal("不限", ""));
        BathRoomEnum[] bathRoomEnumList = BathRoomEnum.values();
        for (BathRoomEnum bathRoomEnum : bathRoomEnumList) {
            bathlist.add(new Normal(bathRoomEnum.getDesc(), bathRoomEnum.getCode() + ""));
        }

        layHouseType.chooseTopImage(3);

        layHouseType.setDataTwoMultipleChoice(bedlist, bathlist, new SellersHouseTypeListener() {
            @Override
            public void onReturn(String str, String beds, String baths) {
                // Logs the previous beds and baths, because the fields are only assigned after
                // this line.
                LogUtil.LogE(RentalListActivity.class, "beds =" + RentalListActivity.this.beds + "  baths =" + RentalListActivity.this.baths);
                // Toggling the tab closes the panel before the new filters are stored and
                // searched.
                tvHouseType.performClick();
                RentalListActivity.this.beds = beds;
                RentalListActivity.this.baths = baths;

                String bedStr = "";
                if (TextUtils.isEmpty(beds)) {
                    bedStr = "不限";
                } else {
                    // replaceAll treats divideString as a regular expression. Joined codes are
                    // shown separated by "/", an empty selection is shown as 不限, and the tab reads
                    // as beds, a comma, then baths.
                    bedStr = beds.replaceAll(SecondPopCity.divideString, "/");
                }

                String bathStr = "";

                if (TextUtils.isEmpty(baths)) {
                    bathStr = "不限";
                } else {
                    bathStr = baths.replaceAll(SecondPopCity.divideString, "/");
                }

                LogUtil.LogE(RentalListActivity.class, "bedStr =" + bedStr + "--->" + "bathStr =" + bathStr);

                tvHouseType.setText(bedStr + "," + bathStr);

                firstGetData(true);
            }
        });

        // Reuses a city list that was already fetched; otherwise it requests the list, and
        // getCityObserver fills layCity when the list arrives.
        if (mCityList != null) {
            layCity.setData(mCityList, mSelectCity);
        } else {
            getCityByParent();
        }
    }

    private void firstGetData(boolean isShowLoading) {
        // Sets isRefResh so observer clears the current rows before adding the page-one response.
        isRefResh = true;
        pager = 1;
        search(isShowLoading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city: {
                tvClicked(tvCity);
                break;
            }
            case R.id.tv_buildingType: {
                tvClicked(tvBuildingType);
                break;
            }
            case R.id.tv_price: {
                tvClicked(tvPrice);
                break;
            }
            //back
            case R.id.lay_title_image_left_back: {
                // The title-bar back button returns RESULT_OK with an empty intent.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
            }
            case R.id.tv_more: {
                tvClicked(tvMore);
                // Opens the more-screening screen, passing the current request parameters as JSON
                // when any exist; its result returns through onActivityResult with request code
                // 112.
                Intent intent = new Intent(mActivity, RentalMoreScreeningActivity.class);
                if (originalMap != null) {
                    intent.putExtra("intent_extra_map", gson.toJson(originalMap));
                }
                startActivityForResult(intent, 112);
                break;
            }
            case R.id.tv_house_type: {
                tvClicked(tvHouseType);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Toggles the given tab and its tagged panel, and closes any other tab that is open. For
     * example, tapping tvPrice while tvCity is open deselects tvCity, hides layCity, selects
     * tvPrice and shows layPrice.
     */
    private void tvClicked(TextView tv) {
        if (tv != null) {
            for (int i = 0; i < tvList.size(); i++) {
                TextView textView = tvList.get(i);
                if (tv.equals(textView)) {
                    textView.setSelected(!textView.isSelected());
                    View mView = (View) textView.getTag();
                    if (mView != null) {
                        mView.setVisibility(textView.isSelected() ? View.VISIBLE : View.GONE);
                    }
                } else {
                    if (textView.isSelected()) {
                        textView.setSelected(false);
                        View mView = (View) textView.getTag();
                        if (mView != null) {
                            mView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is intercepted; the press and every other key go
        // through the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return keyCodeBack();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Closes the first open panel, checking city, building type, price and house type in that
     * order, and finishes the screen only when none is open; it always reports the event as
     * handled.
     */
    public boolean keyCodeBack() {
        if (tvCity.isSelected()) {
            tvCity.performClick();
        } else if (tvBuildingType.isSelected()) {
            tvBuildingType.performClick();
        } else if (tvPrice.isSelected()) {
            tvPrice.performClick();
        } else if (tvHouseType.isSelected()) {
            tvHouseType.performClick();
        } else {
            finish();
        }

        return true;
    }

    /**
     * On a successful result with data, this prepends a 不限 entry so that index 0 means no city and
     * the server's cities start at index 1. It then hands the list and the current selection to
     * layCity.
     */
    Observer<ResultBean<List<SelectCity>>> getCityObserver = new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
        @Override
        public void onSuccess(ResultBean<List<SelectCity>> listBase) {
            if (listBase != null && listBase.success && listBase.data != null) {
                mCityList = listBase.data;
                SelectCity selectCity = new SelectCity("不限", "");
                mCityList.add(0, selectCity);
                layCity.setData(mCityList, mSelectCity);
            }
        }
    };

    /**
     * Requests the cities for the current region code on the IO scheduler and delivers them to
     * getCityObserver on the main thread. It passes false where search passes isShowLoading, and
     * it stores the result in subscription, replacing any earlier value.
     */
    private void getCityByParent() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("region", MyApplicaion.getRegionBean().code);

        subscription = HttpUtils.getInstance().getPost("", false, mActivity).listByParent(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCityObserver);
    }

    Observer<ResultBean<List<HousingResources>>> observer = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {


        @Override
        public void onCompleted() {
            super.onCompleted();
            if (layRefresh != null) {
                layRefresh.onRefreshComplete();
            }
        }

        @Override
        public void onSuccess(ResultBean<List<HousingResources>> listBase) {
            if (listBase != null) {
                if (listBase.success) {
                    if (isRefResh) {
                        mHousingList.clear();
                        housingResAdapter.notifyDataSetChanged();
                    }
                    if (listBase.data != null && listBase.data.size() > 0) {
                        mHousingList.addAll(listBase.data);
                        housingResAdapter.notifyDataSetChanged();
                    }

                    if (mHousingList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                        if (isRefResh) {
                            listHousing.smoothScrollToPosition(0);
                        }
                    }
                } else {
                    openLoginActicity(listBase);
                }
                // Pull-up stays available only while hasNext is true, so the last page disables
                // further paging until a refresh; this also runs for unsuccessful results.
                layRefresh.setMode(listBase.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed pull-up undoes its pager increment, so the next pull-up asks for the same
            // page again; a failed refresh leaves pager at 1.
            if (!isRefResh) pager--;
        }

    };


    private void search(boolean isShowLoading) {
        if (originalMap == null) {
            originalMap = new HashMap<>();
        }

        // Rewrites paging and every base filter on each call, so these keys always match the
        // current fields; pageSize is fixed at 40.
        originalMap.put("currentPage", pager + "");
        originalMap.put("pageSize", "40");
        originalMap.put("buildingType", buildingType);
        originalMap.put("region", MyApplicaion.getRegionBean().code);
        // mSelectCity starts as null, so an unset city is sent as an empty string.
        originalMap.put("city", TextUtils.isEmpty(mSelectCity) ? "" : mSelectCity);
        originalMap.put("chineselng", mSelectCityChineselng);
        originalMap.put("priceFilter", priceFilter);
        originalMap.put("beds", beds);
        originalMap.put("baths", baths);
        originalMap.put("saleType", "1");

        // Extra filters are merged after the base ones, so for this request they override any key
        // they share with the base filters. moreMap is then cleared, but its keys stay in
        // originalMap for later searches.
        if (moreMap != null) {
            originalMap.putAll(moreMap);
            moreMap = null;
        }

        // Runs the request on the IO scheduler and delivers the result to observer on the main
        // thread; isShowLoading is passed on to getPost.
        subscription = HttpUtils.getInstance().getPost("", isShowLoading, mActivity).search(originalMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 112 is handled. A non-empty intent_extra_data string is
        // parsed as a JSON map into moreMap, and a fresh search applies it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 112: {
                    LogUtil.LogE(RentalListActivity.class, "REQUEST_CODE_FOR_MORE_SCREENING");
                    if (data != null && data.getExtras() != null) {
                        String moreScreeningString = data.getStringExtra("intent_extra_data");
                        if (!TextUtils.isEmpty(moreScreeningString)) {
                            moreMap = gson.fromJson(moreScreeningString, Map.class);
                            firstGetData(true);
                        }
                    }
                    break;
                }
            }
        }
    }
}
