/*
 * Lets the user narrow a rental search by listing age, bedroom count, area and sort order, then
 * returns the choices as JSON. initView reads an earlier filter map from the launch intent.
 * initData builds four option lists and marks the options that match that map, and each grid's
 * click listener toggles isSelect on its list's items. Those isSelect flags are the only selection
 * state: the adapters render from them, reset clears them, and search reads them to build the
 * result map. Listing date and sort allow one choice; beds and area allow several.
 */
package com.zallaro.ixlarix.ui.activity.housing.rent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.NormalAdapter;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bizenum.HouseAreaEnum;
import com.zallaro.ixlarix.bizenum.SortFieldDirectionEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述：租房-更多筛选<br/>
 */

public class RentalMoreScreeningActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.imv_left_back)
    ImageView imvLeftBack;
    @Bind(R.id.lay_title_image_left_back)
    FrameLayout layTitleImageLeftBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.imv_collect)
    ImageView imvCollect;
    @Bind(R.id.imv_share)
    ImageView imvShare;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    @Bind(R.id.rel_right_set)
    LinearLayout relRightSet;
    @Bind(R.id.grid_listing_date)
    GridViewForScrollView gridListingDate;
    @Bind(R.id.grid_beds)
    GridViewForScrollView gridBeds;
    @Bind(R.id.grid_area)
    GridViewForScrollView gridArea;
    @Bind(R.id.grid_sort)
    GridViewForScrollView gridSort;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Option lists behind the four grids, created in initData. Each item's isSelect flag is its
     * selection, read by search and cleared by reset.
     */
    private List<Normal> mListingDateList;
    private List<Normal> mBedsList;
    private List<Normal> mAreaList;
    private List<Normal> mSortList;

    /**
     * Each adapter is built over the matching list and is notified after every change to that
     * list's flags, so the grid redraws the new selection.
     */
    private NormalAdapter listingDateAdapter;
    private NormalAdapter bedsAdapter;
    private NormalAdapter areaAdapter;
    private NormalAdapter sortAdapter;
    /**
     * Previous filter, parsed from JSON by Gson. It stays null when the extra is absent or empty,
     * and initData then preselects nothing.
     */
    private Map<String, Object> originalMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental_more_screening);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given here must match the one passed to onPageEnd in onPause so the
        // analytics library can pair the two calls.
        MobclickAgent.onPageStart("activity_usa_rental_more_screening"); //统计页面
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_usa_rental_more_screening");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Back finishes without calling setResult, so the caller gets RESULT_CANCELED and no data.
        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The filter arrives under intent_extra_map, while search returns its result under
            // intent_extra_data.
            String mapStr = getIntent().getExtras().getString("intent_extra_map", "");
            if (!TextUtils.isEmpty(mapStr))
                originalMap = gson.fromJson(mapStr, Map.class);
        }

        // Must run before any grid can be tapped, since the listeners below index into the lists
        // it creates.
        initData();

        gridListingDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: toggle the tapped item, then clear every other one. Tapping the
                // selected item again leaves nothing selected.
                Normal normal = mListingDateList.get(position);
                normal.isSelect = !normal.isSelect;
                for (int i = 0; i < mListingDateList.size(); i++) {
                    if (i != position)
                        mListingDateList.get(i).isSelect = false;
                }
                listingDateAdapter.notifyDataSetChanged();
            }
        });

        gridBeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-choice: only the tapped item flips, and other selections stay.
                Normal normal = mBedsList.get(position);
                normal.isSelect = !normal.isSelect;
                bedsAdapter.notifyDataSetChanged();
            }
        });

        gridArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-choice, the same as beds.
                Normal normal = mAreaList.get(position);
                normal.isSelect = !normal.isSelect;
                areaAdapter.notifyDataSetChanged();
            }
        });

        gridSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice, the same as listing date, so at most one sort option is selected
                // after a tap.
                Normal normal = mSortList.get(position);
                normal.isSelect = !normal.isSelect;
                for (int i = 0; i < mSortList.size(); i++) {
                    if (i != position)
                        mSortList.get(i).isSelect = false;
                }
                sortAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds all four option lists from scratch and preselects items whose values match
     * originalMap. Any key absent from the map leaves its string empty.
     */
    private void initData() {
        String startDate = "", beds = "", roomAreaFilter = "", direction = "", sortField = "";
        if (originalMap != null) {
            if (originalMap.containsKey("startDate")) {
                // Gson parses JSON numbers in an untyped Map as Double, so toString turns any
                // value into text for the string comparisons below.
                startDate = originalMap.get("startDate").toString();
            }
            if (originalMap.containsKey("beds")) {
                beds = originalMap.get("beds").toString();
            }
            if (originalMap.containsKey("roomAreaFilter")) {
                roomAreaFilter = originalMap.get("roomAreaFilter").toString();
            }
            if (originalMap.containsKey("direction")) {
                direction = originalMap.get("direction").toString();
            }
            if (originalMap.containsKey("sortField")) {
                sortField = originalMap.get("sortField").toString();
            }
        }

        mListingDateList = new ArrayList<>();
        mListingDateList.add(new Normal("最近1周"));
        mListingDateList.add(new Normal("1个月内"));
        mListingDateList.add(new Normal("2个月内"));
        // A saved startDate is matched by recomputing each option's start date from today and
        // comparing exact yyyy-MM-dd strings. Whether anything matches therefore depends on the
        // day the page is opened.
        for (int i = 0; i < mListingDateList.size(); i++) {
            long timeStamp = new Date().getTime();
            if (i == 0) {
                // The L suffix forces long arithmetic. Seven days is 604,800,000 ms, but sixty
                // days is 5,184,000,000 ms, which would overflow int.
                timeStamp -= 7L * 24 * 60 * 60 * 1000;
            } else if (i == 1) {
                timeStamp -= 30L * 24 * 60 * 60 * 1000;
            } else if (i == 2) {
                timeStamp -= 60L * 24 * 60 * 60 * 1000;
            }
            String startDateStr = DensityUtil.formatDate(new Date(timeStamp), "yyyy-MM-dd");
            if (startDate.equals(startDateStr)) {
                mListingDateList.get(i).isSelect = true;
                // Stops at the first match, so at most one date option starts out selected.
                break;
            }
        }

        //date
        listingDateAdapter = new NormalAdapter(this, mListingDateList);
        gridListingDate.setAdapter(listingDateAdapter);

        //beds
        mBedsList = new ArrayList<>();
        // The second argument is the value. The value, not the label, is what search sends and
        // what a saved beds string is matched against.
        mBedsList.add(new Normal("1", "1"));
        mBedsList.add(new Normal("2", "2"));
        mBedsList.add(new Normal("3", "3"));
        mBedsList.add(new Normal("4", "4"));
        mBedsList.add(new Normal("5以上", "5"));
        for (Normal item : mBedsList) {
            // Substring match against the saved comma list: beds "2,4" contains "2" and "4", so
            // those two items start out selected.
            if (beds != null && beds.contains(item.value))
                item.isSelect = true;
        }
        bedsAdapter = new NormalAdapter(this, mBedsList);
        gridBeds.setAdapter(bedsAdapter);
        //area
        mAreaList = new ArrayList<>();
        // Every HouseAreaEnum constant becomes an option in declaration order, with the enum's
        // value as the item's value. The first option is then removed from the list.
        for (HouseAreaEnum houseAreaEnum : HouseAreaEnum.values()) {
            mAreaList.add(new Normal(houseAreaEnum.getDesc(), houseAreaEnum.getValue()));
        }
        //剔除第一项
        mAreaList.remove(0);
        // The saved roomAreaFilter is split on commas, and each piece must equal an item's value
        // exactly for that item to be preselected.
        if (!TextUtils.isEmpty(roomAreaFilter)) {
            String[] areas = roomAreaFilter.split(",");
            for (String areaString : areas) {
                for (Normal item : mAreaList) {
                    if (item != null && areaString.equals(item.value))
                        item.isSelect = true;
                }
            }
        }
        areaAdapter = new NormalAdapter(this, mAreaList);
        gridArea.setAdapter(areaAdapter);
        //sort
        mSortList = new ArrayList<>();
        mSortList.add(new Normal("租金由高到低"));
        mSortList.add(new Normal("租金由低到高"));
        mSortList.add(new Normal("房屋面积由大到小"));
        mSortList.add(new Normal("房屋面积由小到大"));
        for (int i = 0; i < mSortList.size(); i++) {
            // createWithKey is looked up by the option's display text, so these labels must stay
            // in step with the enum's keys. An option is preselected only when both its direction
            // and its sortField equal the saved ones.
            SortFieldDirectionEnum item = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
            if (direction.equals(item.getDirection()) && sortField.equals(item.getSortField())) {
                mSortList.get(i).isSelect = true;
                break;
            }
        }
        sortAdapter = new NormalAdapter(this, mSortList);
        gridSort.setAdapter(sortAdapter);
    }

    /**
     * Clears every selection and refreshes the grids but keeps the page open and sets no result.
     * The caller only receives the cleared filter after confirm.
     */
    private void reset() {
        for (Normal item : mListingDateList)
            item.isSelect = false;
        listingDateAdapter.notifyDataSetChanged();

        for (Normal item : mBedsList)
            item.isSelect = false;
        bedsAdapter.notifyDataSetChanged();

        for (Normal item : mAreaList)
            item.isSelect = false;
        areaAdapter.notifyDataSetChanged();

        for (Normal item : mSortList)
            item.isSelect = false;
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_confirm:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * Turns the current flags into the result map. All six keys are always present, with "" for
     * any group left unselected, and the page then finishes with RESULT_OK.
     */
    private void search() {
        String beds = "", sortField = "", direction = "", startDate = "", endDate = "", roomAreaFilter = "";

        // Only the first selected date option counts, and single-choice clicking keeps it the only
        // one. endDate is today and startDate is today minus 7, 30 or 60 days, both formatted as
        // yyyy-MM-dd.
        for (int i = 0; i < mListingDateList.size(); i++) {
            if (mListingDateList.get(i).isSelect) {
                long timeStamp = new Date().getTime();
                if (i == 0) {
                    timeStamp -= 7L * 24 * 60 * 60 * 1000;
                } else if (i == 1) {
                    timeStamp -= 30L * 24 * 60 * 60 * 1000;
                } else if (i == 2) {
                    timeStamp -= 60L * 24 * 60 * 60 * 1000;
                }
                startDate = DensityUtil.formatDate(new Date(timeStamp), "yyyy-MM-dd");
                endDate = DensityUtil.formatDate(new Date(), "yyyy-MM-dd");
                break;
            }
        }

        // Joins the selected values with commas in list order, then removes the trailing comma.
        // Selecting 2 and 5以上 gives "2,5," and then "2,5".
        for (int i = 0; i < mBedsList.size(); i++) {
            if (mBedsList.get(i).isSelect)
                beds += mBedsList.get(i).value + ",";
        }
        if (beds.length() != 0)
            beds = beds.substring(0, beds.length() - 1);

        // Same join for area values, producing the comma list that initData splits when it
        // receives this filter back.
        for (int i = 0; i < mAreaList.size(); i++) {
            if (mAreaList.get(i).isSelect)
                roomAreaFilter += mAreaList.get(i).value + ",";
        }
        if (roomAreaFilter.length() != 0)
            roomAreaFilter = roomAreaFilter.substring(0, roomAreaFilter.length() - 1);

        // Maps the chosen label back through SortFieldDirectionEnum to the direction and sortField
        // pair stored in the map.
        for (int i = 0; i < mSortList.size(); i++) {
            if (mSortList.get(i).isSelect) {
                SortFieldDirectionEnum sortFieldDirectionEnum = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
                direction = sortFieldDirectionEnum.getDirection();
                sortField = sortFieldDirectionEnum.getSortField();
                break;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("beds", beds);
        map.put("roomAreaFilter", roomAreaFilter);
        map.put("direction", direction);
        map.put("sortField", sortField);

        Intent intent = new Intent();
        // The map goes back as a JSON string in the same shape initView parses, so a caller can
        // pass it in again as intent_extra_map.
        intent.putExtra("intent_extra_data", gson.toJson(map));
        setResult(RESULT_OK, intent);
        finish();
    }
}
