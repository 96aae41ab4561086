/*
 * A screen with two actions: the inherited title bar's back control finishes it, and its single
 * button opens HousingManagementActivity through CommonUtil2.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.im.broker.HousingManagementActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

/**
 * 发布房源成功
 */
public class SellHouseSuccessActivity extends BaseActivity {
    @Bind(R.id.tv_go_house_manage)
    TextView tvGoHouseManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_house_success);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // The views are already bound in onCreate; binding again assigns the same fields from the
        // current content view.
        ButterKnife.bind(this);
        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGoHouseManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity is the inherited activity reference; no bundle is passed, so the
                // opened screen gets no extras from here.
                CommonUtil2.openActicity(mActivity, HousingManagementActivity.class, null, true);
            }
        });
    }
}
