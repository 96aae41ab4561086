/*
 * Shows the property-management details of one listing, which arrive as JSON in the intent extra
 * intent_extra_data. initView parses the extra with gson into realEstateDetails, makes the title
 * back button finish the screen, and calls initData. initData turns each non-empty manageTable
 * field into a label and value row for listInfo.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.HouseInfoAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.canada.RealEstateDetails;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * function：物业信息
 * <p/>
 */

public class PropertyInformationActivity extends BaseActivity {
    @Bind(R.id.list_info)
    ListViewForScrollView listInfo;

    public RealEstateDetails realEstateDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_information);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        //实例化传递过来的数据实体类
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing or empty extra leaves realEstateDetails null. initData then never sets an
            // adapter, so the list stays empty.
            String mStrData = getIntent().getExtras().getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(mStrData))
                realEstateDetails = gson.fromJson(mStrData, RealEstateDetails.class);
        }
        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        if (realEstateDetails != null && realEstateDetails.manageTable != null) {
            // Rows follow a fixed order, and empty fields are skipped rather than shown blank.
            List<Normal2> dataList = new ArrayList<>();
            if (!TextUtils.isEmpty(realEstateDetails.manageTable.company))
                dataList.add(new Normal2("物业公司:", realEstateDetails.manageTable.company));
            if (!TextUtils.isEmpty(realEstateDetails.manageTable.price))
                dataList.add(new Normal2("物业费用:", MyApplicaion.getCurrencyUnitSymbol() + realEstateDetails.manageTable.price + "／平方英尺／月"));
            if (!TextUtils.isEmpty(realEstateDetails.manageTable.heating))
                dataList.add(new Normal2("制热方式:", realEstateDetails.manageTable.heating));
            if (!TextUtils.isEmpty(realEstateDetails.manageTable.cooling))
                dataList.add(new Normal2("制冷方式:", realEstateDetails.manageTable.cooling));
            if (!TextUtils.isEmpty(realEstateDetails.manageTable.facilities))
                dataList.add(new Normal2("物业设施:", realEstateDetails.manageTable.facilities));
            if (!TextUtils.isEmpty(realEstateDetails.manageTable.other))
                dataList.add(new Normal2("其他设施:", realEstateDetails.manageTable.other));

            listInfo.setAdapter(new HouseInfoAdapter(mActivity, dataList));
        }
    }
}
