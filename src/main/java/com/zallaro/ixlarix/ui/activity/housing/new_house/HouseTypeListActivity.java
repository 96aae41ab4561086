/*
 * Shows a list of floor plans passed in as JSON through the intent, and opens an image popup for a
 * tapped plan. initView parses the extra into floorPlansList, fills the list through
 * HouseTypeAdapter, and registers a click listener that reads the same list by row index. The
 * title-bar back control finishes the activity.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.HouseTypeAdapter;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.RealEstateDetails;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.ImageBrowsePopUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.list_house_trpe)
    ListView listHouseTrpe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_type_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_house_type_list");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_house_type_list");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setOnClick(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String stringExtra = bundle.getString("intent_extra_data", "");
            // Without a non-empty data extra no adapter is set, so the list has no rows and the
            // click handler below never fires.
            if (!TextUtils.isEmpty(stringExtra)) {
                floorPlansList = CommonUtil2.jsonToArrayList(stringExtra, RealEstateDetails.FloorPlansBean.class);
                if (floorPlansList != null) {
                    HouseTypeAdapter houseTypeAdapter = new HouseTypeAdapter(this, floorPlansList);
                    houseTypeAdapter.setHorizontal(true);
                    listHouseTrpe.setAdapter(houseTypeAdapter);
                }
            }
        }

        listHouseTrpe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> urls = new ArrayList<>();
                // Builds a one-element URL list by prefixing the plan's image path with
                // Urls.HouseImageURL; the row position indexes floorPlansList directly because the
                // adapter was given that same list.
                urls.add(Urls.HouseImageURL + floorPlansList.get(position).image);
                // The popup starts at index 0, the only image in the list.
                PopupWindow popupWindow = ImageBrowsePopUtil.createPop(mActivity, urls, 0);
                // If createPop returns null, the tap does nothing.
                if (popupWindow != null) {
                    popupWindow.showAtLocation(listHouseTrpe, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /**
     * Floor plans parsed from the intent; null until initView parses a non-empty extra.
     */
    List<RealEstateDetails.FloorPlansBean> floorPlansList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }

}
