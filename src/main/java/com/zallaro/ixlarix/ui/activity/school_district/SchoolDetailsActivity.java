/*
 * Shows one school's details in a sliding layout that holds a top details fragment and a bottom
 * fragment. The school arrives as JSON in the intent, both at creation and through onNewIntent.
 * getSchoolByIntent parses it into School or SchoolUsa by the app-wide country code and records
 * the school id in originalMap. The slide status sets the title and whether the title-bar image
 * button shows, and that button toggles the bottom fragment between two items while position
 * tracks which one is current.
 */
package com.zallaro.ixlarix.ui.activity.school_district;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.bean.usa.SchoolUsa;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.school.SchoolDetailsBottomFragment;
import com.zallaro.ixlarix.ui.fragment.school.SchoolDetailsFragment;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.SlideDetailsLayout;

import java.util.Map;

public class SchoolDetailsActivity extends BaseActivity implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {
    @Bind(R.id.lay_content)
    public SlideDetailsLayout layContent;
    public School school;
    public SchoolUsa schoolUsa;
    public String url;
    public LargeAreaEnum largeAreaEnum;
    private SchoolDetailsFragment schoolDetailsFragment1;
    private SchoolDetailsBottomFragment schoolDetailsBottomFragment;
    public Map<String, String> originalMap;
    String json;
    /**
     * Read once when the activity is constructed: 0 selects School parsing, 1 selects SchoolUsa,
     * and any other value parses nothing.
     */
    int countryCode = MyApplicaion.getLargeAreaEnum().getCountryCode();
    /**
     * Is 0 or 1 and follows whether imvShare is selected, telling which bottom item is current.
     */
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.LogE(SchoolDetailsActivity.class, "onCreate");
        getSchoolByIntent(getIntent());
        setContentView(R.layout.activity_school_details);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        url = Urls.getMapSchoolHouse();
        layContent.setOnSlideDetailsListener(this);
        layoutBack.setOnClickListener(this);
        imvShare.setOnClickListener(this);
        imvShare.setImageResource(R.drawable.icon_esf_ditu_3x);

        // Both fragments are looked up by container id, so they must already be attached under
        // first and second before their methods are called below.
        schoolDetailsFragment1 = (SchoolDetailsFragment) getSupportFragmentManager().findFragmentById(
                R.id.first);
        schoolDetailsBottomFragment = (SchoolDetailsBottomFragment) getSupportFragmentManager().findFragmentById(
                R.id.second);
        // Without data, no school is pushed to the fragment.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // School takes precedence over SchoolUsa when both are set.
        if (school != null) {
            schoolDetailsFragment1.setSchoolData(school);
        } else if (schoolUsa != null) {
            schoolDetailsFragment1.setSchoolData(schoolUsa);
        }
    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // Opening the slide layout shows the button and sets the title to the school name plus a
        // fixed suffix; any other status hides the button and restores the default title.
        if (status == SlideDetailsLayout.Status.OPEN) {
            imvShare.setVisibility(View.VISIBLE);
            if (school != null) {
                tvTitle.setText(school != null ? school.name + "学区房源" : "");
            } else if (schoolUsa != null) {
                tvTitle.setText(schoolUsa != null ? schoolUsa.name + "学区房源" : "");
            }
        } else {
            imvShare.setVisibility(View.GONE);
            tvTitle.setText(R.string.title_activity_school_details);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.imv_share:
                // The selection flips first, so the event below fires only when moving from item 0
                // to item 1: unselected with position 0 becomes selected with position 1.
                imvShare.setSelected(!imvShare.isSelected());
                if (position == 0) {
                    UmengAnalyticsHelper.umengEvent("SchoolDetailSwitchMap");
                }
                position = !imvShare.isSelected() ? 0 : 1;
                schoolDetailsBottomFragment.switchItem();
                break;
        }
    }

    public void smoothOpen() {
        layContent.smoothOpen(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.LogE(SchoolDetailsActivity.class,"onNewIntent");
        getSchoolByIntent(intent);
        // A reused activity pushes the newly parsed school; if the new intent has no valid data,
        // the previously parsed school is pushed again.
        if (school != null) {
            schoolDetailsFragment1.setSchoolData(school);
        } else if (schoolUsa != null) {
            schoolDetailsFragment1.setSchoolData(schoolUsa);
        }
        // This flag opens the slide layout and forces item 1: marking imvShare selected makes
        // position 1 before the bottom fragment is told.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("is_from_web_toSchoolHouse", false)) {
            layContent.smoothOpen(false);
            imvShare.setSelected(true);
            position = !imvShare.isSelected() ? 0 : 1;
            schoolDetailsBottomFragment.isFromWebToSchoolHouse();
        }
    }

    private void getSchoolByIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // A missing extra gives an empty string, which skips parsing and leaves json empty, so
            // initView pushes no school.
            json = intent.getExtras().getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(json)) {
                if (countryCode == 0) {
                    // Malformed JSON is caught here and leaves school unchanged.
                    try {
                        school = gson.fromJson(json, School.class);
                    } catch (JsonSyntaxException e) {
                    }
                } else if (countryCode == 1) {
                    try {
                        schoolUsa = gson.fromJson(json, SchoolUsa.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The school id is added to the map from Constant.getOriginalMap, and nothing is added
        // when no school was parsed.
        originalMap = Constant.getOriginalMap();
        if (school != null) {
            originalMap.put("schoolId", school.id);
        } else if (schoolUsa != null) {
            originalMap.put("schoolId", schoolUsa.id);
        }
    }
}
