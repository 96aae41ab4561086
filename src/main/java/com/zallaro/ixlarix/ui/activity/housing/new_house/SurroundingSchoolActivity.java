/*
 * Lists the schools around a property, decoded from a JSON array string in the launching intent's
 * extras and shown through a RealEstateSchoolAdapter. initView registers this activity as the
 * click handler and fills the list. onClick closes the screen when the back view in the title bar
 * is tapped.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.RealEstateSchoolAdapter;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.List;

public class SurroundingSchoolActivity extends BaseActivity implements View.OnClickListener{

    public List<School> schools;
    @Bind(R.id.list_schools)
    ListView listSchools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surrounding_school);
        ButterKnife.bind(this);
    }



    @Override
    public void initView() {
        ButterKnife.bind(this);
        setOnClick(this);


        if (getIntent() != null && getIntent().getExtras() != null) {

            Bundle bundle = getIntent().getExtras();
            String listSchoolsData = bundle.getString("intent_extra_data", "");
            // Nothing is shown when the extra is missing or empty, or when jsonToArrayList returns
            // null; in those cases the list stays without an adapter.
            if (!TextUtils.isEmpty(listSchoolsData)) {
                schools =  CommonUtil2.jsonToArrayList(listSchoolsData,School.class);
                if(schools!=null){
                    RealEstateSchoolAdapter realEstateSchoolAdapter = new RealEstateSchoolAdapter(this,schools);
                    listSchools.setAdapter(realEstateSchoolAdapter);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and is ignored.
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:{
                finish();
                }
                break;
        }
    }

}
