/*
 * Entry screen for MLS search, drawn edge to edge with a light status bar. The back button closes
 * it, and the search text opens SearchMlsActivity.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.base.utils.StatusBarUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

public class QuickSearchMlsActivity extends BaseActivity {
    @Bind(R.id.lay_title_image_left_back)
    FrameLayout layTitleImageLeftBack;
    @Bind(R.id.tv_go_search)
    TextView tvGoSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so they are already in place while the base
        // class's onCreate runs.
        notSetStatusBarTintResource = true;
        fitSystemWindows = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_search_mls);
        ButterKnife.bind(this);
        // Lays the content out behind the status bar; LAYOUT_STABLE keeps the insets fixed when
        // system bars change visibility.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        layTitleImageLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the MLS search screen with no extras.
                CommonUtil2.openActicity(mActivity,SearchMlsActivity.class,null);
            }
        });
    }
}
