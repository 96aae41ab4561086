/*
 * Hosts two pages in a pager that can't be swiped: a second-hand housing list at index 0 and a map
 * search at index 1. The title bar's right-hand image button switches between them. initView reads
 * the starting page, a filter map and an optional housing list from the intent extras into public
 * fields. The button's selected state and position move together in switchItem, and the back key
 * is handed to whichever page is showing.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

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
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.interfaces.GetSearchDataListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.secondhand.SecondHandHousingFragment;
import com.zallaro.ixlarix.ui.fragment.secondhand.SecondHandHousingMapFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.List;
import java.util.Map;

public class SecondHandHousingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.vp_view)
    CustomViewPager vpView;

    private CustomViewPagerAdapter adapter;
    /**
     * Page titles by index; the current page's entry is also shown in tvTitle.
     */
    private String[] tabArr = new String[]{"二手房", "地图找房"};
    /**
     * Current page: 0 for the list, 1 for the map. It is kept equal to imvShare's selected state
     * from initView onward.
     */
    private int position;

    public SecondHandHousingFragment secondHandHousingFragment;
    public SecondHandHousingMapFragment secondHandHousingMapFragment;
    public String url;
    public LargeAreaEnum largeAreaEnum;

    /**
     * Search filter map. When extras exist it holds the decoded intent_extra_map JSON, or
     * Constant.getOriginalMap() if that extra is empty or decodes to null.
     */
    public Map<String, String> originalMap;
    /**
     * Decoded from intent_extra_data; it stays null when that extra is empty or there are no
     * extras.
     */
    public List<HousingResources> mHousingList;
    public boolean isFromHousingScreening;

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
        largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        url = Urls.getMapHouse();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            position = bundle.getInt("intent_extra_position", 0);
            String mapJson = bundle.getString("intent_extra_map", "");
            if (!TextUtils.isEmpty(mapJson)) {
                originalMap = gson.fromJson(mapJson, Map.class);
            }
            if (originalMap == null) {
                originalMap = Constant.getOriginalMap();
            }
            String dataJson = bundle.getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(dataJson)){
                mHousingList = CommonUtil.jsonToArrayList(dataJson, HousingResources.class);
            }
            isFromHousingScreening = bundle.getBoolean("intent_extra_from_HousingScreening",false);
        }

        layoutBack.setOnClickListener(this);

        // The inherited share icon is reused as the list/map toggle, and its selected state stands
        // for the map page.
        imvShare.setVisibility(View.VISIBLE);
        imvShare.setOnClickListener(this);
        imvShare.setImageResource(R.drawable.bg_second_hand_selector);


        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());

        secondHandHousingFragment = new SecondHandHousingFragment();
        secondHandHousingMapFragment = new SecondHandHousingMapFragment();

        adapter.addFrag(secondHandHousingFragment, tabArr[0]);
        adapter.addFrag(secondHandHousingMapFragment, tabArr[1]);
        // Keeping both pages alive means switching never recreates either fragment.
        vpView.setOffscreenPageLimit(2);
        vpView.setAdapter(adapter);
        vpView.setCurrentItem(position);
        // Swiping is off, so pages change only through the initial setCurrentItem and switchItem.
        vpView.setCanScroll(false);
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
                // On the list page, the list fragment's keyCodeBack2 runs before the switch to the
                // map.
                if (position == 0){
                    UmengAnalyticsHelper.umengEvent("HouseSwitchMap");
                    secondHandHousingFragment.keyCodeBack2();
                    switchItem();
                }else if (position == 1){
                    // On the map page, the switch waits until the map fragment returns its search
                    // data. If CommonUtil.addLatLon returns true for originalMap, the list
                    // fragment gets setFirst(true) before the list is shown again.
                    secondHandHousingMapFragment.getSearchData(new GetSearchDataListener() {
                        @Override
                        public void onReturnData(String map) {
                            if (CommonUtil.addLatLon(originalMap, map)){
                                secondHandHousingFragment.setFirst(true);
                            }
                            switchItem();
                        }
                    });
                }
                break;
        }
    }

    private void switchItem() {

        // Position is derived from the toggled selection rather than counted, so the two cannot
        // drift apart. For example, unselected at position 0 becomes selected at position 1 and
        // shows tabArr[1] with no animation.
        imvShare.setSelected(!imvShare.isSelected());
        position = imvShare.isSelected() ? 1 : 0;
        vpView.setCurrentItem(position, false);
        tvTitle.setText(position == 0 ? tabArr[0] : tabArr[1]);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's release is intercepted. It goes to keyCodeBack on the showing
        // fragment, and returning true keeps it from the default back handling, so the activity
        // does not finish on its own. The press and all other keys reach super.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (position == 0) {
                        secondHandHousingFragment.keyCodeBack();
                    } else {
                        secondHandHousingMapFragment.keyCodeBack();
                    }
                    return true;
                }
        }
        return super.dispatchKeyEvent(event);
    }

}
