/*
 * Shows a paged, pull-to-refresh list of second-hand housing listings, with city, building-type
 * and price filter panels and a separate screen for more filters. Filter choices are held in
 * fields, and search copies them into the activity's shared originalMap. That map is the actual
 * request body, and initData reads it back and the more-filters screen receives it. firstGetData
 * restarts at page 1 and flags the result to replace the list, while pull-up increments pager and
 * appends. Results go into the activity's mHousingList, which backs the adapter, and every filter
 * change also calls setFirst(true) on the activity's map fragment.
 */
package com.zallaro.ixlarix.ui.fragment.secondhand;

import rx.functions.Action1;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CenteredImageSpan;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.ui.activity.secondhand.MoreScreeningActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondHandHousingActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.SecondPopCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房源 房源列表
 */
public class SecondHandHousingFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_buildingType)
    TextView tvBuildingType;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.lay_city)
    SecondPopCity layCity;
    @Bind(R.id.lay_buildingType)
    SecondPopCity layBuildingType;
    @Bind(R.id.lay_price)
    SecondPopCity layPrice;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;

    /**
     * Host activity. It holds mHousingList, originalMap, gson and the map fragment that this
     * fragment reads and writes.
     */
    private SecondHandHousingActivity mActivity;
    private View parentView;
    private ListView listHousing;
    private HousingResAdapter housingResAdapter;

    private List<SelectCity> mCityList;
    private List<Normal> mPriceList;


    /**
     * True while the pending request is a first-page reload. When it is true, onSuccess clears the
     * list first and onError leaves pager unchanged.
     */
    Boolean isRefResh = false;
    /**
     * 1-based page number, sent as currentPage.
     */
    int pager = 1;

    /**
     * Display name of the chosen city. A null value or "不限" leaves the city label blank.
     */
    private String mSelectCityChineselng = "";
    /**
     * City key sent as city. While it is null, search leaves whatever city originalMap already
     * holds.
     */
    private String mSelectCity = null;
    /**
     * Search value taken from BuildingTypeEnum. An empty value is still sent as buildingType.
     */
    private String buildingType = "";
    /**
     * Comma-separated price values such as "0-500000". An empty value marks no price option.
     */
    private String priceFilter = "";
    private String direction = "ASC";
    private String sortField = "1";

    /**
     * While this is true, the next qualifying onVisible loads data. It starts true, onVisible
     * clears it, and setFirst(true) sets it again.
     */
    private boolean isFirst = true;
    /**
     * Forces onVisible to reload even when mHousingList already has entries. setFirst(true) sets
     * it, and it is cleared when the delayed load runs.
     */
    private boolean screenMapChanged = false;

    /**
     * Filters returned by the more-filters screen. The next search merges them into originalMap
     * and then drops them, and setFirst(true) discards them.
     */
    Map<String, String> moreMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only once, and later calls reuse parentView. Filter
        // fields, labels and the adapter therefore carry over when the view is destroyed and
        // recreated.
        if (parentView == null) {
            mActivity = (SecondHandHousingActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_second_hand_housing, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws. Detaching it first avoids that.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds again because onDestroyView unbound the fields even though parentView was kept.
        ButterKnife.bind(this, parentView);

        // Marks the view as ready. onVisible still returns early unless the fragment is visible
        // and isFirst is set.
        isPrepared = true;
        // 加载数据
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired across onResume and onPause under the same page name.
        MobclickAgent.onPageStart("fragment_second_hand_housing"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_second_hand_housing");
    }

    private void initUI() {
        listHousing = layRefresh.getRefreshableView();
        listHousing.setDivider(null);

        // The adapter gets the activity's list, and onSuccess later fills that same list and only
        // calls notifyDataSetChanged.
        if (mActivity.mHousingList == null) {
            mActivity.mHousingList = new ArrayList<>();
        }
        housingResAdapter = new HousingResAdapter(mActivity, mActivity.mHousingList);
        listHousing.setAdapter(housingResAdapter);

        // When the activity came from a screening with no results, the empty view is shown at once
        // instead of after a search.
        if (mActivity.isFromHousingScreening && mActivity.mHousingList.size() == 0) {
            layEmpty.setVisibility(View.VISIBLE);
        }

        initData();

        tvCity.setOnClickListener(this);
        tvBuildingType.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        // The drawable needs explicit bounds, or the span has zero size. The hint text is "更多"
        // plus two spaces, and the span over index 3 to 4 replaces the second space with the
        // centred icon.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_esf_gengduo_3x);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable);
        SpannableString spannableString = new SpannableString("更多  ");
        spannableString.setSpan(centeredImageSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMore.setHint(spannableString);
        // 点击房源
        listHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                LogUtil.LogE(SecondHandHousingFragment.class, "-->" + position);
                // Positions are offset by one: position 1 opens entry 0. The check keeps position
                // - 1 within the list's upper bound.
                if (position <= mActivity.mHousingList.size()) {
                    HousingResources info = mActivity.mHousingList.get(position - 1);
                    Map params = new HashMap();
                    params.put("mslno", info.mslno);
                    // Records a view event keyed by the listing's mslno before opening its
                    // details.
                    UmengAnalyticsHelper.umengEvent("HouseDetails", params); //统计房源被查看的次数
                    CommonUtil.gotoHousingDetailsActivity(mActivity, info);
                }
            }
        });
        // BOTH enables pull-down reload and pull-up paging. onSuccess narrows this to
        // PULL_FROM_START when the server reports no next page.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // Pull-down reloads page 1 without a progress dialog.
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // Pull-up requests the next page and appends it. If that request fails, onError
                // decrements pager again because isRefResh is false here.
                pager++;
                isRefResh = false;
                search(false);
            }
        });
        layCity.setListViewHeight(405F);
        layCity.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityClickMainUI() {
                // The city tab is selected while this panel shows, so clicking the tab toggles the
                // panel closed.
                tvCity.performClick();
            }

            @Override
            public void onCityItemSelect(int position, String value) {
                // Closes the panel first, then applies the choice. mSelectCity takes the
                // englishlng of mCityList at the same position, so the panel's positions must
                // match mCityList as passed to setData.
                tvCity.performClick();

                mSelectCityChineselng = value;
                tvCity.setText(mSelectCityChineselng != null && !mSelectCityChineselng.equals("不限") ? mSelectCityChineselng : "");
                mSelectCity = mCityList.get(position).englishlng;
                CommonUtil.removeLatLon(mActivity.originalMap);
                // Reloads page 1 with a progress dialog, then tells the map fragment to reload as
                // well.
                firstGetData(true);
                secondHandHousingMapFragmentSetFirst();
            }

            @Override
            public void onBtnConfirmClick(String rightBtnId, String value) {

            }
        });
        layBuildingType.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityClickMainUI() {
                tvBuildingType.performClick();
            }

            @Override
            public void onCityItemSelect(int position, String value) {
                tvBuildingType.performClick();
                // The label shows the chosen text, or nothing for "不限". If createWithValue finds
                // no match, buildingType becomes empty.
                tvBuildingType.setText(value != null && !value.equals("不限") ? value : "");
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithValue(value);
                buildingType = buildingTypeEnum == null ? "" : buildingTypeEnum.getSearchBuildingType();
                CommonUtil.removeLatLon(mActivity.originalMap);
                firstGetData(true);
                secondHandHousingMapFragmentSetFirst();
            }

            @Override
            public void onBtnConfirmClick(String rightBtnId, String value) {

            }
        });
        layPrice.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityClickMainUI() {
                tvPrice.performClick();
            }

            // Taps inside the price panel do not search. The filter is applied only in
            // onBtnConfirmClick.
            @Override
            public void onCityItemSelect(int position, String value) {
            }

            @Override
            public void onBtnConfirmClick(String rightBtnId, String value) {
                //点击确定按钮
                tvPrice.performClick();
                // The confirm callback supplies both the label text (rightBtnId) and the
                // comma-separated filter value.
                tvPrice.setText(rightBtnId);
                priceFilter = value;
                CommonUtil.removeLatLon(mActivity.originalMap);
                firstGetData(true);
                LogUtil.LogE(SecondHandHousingFragment.class, value);
                secondHandHousingMapFragmentSetFirst();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views while parentView stays cached for the next onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * With true, resets the filters from originalMap, discards any pending moreMap, and forces the
     * next onVisible to reload even if results are already shown. It needs bound views, because
     * initData writes labels.
     */
    public void setFirst(boolean first) {
        isFirst = first;
        LogUtil.LogE(SecondHandHousingFragment.class, "setFirst");
        if (isFirst) {
            screenMapChanged = true;
            moreMap = null;
            initData();
        }
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(SecondHandHousingFragment.class, "-->onVisible" + "    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Loads at most once per arming: prepared, visible and isFirst must all hold, and isFirst
        // is cleared before the load is scheduled.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }

        isFirst = false;
        // Existing results are kept unless a filter change was signalled or the list is empty.
        if (screenMapChanged || mActivity.mHousingList == null || mActivity.mHousingList.size() == 0) {
            // The reload runs 100 ms later on the UI thread through the list view, and
            // screenMapChanged is cleared only when it runs.
            layRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    screenMapChanged = false;
                    firstGetData(true);
                }
            }, 100);
        }
        LogUtil.LogE(SecondHandHousingFragment.class, "-->onVisible() 加载数据");
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Every filter field is reset first, so a key absent from originalMap yields that field's
        // default instead of a stale value.
        String buildingTypeString = null;
        mSelectCityChineselng = "";
        mSelectCity = null;
        buildingType = "";
        priceFilter = "";

        tvCity.setText("");

        // originalMap holds the last request sent, so restoring from it keeps the labels in step
        // with what was actually searched.
        if (mActivity.originalMap != null) {
            if (mActivity.originalMap.containsKey("city")) {
                mSelectCity = mActivity.originalMap.get("city");
            }

            if (mActivity.originalMap.containsKey("chineselng")) {
                mSelectCityChineselng = mActivity.originalMap.get("chineselng");
            }
            tvCity.setText(mSelectCityChineselng != null && !mSelectCityChineselng.equals("不限") ? mSelectCityChineselng : "");

            if (mActivity.originalMap.containsKey("buildingType")) {
                buildingType = mActivity.originalMap.get("buildingType");
                // The stored search value is mapped back to its display text, which becomes the
                // label and is passed to setData as the current choice.
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(buildingType);
                buildingTypeString = buildingTypeEnum == null ? null : buildingTypeEnum.getValue();
                tvBuildingType.setText(buildingTypeString);
            }

            if (mActivity.originalMap.containsKey("priceFilter")) {
                priceFilter = mActivity.originalMap.get("priceFilter");
            }
        }

        // Each entry pairs display text with a value, and "不限" carries an empty value.
        List<SelectCity> buildingTypeList = new ArrayList<>();
        buildingTypeList.add(new SelectCity("不限", ""));
        buildingTypeList.add(new SelectCity("独立屋", "Single-house"));
        buildingTypeList.add(new SelectCity("排屋", "Townhouse"));
        buildingTypeList.add(new SelectCity("公寓", "Apartment"));
        layBuildingType.setData(buildingTypeList, buildingTypeString);
        layBuildingType.chooseTopImage(1);

        mPriceList = new ArrayList<>();
        mPriceList.add(new Normal("不限", ""));
        mPriceList.add(new Normal("50万以下", "0-500000"));
        mPriceList.add(new Normal("50-80万", "500000-800000"));
        mPriceList.add(new Normal("80-100万", "800000-1000000"));
        mPriceList.add(new Normal("100-150万", "1000000-1500000"));
        mPriceList.add(new Normal("150-200万", "1500000-2000000"));
        mPriceList.add(new Normal("200-300万", "2000000-3000000"));
        mPriceList.add(new Normal("300-500万", "3000000-5000000"));
        mPriceList.add(new Normal("500万以上", "5000000-0"));
        // Marks each option whose value is one of the comma-separated values of priceFilter. An
        // empty filter marks nothing.
        for (Normal price : mPriceList) {
            // For example, priceFilter "0-500000,1000000-1500000" becomes
            // ",0-500000,1000000-1500000,", which marks the second and fifth options. Wrapping
            // both sides in commas means only whole entries match.
            if (!TextUtils.isEmpty(priceFilter) && !TextUtils.isEmpty(price.value)
                    && ("," + priceFilter + ",").contains("," + price.value + ",")) {
                price.isSelect = true;
            }
        }
        layPrice.setData(mPriceList);
        layPrice.chooseTopImage(2);

        // The city list is fetched only while mCityList is null. After that, only the selection is
        // reapplied.
        if (mCityList != null) {
            layCity.setData(mCityList, mSelectCity);
        } else {
            getCityByParent();
        }
    }

    /**
     * 获取第一次数据
     */
    private void firstGetData(boolean loading) {
        // Page 1 with isRefResh set makes onSuccess replace the list instead of appending to it.
        isRefResh = true;
        pager = 1;
        search(loading);
    }

    @Override
    public void onClick(View v) {
        // The three filter tabs are toggles that keep at most one panel open. Opening one first
        // closes any selected tab by clicking it, then flips its own selected state and shows its
        // panel only while selected.
        switch (v.getId()) {
            case R.id.tv_city:
                if (tvBuildingType.isSelected()) {
                    tvBuildingType.performClick();
                } else if (tvPrice.isSelected()) {
                    tvPrice.performClick();
                }
                UmengAnalyticsHelper.umengEvent("HouseRegionButton");
                tvCity.setSelected(!tvCity.isSelected());
                layCity.setVisibility(tvCity.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_buildingType:
                if (tvCity.isSelected()) {
                    tvCity.performClick();
                } else if (tvPrice.isSelected()) {
                    tvPrice.performClick();
                }
                UmengAnalyticsHelper.umengEvent("HouseTypeButton");
                tvBuildingType.setSelected(!tvBuildingType.isSelected());
                layBuildingType.setVisibility(tvBuildingType.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_price:
                if (tvCity.isSelected()) {
                    tvCity.performClick();
                } else if (tvBuildingType.isSelected()) {
                    tvBuildingType.performClick();
                }
                UmengAnalyticsHelper.umengEvent("HousePriceButton");
                layPrice.priceAdapterNotifyDataSetChanged();
                tvPrice.setSelected(!tvPrice.isSelected());
                layPrice.setVisibility(tvPrice.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_more:
                if (tvCity.isSelected()) {
                    tvCity.performClick();
                } else if (tvBuildingType.isSelected()) {
                    tvBuildingType.performClick();
                } else if (tvPrice.isSelected()) {
                    tvPrice.performClick();
                }
                UmengAnalyticsHelper.umengEvent("HouseMoreButton");
                // The current request map is sent as JSON under intent_extra_map, and the result
                // returns to onActivityResult with request code 112.
                Intent intent = new Intent(mActivity, MoreScreeningActivity.class);
                if (mActivity.originalMap != null) {
                    String mapJson = mActivity.gson.toJson(mActivity.originalMap);
                    intent.putExtra("intent_extra_map", mapJson);
                }
                startActivityForResult(intent, 112);
                break;
        }
    }


    /**
     * Closes whichever filter panel is open, otherwise finishes the activity. It returns true in
     * every branch.
     */
    public boolean keyCodeBack() {
        if (tvCity.isSelected()) {
            tvCity.performClick();
        } else if (tvBuildingType.isSelected()) {
            tvBuildingType.performClick();
        } else if (tvPrice.isSelected()) {
            tvPrice.performClick();
        }else {
            mActivity.finish();
        }
        return true;
    }

    /**
     * Closes an open panel the same way but never finishes the activity.
     */
    public void keyCodeBack2() {
        if (tvCity.isSelected()) {
            tvCity.performClick();
        } else if (tvBuildingType.isSelected()) {
            tvBuildingType.performClick();
        } else if (tvPrice.isSelected()) {
            tvPrice.performClick();
        }
    }


    /**
     * Holds only the most recent request, because each call overwrites it.
     */
    public Subscription subscription;

    Observer<ResultBean<List<SelectCity>>> getCityObserver = new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
        @Override
        public void onSuccess(ResultBean<List<SelectCity>> ret) {
            // Inserts "不限" at index 0 of the server list, so the picker's positions line up with
            // mCityList. layCity is null if the view was unbound before the response arrived.
            if (ret != null && ret.success && ret.data != null) {
                mCityList = ret.data;
                SelectCity allCity = new SelectCity("不限", "");
                mCityList.add(0, allCity);
                if (layCity != null) {
                    layCity.setData(mCityList, mSelectCity);
                }
            }
        }
    };

    private void getCityByParent() {
        Map<String, Object> map = new HashMap<>();
        // Cities are requested by the activity's large-area code, without a progress dialog.
        map.put("code", mActivity.largeAreaEnum.getAreaCode());
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .listByParent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCityObserver);
    }

    private void search(boolean isShowProgressDialog) {
        // Writes paging, region and the current filters into the shared originalMap. moreMap is
        // merged after them, so its keys override same-named ones, and pageSize is set last to 40,
        // overriding any pageSize from moreMap.
        if (mActivity.originalMap == null) {
            mActivity.originalMap = new HashMap<>();
        }
        mActivity.originalMap.put("currentPage", pager + "");
        mActivity.originalMap.put("authentication", mActivity.authentication);
        mActivity.originalMap.put("region", mActivity.largeAreaEnum.getRegion());
        mActivity.originalMap.put("buildingType", buildingType);
        if (mSelectCity != null)
            mActivity.originalMap.put("city", mSelectCity);
        mActivity.originalMap.put("chineselng", mSelectCityChineselng);
        mActivity.originalMap.put("priceFilter", priceFilter);

        // moreMap is applied once, but its keys stay in originalMap for later pages and reloads.
        if (moreMap != null) {
            mActivity.originalMap.putAll(moreMap);
            moreMap = null;
        }

        mActivity.originalMap.put("pageSize", "40");

        subscription = HttpUtils.getInstance().getPost("", isShowProgressDialog, mActivity)
                .search(mActivity.originalMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    Observer<ResultBean<List<HousingResources>>> observer = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed next-page request undoes the increment, so the next pull-up asks for the
            // same page. A failed reload keeps pager at 1.
            if (!isRefResh) pager--;
            if (layRefresh != null) {
                layRefresh.onRefreshComplete();
            }
        }

        @Override
        public void onSuccess(ResultBean<List<HousingResources>> ret) {
            // Nothing happens if the view was unbound. Otherwise the pull indicator is stopped
            // before the result is checked.
            if (layRefresh != null) {
                layRefresh.onRefreshComplete();
                if (ret != null) {
                    if (ret.success) {
                        // After each successful search, the same request map is posted through
                        // addResidence.
                        addResidence(mActivity.originalMap); //新增 业主发布单位
                        if (isRefResh) {
                            mActivity.mHousingList.clear();
                            housingResAdapter.notifyDataSetChanged();
                        }
                        if (ret.data != null && ret.data.size() > 0) {
                            mActivity.mHousingList.addAll(ret.data);
                            housingResAdapter.notifyDataSetChanged();
                        }
                        // The empty view depends on the whole merged list, so an empty later page
                        // does not hide results already shown.
                        if (mActivity.mHousingList.size() == 0) {
                            layEmpty.setVisibility(View.VISIBLE);
                        } else {
                            layEmpty.setVisibility(View.GONE);
                            if (isRefResh) {
                                listHousing.smoothScrollToPosition(0);
                            }
                        }
                    } else {
                        // An unsuccessful result is handed to the activity's login handling.
                        mActivity.openLoginActicity(ret);
                    }
                    // hasNext turns pull-up paging off on the last page, and a later reload that
                    // has more pages turns it back on.
                    layRefresh.setMode(ret.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    };

    /**
     * 新增业主发布
     */
    private void addResidence(final Map<String, String> params) {
        if (params == null) {
            return;
        }
        // The post is built inside the READ_PHONE_STATE permission callback, and the granted flag
        // is not read there.
        new RxPermissions(mActivity)
                .request(Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // A copy is built, so removing the paging keys leaves originalMap
                        // untouched. region is replaced with the area code instead of the region
                        // value that search sent.
                        Map map = new HashMap();
                        map.putAll(params);
                        map.remove("pageSize");
                        map.remove("currentPage");
                        map.put("deviceFlag", CommonUtil.getPhoneSign(mActivity));
                        CommonUtil.removeLatLon(map);
                        map.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
                        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                                .addResidence(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(addResidenceObserver);
                    }
                });
    }

    /**
     * Successful responses are ignored. Failures go to RxObserver's default handling.
     */
    Observer<ResultBean> addResidenceObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean ret) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 112 with extras is handled, and an empty intent_extra_data
        // string changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 112:
                    LogUtil.LogE(SecondHandHousingFragment.class, "REQUEST_CODE_FOR_MORE_SCREENING");
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    String dataString = data.getStringExtra("intent_extra_data");
                    if (!TextUtils.isEmpty(dataString)) {
                        // The parsed map waits in moreMap until firstGetData's search merges it
                        // into originalMap.
                        moreMap = mActivity.gson.fromJson(dataString, Map.class);
                        CommonUtil.removeLatLon(moreMap);
                        CommonUtil.removeLatLon(mActivity.originalMap);
                        firstGetData(true);
                        secondHandHousingMapFragmentSetFirst();
                    }
                    break;
            }
        }
    }

    private void secondHandHousingMapFragmentSetFirst() {
        // A null map fragment is skipped, so there is nothing to reload.
        if (mActivity.secondHandHousingMapFragment != null) {
            mActivity.secondHandHousingMapFragment.setFirst(true);
        }
    }
}
