/*
 * Screen where the user picks filters for a listing search and returns them as JSON to the
 * activity that started it. initView reads any earlier filters from the intent_extra_map extra.
 * initData then builds the option lists for eight grids, pre-selects the options that match those
 * filters and attaches a NormalAdapter to each grid. Click listeners toggle each Normal's isSelect
 * flag, and confirm runs search, which turns the flags back into filter strings, puts them in a
 * map and finishes with RESULT_OK; reset clears every flag and the city. The city row opens
 * SelectCityActivity with request code 111, and onActivityResult writes the picked city into the
 * row and the city field.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.NormalAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.bizenum.SortFieldDirectionEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.SelectCityActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中古房-网站筛选
 */
public class SecondWebScreeningActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_select_city)
    FormNormal laySelectCity;
    @Bind(R.id.grid_building_type)
    GridViewForScrollView gridBuildingType;
    @Bind(R.id.grid_listing_date)
    GridViewForScrollView gridListingDate;
    @Bind(R.id.grid_beds)
    GridViewForScrollView gridBeds;
    @Bind(R.id.grid_baths)
    GridViewForScrollView gridBaths;
    @Bind(R.id.grid_price)
    GridViewForScrollView gridPrice;
    @Bind(R.id.grid_area)
    GridViewForScrollView gridArea;
    @Bind(R.id.grid_landArea)
    GridViewForScrollView gridLandArea;
    @Bind(R.id.grid_sort)
    GridViewForScrollView gridSort;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.lay_housing_area)
    LinearLayout layHousingArea;

    /**
     * Filters passed in as JSON through intent_extra_map and parsed by Gson into a raw map. It
     * stays null when the extra is missing or empty, and then initData pre-selects nothing.
     */
    private Map<String, Object> originalMap;
    /**
     * City value sent by search and handed to SelectCityActivity. It is set from the incoming map
     * or from the picker's englishlng, and reset clears it. While it is null, search leaves the
     * city key out of the result.
     */
    private String city = null;

    /**
     * Option lists behind the grids. Each Normal's isSelect flag is the selection state itself,
     * shared by the click listeners, the adapters that draw it, reset and search. initData creates
     * the lists, so the listeners and search depend on it having run.
     */
    private List<Normal> mBuildingTypeList;
    private List<Normal> mListingDateList;
    private List<Normal> mBedsList;
    private List<Normal> mBathsList;
    private List<Normal> mPriceList;
    private List<Normal> mAreaList;
    private List<Normal> mLandAreaList;
    private List<Normal> mSortList;
    private NormalAdapter buildingTypeAdapter;                    //建筑类型
    private NormalAdapter listingDateAdapter;                    //发布日期
    private NormalAdapter bedsAdapter;                            //房间数
    private NormalAdapter bathsAdapter;                            //卫生间数
    private NormalAdapter priceAdapter;                            //价格
    private NormalAdapter areaAdapter;                            //面积
    private NormalAdapter landAreaAdapter;                        //地块面积
    private NormalAdapter sortAdapter;                            //排序

    /**
     * Only inflates the layout and binds the views; the listeners and grid data are set up in
     * initView, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_web_screening);
        ButterKnife.bind(this);
    }

    /**
     * Uses the same page name as onPause, so MobclickAgent records the start and the end for one
     * page.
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
     * Wires the clicks and loads the starting state. The intent extras have to be read before
     * initData, because initData builds its pre-selection from originalMap.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);

        // The back control only closes the screen without calling setResult, so the caller gets
        // RESULT_CANCELED and no filters.
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // The city row shows a right arrow with a padding_5 margin before it. The cast of its
        // layout params requires the indicator to sit inside a LinearLayout.
        laySelectCity.setImvIndicatorImageResource(R.drawable.icon_right_1_3x);
        ((LinearLayout.LayoutParams) laySelectCity.getImvIndicator().getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_5);
        laySelectCity.setOnClickListener(this);

        // Without extras, originalMap stays null and the city row stays visible.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            String mapStr = bundle.getString("intent_extra_map", "");
            if (!TextUtils.isEmpty(mapStr)) {
                // Gson fills a raw Map here, so initData reads each value through toString.
                originalMap = gson.fromJson(mapStr, Map.class);
            }

            //是否隐藏城市选择
            boolean hideView = bundle.getBoolean("intent_extra_hide_view", false);
            // Hiding the row only changes what is shown: a city taken from originalMap is still
            // kept in city and sent by search.
            laySelectCity.setVisibility(hideView ? View.GONE : View.VISIBLE);
        }
        // Runs after originalMap is read and before the item listeners below, which index the
        // lists that initData creates.
        initData();

        //建筑类型
        gridBuildingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Building type is single-choice. A tap flips the tapped tile and clears all the
                // others, so at most one tile is selected, and tapping the selected tile leaves
                // none.
                Normal normal = mBuildingTypeList.get(position);
                normal.isSelect = !normal.isSelect;
                for (int i = 0; i < mBuildingTypeList.size(); i++) {
                    if (i != position) {
                        mBuildingTypeList.get(i).isSelect = false;
                    }
                }
                // Redraws the whole grid, because the loop may also have changed tiles other than
                // the tapped one.
                buildingTypeAdapter.notifyDataSetChanged();
            }
        });
        //发布日期
        gridListingDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-choice rule as building type, because search turns one period into
                // one start date and one end date.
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
        //房间数
        gridBeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Beds, baths, price, area and land area are multi-choice: a tap flips only the
                // tapped tile, and search joins every selected value with commas.
                Normal normal = mBedsList.get(position);
                normal.isSelect = !normal.isSelect;
                bedsAdapter.notifyDataSetChanged();
            }
        });
        //卫生间数
        gridBaths.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mBathsList.get(position);
                normal.isSelect = !normal.isSelect;
                bathsAdapter.notifyDataSetChanged();
            }
        });
        //价格
        gridPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mPriceList.get(position);
                normal.isSelect = !normal.isSelect;
                priceAdapter.notifyDataSetChanged();
            }
        });
        //面积
        gridArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mAreaList.get(position);
                normal.isSelect = !normal.isSelect;
                areaAdapter.notifyDataSetChanged();
            }
        });
        //地块面积
        gridLandArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mLandAreaList.get(position);
                normal.isSelect = !normal.isSelect;
                landAreaAdapter.notifyDataSetChanged();
            }
        });
        //排序
        gridSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice, because search sends only one direction and sortField pair.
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
     * Builds the eight option lists, pre-selects them and attaches their adapters. Every stored
     * value defaults to an empty string, so a missing key means nothing in that group is
     * pre-selected. When originalMap is null, the city row's text is left as it is.
     */
    private void initData() {
        String buildingType = "";
        String startDate = "";
        String beds = "";
        String baths = "";
        String priceFilter = "";
        String roomAreaFilter = "";
        String landAreaFilter = "";
        String direction = "";
        String sortField = "";
        if (originalMap != null) {
            if (originalMap.containsKey("city")) {
                // The city value and its display name come from separate keys, city and
                // chineselng, which are the keys search writes.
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

        //建筑类型：独立屋(0)，排屋(1)，公寓(2)
        mBuildingTypeList = new ArrayList<>();
        mBuildingTypeList.add(new Normal("独立屋", "0"));
        mBuildingTypeList.add(new Normal("排屋", "1"));
        mBuildingTypeList.add(new Normal("公寓", "2"));
        for (Normal normal : mBuildingTypeList) {
            // Matching uses contains on the stored string; for example, a stored "2" selects 公寓.
            if (buildingType != null && buildingType.contains(normal.value)) {
                normal.isSelect = true;
            }
        }
        buildingTypeAdapter = new NormalAdapter(this, mBuildingTypeList);
        gridBuildingType.setAdapter(buildingTypeAdapter);

        //发布日期
        mListingDateList = new ArrayList<>();
        mListingDateList.add(new Normal("最近1周"));
        mListingDateList.add(new Normal("1个月内"));
        mListingDateList.add(new Normal("2个月内"));
        //获取开始时间（结束时间当天就是）
        for (int i = 0; i < mListingDateList.size(); i++) {
            // Each period's start date is recomputed from the current time and compared as a
            // yyyy-MM-dd string. A stored startDate therefore re-selects a period only when it
            // equals today minus 7, 30 or 60 days, and the first match ends the loop.
            long time = new Date().getTime();
            if (i == 0) {
                // The long literal keeps the product in long range. 7 days is 604,800,000 ms, but
                // 30 days is 2,592,000,000 ms and 60 days is 5,184,000,000 ms, both above int's
                // maximum of 2,147,483,647.
                time -= (1000L * 3600 * 24 * 7);
            } else if (i == 1) {
                time -= (1000L * 3600 * 24 * 30);
            } else if (i == 2) {
                time -= (1000L * 3600 * 24 * 60);
            }
            String tempStart = startDate;
            String tempNow = CommonUtil.date2String(new Date(time), "yyyy-MM-dd");
            if (tempStart.equals(tempNow)) {
                mListingDateList.get(i).isSelect = true;
                break;
            }
        }
        listingDateAdapter = new NormalAdapter(this, mListingDateList);
        gridListingDate.setAdapter(listingDateAdapter);

        //房间数  1、2、3、4、5
        mBedsList = new ArrayList<>();
        mBedsList.add(new Normal("1", "1"));
        mBedsList.add(new Normal("2", "2"));
        mBedsList.add(new Normal("3", "3"));
        mBedsList.add(new Normal("4", "4"));
        mBedsList.add(new Normal("5以上", "5"));
        for (Normal normal : mBedsList) {
            if (beds != null) {
                // Matches against the comma-joined string that search produces; for example, "2,5"
                // selects 2 and 5以上. Single-digit values cannot appear inside one another, so no
                // comma wrapping is needed here.
                if (beds.contains(normal.value)) {
                    normal.isSelect = true;
                }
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
            if (baths != null) {
                if (baths.contains(normal.value)) {
                    normal.isSelect = true;
                }
            }
        }
        bathsAdapter = new NormalAdapter(this, mBathsList);
        gridBaths.setAdapter(bathsAdapter);

        //价格  50以下，50-80，80-100，100-150，150-200，200-300，300-500，500以上
        mPriceList = new ArrayList<>();
        mPriceList.add(new Normal("50以下", "0-500000"));
        mPriceList.add(new Normal("50-80", "500000-800000"));
        mPriceList.add(new Normal("80-100", "800000-1000000"));
        mPriceList.add(new Normal("100-150", "1000000-1500000"));
        mPriceList.add(new Normal("150-200", "1500000-2000000"));
        mPriceList.add(new Normal("200-300", "2000000-3000000"));
        mPriceList.add(new Normal("300-500", "3000000-5000000"));
        // The top bracket's value ends in 0, like 5000-0 and 30000-0 below, while its label reads
        // 以上. Matching and search treat it as an ordinary string.
        mPriceList.add(new Normal("500以上", "5000000-0"));
        for (Normal normal : mPriceList) {
            if (priceFilter != null) {
                // Ranges are matched as whole comma-separated entries. A stored
                // "0-500000,5000000-0" becomes ",0-500000,5000000-0," and is searched for "," +
                // value + ",".
                if (("," + priceFilter + ",").contains("," + normal.value + ",")) {
                    normal.isSelect = true;
                }
            }
        }
        priceAdapter = new NormalAdapter(this, mPriceList);
        gridPrice.setAdapter(priceAdapter);

        //面积  500以下，500-800，800-1000，1000-1500，1500-2000，2000-3000，3000-5000，5000以上
        mAreaList = new ArrayList<>();
        mAreaList.add(new Normal("500以下", "0-500"));
        mAreaList.add(new Normal("500-800", "500-800"));
        mAreaList.add(new Normal("800-1000", "800-1000"));
        mAreaList.add(new Normal("1000-1500", "1000-1500"));
        mAreaList.add(new Normal("1500-2000", "1500-2000"));
        mAreaList.add(new Normal("2000-3000", "2000-3000"));
        mAreaList.add(new Normal("3000-5000", "3000-5000"));
        mAreaList.add(new Normal("5000以上", "5000-0"));
        for (Normal normal : mAreaList) {
            if (roomAreaFilter != null) {
                // Whole-entry matching matters here: "3000-5000" contains "0-500" as plain text,
                // so a bare contains would also tick 500以下 when only 3000-5000 was stored.
                // ",3000-5000," does not contain ",0-500,".
                if (("," + roomAreaFilter + ",").contains("," + normal.value + ",")) {
                    normal.isSelect = true;
                }
            }
        }
        areaAdapter = new NormalAdapter(this, mAreaList);
        gridArea.setAdapter(areaAdapter);

        //地块面积  1000以下、1000-2000、2000-3000、3000-5000、5000-1万、1万-2万、2万-3万、3万以上
        mLandAreaList = new ArrayList<>();
        mLandAreaList.add(new Normal("1000以下", "0-1000"));
        mLandAreaList.add(new Normal("1000-2000", "1000-2000"));
        mLandAreaList.add(new Normal("2000-3000", "2000-3000"));
        mLandAreaList.add(new Normal("3000-5000", "3000-5000"));
        mLandAreaList.add(new Normal("5000-1万", "5000-10000"));
        mLandAreaList.add(new Normal("1万-2万", "10000-20000"));
        mLandAreaList.add(new Normal("2万-3万", "20000-30000"));
        mLandAreaList.add(new Normal("3万以上", "30000-0"));
        for (Normal normal : mLandAreaList) {
            if (landAreaFilter != null) {
                // Same whole-entry match as for price and area.
                if (("," + landAreaFilter + ",").contains("," + normal.value + ",")) {
                    normal.isSelect = true;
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
        for (int i = 0; i < mSortList.size(); i++) {
            // Each sort tile is identified by its label: createWithKey maps the content text to a
            // direction and a sortField. A tile is pre-selected only when both equal the stored
            // pair. direction and sortField default to empty strings, so equals is never called on
            // null here.
            SortFieldDirectionEnum sortFieldDirectionEnum = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
            if (direction.equals(sortFieldDirectionEnum.getDirection()) && sortField.equals(sortFieldDirectionEnum.getSortField())) {
                mSortList.get(i).isSelect = true;
                break;
            }
        }
        sortAdapter = new NormalAdapter(this, mSortList);
        gridSort.setAdapter(sortAdapter);
    }

    //重置选项
    private void reset() {
        // Clears the city text and value and every flag, then refreshes each adapter so the grids
        // redraw. originalMap is not touched, the lists keep their entries, and nothing goes back
        // to the caller until confirm is tapped.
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
        // Handles the three views that initView registered with this listener; the back control
        // has its own listener.
        switch (v.getId()) {
            case R.id.tv_confirm:
                search();
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.lay_select_city:
                Intent intent = new Intent(this, SelectCityActivity.class);
                // Passes the current city, which may be null, under intent_extra_data. 111 is the
                // request code that onActivityResult checks.
                intent.putExtra("intent_extra_data", city);
                startActivityForResult(intent, 111);
                break;
        }
    }

    //查询
    private void search() {
        //建筑类型
        String buildingType = "";
        // Reads each group from the isSelect flags. Building type takes the first selected value,
        // or stays empty when none is selected.
        for (int i = 0; i < mBuildingTypeList.size(); i++) {
            if (mBuildingTypeList.get(i).isSelect) {
                buildingType = mBuildingTypeList.get(i).value;
                break;
            }
        }

        //发布开始日期、发布结束日期
        String startDate = "";
        String endDate = "";
        // The chosen period becomes a date range ending today. For example, 1个月内 gives a startDate
        // 30 days before today and an endDate of today, both as yyyy-MM-dd. With no period chosen,
        // both stay empty.
        for (int i = 0; i < mListingDateList.size(); i++) {
            if (mListingDateList.get(i).isSelect) {
                long startTime = new Date().getTime();
                if (i == 0) {
                    startTime -= (1000L * 3600 * 24 * 7);
                } else if (i == 1) {
                    startTime -= (1000L * 3600 * 24 * 30);
                } else if (i == 2) {
                    startTime -= (1000L * 3600 * 24 * 60);
                }
                startDate = CommonUtil.date2String(new Date(startTime), "yyyy-MM-dd");
                endDate = CommonUtil.date2String(new Date(), "yyyy-MM-dd");
                break;
            }
        }

        //房间数
        String beds = "";
        for (int i = 0; i < mBedsList.size(); i++) {
            // Each selected value is added with a trailing comma, then the last character is cut
            // off, so 2 and 4 give "2,4," and then "2,4". With nothing selected the string stays
            // empty and the cut is skipped, since substring(0, -1) would throw.
            beds += (mBedsList.get(i).isSelect ? mBedsList.get(i).value + "," : "");
        }
        if (beds.length() != 0) {
            beds = beds.substring(0, beds.length() - 1);
        }

        //卫生间数
        String baths = "";
        for (int i = 0; i < mBathsList.size(); i++) {
            baths += (mBathsList.get(i).isSelect ? mBathsList.get(i).value + "," : "");
        }
        if (baths.length() != 0) {
            baths = baths.substring(0, baths.length() - 1);
        }

        //价格
        String priceFilter = "";
        for (int i = 0; i < mPriceList.size(); i++) {
            // Price ranges are joined the same way, for example "0-500000,5000000-0", which is the
            // form initData's comma-wrapped match expects.
            priceFilter += (mPriceList.get(i).isSelect ? mPriceList.get(i).value + "," : "");
        }
        if (priceFilter.length() != 0) {
            priceFilter = priceFilter.substring(0, priceFilter.length() - 1);
        }

        //面积
        String roomAreaFilter = "";
        for (int i = 0; i < mAreaList.size(); i++) {
            roomAreaFilter += (mAreaList.get(i).isSelect ? mAreaList.get(i).value + "," : "");
        }
        if (roomAreaFilter.length() != 0) {
            roomAreaFilter = roomAreaFilter.substring(0, roomAreaFilter.length() - 1);
        }

        //地块面积
        String landAreaFilter = "";
        for (int i = 0; i < mLandAreaList.size(); i++) {
            landAreaFilter += (mLandAreaList.get(i).isSelect ? mLandAreaList.get(i).value + "," : "");
        }
        if (landAreaFilter.length() != 0) {
            landAreaFilter = landAreaFilter.substring(0, landAreaFilter.length() - 1);
        }

        //排序
        String direction = "";
        String sortField = "";
        for (int i = 0; i < mSortList.size(); i++) {
            if (mSortList.get(i).isSelect) {
                // Only the first selected sort tile is used. It is mapped to its pair through the
                // same createWithKey lookup that initData uses.
                SortFieldDirectionEnum sortFieldDirectionEnum = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
                direction = sortFieldDirectionEnum.getDirection();
                sortField = sortFieldDirectionEnum.getSortField();
                break;
            }
        }

        // Region and area code come from the application-wide LargeAreaEnum, not from anything
        // chosen on this screen.
        LargeAreaEnum largeAreaEnum = MyApplicaion.getLargeAreaEnum();

        Map<String, Object> map = new HashMap<>();
        // The map asks for the first page, with 40 items per page.
        map.put("pageSize", "40");
        map.put("currentPage", "1");
        map.put("authentication", authentication);
        map.put("region", largeAreaEnum.getRegion());
        // When city is unset, the key is left out entirely rather than put in as null.
        if (city != null) {
            map.put("city", city);
        }
        map.put("code", largeAreaEnum.getAreaCode());
        map.put("buildingType", buildingType);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("beds", beds);
        map.put("baths", baths);
        map.put("priceFilter", priceFilter);
        map.put("roomAreaFilter", roomAreaFilter);
        map.put("landAreaFilter", landAreaFilter);
        // The sort pair is sent only when both parts are non-empty, so no sort keys appear when no
        // sort tile is selected.
        if (!TextUtils.isEmpty(direction) && !TextUtils.isEmpty(sortField)) {
            map.put("direction", direction);
            map.put("sortField", sortField);
        }
        // The city's display name is stored as well, so initData can later restore the row's text
        // from chineselng.
        map.put("chineselng", laySelectCity.getText());

        Intent intent = new Intent();
        // The map goes back as JSON under intent_extra_data with RESULT_OK. Its keys match the
        // ones initData reads, so the same JSON passed back as intent_extra_map restores these
        // selections.
        intent.putExtra("intent_extra_data", gson.toJson(map));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a RESULT_OK result for request code 111 that carries extras; any other
        // result, such as backing out of the picker, leaves the city unchanged.
        if (resultCode != RESULT_OK || requestCode != 111 || data == null || data.getExtras() == null) {
            return;
        }
        String str = data.getStringExtra("intent_extra_data");
        if (!TextUtils.isEmpty(str)) {
            // The picker returns a SelectCity as JSON: chineselng is shown in the row and
            // englishlng becomes the city that search sends. An empty string leaves both
            // unchanged.
            SelectCity selectCity = gson.fromJson(str, SelectCity.class);
            laySelectCity.setText(selectCity.chineselng);
            city = selectCity.englishlng;
        }
    }
}
