/*
 * Hosts a two-page screen that swaps between a second-hand housing list (page 0) and a map search
 * (page 1) using the title-bar share icon. initView reads the starting page, a filter map and a
 * housing list from the intent, falls back to a default filter map, and builds a request URL from
 * its region. The icon's selected state and the position field move together: switchItem flips the
 * icon and derives the page from it. Back-key releases go to whichever fragment is showing, not to
 * the activity's default handling.
 */
package com.zallaro.ixlarix.ui.activity.housing;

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
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.interfaces.GetSearchDataListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.housing.SecondHandHousingFragment;
import com.zallaro.ixlarix.ui.fragment.housing.SecondHandHousingMapFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.List;
import java.util.Map;

public class SecondHandHousingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.vp_view)
    CustomViewPager vpView;
    /**
     * Page titles indexed by position: index 0 labels the list page, index 1 the map page.
     */
    private String[] tabArr = new String[]{"二手房", "地图找房"};
    /**
     * Page now shown, 0 for the list and 1 for the map; kept equal to whether imvShare is
     * selected.
     */
    private int position;
    private CustomViewPagerAdapter adapter;
    public SecondHandHousingFragment secondHandHousingFragment;
    public SecondHandHousingMapFragment secondHandHousingMapFragment;
    public String url;
    public List<HousingResources> mHousingList;
    public boolean isFromHousingScreening;
    /**
     * Search filters, either read from the intent or taken from Constant.getOriginalMap, and
     * passed to CommonUtil2.addLatLon when leaving the map page.
     */
    public Map<String, String> originalMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_housing);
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
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            position = bundle.getInt("intent_extra_position", 0);
            String mapData = bundle.getString("intent_extra_map", "");
            // An empty or absent map extra leaves originalMap null, so the default below is used.
            if (!TextUtils.isEmpty(mapData)) {
                originalMap = gson.fromJson(mapData, Map.class);
            }
            String mapValues = bundle.getString("intent_extra_data", "");
            // The housing list is parsed only from a non-empty extra; otherwise mHousingList stays
            // null.
            if (!TextUtils.isEmpty(mapValues)) {
                mHousingList = CommonUtil2.jsonToArrayList(mapValues, HousingResources.class);
            }
            isFromHousingScreening = bundle.getBoolean("intent_extra_from_HousingScreening", false);
        }
        if (originalMap == null) {
            originalMap = Constant.getOriginalMap();
        }

        // The filter map's region entry is put into the map-house URL template; originalMap is
        // non-null here because of the fallback above.
        url = String.format(Urls.getMapHouse(), originalMap.get("region"));
        setOnClick(this);
        imvShare.setVisibility(View.VISIBLE);
        imvShare.setOnClickListener(this);
        imvShare.setImageResource(R.drawable.bg_second_hand_selector);

        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        secondHandHousingFragment = new SecondHandHousingFragment();
        secondHandHousingMapFragment = new SecondHandHousingMapFragment();
        adapter.addFrag(secondHandHousingFragment, tabArr[0]);
        adapter.addFrag(secondHandHousingMapFragment, tabArr[1]);
        // With only two pages, a limit of 2 keeps both fragments alive while the other page is
        // shown.
        vpView.setOffscreenPageLimit(2);
        vpView.setAdapter(adapter);
        vpView.setCurrentItem(position);
        vpView.setCanScroll(false);
        // The icon selection and title are set from the starting position, so the first toggle in
        // switchItem matches the page on screen.
        imvShare.setSelected(position == 1);
        tvTitle.setText(position == 0 ? tabArr[0] : tabArr[1]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.imv_share:
                if (position == 0) {
                    UmengAnalyticsHelper.umengEvent("HouseSwitchMap");
                    // When leaving the list page, the list fragment's keyCodeBack2 runs before the
                    // pager moves to the map.
                    secondHandHousingFragment.keyCodeBack2();
                    switchItem();
                } else if (position == 1) {
                    // Leaving the map page waits for the map fragment to hand back its filters
                    // through the listener, and the page switch happens inside that callback.
                    secondHandHousingMapFragment.getSearchData(new GetSearchDataListener() {
                        @Override
                        public void onReturnData(String filters) {
                            // When addLatLon returns true, the list fragment gets setFirst(true)
                            // before it is shown again.
                            if (CommonUtil2.addLatLon(originalMap, filters)) {
                                secondHandHousingFragment.setFirst(true);
                            }
                            switchItem();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Toggles the page. Example: the icon is unselected at page 0; it becomes selected, so
     * position becomes 1, the pager jumps to the map without animation, and the title becomes
     * tabArr[1].
     */
    private void switchItem() {
        boolean selected = imvShare.isSelected();
        imvShare.setSelected(!selected);
        position = imvShare.isSelected() ? 1 : 0;
        vpView.setCurrentItem(position, false);
        tvTitle.setText(position == 0 ? tabArr[0] : tabArr[1]);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is intercepted; the press and all other keys go through
        // normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (position == 0) {
                secondHandHousingFragment.keyCodeBack();
            } else {
                secondHandHousingMapFragment.keyCodeBack();
            }
            // Consuming the release skips the activity's own back handling, so the visible
            // fragment's keyCodeBack decides what happens.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
