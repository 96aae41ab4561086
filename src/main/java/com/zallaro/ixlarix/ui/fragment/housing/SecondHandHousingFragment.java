/*
 * Shows a paged, pull-to-refresh list of second-hand housing, with dropdown filters for city,
 * building type, price and either bed/bath counts (AU template) or a separate More screen. Each
 * filter change stores its value in a field. firstGetData then resets to page 1, and search writes
 * all filters into the activity's shared originalMap and posts it. observer replaces or appends to
 * the activity's mHousingList, which the adapter displays. tvClicked opens and closes the header
 * tabs and their popups together, and loading waits for onVisible, while setFirst forces the
 * filters to be reread and reloaded on the next visible pass.
 */
package com.zallaro.ixlarix.ui.fragment.housing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import b.d_2;
import b.j;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.utils.DensityUtil;
import com.dzq.widget.IconSpan;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.base.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.BathRoomEnum;
import com.zallaro.ixlarix.bizenum.BedEnum;
import com.zallaro.ixlarix.bizenum.HousePriceEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.interfaces.SellersHouseTypeListener;
import com.zallaro.ixlarix.ui.activity.housing.MoreScreeningActivity;
import com.zallaro.ixlarix.ui.activity.housing.SecondHandHousingActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.SecondPopCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles tab clicks itself. The popups report choices back through OnCityItemSelectListener and
 * SellersHouseTypeListener callbacks set in initUI and initData.
 */
public class SecondHandHousingFragment extends BaseFragment implements View.OnClickListener {

    private HousingResAdapter housingResAdapter;

    /**
     * The ListView inside layRefresh, used for item clicks and for scrolling back to the top after
     * a refresh.
     */
    private ListView listHousing;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    /**
     * True while the pending request should replace the list (page 1 from firstGetData); false
     * when a pull-up should append the next page. observer reads it when the response arrives.
     */
    Boolean isRefResh = false;
    /**
     * One-based page number sent as currentPage; reset to 1 by firstGetData and incremented on
     * each pull-up.
     */
    int pager = 1;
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
     * Holds the result of the most recent request chain; search, getCityByParent and addResidence
     * each overwrite it.
     */
    public j subscription;
    /**
     * Inflated once and kept across onCreateView calls, so the list and filter state survive the
     * view being recreated.
     */
    private View parentView;

    private SecondHandHousingActivity mActivity;

    private List<SelectCity> mCityList;
    /**
     * Display name of the chosen city; "不限" or null shows as an empty tab label.
     */
    private String mSelectCityChineselng = "";
    /**
     * Value sent as "city"; while it is null, search does not write that key.
     */
    private String mSelectCity = null;

    private List<Normal> mPriceList;

    /**
     * Extra filters returned by MoreScreeningActivity. The next search merges them into
     * originalMap and then drops them.
     */
    Map<String, String> moreMap;
    private String buildingType = "";//房屋类别。
    private String priceFilter = "";//价格筛选
    /**
     * Comma-separated bed codes; empty means no bed filter is chosen.
     */
    String beds = "";
    /**
     * Comma-separated bath codes, handled the same way as beds.
     */
    String baths = "";
    private String direction = "ASC";
    private String sortField = "1";

    /**
     * Tabs that open a popup, each carrying its popup as its tag. tvMore is not in this list.
     */
    private List<TextView> tvList;

    /**
     * Set by setFirst; makes the next onVisible reread the filters from originalMap before
     * reloading.
     */
    private boolean isSetFirst = false;

    /**
     * Lets onVisible load at most once until setFirst sets it again.
     */
    private boolean isFirst = true;

