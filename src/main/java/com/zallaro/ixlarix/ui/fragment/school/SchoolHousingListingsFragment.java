/*
 * Shows a paged, filterable list of housing listings for the school held by the hosting
 * SchoolDetailsActivity. Choices from three drop-down panels and from the more-filters screen are
 * kept in fields. search() writes them into the activity's shared originalMap and sends that map
 * as one request. The observer either replaces the list (a fresh search) or appends to it (a next
 * page). The view is inflated once and cached across view recreation, and data loads lazily the
 * first time the fragment is both prepared and visible. Each filter change also notifies the
 * bottom-fragment listener.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CenteredImageSpan;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.interfaces.SchoolDetailsBottomFragmentListener;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.MoreScreeningActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.widget.SecondPopCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源列表
 */
public class SchoolHousingListingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity. Its originalMap, authentication, school fields, gson and subscription are
     * read and written here, so the cast in onCreateView requires this fragment to live inside
     * SchoolDetailsActivity.
     */
    private SchoolDetailsActivity mActivity;

    @Bind(R.id.tv_housing_area)
    TextView tvHousingArea;
    @Bind(R.id.tv_buildingType)
    TextView tvBuildingType;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView2 layRefresh;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.lay_housing_area)
    com.zallaro.ixlarix.widget.SecondPopCity layHousingArea;
    @Bind(R.id.lay_buildingType)
    com.zallaro.ixlarix.widget.SecondPopCity layBuildingType;
    @Bind(R.id.lay_price)
    com.zallaro.ixlarix.widget.SecondPopCity layPrice;

    private HousingResAdapter housingResAdapter;

    private View parentView;

    /**
     * Read once in initView; search() takes the region from it, so a search must not run before
     * initView.
     */
    private LargeAreaEnum largeAreaEnum;
    private String buildingType = "";//--房屋类型
    private String priceFilter = "";//--价格选择
    private String roomAreaFilter = "";//--房屋面积选择
    private String direction = "ASC";
    private String sortField = "1";

    private List<Normal> mPriceList;//--价格信息
    private List<Normal> mAreaList;//--房屋面积数据

    private List<HousingResources> mHousingList;
    /**
     * True when the next answer replaces the list, false when it appends a page; it also decides
     * whether a failed request rolls back pager.
     */
    Boolean isRefResh = false;
    /**
     * One-based page number sent as currentPage; firstGetData resets it to 1, and a pull-up adds 1
     * before searching.
     */
    int pager = 1;

    private PullToRefreshListView2.InternalListView actualListView;

    private SchoolDetailsBottomFragmentListener schoolDetailsBottomFragmentListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parentView is cached, so inflation and initView happen only on the first call; later
        // calls reuse the same view tree with its listeners and loaded rows.
        if (parentView == null) {
            mActivity = (SchoolDetailsActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_school_housing_listings, container, false);
            initView();
        }
        // A cached view may still be attached to its previous container; detaching it first stops
        // one view from ending up with two parents when the caller attaches it again.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Rebinds the fields after onDestroyView has unbound them, because initView does not run
        // again for the cached view.
        ButterKnife.bind(this, parentView);

        // 标记该Fragment进入准备完毕
        isPrepared = true;
        // Starts the lazy first load if the fragment is already visible; otherwise onVisible
        // returns early.
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("fragment_school_housing_listings");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_school_housing_listings");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        ButterKnife.bind(this, parentView);

        // Listeners and the adapter go on the inner list view rather than on the pull-to-refresh
        // wrapper.
        actualListView = (PullToRefreshListView2.InternalListView) layRefresh.getRefreshableView();
        actualListView.setDivider(null);

        // When the list asks its outer containers not to intercept touches, the request is
        // forwarded to the activity's layContent, so the list keeps its gestures while it is
        // nested in the activity's content.
        layRefresh.setOutScrollViewRequestListener(new PullToRefreshListView2.OutScrollViewRequestListener() {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                LogUtil.LogE(SchoolHousingListingsFragment.class, "-->" + disallowIntercept);
                mActivity.layContent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        });
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {//--滚动监听器
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                actualListView.firstVisiblePosition = actualListView.getFirstVisiblePosition();
                LogUtil.LogE(SchoolHousingListingsFragment.class, "onScroll   firstVisibleItem= " + actualListView.getFirstVisiblePosition());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.LogE(SchoolHousingListingsFragment.class, "onScroll   firstVisibleItem= " + firstVisibleItem);
            }
        });

        // The list object survives view recreation and is shared with the adapter, so the observer
        // changes it in place and notifies the adapter instead of replacing it.
        if (mHousingList == null) {
            mHousingList = new ArrayList<>();
        }
        housingResAdapter = new HousingResAdapter(mActivity, mHousingList);
        actualListView.setAdapter(housingResAdapter);

        // initData reads mActivity and fills the bound panels, so it runs after binding and after
        // mActivity is set.
        initData();

        largeAreaEnum = MyApplicaion.getLargeAreaEnum();

        tvHousingArea.setOnClickListener(this);
        tvBuildingType.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_esf_gengduo_3x);
        // Bounds must be set before the span can draw the drawable; its minimum size is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
        SpannableString s = new SpannableString("更多  ");
        // The hint "更多  " has four characters, so the span 3 to 4 puts the icon in place of the
        // last trailing space, after the text.
        s.setSpan(imageSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMore.setHint(s);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(SchoolHousingListingsFragment.class, "-->" + position);
                // Click positions are offset by one from list indices: with 3 listings, positions
                // 1 to 3 map to indices 0 to 2.
                if (position <= mHousingList.size()) {
                    HousingResources housingResources = mHousingList.get(position - 1);
                    CommonUtil.gotoHousingDetailsActivity(mActivity, housingResources);
                }
            }
        });

        // Only pull-up paging is enabled at the start; the observer switches to DISABLED once the
        // server reports no next page.
        layRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = CommonUtil.getPullToRefreshTime(mActivity);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Restarts at page 1 without a loading dialog.
                firstGetData(false);//--加载数据

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = CommonUtil.getPullToRefreshTime(mActivity);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Marks the request as an append, so the observer adds rows and onError can undo
                // the page increment.
                isRefResh = false;
                pager++;
                search(false);
            }
        });

        layBuildingType.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String name) {//--item选中
                // Clicking the open tab again toggles it off, which hides this panel before the
                // search starts.
                tvBuildingType.performClick();
                // Choosing "不限" clears the tab text instead of showing that label.
                tvBuildingType.setText(name == null || name.equals("不限") ? "" : name);
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithValue(name);
                // The display name is mapped back to the code sent to the server; a name with no
                // matching enum value gives an empty filter.
                buildingType = buildingTypeEnum == null ? "" : buildingTypeEnum.getSearchBuildingType();
                CommonUtil.removeLatLon(mActivity.originalMap);
                firstGetData(true);//--加载数据
                schoolHousingListingsMapFragmentSetFirst();
            }

            @Override
            public void onCityClickMainUI() {//--选择式抽屉
                tvBuildingType.performClick();
            }

            @Override
            public void onBtnConfirmClick(String name, String code) {
            }
        });
        layPrice.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String name) {
            }

            @Override
            public void onCityClickMainUI() {//--选择式抽屉
                tvPrice.performClick();
            }

            // The price applies only on confirm. code is stored as-is as the price filter, and
            // initData later splits it on commas to mark the chosen entries again.
            @Override
            public void onBtnConfirmClick(String name, String code) {
                tvPrice.performClick();
                tvPrice.setText(name);
                priceFilter = code;
                CommonUtil.removeLatLon(mActivity.originalMap);
                firstGetData(true);//--加载数据
                LogUtil.LogE(SchoolHousingListingsFragment.class, code);
                schoolHousingListingsMapFragmentSetFirst();
            }
        });
        layHousingArea.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String name) {
            }

            @Override
            public void onCityClickMainUI() {//--选择式抽屉
                tvHousingArea.performClick();
            }

            @Override
            public void onBtnConfirmClick(String name, String code) {
                // The area works like the price panel: it applies on confirm and stores code as
                // the filter.
                tvHousingArea.performClick();
                tvHousingArea.setText(name);
                roomAreaFilter = code;
                CommonUtil.removeLatLon(mActivity.originalMap);
                firstGetData(true);//--加载数据
                LogUtil.LogE(SchoolHousingListingsFragment.class, roomAreaFilter);
                schoolHousingListingsMapFragmentSetFirst();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound fields are cleared; parentView stays cached for the next onCreateView.
        ButterKnife.unbind(this);
    }


    /**
     * isFirst means the next visible moment should consider loading. screenMapChanged forces that
     * load, with a loading dialog, even when the list already has rows.
     */
    private boolean isFirst = true;
    private boolean screenMapChanged = false;

    /**
     * Called from outside to request a reload. Passing true re-reads the filters from the
     * activity's originalMap and arms the next onVisible to search again. initData touches
     * mActivity and the panels, so true is valid only after the view exists. Passing false just
     * clears the flag, so the next onVisible skips loading.
     */
    public void setFirst(boolean first) {
        isFirst = first;
        LogUtil.LogE(SchoolHousingListingsFragment.class, "setFirst");
        if (isFirst) {
            screenMapChanged = true;
            initData();
        }
    }

    /**
     * 表示该Fragment已经可见
     */
    @Override
    protected void onVisible() {
        LogUtil.LogE(SchoolHousingListingsFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);

        // Both flags must hold: prepared means the view exists, and visible means the user can see
        // this page.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isFirst) {
            isFirst = false;
            // Loads only when forced by setFirst or when nothing has been loaded yet, so returning
            // to a filled list sends no request.
            if (screenMapChanged || (mHousingList == null || mHousingList.size() == 0)) {
                // Posted 100 ms later on the list's view. screenMapChanged is read before it is
                // cleared, so a forced reload shows a dialog and a plain first load does not.
                layRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        firstGetData(screenMapChanged);//--加载数据
                        screenMapChanged = false;
                    }
                }, 100);
            }
            LogUtil.LogE(SchoolHousingListingsFragment.class, "-->onVisible() 加载数据");
        }

    }

    /**
     * Resets every filter, restores any saved in the activity's originalMap, and rebuilds the
     * three panels so their selections match. It also drops pending more-filter values.
     */
    private void initData() {
        String value = null;
        moreMap = null;
        buildingType = "";
        priceFilter = "";
        roomAreaFilter = "";
        if (mActivity.originalMap != null) {
            if (mActivity.originalMap.containsKey("buildingType")) {
                // Only the building type updates its tab text here; the price and area tabs keep
                // their current text.
                buildingType = mActivity.originalMap.get("buildingType");
                BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(buildingType);
                value = buildingTypeEnum == null ? null : buildingTypeEnum.getValue();
                tvBuildingType.setText(value);
            }
            if (mActivity.originalMap.containsKey("priceFilter")) {
                priceFilter = mActivity.originalMap.get("priceFilter");
            }
            if (mActivity.originalMap.containsKey("roomAreaFilter")) {
                roomAreaFilter = mActivity.originalMap.get("roomAreaFilter");
            }
        }

        List<SelectCity> buildingTypes = new ArrayList<>();
        // Each entry pairs a display name with the code sent as buildingType. value is the display
        // name of the saved code, or null when no code is saved or recognised.
        buildingTypes.add(new SelectCity("不限", ""));
        buildingTypes.add(new SelectCity("独立屋", "Single-house"));
        buildingTypes.add(new SelectCity("排屋", "Townhouse"));
        buildingTypes.add(new SelectCity("公寓", "Apartment"));
        layBuildingType.setData(buildingTypes, value);
        layBuildingType.chooseTopImage(0);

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

        // Example: priceFilter "500000-800000,800000-1000000" becomes
        // ",500000-800000,800000-1000000,", which contains ",500000-800000," and
        // ",800000-1000000,", so "50-80万" and "80-100万" are both marked.
        for (Normal newDrawerItemBean : mPriceList) {
            // A saved filter is matched by its comma-separated values. The empty-value check keeps
            // "不限" from matching.
            if (!TextUtils.isEmpty(priceFilter) && !TextUtils.isEmpty(newDrawerItemBean.value) && ("," + priceFilter + ",").contains("," + newDrawerItemBean.value + ",")) {
                newDrawerItemBean.isSelect = true;
            }
        }
        layPrice.setData(mPriceList);
        layPrice.chooseTopImage(1);

        mAreaList = new ArrayList<>();
        mAreaList.add(new Normal("不限", ""));
        mAreaList.add(new Normal("500以下", "0-500"));
        mAreaList.add(new Normal("500-800", "500-800"));
        mAreaList.add(new Normal("800-1000", "800-1000"));
        mAreaList.add(new Normal("1000-1500", "1000-1500"));
        mAreaList.add(new Normal("1500-2000", "1500-2000"));
        mAreaList.add(new Normal("2000-3000", "2000-3000"));
        mAreaList.add(new Normal("3000-5000", "3000-5000"));
        mAreaList.add(new Normal("5000以上", "5000-0"));
        // Selection matches one of the saved comma-separated area codes.
        for (Normal newDrawerItemBean : mAreaList) {
            // Values must match whole between commas: with roomAreaFilter "500-800", the text
            // ",500-800," does not contain ",5000-0," or ",0-500,", so only the "500-800" entry is
            // marked.
            if (!TextUtils.isEmpty(roomAreaFilter) && ("," + roomAreaFilter + ",").contains("," + newDrawerItemBean.value + ",")) {
                newDrawerItemBean.isSelect = true;
            }
        }
        layHousingArea.setData(mAreaList);
        layHousingArea.chooseTopImage(2);
    }

    /**
     * 第一次请求网络数据
     */
    private void firstGetData(boolean showDialog) {
        // Starts a fresh search: the answer will replace the list, and paging restarts at 1.
        isRefResh = true;
        pager = 1;
        search(showDialog);//--加载网络数据
    }

    @Override
    public void onClick(View view) {
        // The three filter tabs act as exclusive toggles. Each one first clicks any other open tab
        // to close its panel, then flips its own selected state and shows or hides its panel to
        // match.
        switch (view.getId()) {
            case R.id.tv_housing_area:
                if (tvBuildingType.isSelected()) {
                    tvBuildingType.performClick();
                } else if (tvPrice.isSelected()) {
                    tvPrice.performClick();
                }
                tvHousingArea.setSelected(!tvHousingArea.isSelected());
                layHousingArea.setVisibility(tvHousingArea.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_buildingType:
                if (tvHousingArea.isSelected()) {
                    tvHousingArea.performClick();
                } else if (tvPrice.isSelected()) {
                    tvPrice.performClick();
                }
                tvBuildingType.setSelected(!tvBuildingType.isSelected());
                layBuildingType.setVisibility(tvBuildingType.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_price:
                if (tvHousingArea.isSelected()) {
                    tvHousingArea.performClick();
                } else if (tvBuildingType.isSelected()) {
                    tvBuildingType.performClick();
                }
                layPrice.priceAdapterNotifyDataSetChanged();
                tvPrice.setSelected(!tvPrice.isSelected());
                layPrice.setVisibility(tvPrice.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_more://--进入筛选页面
                // Closes any open panel before leaving for the filter screen.
                if (tvHousingArea.isSelected()) {
                    tvHousingArea.performClick();
                } else if (tvBuildingType.isSelected()) {
                    tvBuildingType.performClick();
                } else if (tvPrice.isSelected()) {
                    tvPrice.performClick();
                }
                //进入筛选页面
                Intent intent = new Intent(mActivity, MoreScreeningActivity.class);
                if (mActivity.originalMap != null) {
                    // The current criteria go to the filter screen as JSON so it can start from
                    // them; its answer comes back in onActivityResult under request code 112.
                    intent.putExtra("intent_extra_map", mActivity.gson.toJson(mActivity.originalMap));
                }
                intent.putExtra("intent_extra_hide_view", true);
                startActivityForResult(intent, 112);
                break;

        }
    }

    /**
     * 请求网络数据
     */
    private void search(boolean showLoading) {
        // The request is built in the activity's shared map, so the page, filters and school
        // persist between calls and are read again by initData and by the more-filter screen.
        if (mActivity.originalMap == null) {
            mActivity.originalMap = new HashMap<>();
        }
        mActivity.originalMap.put("currentPage", pager + "");
        mActivity.originalMap.put("authentication", mActivity.authentication);
        mActivity.originalMap.put("region", largeAreaEnum.getRegion());
        mActivity.originalMap.put("buildingType", buildingType);
        mActivity.originalMap.put("priceFilter", priceFilter);
        mActivity.originalMap.put("roomAreaFilter", roomAreaFilter);
        // school takes precedence over schoolUsa; when neither is set, any schoolId already in the
        // map is kept.
        if (mActivity.school != null) {
            mActivity.originalMap.put("schoolId", mActivity.school.id);
        } else if (mActivity.schoolUsa != null) {
            mActivity.originalMap.put("schoolId", mActivity.schoolUsa.id);
        }

        // Extra criteria from the filter screen are merged after the keys above, so they override
        // them. Clearing moreMap means they are merged once, though they remain in originalMap.
        // pageSize is written afterwards, so it cannot be overridden.
        if (moreMap != null) {
            mActivity.originalMap.putAll(moreMap);
            moreMap = null;
        }
        mActivity.originalMap.put("pageSize", "40");

        // The request runs on an IO thread, and its answer is delivered on the main thread, where
        // the observer touches views; the subscription is stored on the activity.
        mActivity.subscription = HttpUtils.getInstance().getPost("", showLoading, mActivity).search(mActivity.originalMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * One observer instance serves every search and reads isRefResh at delivery time, so a later
     * call that changes the flag also changes how an earlier answer is applied.
     */
    Observer<ResultBean<List<HousingResources>>> observer = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> resultBean) {
            // The cached view outlives onDestroyView, so a late answer binds it again before use.
            if (layRefresh == null) ButterKnife.bind(SchoolHousingListingsFragment.this, parentView);
            layRefresh.onRefreshComplete();

            if (resultBean != null) {
                if (resultBean.success) {

                    // A fresh search clears the old rows even when the answer is empty, so the
                    // empty view can appear.
                    if (isRefResh) {
                        mHousingList.clear();
                        housingResAdapter.notifyDataSetChanged();
                    }

                    if (resultBean.data != null && resultBean.data.size() > 0) {
                        mHousingList.addAll(resultBean.data);
                        housingResAdapter.notifyDataSetChanged();
                    }

                    if (mHousingList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                        if (isRefResh) {
                            // Only a fresh search scrolls back to the top; appended pages keep the
                            // current position.
                            actualListView.smoothScrollToPosition(0);
                        }
                    }
                } else {
                    // An unsuccessful result is passed to the activity's openLoginActicity.
                    mActivity.openLoginActicity(resultBean);
                }

                // Paging stays enabled only while the server reports another page; this also runs
                // for unsuccessful results.
                layRefresh.setMode(resultBean.hasNext ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);

            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed page load undoes the increment from onPullUpToRefresh, so the next pull
            // asks for the same page; a fresh search stays at 1.
            if (!isRefResh) pager--;
            if (layRefresh == null) ButterKnife.bind(SchoolHousingListingsFragment.this, parentView);
            layRefresh.onRefreshComplete();
        }
    };

    /**
     * Filters returned by the more-filter screen that wait to be merged by the next search; null
     * when none are pending.
     */
    Map<String, String> moreMap;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 112 && data != null) {
            if (data.getExtras() != null) {
                String json = data.getStringExtra("intent_extra_data");
                if (!TextUtils.isEmpty(json)) {
                    // The filter screen returns its criteria as a JSON object, which is parsed
                    // into moreMap and merged by the search that follows.
                    moreMap = new Gson().fromJson(json, Map.class);
                    CommonUtil.removeLatLon(moreMap);
                    CommonUtil.removeLatLon(mActivity.originalMap);
                    firstGetData(true);
                    schoolHousingListingsMapFragmentSetFirst();
                }
            }
        }
    }

    /**
     * Notifies the listener, if one is set, after each filter-driven search.
     */
    private void schoolHousingListingsMapFragmentSetFirst() {
        if (schoolDetailsBottomFragmentListener != null) {
            schoolDetailsBottomFragmentListener.schoolHousingListingsMap();
        }
    }


    /**
     * Optional; without a listener, filter changes are not reported.
     */
    public void setSchoolDetailsBottomFragmentListener(SchoolDetailsBottomFragmentListener schoolDetailsBottomFragmentListener) {
        this.schoolDetailsBottomFragmentListener = schoolDetailsBottomFragmentListener;
    }
}
