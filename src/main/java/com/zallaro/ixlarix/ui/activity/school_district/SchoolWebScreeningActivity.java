/*
 * Lets the user pick a city and at most one school type, grade and ranking, then hands those
 * choices back to the calling activity as a JSON query map. initView reads any previous query from
 * the intent and calls initData, which builds the three option lists and preselects the values
 * found. Each option's isSelect flag is the shared selection state: grid taps toggle it, reset
 * clears it and search reads it. The city is chosen in SelectCityActivity under request code 111,
 * and search closes the screen with RESULT_OK.
 */
package com.zallaro.ixlarix.ui.activity.school_district;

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
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.SelectCityActivity;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网上筛选学校
 */
public class SchoolWebScreeningActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.lay_select_city)
    FormNormal laySelectCity;
    @Bind(R.id.grid_school_type)
    GridViewForScrollView gridSchoolType;
    @Bind(R.id.grid_school_grade)
    GridViewForScrollView gridSchoolGrade;
    @Bind(R.id.grid_school_ranking)
    GridViewForScrollView gridSchoolRanking;

    /**
     * Holds the englishlng value returned by the city picker, or null for no city. It is sent to
     * the picker as the current city and put under "city" in the result.
     */
    private String city = null;
    /**
     * These only seed the preselection in initData; search overwrites them from the lists'
     * isSelect flags.
     */
    private String rank = "";
    private String type = "";
    private String grade = "";

    /**
     * The previous query parsed from the "intent_extra_map" extra; it stays null when that extra
     * is missing or empty.
     */
    private Map<String, Object> originalMap;

    private NormalAdapter schoolTypeAdapter;
    private NormalAdapter schoolGradeAdapter;
    private NormalAdapter schoolRankingAdapter;
    private List<Normal> mSchoolTypeList;
    private List<Normal> mSchoolGradeList;
    private List<Normal> mSchoolRankingList;

    /**
     * Read once when the activity object is created; a value of 1 adds the third grade option in
     * initData.
     */
    int countryCode = MyApplicaion.getLargeAreaEnum().getCountryCode();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局内容
        setContentView(R.layout.activity_school_web_screening);
        ButterKnife.bind(this);
    }

    public void onResume() {
        super.onResume();
        // The same page name is used in onPause, so analytics can pair the start and end of this
        // screen.
        MobclickAgent.onPageStart("activity_school_web_screening");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_school_web_screening");
        MobclickAgent.onPause(this);
    }

    public void initView() {
        ButterKnife.bind(this);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        laySelectCity.setImvIndicatorImageResource(R.drawable.icon_right_1_3x);
        // The arrow's spacing is changed on its existing layout params, which must be LinearLayout
        // params for this cast to succeed.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) laySelectCity.getImvIndicator().getLayoutParams();
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_5);
        laySelectCity.setOnClickListener(this);


        if (getIntent() != null && getIntent().getExtras() != null) {
            String s = getIntent().getExtras().getString("intent_extra_map", "");
            if (!TextUtils.isEmpty(s)) {
                // Gson parses into a generic Map. String values, such as the "10" that search
                // stores for rank, come back as strings, so toString in initData yields values
                // comparable with the options.
                originalMap = gson.fromJson(s, Map.class);
            }

        }
        // Must run after originalMap is parsed, because initData restores the previous choices
        // from it.
        initData();

        // Each grid acts as a single choice that can be emptied: a tap flips the tapped item and
        // clears every other item. Example: with the "0" type selected, tapping the "1" item
        // selects it and clears "0"; tapping "1" again leaves nothing selected.
        gridSchoolType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Normal normal = mSchoolTypeList.get(position);
                boolean isSelect = normal.isSelect;
                normal.isSelect = !isSelect;
                for (int i = 0; i < mSchoolTypeList.size(); i++) {
                    if (i != position) {
                        mSchoolTypeList.get(i).isSelect = false;
                    }
                }
                // Redraws the items from their updated isSelect flags.
                schoolTypeAdapter.notifyDataSetChanged();
            }
        });
        gridSchoolGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Normal normal = mSchoolGradeList.get(position);
                boolean isSelect = normal.isSelect;
                normal.isSelect = !isSelect;
                for (int i = 0; i < mSchoolGradeList.size(); i++) {
                    if (i != position) {
                        mSchoolGradeList.get(i).isSelect = false;
                    }
                }
                schoolGradeAdapter.notifyDataSetChanged();
            }
        });
        gridSchoolRanking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Normal normal = mSchoolRankingList.get(position);
                boolean isSelect = normal.isSelect;
                normal.isSelect = !isSelect;
                for (int i = 0; i < mSchoolRankingList.size(); i++) {
                    if (i != position) {
                        mSchoolRankingList.get(i).isSelect = false;
                    }
                }
                schoolRankingAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only keys present in originalMap replace the defaults. chineselng is used just as the city
     * row's label, while city keeps the code value.
     */
    private void initData() {
        if (originalMap != null) {
            if (originalMap.containsKey("city")) {
                city = originalMap.get("city").toString();
            }
            if (originalMap.containsKey("chineselng")) {
                laySelectCity.setText(originalMap.get("chineselng").toString());
            }
            if (originalMap.containsKey("rank")) {
                rank = originalMap.get("rank").toString();
            }
            if (originalMap.containsKey("type")) {
                type = originalMap.get("type").toString();
            }
            if (originalMap.containsKey("grade")) {
                grade = originalMap.get("grade").toString();
            }
        }
        mSchoolTypeList = new ArrayList<>();
        mSchoolTypeList.add(new Normal("公立", "1"));
        mSchoolTypeList.add(new Normal("私立", "0"));
        for (Normal normal : mSchoolTypeList) {
            // Matching compares string values, so a restored type "0" preselects the second item
            // and an unknown value selects nothing.
            if (type != null && type.equals(normal.value)) {
                normal.isSelect = true;
            }
        }
        schoolTypeAdapter = new NormalAdapter(this, mSchoolTypeList);
        gridSchoolType.setAdapter(schoolTypeAdapter);


        mSchoolGradeList = new ArrayList<>();
        mSchoolGradeList.add(new Normal("小学", "0"));
        mSchoolGradeList.add(new Normal("中学", "1"));
        // Grade "2" exists only when countryCode is 1; otherwise a restored grade of "2" matches
        // no item and the grade list starts unselected.
        if (countryCode == 1) {
            mSchoolGradeList.add(new Normal("高中", "2"));
        }

        for (Normal normal : mSchoolGradeList) {
            if (grade != null && grade.equals(normal.value)) {
                normal.isSelect = true;
            }
        }
        schoolGradeAdapter = new NormalAdapter(this, mSchoolGradeList);
        gridSchoolGrade.setAdapter(schoolGradeAdapter);


        mSchoolRankingList = new ArrayList<>();
        mSchoolRankingList.add(new Normal("前10名", "10"));
        mSchoolRankingList.add(new Normal("前20名", "20"));
        mSchoolRankingList.add(new Normal("前50名", "50"));
        mSchoolRankingList.add(new Normal("前80名", "80"));
        for (Normal normal : mSchoolRankingList) {
            if (rank != null && rank.equals(normal.value)) {
                normal.isSelect = true;
            }
        }
        schoolRankingAdapter = new NormalAdapter(this, mSchoolRankingList);
        gridSchoolRanking.setAdapter(schoolRankingAdapter);
    }

    /**
     * Clears the city and every option both on screen and in the fields, but keeps the screen
     * open; nothing is returned until confirm.
     */
    private void reset() {
        laySelectCity.setText("");
        city = null;
        rank = "";
        type = "";
        grade = "";

        for (Normal normal : mSchoolTypeList) {
            normal.isSelect = false;
        }
        schoolTypeAdapter.notifyDataSetChanged();

        for (Normal normal : mSchoolGradeList) {
            normal.isSelect = false;
        }
        schoolGradeAdapter.notifyDataSetChanged();

        for (Normal normal : mSchoolRankingList) {
            normal.isSelect = false;
        }
        schoolRankingAdapter.notifyDataSetChanged();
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
            case R.id.lay_select_city:
                Intent intent = new Intent(this, SelectCityActivity.class);
                // Passes the current city so the picker can show it; 111 must match the check in
                // onActivityResult.
                intent.putExtra("intent_extra_data", city);
                startActivityForResult(intent, 111);
                break;

        }
    }

    /**
     * Because the grid listeners allow at most one selected item per list, each loop leaves either
     * that item's value or "".
     */
    private void search() {
        // With nothing selected in a list, the field is sent as "".
        type = "";
        grade = "";
        rank = "";
        for (Normal normal : mSchoolTypeList) {
            if (normal.isSelect) {
                type = normal.value;
            }
        }
        for (Normal normal : mSchoolGradeList) {
            if (normal.isSelect) {
                grade = normal.value;
            }
        }
        for (Normal normal : mSchoolRankingList) {
            if (normal.isSelect) {
                rank = normal.value;
            }
        }
        LargeAreaEnum largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        Map<String, Object> map = new HashMap<>();
        // Paging is fixed to the first page of 40 results, sent as strings.
        map.put("pageSize", "40");
        map.put("currentPage", "1");
        map.put("authentication", authentication);
        map.put("region", largeAreaEnum.getRegion());
        map.put("city", city);
        // The label comes from the city row's text, which is empty after reset while "city" is
        // then null.
        map.put("chineselng", laySelectCity.getText());
        map.put("type", type);
        map.put("grade", grade);
        map.put("rank", rank);

        Intent intent = new Intent();
        // The whole query travels back as one JSON string under "intent_extra_data".
        intent.putExtra("intent_extra_data", gson.toJson(map));
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断结果码是否为该请求码返回的结果码
        if (resultCode == RESULT_OK  && requestCode == 111) {
            if (data != null && data.getExtras() != null) {
                String s = data.getStringExtra("intent_extra_data");
                if (!TextUtils.isEmpty(s)) {
                    SelectCity selectCity = gson.fromJson(s, SelectCity.class);
                    // The row shows chineselng, while city keeps englishlng, the value sent to the
                    // picker and in the query.
                    laySelectCity.setText(selectCity.chineselng);
                    city = selectCity.englishlng;
                }
            }
        }

    }
}
