/*
 * Filter screen for listings that reads a JSON map of the filters already applied, preselects the
 * matching options in six option grids, lets the user toggle them and returns a new JSON map to
 * the caller. initView parses the incoming extra into originalMap before calling initData, which
 * builds each option list and its adapter, so preselection depends on that order. Each grid's
 * click handler flips the isSelect flag on its item and refreshes the adapter; the listing-date
 * and sort handlers also clear every other item so at most one stays selected. Confirm turns the
 * flags back into filter strings and finishes with RESULT_OK, while reset only clears the flags.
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

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.NormalAdapter;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bizenum.SortFieldDirectionEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多筛选
 */
public class MoreScreeningActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.grid_listing_date)
    GridViewForScrollView gridListingDate;  //上架日期
    @Bind(R.id.grid_beds)
    GridViewForScrollView gridBeds;     //卧室
    @Bind(R.id.grid_area)
    GridViewForScrollView gridArea;     //房屋面积
    @Bind(R.id.grid_landArea)
    GridViewForScrollView gridLandArea; //土地面积
    @Bind(R.id.tv_reset)
    TextView tvReset;   //重置
    @Bind(R.id.tv_confirm)
    TextView tvConfirm; //确定
    @Bind(R.id.grid_baths)
    GridViewForScrollView gridBaths;   //卫生间
    @Bind(R.id.grid_sort)
    GridViewForScrollView gridSort;   //智能排序
    @Bind(R.id.lay_housing_area)
    LinearLayout layHousingArea;   //房屋面积
    /**
     * Each adapter is built in initData over the list of the same topic, and it must be notified
     * after any isSelect change so that its grid redraws.
     */
    private NormalAdapter listingDateAdapter; //上架日期
    private NormalAdapter bedsAdapter; //卧室
    private NormalAdapter bathsAdapter; //卫生间
    private NormalAdapter areaAdapter; //房屋面积
    private NormalAdapter landAreaAdapter; //土地面积
    private NormalAdapter sortAdapter; //智能排序
    /**
     * The isSelect flags on these items are the only selection state: initData sets them from
     * originalMap, clicks toggle them, reset clears them and search reads them.
     */
    private List<Normal> mListingDateList;
    private List<Normal> mBedsList;
    private List<Normal> mBathsList;
    private List<Normal> mAreaList;
    private List<Normal> mLandAreaList;
    private List<Normal> mSortList;
    /**
     * Holds the caller's current filters, or stays null when the extra is absent or empty; only
     * initData reads it.
     */
    private Map<String, Object> originalMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_screening);
        ButterKnife.bind(this);
    }

    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name, so the analytics session
        // for this screen is paired.
        MobclickAgent.onPageStart("activity_more_screening");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_more_screening");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // Back closes the screen without setResult, so the caller gets no new filter data.
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // An absent or empty map extra leaves originalMap null, and initData then preselects
        // nothing.
        if(getIntent() != null && getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            String jsonParams = bundle.getString("intent_extra_map", "");
            if(!TextUtils.isEmpty(jsonParams)){
                // Values are later read through toString, so each one is compared as the text of
                // whatever type the JSON parser produced for it.
                originalMap = gson.fromJson(jsonParams, Map.class);
            }

            // The caller can hide the housing area section; without the flag the section stays
            // visible.
            boolean hideHousingAreaView = bundle.getBoolean("intent_extra_hide_view", false);
            layHousingArea.setVisibility(hideHousingAreaView ? View.GONE : View.VISIBLE);
        }

        // initData has to run after originalMap is parsed because it reads originalMap to
        // preselect options, and it also creates the adapters that the click handlers below
        // notify.
        initData();

        //上架日期
        gridListingDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mListingDateList.get(position);
                // Flipping before clearing the others lets a second tap on the chosen item
                // deselect it, which leaves no date filter at all.
                normal.isSelect = !normal.isSelect;
                //设置单选
                for (int i = 0; i < mListingDateList.size(); i++) {
                    if(i != position){
                        mListingDateList.get(i).isSelect = false;
                    }
                }
                listingDateAdapter.notifyDataSetChanged();
            }
        });

        //卧室
        gridBeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mBedsList.get(position);
                // Bedrooms allow several choices, so the flag is only flipped and the other items
                // keep their state; baths and both area grids follow the same rule.
                normal.isSelect = !normal.isSelect;
                bedsAdapter.notifyDataSetChanged();
            }
        });

        //卫生间
        gridBaths.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mBathsList.get(position);
                normal.isSelect = !normal.isSelect;
                bathsAdapter.notifyDataSetChanged();
            }
        });

        //房屋面积
        gridArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mAreaList.get(position);
                normal.isSelect = !normal.isSelect;
                areaAdapter.notifyDataSetChanged();
            }
        });

        //土地面积
        gridLandArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mLandAreaList.get(position);
                normal.isSelect = !normal.isSelect;
                landAreaAdapter.notifyDataSetChanged();
            }
        });

        //智能排序
        gridSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mSortList.get(position);
                normal.isSelect = !normal.isSelect;
                //设置单选
                for (int i = 0; i < mSortList.size(); i++) {
                    if(i != position){
                        mSortList.get(i).isSelect = false;
                    }
                }
                sortAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // Every value defaults to an empty string, so the equals and contains checks below never
        // run on null when originalMap or a key is missing.
        String startDate = "", beds = "", baths = "", roomAreaFilter = "", landAreaFilter = "", direction = "", sortField = "";
        if(originalMap != null){
            if(originalMap.containsKey("startDate")){
                startDate = originalMap.get("startDate").toString();
            }
            if(originalMap.containsKey("beds")){
                beds = originalMap.get("beds").toString();
            }
            if(originalMap.containsKey("baths")){
                baths = originalMap.get("baths").toString();
            }
            if(originalMap.containsKey("roomAreaFilter")){
                roomAreaFilter = originalMap.get("roomAreaFilter").toString();
            }
            if(originalMap.containsKey("landAreaFilter")){
                landAreaFilter = originalMap.get("landAreaFilter").toString();
            }
            if(originalMap.containsKey("direction")){
                direction = originalMap.get("direction").toString();
            }
            if(originalMap.containsKey("sortField")){
                sortField = originalMap.get("sortField").toString();
            }
        }


        //上架日期
        mListingDateList = new ArrayList<>();
        mListingDateList.add(new Normal("最近1周"));
        mListingDateList.add(new Normal("1个月内"));
        mListingDateList.add(new Normal("2个月内"));

        // Recomputes each option as now minus 7, 30 or 60 days, formatted yyyy-MM-dd, and selects
        // the first one equal to the saved startDate; 7 days is 7 × 86,400,000 = 604,800,000 ms.
        // The match only holds when the saved date was computed on the same calendar day,
        // otherwise no date option is preselected.
        for (int i = 0; i < mListingDateList.size(); i++) {
            long startTimeInMillis = new Date().getTime();
            if (i == 0) {
                startTimeInMillis = startTimeInMillis - 7L * 24 * 60 * 60 * 1000;
            } else if (i == 1) {
                startTimeInMillis = startTimeInMillis - 30L * 24 * 60 * 60 * 1000;
            } else if (i == 2) {
                startTimeInMillis = startTimeInMillis - 60L * 24 * 60 * 60 * 1000;
            }
            String startTimeBeforeOneMonth = CommonUtil.date2String(new Date(startTimeInMillis), "yyyy-MM-dd");
            if(startDate.equals(startTimeBeforeOneMonth)){
                mListingDateList.get(i).isSelect = true;
                break;
            }
        }

        listingDateAdapter = new NormalAdapter(MoreScreeningActivity.this, mListingDateList);
        gridListingDate.setAdapter(listingDateAdapter);


        //卧室
        mBedsList = new ArrayList<>();
        mBedsList.add(new Normal("1", "1"));
        mBedsList.add(new Normal("2", "2"));
        mBedsList.add(new Normal("3", "3"));
        mBedsList.add(new Normal("4", "4"));
        mBedsList.add(new Normal("5以上", "5"));
        for (Normal normal : mBedsList) {
            // This is a substring test on the saved text, so a saved "2,5" selects the items
            // valued 2 and 5.
            if(beds != null && beds.contains(normal.value)){
                normal.isSelect = true;
            }
        }
        bedsAdapter = new NormalAdapter(MoreScreeningActivity.this, mBedsList);
        gridBeds.setAdapter(bedsAdapter);


        //卫生间
        mBathsList = new ArrayList<>();
        mBathsList.add(new Normal("1", "1"));
        mBathsList.add(new Normal("2", "2"));
        mBathsList.add(new Normal("3", "3"));
        mBathsList.add(new Normal("4", "4"));
        mBathsList.add(new Normal("5以上", "5"));

        for (Normal normal : mBathsList) {
            if(baths != null && baths.contains(normal.value)){
                normal.isSelect = true;
            }
        }
        bathsAdapter = new NormalAdapter(MoreScreeningActivity.this, mBathsList);
        gridBaths.setAdapter(bathsAdapter);

        //房屋面积
        mAreaList = new ArrayList<>();
        mAreaList.add(new Normal("500以下", "0-500"));
        mAreaList.add(new Normal("500-800", "500-800"));
        mAreaList.add(new Normal("800-1000", "800-1000"));
        mAreaList.add(new Normal("1000-1500", "1000-1500"));
        mAreaList.add(new Normal("1500-2000", "1500-2000"));
        mAreaList.add(new Normal("2000-3000", "2000-3000"));
        mAreaList.add(new Normal("3000-5000", "3000-5000"));
        // The 0 upper bound goes with the label for 5000 and above, just as the 0 lower bound in
        // the first item goes with the label for below 500.
        mAreaList.add(new Normal("5000以上", "5000-0"));
        for (Normal normal : mAreaList) {
            // Wrapping both sides in commas matches whole ranges only; a saved "500-800,1000-1500"
            // becomes ",500-800,1000-1500," and selects exactly those two items.
            if(roomAreaFilter != null && ("," + roomAreaFilter + ",").contains("," + normal.value + ",")){
                normal.isSelect = true;
            }
        }
        areaAdapter = new NormalAdapter(MoreScreeningActivity.this, mAreaList);
        gridArea.setAdapter(areaAdapter);

        //土地面积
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
            // Without the surrounding commas, a saved "5000-10000" would also select "0-1000",
            // because that text occurs inside it.
            if(landAreaFilter != null && ("," + landAreaFilter + ",").contains("," + normal.value + ",")){
                normal.isSelect = true;
            }
        }
        landAreaAdapter = new NormalAdapter(MoreScreeningActivity.this, mLandAreaList);
        gridLandArea.setAdapter(landAreaAdapter);

        //智能排序
        mSortList = new ArrayList<>();
        mSortList.add(new Normal("价格由高到低"));
        mSortList.add(new Normal("价格由低到高"));
        mSortList.add(new Normal("房屋面积由大到小"));
        mSortList.add(new Normal("房屋面积由小到大"));

        // Each label is mapped through SortFieldDirectionEnum to a direction and a sort field, and
        // the first option whose pair equals the saved pair is selected. Both parts must match, so
        // a saved sortField with a different direction selects nothing.
        for (int i = 0; i < mSortList.size(); i++) {
            SortFieldDirectionEnum fieldDirectionEnum = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
            if(direction.equals(fieldDirectionEnum.getDirection()) && sortField.equals(fieldDirectionEnum.getSortField())){
                mSortList.get(i).isSelect = true;
                break;
            }
        }

        sortAdapter = new NormalAdapter(MoreScreeningActivity.this, mSortList);
        gridSort.setAdapter(sortAdapter);
    }

    /**
     * Clears every flag and redraws each grid, but it neither sets a result nor finishes; the
     * cleared choices reach the caller only when confirm is tapped.
     */
    private void reset() {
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
        // Only confirm and reset are registered with this listener; the back layout has its own
        // handler.
        switch (v.getId()) {
            case R.id.tv_confirm:
                search();
                break;
            case R.id.tv_reset:
                reset();
                break;
        }
    }

    //构建搜索filter
    private void search(){
        String startDate = "";
        String endDate = "";
        // Only the first selected date option is used, and the single-select click handler keeps
        // it to one. endDate is today, so the range runs from the computed start to the current
        // date, both as yyyy-MM-dd.
        for (int i = 0; i < mListingDateList.size(); i++) {
            if (mListingDateList.get(i).isSelect) {
                long startTimeInMillis = new Date().getTime();
                if (i == 0) {
                    startTimeInMillis = startTimeInMillis - 7L * 24 * 60 * 60 * 1000;
                } else if (i == 1) {
                    startTimeInMillis = startTimeInMillis - 30L * 24 * 60 * 60 * 1000;
                } else if (i == 2) {
                    startTimeInMillis = startTimeInMillis - 60L * 24 * 60 * 60 * 1000;
                }
                startDate = CommonUtil.date2String(new Date(startTimeInMillis), "yyyy-MM-dd");
                endDate = CommonUtil.date2String(new Date(), "yyyy-MM-dd");
                break;
            }
        }

        String beds = "";
        for (int i = 0; i < mBedsList.size(); i++) {
            if (mBedsList.get(i).isSelect) {
                // Joins the selected values with commas in list order and then drops the trailing
                // comma, so beds 2 and 5 give "2,5," and then "2,5". With nothing selected the
                // string stays empty and is left as it is.
                beds = beds + mBedsList.get(i).value + ",";
            }
        }
        if(beds.length() != 0){
            beds = beds.substring(0, beds.length() - 1);
        }

        String baths = "";
        for (int i = 0; i < mBathsList.size(); i++) {
            if (mBathsList.get(i).isSelect) {
                baths = baths + mBathsList.get(i).value + ",";
            }
        }
        if(baths.length() != 0){
            baths = baths.substring(0, baths.length() - 1);
        }

        String roomAreaFilter = "";
        for (int i = 0; i < mAreaList.size(); i++) {
            if (mAreaList.get(i).isSelect) {
                // Area ranges are joined the same way, e.g. "500-800,3000-5000", which is the
                // comma-separated form initData matches when the screen opens again.
                roomAreaFilter = roomAreaFilter + mAreaList.get(i).value + ",";
            }
        }
        if(roomAreaFilter.length() != 0){
            roomAreaFilter = roomAreaFilter.substring(0, roomAreaFilter.length() - 1);
        }

        String landAreaFilter = "";
        for (int i = 0; i < mLandAreaList.size(); i++) {
            if (mLandAreaList.get(i).isSelect) {
                landAreaFilter = landAreaFilter + mLandAreaList.get(i).value + ",";
            }
        }
        if(landAreaFilter.length() != 0){
            landAreaFilter = landAreaFilter.substring(0, landAreaFilter.length() - 1);
        }

        String direction = "", sortField = "";
        for (int i = 0; i < mSortList.size(); i++) {
            if (mSortList.get(i).isSelect) {
                // The sort label is turned back into its direction and sort field, the same
                // mapping initData used to preselect it.
                SortFieldDirectionEnum fieldDirectionEnum = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
                direction = fieldDirectionEnum.getDirection();
                sortField = fieldDirectionEnum.getSortField();
                break;
            }
        }

        // All eight keys are always put, with an empty string for any filter left unset, so the
        // caller receives a complete map.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("startDate", startDate);
        paramsMap.put("endDate", endDate);
        paramsMap.put("beds", beds);
        paramsMap.put("baths", baths);
        paramsMap.put("roomAreaFilter", roomAreaFilter);
        paramsMap.put("landAreaFilter", landAreaFilter);
        paramsMap.put("direction", direction);
        paramsMap.put("sortField", sortField);

        Intent intent = new Intent();
        // The map goes back as JSON under intent_extra_data, which is a different key from the
        // intent_extra_map it arrived under.
        String mapJsonStr = gson.toJson(paramsMap);
        intent.putExtra("intent_extra_data", mapJsonStr);
        // The result is set before finish so the caller receives RESULT_OK together with this
        // intent.
        setResult(RESULT_OK, intent);
        finish();
    }
}
