/*
 * Hosts a school list page and a school map page in a pager that cannot be swiped, so pages change
 * only through the title-bar button. The starting page and a filter map come from intent extras.
 * Going from list to map first calls the list fragment. Going back waits for the map fragment's
 * search data, merges it into originalMap and only then switches. Position, the button's selection
 * and the title are kept in step, and the back key goes to the fragment of the current page.
 */
package com.zallaro.ixlarix.ui.activity.school_district;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.interfaces.GetSearchDataListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.school.SchoolListFragment;
import com.zallaro.ixlarix.ui.fragment.school.SchoolListMapFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.Map;

public class SchoolListActivity extends BaseActivity implements View.OnClickListener {

    private String[] tabArr = new String[]{"学校列表", "学校地图"};
    private CustomViewPagerAdapter adapter;
    @Bind(R.id.vp_view)
    CustomViewPager vpView;
    public SchoolListMapFragment schoolListMapFragment;
    public SchoolListFragment schoolListFragment;
    public Map<String, String> originalMap;
    public String url;
    public LargeAreaEnum largeAreaEnum;
    /**
     * 0 for the list page, 1 for the map page; it drives the title, the button's selection and
     * where the back key is routed.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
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
        url = Urls.getMapSchool();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            position = extras.getInt("intent_extra_position", 0);
            String str = extras.getString("intent_extra_map", "");
            if (!TextUtils.isEmpty(str)) {
                // originalMap stays null when the extra is missing or empty.
                originalMap = gson.fromJson(str, Map.class);
            }
        }

        layoutBack.setOnClickListener(this);
        imvShare.setVisibility(View.VISIBLE);
        imvShare.setOnClickListener(this);
        imvShare.setImageResource(R.drawable.bg_second_hand_selector);

        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());

        schoolListFragment = new SchoolListFragment();
        schoolListMapFragment = new SchoolListMapFragment();

        adapter.addFrag(schoolListFragment, tabArr[0]);
        adapter.addFrag(schoolListMapFragment, tabArr[1]);

        // A limit of 2 keeps both pages alive, so switching pages does not recreate either
        // fragment.
        vpView.setOffscreenPageLimit(2);
        vpView.setAdapter(adapter);
        vpView.setCurrentItem(position);//设置初始显示item
        vpView.setCanScroll(false);//禁止页面左右滑动
        // Example: position 1 from the intent selects the button and shows the map title, while
        // any other value shows the list title.
        imvShare.setSelected(position == 1);
        tvTitle.setText(position == 0 ? tabArr[0] : tabArr[1]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.imv_share:
                if (position == 0) {
                    UmengAnalyticsHelper.umengEvent("SchoolSwitchMap");
                    schoolListFragment.keyCodeBack2();
                    switchItem();
                } else if (position == 1) {
                    // The switch runs inside the callback, so it waits until the map fragment
                    // returns its search JSON; setFirst(true) runs only when addLatLon returns
                    // true.
                    schoolListMapFragment.getSearchData(new GetSearchDataListener() {
                        @Override
                        public void onReturnData(String json) {
                            if (CommonUtil.addLatLon(originalMap, json)) {
                                schoolListMapFragment.setFirst(true);
                            }
                            switchItem();
                        }
                    });
                }
                break;
        }
    }

    private void switchItem(){
        // The position is derived from the toggled selection so both stay in step: unselected with
        // position 0 becomes selected with position 1, and back again. The page then changes
        // without smooth scrolling.
        imvShare.setSelected(!imvShare.isSelected());
        position = imvShare.isSelected() ? 1 : 0;
        vpView.setCurrentItem(position, false);
        tvTitle.setText(position == 0 ? tabArr[0] : tabArr[1]);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is intercepted and consumed by returning true, so the
        // activity's default back handling never sees it; every other event, including the back
        // press-down, goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (position == 0) {
                schoolListFragment.keyCodeBack();
            } else {
                schoolListMapFragment.keyCodeBack();
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }
}
