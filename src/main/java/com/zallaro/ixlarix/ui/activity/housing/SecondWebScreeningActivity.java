/*
 * Shows a filter form for a housing search and hands the chosen filters back to the caller as a
 * JSON map. initView reads an optional earlier filter map and section hide flags from the
 * launching Intent. initData then builds one list of Normal items per option grid, marks the items
 * that match the earlier map and attaches a NormalAdapter to each grid. Item clicks flip each
 * Normal's isSelect flag in place, with building type, listing date and sort limited to at most
 * one choice, and the city row opens a picker whose answer arrives in onActivityResult. Confirm
 * runs search, which turns the flags into request keys, sets RESULT_OK and finishes, while reset
 * clears every choice.
 */
package com.zallaro.ixlarix.ui.activity.housing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.NormalAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bizenum.HouseAreaEnum;
import com.zallaro.ixlarix.bizenum.LandAreaEnum;
import com.zallaro.ixlarix.bizenum.SortFieldDirectionEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.SelectCityActivity;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own OnClickListener so the reset, confirm and city-row views share one onClick that
 * branches on the view id.
 */
public class SecondWebScreeningActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields stay non-private because the ViewBinder assigns them directly.
     */
    @Bind(R.id.lay_select_city)
    FormNormal laySelectCity;
    @Bind(R.id.grid_building_type)
    GridViewForScrollView gridBuildingType;
    @Bind(R.id.grid_listing_date)
    GridViewForScrollView gridListingDate;
    @Bind(R.id.lay_listing_date)
    LinearLayout layListingDate;
    @Bind(R.id.grid_beds)
    GridViewForScrollView gridBeds;
    @Bind(R.id.grid_baths)
    GridViewForScrollView gridBaths;
    @Bind(R.id.grid_price)
    GridViewForScrollView gridPrice;
    @Bind(R.id.grid_area)
    GridViewForScrollView gridArea;
    @Bind(R.id.lay_housing_area)
    LinearLayout layHousingArea;
    @Bind(R.id.grid_landArea)
    GridViewForScrollView gridLandArea;
    @Bind(R.id.grid_sort)
    GridViewForScrollView gridSort;
    @Bind(R.id.lay_area_sort)
    LinearLayout layAreaSort;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.tv_price_title)
    TextView tvPriceTitle;

    /**
     * One adapter per grid, each built over the list with the matching name. The click listeners
     * and reset change isSelect flags on that list and then call notifyDataSetChanged on the
     * adapter so the grid redraws the new state.
     */
    private NormalAdapter buildingTypeAdapter, listingDateAdapter, bedsAdapter, bathsAdapter, priceAdapter, areaAdapter, landAreaAdapter, sortAdapter;

    /**
     * Option lists are rebuilt in initData. Each Normal's value is what search sends, and its
     * isSelect flag is the only selection state the screen keeps.
     */
    private List<Normal> mBuildingTypeList, mListingDateList, mBedsList, mBathsList, mPriceList, mAreaList, mLandAreaList, mSortList;
    /**
     * City key sent with the search. It comes from the earlier map's city entry or from the
     * picker's englishlng, and it is null when nothing is chosen, in which case search leaves the
     * city key out.
     */
    private String city = null;

    /**
     * Parsed in initView from the intent_extra_map extra and read only by initData. It stays null
     * when the extra is absent or empty, so every grid starts with nothing selected.
     */
    private Map<String, Object> originalMap;//原始条件，回显

    /**
     * Sets the layout and binds the views; the rest of the screen setup is done in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_web_screening);
        ButterKnife.bind(this);
    }

    /**
     * Reports the page start and resume to MobclickAgent under the layout's name. onPause sends
     * the matching end, so each visit is recorded as a pair.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_second_web_screening");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_second_web_screening");
        MobclickAgent.onPause(this);
    }

    /**
     * Sets up the title, click targets and section visibility from the Intent, then calls
     * initData, and only after that attaches the grid listeners that read the lists initData
     * creates. originalMap has to be parsed before initData so the earlier filters can be marked.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        TemplateEnum templateEnum = TemplateEnum.createWithType(MyApplicaion.getTemplate());

        // Inserts the current template's currency unit into the price heading's format string, so
        // the price label follows MyApplicaion.getTemplate().
        tvPriceTitle.setText(String.format(getString(R.string.activity_second_web_screening_price), templateEnum.getCurrencyUnit()));

        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ((LinearLayout.LayoutParams) laySelectCity.getImvIndicator().getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_5);
        // The line above moves the row's indicator image right by the padding_5 dimension. The
        // whole row then opens the city picker through onClick's lay_select_city case.
        laySelectCity.setOnClickListener(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // The empty default means no earlier filters; a non-empty extra is parsed by Gson into
            // a plain Map whose values initData reads with toString.
            String dataJson = bundle.getString("intent_extra_map", "");
            if (!TextUtils.isEmpty(dataJson)) {
                originalMap = gson.fromJson(dataJson, Map.class);
            }

            // Each hide flag defaults to false, so a caller that passes none gets every section
            // visible. Hidden sections keep their lists, so reset and search still process them.
            boolean isHideCity = bundle.getBoolean("intent_extra_hide_view_city", false);
            laySelectCity.setVisibility(isHideCity ? View.GONE : View.VISIBLE);

            boolean isHideListingDate = bundle.getBoolean("intent_extra_hide_view_ListingDate", false);
            layListingDate.setVisibility(isHideListingDate ? View.GONE : View.VISIBLE);

            boolean isHideHousingArea = bundle.getBoolean("intent_extra_hide_view_HousingArea", false);
            layHousingArea.setVisibility(isHideHousingArea ? View.GONE : View.VISIBLE);

            boolean isHideAreaSort = bundle.getBoolean("intent_extra_hide_view_AreaSort", false);
            layAreaSort.setVisibility(isHideAreaSort ? View.GONE : View.VISIBLE);
        }

        initData();

        // Single-choice grid: a tap toggles the tapped item and clears all the others, so tapping
        // the selected item again leaves nothing chosen. For example, with item 0 selected,
        // tapping item 2 leaves only item 2 selected.
        gridBuildingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mBuildingTypeList.get(position);
                normal.isSelect = !normal.isSelect;

                for (int i = 0; i < mBuildingTypeList.size(); i++) {
                    if (i != position) {
                        mBuildingTypeList.get(i).isSelect = false;
                    }
                }
                buildingTypeAdapter.notifyDataSetChanged();
            }
        });

        // Same single-choice rule as building type, because search turns exactly one selected item
        // into one date range.
        gridListingDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mListingDateList.get(position);
                normal.isSelect = !normal.isSelect;

                for (int i = 0; i < mListingDateList.size(); i++) {
                    if (i != position) {
                        mListingDateList.get(i).isSelect = false;
                    }
                }
                listingDateAdapter.notifyDataSetChanged();
            }
        });

        // Multi-choice grid: a tap toggles only the tapped item, and search joins every selected
        // value. The baths, price, house area and land area grids below work the same way.
        gridBeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mBedsList.get(position);
                normal.isSelect = !normal.isSelect;

                bedsAdapter.notifyDataSetChanged();
            }
        });

        gridBaths.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mBathsList.get(position);
                normal.isSelect = !normal.isSelect;

                bathsAdapter.notifyDataSetChanged();
            }
        });

        gridPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mPriceList.get(position);
                normal.isSelect = !normal.isSelect;

                priceAdapter.notifyDataSetChanged();
            }
        });

        gridArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mAreaList.get(position);
                normal.isSelect = !normal.isSelect;

                areaAdapter.notifyDataSetChanged();
            }
        });

        gridLandArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mLandAreaList.get(position);
                normal.isSelect = !normal.isSelect;

                landAreaAdapter.notifyDataSetChanged();
            }
        });

        // Single-choice like building type, since search maps one selected label to one direction
        // and sort-field pair.
        gridSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mSortList.get(position);
                normal.isSelect = !normal.isSelect;
                for (int i = 0; i < mSortList.size(); i++) {
                    if (i != position) {
                        mSortList.get(i).isSelect = false;
                    }
                }
                sortAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds every option list from scratch and marks items that match the earlier filter
     * strings; each string defaults to empty when originalMap is null or lacks its key. Building
     * type, beds and baths match by substring within the stored string. Price and both area lists
     * need an exact token after splitting on commas. Listing date and sort match by recomputing
     * the value each item would send.
     */
    private void initData() {
        String buildingType = "", startDate = "", beds = "", baths = "", priceFilter = "", roomAreaFilter = "", landAreaFilter = "", direction = "", sortField = "";
        if (originalMap != null) {
            // city is the value search sends, while chineselng is only shown in the city row. Both
            // are read under the same keys that search writes.
            if (originalMap.containsKey("city")) {
                city = originalMap.get("city").toString();
            }

            if (originalMap.containsKey("chineselng")) {
                laySelectCity.setText(originalMap.get("chineselng").toString());
            }

            if (originalMap.containsKey("buildingType")) {
                buildingType = originalMap.get("buildingType").toString();
            }
            if (originalMap.containsKey("startDate")) {
                startDate = originalMap.get("startDate").toString();
            }
            if (originalMap.containsKey("beds")) {
                beds = originalMap.get("beds").toString();
            }
            if (originalMap.containsKey("baths")) {
                baths = originalMap.get("baths").toString();
            }
            if (originalMap.containsKey("priceFilter")) {
                priceFilter = originalMap.get("priceFilter").toString();
            }
            if (originalMap.containsKey("roomAreaFilter")) {
                roomAreaFilter = originalMap.get("roomAreaFilter").toString();
            }
            if (originalMap.containsKey("landAreaFilter")) {
                landAreaFilter = originalMap.get("landAreaFilter").toString();
            }

            if (originalMap.containsKey("direction")) {
                direction = originalMap.get("direction").toString();
            }

            if (originalMap.containsKey("sortField")) {
                sortField = originalMap.get("sortField").toString();
            }
        }

        //户型
        mBuildingTypeList = new ArrayList<>();
        mBuildingTypeList.add(new Normal("独立屋", "0"));
        mBuildingTypeList.add(new Normal("排屋", "1"));
        mBuildingTypeList.add(new Normal("公寓", "2"));
        // Substring test on the stored string: a stored "1" marks only the item whose value is
        // "1", because the three values are single distinct digits.
        for (Normal normal : mBuildingTypeList) {
            if (buildingType != null && buildingType.contains(normal.value)) {
                normal.isSelect = true;
            }
        }
        buildingTypeAdapter = new NormalAdapter(this, mBuildingTypeList);
        gridBuildingType.setAdapter(buildingTypeAdapter);

        //最新上架
        mListingDateList = new ArrayList<>();
        mListingDateList.add(new Normal("最近1周"));
        mListingDateList.add(new Normal("1个月内"));
        mListingDateList.add(new Normal("2个月内"));
        // Recomputes each item's start date from the current time and compares it with the stored
        // startDate, stopping at the first match. 7, 30 and 60 days are 604,800,000, 2,592,000,000
        // and 5,184,000,000 ms. The int product of the first four factors stays at or below
        // 5,184,000, and the trailing 1000L makes the last multiplication long. A stored date is
        // therefore marked only while it equals today minus that many days.
        for (int i = 0; i < mListingDateList.size(); i++) {
            long currentTime = new Date().getTime();
            if (i == 0) {
                currentTime = currentTime - 7 * 24 * 60 * 60 * 1000L;
            } else if (i == 1) {
                currentTime = currentTime - 30 * 24 * 60 * 60 * 1000L;
            } else if (i == 2) {
                currentTime = currentTime - 60 * 24 * 60 * 60 * 1000L;
            }
            if (startDate.equals(DensityUtil.formatDate(new Date(currentTime), "yyyy-MM-dd"))) {
                mListingDateList.get(i).isSelect = true;
                break;
            }
        }
        listingDateAdapter = new NormalAdapter(this, mListingDateList);
        gridListingDate.setAdapter(listingDateAdapter);

        //床数
        mBedsList = new ArrayList<>();
        mBedsList.add(new Normal("1", "1"));
        mBedsList.add(new Normal("2", "2"));
        mBedsList.add(new Normal("3", "3"));
        mBedsList.add(new Normal("4", "4"));
        mBedsList.add(new Normal("5以上", "5"));
        // For example, a stored beds value of "2,5" contains "2" and "5", so the second item and
        // the last item are marked.
        for (Normal normal : mBedsList) {
            if (beds != null && beds.contains(normal.value)) {
                normal.isSelect = true;
            }
        }
        bedsAdapter = new NormalAdapter(this, mBedsList);
        gridBeds.setAdapter(bedsAdapter);

        //卫生间数
        mBathsList = new ArrayList<>();
        mBathsList.add(new Normal("1", "1"));
        mBathsList.add(new Normal("2", "2"));
        mBathsList.add(new Normal("3", "3"));
        mBathsList.add(new Normal("4", "4"));
        mBathsList.add(new Normal("5以上", "5"));
        for (Normal normal : mBathsList) {
            if (baths != null && baths.contains(normal.value)) {
                normal.isSelect = true;
            }
        }
        bathsAdapter = new NormalAdapter(this, mBathsList);
        gridBaths.setAdapter(bathsAdapter);

        //售价
        mPriceList = new ArrayList<>();
        // Each value is a low-high range string that search sends unchanged. The matching below
        // splits the stored filter on commas and needs an exact match, so
        // "500000-800000,5000000-0" marks the second item and the last item.
        mPriceList.add(new Normal("50以下", "0-500000"));
        mPriceList.add(new Normal("50-80", "500000-800000"));
        mPriceList.add(new Normal("80-100", "800000-1000000"));
        mPriceList.add(new Normal("100-150", "1000000-1500000"));
        mPriceList.add(new Normal("150-200", "1500000-2000000"));
        mPriceList.add(new Normal("200-300", "2000000-3000000"));
        mPriceList.add(new Normal("300-500", "3000000-5000000"));
        mPriceList.add(new Normal("500以上", "5000000-0"));  //0表示没有终点范围
        if (!TextUtils.isEmpty(priceFilter)) {
            String[] priceArray = priceFilter.split(",");

            for (String str : priceArray) {
                for (Normal normal : mPriceList) {
                    if (normal != null && str.equals(normal.value)) {
                        normal.isSelect = true;
                    }
                }
            }
        }
        priceAdapter = new NormalAdapter(this, mPriceList);
        gridPrice.setAdapter(priceAdapter);

        //面积
        mAreaList = new ArrayList<>();
        // House area options come from HouseAreaEnum in declaration order. The first entry is
        // removed right after, so it is never offered and a stored value equal to it is never
        // marked.
        for (HouseAreaEnum houseArea : HouseAreaEnum.values()) {
            mAreaList.add(new Normal(houseArea.getDesc(), houseArea.getValue()));
        }
        mAreaList.remove(0);
        if (!TextUtils.isEmpty(roomAreaFilter)) {
            String[] roomAreaArray = roomAreaFilter.split(",");

            for (String str : roomAreaArray) {
                for (Normal normal : mAreaList) {
                    if (normal != null && str.equals(normal.value)) {
                        normal.isSelect = true;
                    }
                }
            }
        }
        areaAdapter = new NormalAdapter(this, mAreaList);
        gridArea.setAdapter(areaAdapter);

        //地块
        mLandAreaList = new ArrayList<>();
        // Land area keeps every LandAreaEnum entry, unlike the house area list.
        for (LandAreaEnum landArea : LandAreaEnum.values()) {
            mLandAreaList.add(new Normal(landArea.getDesc(), landArea.getValue()));
        }
        if (!TextUtils.isEmpty(landAreaFilter)) {
            String[] landAreaArray = landAreaFilter.split(",");

            for (String str : landAreaArray) {
                for (Normal normal : mLandAreaList) {
                    if (normal != null && str.equals(normal.value)) {
                        normal.isSelect = true;
                    }
                }
            }
        }
        landAreaAdapter = new NormalAdapter(this, mLandAreaList);
        gridLandArea.setAdapter(landAreaAdapter);

        //排序
        mSortList = new ArrayList<>();
        mSortList.add(new Normal("价格由高到低"));
        mSortList.add(new Normal("价格由低到高"));
        mSortList.add(new Normal("房屋面积由大到小"));
        mSortList.add(new Normal("房屋面积由小到大"));
        // Maps each label through SortFieldDirectionEnum.createWithKey and marks the first entry
        // whose direction and sort field both equal the stored ones. The labels must stay keys
        // that createWithKey accepts, because search uses the same lookup.
        for (int i = 0; i < mSortList.size(); i++) {
            SortFieldDirectionEnum sortFieldDirection = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
            if (direction.equals(sortFieldDirection.getDirection()) && sortField.equals(sortFieldDirection.getSortField())) {
                mSortList.get(i).isSelect = true;
                break;
            }
        }

        sortAdapter = new NormalAdapter(this, mSortList);
        gridSort.setAdapter(sortAdapter);
    }

    /**
     * Clears the city row, the city value and every selection, then refreshes each grid. It leaves
     * originalMap, section visibility and the open screen as they are, so the cleared filters are
     * only returned if the user then confirms.
     */
    private void reset() {
        laySelectCity.setText("");
        city = null;
        for (Normal normal : mBuildingTypeList) {
            normal.isSelect = false;
        }
        buildingTypeAdapter.notifyDataSetChanged();

        for (Normal normal : mListingDateList) {
            normal.isSelect = false;
        }
        listingDateAdapter.notifyDataSetChanged();

        for (Normal normal : mBedsList) {
            normal.isSelect = false;
        }
        bedsAdapter.notifyDataSetChanged();

        for (Normal normal : mBathsList) {
            normal.isSelect = false;
        }
        bathsAdapter.notifyDataSetChanged();

        for (Normal normal : mPriceList) {
            normal.isSelect = false;
        }
        priceAdapter.notifyDataSetChanged();

        for (Normal normal : mAreaList) {
            normal.isSelect = false;
        }
        areaAdapter.notifyDataSetChanged();

        for (Normal normal : mLandAreaList) {
            normal.isSelect = false;
        }
        landAreaAdapter.notifyDataSetChanged();

        for (Normal normal : mSortList) {
            normal.isSelect = false;
        }
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Branches on the three views registered in initView. Request code 111 is the one
        // onActivityResult checks for the city picker, and the current city value, possibly null,
        // goes to the picker under intent_extra_data.
        switch (v.getId()) {
            case R.id.tv_confirm://搜索
                search();
                break;
            case R.id.lay_select_city:
                intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("intent_extra_data", city);
                startActivityForResult(intent, 111);
                break;
            case R.id.tv_reset:
                reset();
                break;
            default:
                break;
        }
    }

    /**
     * Turns the selections into the string values the caller receives. Single-choice groups take
     * the first selected item, multi-choice groups join every selected value with commas, and an
     * empty string stands for no choice. The map goes back as JSON under intent_extra_data with
     * RESULT_OK, and the screen then finishes.
     */
    private void search() {
        String buildingType = "";
        for (int i = 0; i < mBuildingTypeList.size(); i++) {
            if (mBuildingTypeList.get(i).isSelect) {
                buildingType = mBuildingTypeList.get(i).value;
                break;
            }
        }

        String startDate = "", endDate = "";
        // The start date is today minus 7, 30 or 60 days according to the item index, and the end
        // date is today, both formatted as yyyy-MM-dd. With no item selected, both stay empty.
        for (int i = 0; i < mListingDateList.size(); i++) {
            if (mListingDateList.get(i).isSelect) {
                long currentTime = new Date().getTime();
                if (i == 0) {
                    currentTime = currentTime - 7 * 24 * 60 * 60 * 1000L;
                } else if (i == 1) {
                    currentTime = currentTime - 30 * 24 * 60 * 60 * 1000L;
                } else if (i == 2) {
                    currentTime = currentTime - 60 * 24 * 60 * 60 * 1000L;
                }
                startDate = DensityUtil.formatDate(new Date(currentTime), "yyyy-MM-dd");
                endDate = DensityUtil.formatDate(new Date(), "yyyy-MM-dd");
                break;
            }
        }


        String beds = "";
        for (int i = 0; i < mBedsList.size(); i++) {
            // For example, selecting beds 2 and 5 builds "2,5,", and the trim below drops the
            // final comma to give "2,5". With nothing selected the string stays empty and the trim
            // is skipped, which avoids substring(0, -1).
            beds += mBedsList.get(i).isSelect ? mBedsList.get(i).value + "," : "";
        }
        if (beds.length() != 0) {
            beds = beds.substring(0, beds.length() - 1);
        }

        String baths = "";
        for (int i = 0; i < mBathsList.size(); i++) {
            baths += mBathsList.get(i).isSelect ? mBathsList.get(i).value + "," : "";
        }
        if (baths.length() != 0) {
            baths = baths.substring(0, baths.length() - 1);
        }

        String priceFilter = "";
        for (int i = 0; i < mPriceList.size(); i++) {
            priceFilter += mPriceList.get(i).isSelect ? mPriceList.get(i).value + "," : "";
        }
        if (priceFilter.length() != 0) {
            priceFilter = priceFilter.substring(0, priceFilter.length() - 1);
        }

        String roomAreaFilter = "";
        for (int i = 0; i < mAreaList.size(); i++) {
            roomAreaFilter += mAreaList.get(i).isSelect ? mAreaList.get(i).value + "," : "";
        }
        if (roomAreaFilter.length() != 0) {
            roomAreaFilter = roomAreaFilter.substring(0, roomAreaFilter.length() - 1);
        }

        String landAreaFilter = "";
        for (int i = 0; i < mLandAreaList.size(); i++) {
            landAreaFilter += mLandAreaList.get(i).isSelect ? mLandAreaList.get(i).value + "," : "";
        }
        if (landAreaFilter.length() != 0) {
            landAreaFilter = landAreaFilter.substring(0, landAreaFilter.length() - 1);
        }

        // Direction and sort field are added to the map only when both are non-empty, so an
        // unselected sort leaves those keys out, while the other filter keys are written even when
        // empty.
        String direction = "", sortField = "";
        for (int i = 0; i < mSortList.size(); i++) {
            if (mSortList.get(i).isSelect) {
                SortFieldDirectionEnum sortFieldDirection = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
                direction = sortFieldDirection.getDirection();
                sortField = sortFieldDirection.getSortField();
                break;
            }
        }

        Map<String, Object> map = new HashMap<>();
        // Paging starts at page 1 with 40 items per page; region and code both take the current
        // region bean's code.
        map.put("pageSize", "40");
        map.put("currentPage", "1");
        map.put("region", MyApplicaion.getRegionBean().code);
        map.put("code", MyApplicaion.getRegionBean().code);

        // city is left out of the map when it is null rather than being written as null.
        if (city != null) {
            map.put("city", city);
        }
        map.put("code", MyApplicaion.getRegionBean().code);

        map.put("buildingType", buildingType);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("beds", beds);
        map.put("baths", baths);
        map.put("priceFilter", priceFilter);
        map.put("roomAreaFilter", roomAreaFilter);
        map.put("landAreaFilter", landAreaFilter);
        if (!TextUtils.isEmpty(direction) && !TextUtils.isEmpty(sortField)) {
            map.put("direction", direction);
            map.put("sortField", sortField);
        }
        // The city label goes back under chineselng, the key initData reads to refill the city
        // row.
        map.put("chineselng", laySelectCity.getText());

        Intent intent = new Intent();
        intent.putExtra("intent_extra_data", gson.toJson(map));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles only a successful return from the city picker (request 111). The picker's JSON
     * becomes a SelectCity whose chineselng fills the row and whose englishlng becomes the city
     * that search sends. Any other result, or an empty payload, leaves the city unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 111) {
            if (intent != null && intent.getExtras() != null) {
                String dataJson = intent.getStringExtra("intent_extra_data");
                if (!TextUtils.isEmpty(dataJson)) {
                    SelectCity city = gson.fromJson(dataJson, SelectCity.class);
                    laySelectCity.setText(city.chineselng);
                    this.city = city.englishlng;
                }
            }
        }
    }
}