    /**
     * Chosen once per fragment from the application template; AU swaps the More tab for the
     * bed/bath tab.
     */
    private TemplateEnum templateEnum = TemplateEnum.createWithType(MyApplicaion.getTemplate());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call inflates and sets up the UI. Later calls reuse parentView, so the
        // filters and the list are kept.
        if (parentView == null) {
            mActivity = (SecondHandHousingActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_second_hand_housing, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // A reused view may still be attached to its previous container. It is removed first
        // because an Android view can have only one parent and returning it while attached would
        // fail.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds again because onDestroyView unbinds and nulls the fields even though parentView is
        // kept.
        ButterKnife.bind(this, parentView);
        // Marks the view as ready so onVisible can load once the fragment is also visible.
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("fragment_second_hand_housing");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_second_hand_housing");
    }

    /**
     * Set when setFirst forces a reload, and cleared inside the delayed load in onVisible.
     */
    private boolean screenMapChanged = false;//筛选条件已变更，需要重新加载

    private void initUI() {

        listHousing = layRefresh.getRefreshableView();
        // A 10dp top padding with clipToPadding off gives a gap above the first card that scrolls
        // away with the list.
        listHousing.setPadding(0, DensityUtil.dp2px(mActivity, 10.0F), 0, 0);
        listHousing.setClipToPadding(false);
        listHousing.setDivider(null);
        // The list is owned by the activity and shared with the adapter. observer clears and fills
        // this same instance, so notifyDataSetChanged is enough to redraw.
        if (mActivity.mHousingList == null) {
            mActivity.mHousingList = new ArrayList<>();
        }
        housingResAdapter = new HousingResAdapter(mActivity, mActivity.mHousingList);
        listHousing.setAdapter(housingResAdapter);


        if (mActivity.isFromHousingScreening) {
            //是从房源筛选过来的，并且，房源为空,显示空页面
            if (mActivity.mHousingList.size() == 0) {
                layEmpty.setVisibility(View.VISIBLE);
            }
        }

        // initData needs the bound views and popups, so it runs after binding and before the tab
        // listeners are attached.
        initData();

        tvCity.setOnClickListener(this);
        tvBuildingType.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvHouseType.setOnClickListener(this);

        // The tag links each tab to its popup; tvClicked reads it to show or hide that popup.
        tvCity.setTag(layCity);
        tvBuildingType.setTag(layBuildingType);
        tvPrice.setTag(layPrice);
        tvHouseType.setTag(layHouseType);

        tvList = new ArrayList<>();
        tvList.add(tvCity);
        tvList.add(tvBuildingType);
        tvList.add(tvPrice);
        tvList.add(tvHouseType);

        if (templateEnum == TemplateEnum.AU) {
            tvHouseType.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.GONE);
        } else {
            tvHouseType.setVisibility(View.GONE);
            tvMore.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_esf_gengduo_3x);
            // The drawable gets bounds from its minimum size before use, since a drawable without
            // bounds has zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            IconSpan span = new IconSpan(drawable);
            SpannableString spannableString = new SpannableString("更多  ");
            // The hint is "更多" followed by two spaces. The span covers index 3 to 4, which is the
            // last space, so the icon sits after the label. Because it is a hint, it shows only
            // while tvMore has no text.
            spannableString.setSpan(span, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMore.setHint(spannableString);
        }

        listHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LogUtil.LogE(SecondHandHousingFragment.class, "-->" + position);

                // List positions are offset by one: position p maps to mHousingList index p - 1,
                // so position 1 opens the first listing. The check keeps p - 1 below the list
                // size.
                if (position <= mActivity.mHousingList.size()) {

                    HousingResources resources = mActivity.mHousingList.get(position - 1);

                    Map<String, String> map = new HashMap<>();
                    // The listing's mslno is sent with the HouseDetails analytics event before the
                    // details screen opens.
                    map.put("mslno", resources.mslno);
                    UmengAnalyticsHelper.umengEvent("HouseDetails", map);

                    CommonUtil2.gotoHousingDetailsActivity(mActivity, resources);

                }
            }
        });

        // BOTH allows pull-down refresh and pull-up paging. observer switches to PULL_FROM_START
        // when the server reports no next page.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                // Pull-down reloads page 1 without the loading animation, replacing the list.
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                // Pull-up requests the next page and sets isRefResh to false so the results are
                // appended.
                pager = pager + 1;
                isRefResh = false;
                search(false);
            }
        });

        layCity.setListViewHeight(405);
        layCity.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String str) {

                // performClick goes through onClick and tvClicked, which closes the city popup
                // before the search runs.
                tvCity.performClick();
                mSelectCityChineselng = str;
                tvCity.setText(mSelectCityChineselng == null || mSelectCityChineselng.equals("不限") ? "" : mSelectCityChineselng);
                // position indexes mCityList, whose entry 0 is the "不限" item that getCityObserver
                // inserts.
                mSelectCity = mCityList.get(position).englishlng;
                // Each filter change calls removeLatLon on originalMap, reloads from page 1 with
                // the animation, and calls setFirst on the map fragment.
                CommonUtil2.removeLatLon(mActivity.originalMap);
                firstGetData(true);
                secondHandHousingMapFragmentSetFirst();
            }

            @Override
            public void onCityClickMainUI() {
                tvCity.performClick();
            }

            @Override
            public void onBtnConfirmClick(String text, String value) {

            }
        });

        layBuildingType.setOnCityItemSelectListener(new OnCityItemSelectListener() {

            @Override
            public void onCityItemSelect(int position, String str) {
                tvBuildingType.performClick();
                tvBuildingType.setText(str == null || str.equals("不限") ? "" : str);
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithValue(str);
                // A null enum result leaves buildingType empty.
                buildingType = buildingTypeEnum == null ? "" : buildingTypeEnum.getSearchBuildingType();
                CommonUtil2.removeLatLon(mActivity.originalMap);
                firstGetData(true);
                secondHandHousingMapFragmentSetFirst();
            }

            @Override
            public void onCityClickMainUI() {
                tvBuildingType.performClick();
            }

            @Override
            public void onBtnConfirmClick(String text, String value) {

            }
        });

        layPrice.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String str) {
            }

            @Override
            public void onCityClickMainUI() {
                tvPrice.performClick();
            }

            @Override
            public void onBtnConfirmClick(String text, String value) {
                // Price applies only on confirm. The text goes on the tab and the value becomes
                // priceFilter for the next search.
                tvPrice.performClick();
                tvPrice.setText(text);
                priceFilter = value;

                CommonUtil2.removeLatLon(mActivity.originalMap);
                firstGetData(true);
                LogUtil.LogE(SecondHandHousingFragment.class, value);
                secondHandHousingMapFragmentSetFirst();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound fields while parentView is kept, so onCreateView binds again later.
        ButterKnife.unbind(this);
    }

    /**
     * Arms a one-time reset. The next onVisible pass, with the fragment prepared and visible,
     * rereads the filters from originalMap, drops moreMap and reloads. Passing false disarms both
     * flags.
     */
    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
        isSetFirst = isFirst;
        LogUtil.LogE(SecondHandHousingFragment.class, "setFirst");
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(SecondHandHousingFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);

        // Loads only when the view exists, the fragment is visible and isFirst is set. isFirst is
        // cleared here so later visibility changes do not reload.
        if (isPrepared && isVisible && isFirst) {

            if (isSetFirst) {
                isSetFirst = false;
                screenMapChanged = true;
                moreMap = null;
                initData();
            }

            isFirst = false;
            // Requests data only when the filters changed or there is nothing to show; a non-empty
            // list carried over in the activity is kept as is.
            if (screenMapChanged || mActivity.mHousingList == null || mActivity.mHousingList.size() == 0) {
                // The load is posted to layRefresh with a 100 ms delay instead of running inline.
                layRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenMapChanged = false;
                        firstGetData(true);
                    }
                }, 100);
            }
            LogUtil.LogE(SecondHandHousingFragment.class, "-->onVisible() 加载数据");

        }
    }

    /**
     * Rebuilds all filter state and popup options from the activity's originalMap, so a search
     * stored there shows on the tabs.
     */
    private void initData() {

        String buildingTypeValue = null;
        // Every filter is reset first, so keys missing from originalMap fall back to empty instead
        // of keeping an old value.
        mSelectCityChineselng = "";
        mSelectCity = null;
        buildingType = "";
        priceFilter = "";
        tvCity.setText("");
        beds = "";
        baths = "";
        tvHouseType.setText("");

        if (mActivity.originalMap != null) {

            if (mActivity.originalMap.containsKey("city")) {
                mSelectCity = mActivity.originalMap.get("city") == null ? null : mActivity.originalMap.get("city");
            }
            if (mActivity.originalMap.containsKey("chineselng")) {
                mSelectCityChineselng = mActivity.originalMap.get("chineselng");
            }
            tvCity.setText(mSelectCityChineselng == null || mSelectCityChineselng.equals("不限") ? "" : mSelectCityChineselng);
            if (mActivity.originalMap.containsKey("buildingType")) {
                buildingType = mActivity.originalMap.get("buildingType");
                // buildingType is stored in its search form; the enum turns it back into the
                // display value used for the tab and the popup's initial choice.
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(buildingType);
                buildingTypeValue = buildingTypeEnum == null ? null : buildingTypeEnum.getValue();
                tvBuildingType.setText(buildingTypeValue);
            }
            if (mActivity.originalMap.containsKey("priceFilter")) {
                priceFilter = mActivity.originalMap.get("priceFilter");
            }
            if (mActivity.originalMap.containsKey("beds")) {
                beds = mActivity.originalMap.get("beds");
            }
            if (mActivity.originalMap.containsKey("baths")) {
                baths = mActivity.originalMap.get("baths");
            }
        }

        List<SelectCity> buildingTypes = new ArrayList<>();
        buildingTypes.add(new SelectCity("不限", ""));
        buildingTypes.add(new SelectCity("独立屋", "Single-house"));
        buildingTypes.add(new SelectCity("排屋", "Townhouse"));
        buildingTypes.add(new SelectCity("公寓", "Apartment"));
        layBuildingType.setData(buildingTypes, buildingTypeValue);
        layBuildingType.chooseTopImage(1);

        mPriceList = new ArrayList<>();
        // Adds one Normal for each HousePriceEnum constant. initChoiceList marks those whose value
        // appears in priceFilter, or the first entry when priceFilter is empty.
        for (HousePriceEnum housePriceEnum : HousePriceEnum.values()) {
            mPriceList.add(new Normal(housePriceEnum.getDesc(), housePriceEnum.getValue()));
        }
        initChoiceList(priceFilter, mPriceList);
        layPrice.setData(mPriceList);
        layPrice.chooseTopImage(2);

        String bedStr, bathStr;

        // Stored codes are joined with commas, and the tab shows them joined with slashes: beds
        // "2,3" with empty baths gives "2/3,不限".
        if (TextUtils.isEmpty(beds)) {
            bedStr = "不限";
        } else {
            bedStr = beds.replaceAll(",", "/");
        }
        if (TextUtils.isEmpty(baths)) {
            bathStr = "不限";
        } else {
            bathStr = baths.replaceAll(",", "/");
        }

        LogUtil.LogE(SecondHandHousingFragment.class, "bedStr =" + bedStr + "--->bathStr =" + bathStr);
        tvHouseType.setText(bedStr + "," + bathStr);

        List<Normal> bedList = new ArrayList<>();
        // The bed and bath lists each start with a "不限" entry with an empty value, which
        // initChoiceList selects when nothing is stored.
        bedList.add(new Normal("不限", ""));
        for (BedEnum bedEnum : BedEnum.values()) {
            bedList.add(new Normal(bedEnum.getDesc(), bedEnum.getCode() + ""));
        }
        initChoiceList(beds, bedList);
        List<Normal> bathList = new ArrayList<>();
        bathList.add(new Normal("不限", ""));
        for (BathRoomEnum bathRoomEnum : BathRoomEnum.values()) {
            bathList.add(new Normal(bathRoomEnum.getDesc(), bathRoomEnum.getCode() + ""));
        }
        initChoiceList(baths, bathList);
        layHouseType.chooseTopImage(3);
        // The popup returns beds and baths joined by SecondPopCity.divideString. replaceAll treats
        // that separator as a regular expression when turning it into slashes for display.
        layHouseType.setDataTwoMultipleChoice(bedList, bathList, new SellersHouseTypeListener() {
            @Override
            public void onReturn(String value, String selectedBeds, String selectedBaths) {
                tvHouseType.performClick();
                beds = selectedBeds;
                baths = selectedBaths;
                LogUtil.LogE(SecondHandHousingFragment.class, "beds =" + beds + "  baths =" + baths);
                String bedStr, bathStr;

                if (TextUtils.isEmpty(selectedBeds)) {
                    bedStr = "不限";
                } else {
                    bedStr = selectedBeds.replaceAll(SecondPopCity.divideString, "/");

                }
                if (TextUtils.isEmpty(selectedBaths)) {
                    bathStr = "不限";
                } else {
                    bathStr = selectedBaths.replaceAll(SecondPopCity.divideString, "/");

                }
                LogUtil.LogE(SecondHandHousingFragment.class, "bedStr =" + bedStr + "--->bathStr =" + bathStr);
                tvHouseType.setText(bedStr + "," + bathStr);

                CommonUtil2.removeLatLon(mActivity.originalMap);
                firstGetData(true);
                secondHandHousingMapFragmentSetFirst();
            }
        });

        // City options are fetched once and cached in mCityList; later calls reuse them with the
        // current selection.
        if (mCityList != null) {
            layCity.setData(mCityList, mSelectCity);
        } else {
            getCityByParent();
        }


    }

    /**
     * Marks entries whose value appears in the comma-separated str: "2,3" against values "", "1",
     * "2", "3" selects the last two. An empty str selects entry 0, and a null or empty list is
     * left alone. Flags are only set and never cleared, so the list should be freshly built.
     */
    private void initChoiceList(String str, List<Normal> list) {

        if (list != null && list.size() != 0) {
            if (!TextUtils.isEmpty(str)) {
                String[] priceStr = str.split(",");
                for (String aPriceStr : priceStr) {
                    for (Normal normal : list) {
                        if (normal != null && aPriceStr.equals(normal.value)) {
                            normal.isSelect = true;
                        }
                    }
                }
            } else {
                list.get(0).isSelect = true;
            }
        }


    }

    //重头开始加载数据
    private void firstGetData(boolean isLoadingAnim) {

        // isRefResh set to true makes observer clear the list before adding page 1 and then scroll
        // back to the top.
        isRefResh = true;
        pager = 1;

        search(isLoadingAnim);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                tvClicked(tvCity);
                UmengAnalyticsHelper.umengEvent("HouseRegionButton");
                break;
            case R.id.tv_buildingType:
                tvClicked(tvBuildingType);
                UmengAnalyticsHelper.umengEvent("HouseTypeButton");
                break;
            case R.id.tv_price:
                // The price list is refreshed before its popup opens.
                layPrice.priceAdapterNotifyDataSetChanged();
                tvClicked(tvPrice);
                UmengAnalyticsHelper.umengEvent("HousePriceButton");
                break;
            case R.id.tv_more:
                // Because tvMore is not in tvList, this only closes any open popup before the More
                // screen starts.
                tvClicked(tvMore);
                UmengAnalyticsHelper.umengEvent("HouseMoreButton");
                Intent intent = new Intent(mActivity, MoreScreeningActivity.class);
                // The current search map goes to MoreScreeningActivity as JSON. Its answer comes
                // back in onActivityResult under the same request code.
                if (mActivity.originalMap != null) {
                    intent.putExtra("intent_extra_map", mActivity.gson.toJson(mActivity.originalMap));
                }
                startActivityForResult(intent, REQUEST_CODE_FOR_MORE_SCREENING);
                break;
            case R.id.tv_house_type:
                tvClicked(tvHouseType);
                break;
        }
    }

    /**
     * Toggles the given tab's selected state and shows or hides its tagged popup to match, closing
     * every other selected tab so at most one popup is open. A null tv does nothing.
     */
    private void tvClicked(TextView tv) {
        if (tv != null) {
            for (int i = 0; i < tvList.size(); i++) {
                TextView tempTv = tvList.get(i);
                if (tv.equals(tempTv)) {
                    tempTv.setSelected(!tempTv.isSelected());
                    View view = (View) tempTv.getTag();
                    if (view != null) {
                        view.setVisibility(tempTv.isSelected() ? View.VISIBLE : View.GONE);
                    }
                } else {
                    if (tempTv.isSelected()) {
                        tempTv.setSelected(false);
                        View view = (View) tempTv.getTag();
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Back closes the first open popup in tab order through performClick, and with none open it
     * finishes the activity. It always returns true, reporting the key as handled.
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
            mActivity.finish();
        }

        return true;
    }

    /**
     * Closes an open popup the same way as keyCodeBack, but never finishes the activity.
     */
    public void keyCodeBack2() {

        if (tvCity.isSelected()) {
            tvCity.performClick();
        } else if (tvBuildingType.isSelected()) {
            tvBuildingType.performClick();
        } else if (tvPrice.isSelected()) {
            tvPrice.performClick();
        } else if (tvHouseType.isSelected()) {
            tvHouseType.performClick();
        }
    }

    private void getCityByParent() {
        Map<String, Object> cityMap = new HashMap<>();
        // Cities are requested for the current region code.
        cityMap.put("region", MyApplicaion.getRegionBean().code);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).listByParent(cityMap)
                .b(b.g.a_2.a()).a(b.a.b.a_2.a())
                .a(getCityObserver);
    }

    d_2<ResultBean<List<SelectCity>>> getCityObserver = new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
        @Override
        public void onSuccess(ResultBean<List<SelectCity>> listResultBean) {
            // The layCity check skips the update if the view was unbound before the reply arrived.
            // The inserted entry at index 0 has an empty English name.
            if (listResultBean != null && listResultBean.success && listResultBean.data != null && layCity != null) {
                mCityList = listResultBean.data;
                SelectCity all = new SelectCity("不限", "");
                mCityList.add(0, all);
                layCity.setData(mCityList, mSelectCity);
            }
        }
    };

    private void search(boolean isLoadingAnim) {
        if (mActivity.originalMap == null) {
            mActivity.originalMap = new HashMap<>();
        }
        // All current filters are written into the activity's originalMap. That map is both the
        // request body and the state that initData and MoreScreeningActivity read back.
        mActivity.originalMap.put("currentPage", pager + "");
        mActivity.originalMap.put("region", MyApplicaion.getRegionBean().code);
        mActivity.originalMap.put("code", MyApplicaion.getRegionBean().code);
        mActivity.originalMap.put("buildingType", buildingType);
        // city is written only when set, so a null mSelectCity leaves any earlier city in the map.
        if (mSelectCity != null) {
            mActivity.originalMap.put("city", mSelectCity);
        }
        mActivity.originalMap.put("chineselng", mSelectCityChineselng);
        mActivity.originalMap.put("priceFilter", priceFilter);
        mActivity.originalMap.put("beds", beds);
        mActivity.originalMap.put("baths", baths);
        //更多筛选的条件
        if (moreMap != null) {
            // moreMap is merged only once. Its keys stay in originalMap for later pages, and
            // clearing moreMap keeps it from overwriting later filter changes.
            mActivity.originalMap.putAll(moreMap);
            moreMap = null;
        }
        // Each page holds 40 listings.
        mActivity.originalMap.put("pageSize", "40");
        subscription = HttpUtils.getInstance().getPost("", isLoadingAnim, mActivity).search(mActivity.originalMap)
                .b(b.g.a_2.a()).a(b.a.b.a_2.a())
                .a(observer);
    }

    d_2<ResultBean<List<HousingResources>>> observer = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> resultBean) {
            // layRefresh is null once the view is unbound, and the whole response is then ignored.
            if (layRefresh != null) {
                layRefresh.onRefreshComplete();
                if (resultBean != null) {
                    if (resultBean.success) {
                        // Each successful search is also reported through addResidence with the
                        // map it used.
                        addResidence(mActivity.originalMap);
                        //刷新加载完成后需要重新定为到最上面
                        if (isRefResh) {
                            // Page 1 replaces the list; later pages are appended.
                            mActivity.mHousingList.clear();
                            housingResAdapter.notifyDataSetChanged();
                        }
                        if (resultBean.data != null && resultBean.data.size() > 0) {
                            mActivity.mHousingList.addAll(resultBean.data);
                            housingResAdapter.notifyDataSetChanged();
                        }
                        if (mActivity.mHousingList.size() == 0) {
                            layEmpty.setVisibility(View.VISIBLE);
                        } else {
                            layEmpty.setVisibility(View.GONE);
                            if (isRefResh) {
                                listHousing.smoothScrollToPosition(0);
                            }
                        }
                    } else {
                        // An unsuccessful result is passed to the activity's openLoginActicity.
                        mActivity.openLoginActicity(resultBean);
                    }
                    // With no next page, pull-up is turned off so no further page is requested.
                    layRefresh.setMode(resultBean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (layRefresh != null) {
                // Stops the refresh indicator so the user can pull again.
                layRefresh.onRefreshComplete();
            }
        }
    };

    /**
     * Sends a copy of the search map without the paging keys, with the device sign and region
     * added. Copying leaves originalMap's currentPage and pageSize intact.
     */
    private void addResidence(Map<String, String> searchMap) {
        if (searchMap != null) {
            Map<String, String> residenceMap = new HashMap<String, String>();
            residenceMap.putAll(searchMap);
            residenceMap.remove("pageSize");
            residenceMap.remove("currentPage");
            residenceMap.put("deviceFlag", CommonUtil2.getPhoneSign());
            CommonUtil2.removeLatLon(residenceMap);
            residenceMap.put("region", MyApplicaion.getRegionBean().code);
            subscription = HttpUtils.getInstance().getPost("", false, mActivity).addGuessCountQuery(residenceMap)
                    .b(b.g.a_2.a()).a(b.a.b.a_2.a())
                    .a(addResidenceObserver);

        }
    }

    /**
     * The response is ignored.
     */
    d_2<ResultBean> addResidenceObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
        }

    };

    /**
     * Request code shared by the More tab launch and onActivityResult.
     */
    private final int REQUEST_CODE_FOR_MORE_SCREENING = 112;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-empty intent_extra_data string changes anything.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_MORE_SCREENING:
                    LogUtil.LogE(SecondHandHousingFragment.class, "REQUEST_CODE_FOR_MORE_SCREENING");

                    if (data != null && data.getExtras() != null) {
                        String moreMapStr = data.getStringExtra("intent_extra_data");
                        if (!TextUtils.isEmpty(moreMapStr)) {
                            // The JSON is parsed with the activity's Gson into a raw Map, which
                            // becomes moreMap for the next search.
                            moreMap = mActivity.gson.fromJson(moreMapStr, Map.class);
                            CommonUtil2.removeLatLon(moreMap);
                            CommonUtil2.removeLatLon(mActivity.originalMap);
                            firstGetData(true);
                            secondHandHousingMapFragmentSetFirst();
                        }

                    }

                    break;
            }
        }
    }

    /**
     * Calls setFirst(true) on the activity's map fragment, when one exists, after every filter
     * change made here.
     */
    private void secondHandHousingMapFragmentSetFirst() {
        if (mActivity.secondHandHousingMapFragment != null) {
            mActivity.secondHandHousingMapFragment.setFirst(true);
        }
    }
}
