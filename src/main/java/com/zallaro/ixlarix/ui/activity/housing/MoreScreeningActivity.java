/*
 * Lets the user pick listing filters and returns them to the caller as JSON. An optional JSON map
 * passed in the intent is parsed first and read by initData, which builds six option lists
 * (listing date, beds, baths, house area, land area, sort) and marks the options found in that
 * map. Tapping a grid item toggles the isSelect flag of its list entry. Listing date and sort
 * allow at most one choice each, while the other four allow several. Reset clears every flag.
 * Confirm reads the flags back into a map of strings, sets it as the result with RESULT_OK and
 * finishes. The lists and adapters are created in initData, so it must run before any click
 * handler, reset or search touches them.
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

import com.dzq.b.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.NormalAdapter;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bizenum.HouseAreaEnum;
import com.zallaro.ixlarix.bizenum.LandAreaEnum;
import com.zallaro.ixlarix.bizenum.SortFieldDirectionEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源筛选
 */
public class MoreScreeningActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.grid_listing_date)
    GridViewForScrollView gridListingDate;
    @Bind(R.id.grid_beds)
    GridViewForScrollView gridBeds;
    @Bind(R.id.grid_area)
    GridViewForScrollView gridArea;
    @Bind(R.id.grid_landArea)
    GridViewForScrollView gridLandArea;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.grid_baths)
    GridViewForScrollView gridBaths;
    @Bind(R.id.grid_sort)
    GridViewForScrollView gridSort;
    @Bind(R.id.lay_housing_area)
    LinearLayout layHousingArea;


    //初始化变量
    //时间适配器
    private NormalAdapter listingDateAdapter;
    //床位适配器
    private NormalAdapter bedsAdapter;
    //浴室适配器
    private NormalAdapter bathsAdapter;
    //房屋面积适配器
    private NormalAdapter areaAdapter;
    //占地面积适配器
    private NormalAdapter landAreaAdapter;
    //排序适配器
    private NormalAdapter sortAdapter;

    //时间数据
    private List<Normal> mListingDateList;
    //床位数据
    private List<Normal> mBedsList;
    //浴室数据
    private List<Normal> mBathsList;
    //房屋面积数据
    private List<Normal> mAreaList;
    //占地面积数据
    private List<Normal> mLandAreaList;
    //排序数据
    private List<Normal> mSortList;

    //传递过来的筛选map
    private Map<String, Object> originalMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_screening);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must be the same string as the one given to onPageEnd in
        // onPause, or the two events are not paired.
        MobclickAgent.onPageStart("activity_more_screening"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_more_screening"); //统计页面结束
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Leaving through the back button never calls setResult, so the caller receives no filter
        // data.
        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Without extras, originalMap stays null, so initData marks nothing and the housing area
        // section keeps whatever visibility the layout gives it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle data = getIntent().getExtras();
            String map = data.getString("intent_extra_map", "");
            if (!TextUtils.isEmpty(map)) {
                // Gson fills a raw Map with JSON numbers turned into Double, which is why initData
                // reads every value through toString; the map built in search holds only strings,
                // so its values come back unchanged.
                originalMap = gson.fromJson(map, Map.class);
            }
            // When the flag is true, the housing area filters are removed from the layout with
            // GONE, not just made invisible.
            boolean hideView = data.getBoolean("intent_extra_hide_view_HousingArea", false);
            layHousingArea.setVisibility(hideView ? View.GONE : View.VISIBLE);
        }
        // Must run after originalMap is parsed, because initData reads it to decide which options
        // start selected.
        initData();
        gridListingDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling first and then clearing every other index keeps at most one date
                // selected; tapping the selected date again leaves none selected.
                Normal normal = mListingDateList.get(position);
                normal.isSelect = !normal.isSelect;
                //同一时间只能选择一种date
                for (int i = 0; i < mListingDateList.size(); i++) {
                    if (i != position) {
                        mListingDateList.get(i).isSelect = false;
                    }
                }
                listingDateAdapter.notifyDataSetChanged();
            }
        });

        gridBeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Beds, baths and both area lists are multi-select: each tap flips only the tapped
                // entry.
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

        gridSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Normal normal = mSortList.get(position);
                // Same single-choice rule as the listing date grid, so search finds at most one
                // selected sort entry.
                normal.isSelect = !normal.isSelect;
                //同一时间只能选择一种排序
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
     * 初始化数据
     */
    private void initData() {
        // Empty defaults mean a missing key preselects nothing: no computed date equals "", and ""
        // contains none of the option values.
        String startDate = "";
        String beds = "";
        String baths = "";
        String roomArea = "";
        String landArea = "";
        String direction = "";
        String sortTemp = "";
        if (originalMap != null) {
            if (originalMap.containsKey("startDate")) {
                startDate = originalMap.get("startDate").toString();
            }
            if (originalMap.containsKey("beds")) {
                beds = originalMap.get("beds").toString();
            }
            if (originalMap.containsKey("baths")) {
                baths = originalMap.get("baths").toString();
            }
            if (originalMap.containsKey("roomAreaFilter")) {
                roomArea = originalMap.get("roomAreaFilter").toString();
            }
            if (originalMap.containsKey("landAreaFilter")) {
                landArea = originalMap.get("landAreaFilter").toString();
            }
            if (originalMap.containsKey("direction")) {
                direction = originalMap.get("direction").toString();
            }
            if (originalMap.containsKey("sortField")) {
                sortTemp = originalMap.get("sortField").toString();
            }
        }

        //按时间搜索
        mListingDateList = new ArrayList<>();
        // The positions matter more than the labels: index 0, 1 and 2 stand for 7, 30 and 60 days
        // before now, both here and in search.
        mListingDateList.add(new Normal("\u6700\u8fd11\u5468"));
        mListingDateList.add(new Normal("1\u4e2a\u6708\u5185"));
        mListingDateList.add(new Normal("2\u4e2a\u6708\u5185"));
        // For each position, the start date is recomputed and compared as a yyyy-MM-dd string. A
        // stored startDate therefore matches only on a day when today minus 7, 30 or 60 days gives
        // exactly that date. A value saved on an earlier day yields a different string, and no
        // date option is preselected.
        for (int i = 0; i < mListingDateList.size(); i++) {
            long longDate = new Date().getTime();
            if (i == 0) {
                // The L suffix keeps the product in long arithmetic: 60 days is 60 * 86,400,000 =
                // 5,184,000,000 ms, which is more than the int maximum of 2,147,483,647.
                longDate -= 7L * 24 * 60 * 60 * 1000;
            } else if (i == 1) {
                longDate -= 30L * 24 * 60 * 60 * 1000;
            } else if (i == 2) {
                longDate -= 60L * 24 * 60 * 60 * 1000;
            }
            Date date = new Date(longDate);
            String dateStr = DensityUtil.formatDate(date, "yyyy-MM-dd");
            // The first match selects its option and breaks, so at most one date is preselected.
            if (startDate.equals(dateStr)) {
                mListingDateList.get(i).isSelect = true;
                break;
            }
        }
        listingDateAdapter = new NormalAdapter(this, mListingDateList);
        gridListingDate.setAdapter(listingDateAdapter);


        //按床位搜索
        mBedsList = new ArrayList<>();
        mBedsList.add(new Normal("1", "1"));
        mBedsList.add(new Normal("2", "2"));
        mBedsList.add(new Normal("3", "3"));
        mBedsList.add(new Normal("4", "4"));
        // The last option carries value "5", so a request for five is what this entry sends,
        // whatever its label says.
        mBedsList.add(new Normal("5\u4ee5\u4e0a", "5"));
        for (Normal n : mBedsList) {
            // This is a substring test on the comma-joined string: "2,5" selects the options with
            // values 2 and 5. It works because every value here is a single distinct digit.
            if (beds != null && beds.contains(n.value)) {
                n.isSelect = true;
            }
        }
        bedsAdapter = new NormalAdapter(this, mBedsList);
        gridBeds.setAdapter(bedsAdapter);

        //按浴室搜索
        mBathsList = new ArrayList<>();
        mBathsList.add(new Normal("1", "1"));
        mBathsList.add(new Normal("2", "2"));
        mBathsList.add(new Normal("3", "3"));
        mBathsList.add(new Normal("4", "4"));
        mBathsList.add(new Normal("5\u4ee5\u4e0a", "5"));
        for (Normal n : mBathsList) {
            if (baths != null && baths.contains(n.value)) {
                n.isSelect = true;
            }
        }
        bathsAdapter = new NormalAdapter(this, mBathsList);
        gridBaths.setAdapter(bathsAdapter);


        //房屋面积
        mAreaList = new ArrayList<>();
        // The options follow HouseAreaEnum order, with the description as the label and getValue
        // as the value sent in search. The first constant is then dropped, so list positions are
        // one less than the enum ordinals.
        for (HouseAreaEnum h : HouseAreaEnum.values()) {
            mAreaList.add(new Normal(h.getDesc(), h.getValue()));
        }
        //去除第一项
        mAreaList.remove(0);
        // Unlike beds and baths, area values are matched whole: the stored string is split on
        // commas, and each token must equal an option value exactly.
        if (!TextUtils.isEmpty(roomArea)) {
            String areas[] = roomArea.split(",");
            for (String a : areas) {
                for (Normal n : mAreaList) {
                    if (n != null && a.equals(n.value)) {
                        n.isSelect = true;
                    }
                }
            }
        }
        areaAdapter = new NormalAdapter(this, mAreaList);
        gridArea.setAdapter(areaAdapter);

        //占地面积
        mLandAreaList = new ArrayList<>();
        // Every LandAreaEnum constant is kept here, with no first entry removed as in the house
        // area list.
        for (LandAreaEnum h : LandAreaEnum.values()) {
            mLandAreaList.add(new Normal(h.getDesc(), h.getValue()));
        }
        // Uses the same exact comma-token matching as the house area list above.
        if (!TextUtils.isEmpty(landArea)) {
            String areas[] = landArea.split(",");
            for (String a : areas) {
                for (Normal n : mLandAreaList) {
                    if (n != null && a.equals(n.value)) {
                        n.isSelect = true;
                    }
                }
            }
        }
        landAreaAdapter = new NormalAdapter(this, mLandAreaList);
        gridLandArea.setAdapter(landAreaAdapter);


        //排序
        mSortList = new ArrayList<>();
        // Each label doubles as the lookup key for SortFieldDirectionEnum.createWithKey, both here
        // and in search, so changing a label requires a matching enum key.
        mSortList.add(new Normal("\u4ef7\u683c\u7531\u9ad8\u5230\u4f4e"));
        mSortList.add(new Normal("\u4ef7\u683c\u7531\u4f4e\u5230\u9ad8"));
        mSortList.add(new Normal("\u623f\u5c4b\u9762\u79ef\u7531\u5927\u5230\u5c0f"));
        mSortList.add(new Normal("\u623f\u5c4b\u9762\u79ef\u7531\u5c0f\u5230\u5927"));
        for (int i = 0; i < mSortList.size(); i++) {
            SortFieldDirectionEnum sortFieldDirectionEnum = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
            // A sort option is preselected only when both its direction and its sort field equal
            // the stored ones; a match on one alone is not enough.
            if (direction.equals(sortFieldDirectionEnum.getDirection()) && sortTemp.equals(sortFieldDirectionEnum.getSortField())) {
                mSortList.get(i).isSelect = true;
                break;
            }
        }
        sortAdapter = new NormalAdapter(this, mSortList);
        gridSort.setAdapter(sortAdapter);

    }


    /**
     * 重置数据
     */
    private void reset() {
        // Only the on-screen selections are cleared; originalMap is left as it was and nothing is
        // returned until confirm is tapped.
        for (Normal n : mListingDateList) {
            n.isSelect = false;
        }
        listingDateAdapter.notifyDataSetChanged();

        for (Normal n : mBedsList) {
            n.isSelect = false;
        }
        bedsAdapter.notifyDataSetChanged();

        for (Normal n : mBathsList) {
            n.isSelect = false;
        }
        bathsAdapter.notifyDataSetChanged();

        for (Normal n : mAreaList) {
            n.isSelect = false;
        }
        areaAdapter.notifyDataSetChanged();

        for (Normal n : mLandAreaList) {
            n.isSelect = false;
        }
        landAreaAdapter.notifyDataSetChanged();

        for (Normal n : mSortList) {
            n.isSelect = false;
        }
        sortAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Only confirm and reset are registered with this listener; the back button has its own
        // listener in initView.
        switch (v.getId()) {
            case R.id.tv_confirm:
                search();
                break;
            case R.id.tv_reset:
                reset();
                break;
        }
    }

    /**
     * 搜索
     */
    private void search() {
        //时间
        String startDate = "";
        // Both dates stay empty unless a date option is selected; endDate is then today in the
        // same yyyy-MM-dd format as startDate.
        String endDate = "";
        // The offset depends on the selected index, matching the one initData uses, so reopening
        // the screen on the same day preselects the same option.
        for (int i = 0; i < mListingDateList.size(); i++) {
            if (mListingDateList.get(i).isSelect) {
                long longDate = new Date().getTime();
                if (i == 0) {
                    longDate -= 7L * 24 * 60 * 60 * 1000;
                } else if (i == 1) {
                    longDate -= 30L * 24 * 60 * 60 * 1000;
                } else if (i == 2) {
                    longDate -= 60L * 24 * 60 * 60 * 1000;
                }
                Date date = new Date(longDate);
                startDate = DensityUtil.formatDate(date, "yyyy-MM-dd");
                endDate = DensityUtil.formatDate(new Date(), "yyyy-MM-dd");
                break;
            }
        }

        //床位
        String beds = "";
        // Selected values are appended in list order, each followed by a comma. For example,
        // picking 2 and 5 builds "2,5,", which the trim below turns into "2,5".
        for (int i = 0; i < mBedsList.size(); i++) {
            beds = mBedsList.get(i).isSelect ? beds + mBedsList.get(i).value + "," : beds;
        }
        // The length check skips the trim when nothing is selected, since substring(0, -1) would
        // throw on an empty string.
        if (beds.length() != 0) {
            beds = beds.substring(0, beds.length() - 1);
        }

        //浴室
        String baths = "";
        for (int i = 0; i < mBathsList.size(); i++) {
            baths = mBathsList.get(i).isSelect ? baths + mBathsList.get(i).value + "," : baths;
        }
        if (baths.length() != 0) {
            baths = baths.substring(0, baths.length() - 1);
        }

        //房屋面积
        String area = "";
        // The house area and land area lists are joined the same way, giving the comma lists that
        // initData splits again.
        for (int i = 0; i < mAreaList.size(); i++) {
            area = mAreaList.get(i).isSelect ? area + mAreaList.get(i).value + "," : area;
        }
        if (area.length() != 0) {
            area = area.substring(0, area.length() - 1);
        }

        //占地面积
        String landArea = "";
        for (int i = 0; i < mLandAreaList.size(); i++) {
            landArea = mLandAreaList.get(i).isSelect ? landArea + mLandAreaList.get(i).value + "," : landArea;
        }
        if (landArea.length() != 0) {
            landArea = landArea.substring(0, landArea.length() - 1);
        }


        //排序
        String direction = "";
        String sortField = "";
        // Only the first selected sort entry is read; the single-choice rule in its click handler
        // keeps any others unselected.
        for (int i = 0; i < mSortList.size(); i++) {
            if (mSortList.get(i).isSelect) {
                SortFieldDirectionEnum sortFieldDirectionEnum = SortFieldDirectionEnum.createWithKey(mSortList.get(i).content);
                direction = sortFieldDirectionEnum.getDirection();
                sortField = sortFieldDirectionEnum.getSortField();
                break;
            }
        }

        // Every key is written, even as an empty string. These are the keys initData reads, with
        // endDate as the only extra one, so this JSON has the shape that initData expects in
        // intent_extra_map.
        Map map = new HashMap();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("beds", beds);
        map.put("baths", baths);
        map.put("roomAreaFilter", area);
        map.put("landAreaFilter", landArea);
        map.put("direction", direction);
        map.put("sortField", sortField);
        Intent intent = new Intent();
        intent.putExtra("intent_extra_data", gson.toJson(map));
        // The result must be set before finish so the caller receives RESULT_OK and the JSON under
        // intent_extra_data.
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
