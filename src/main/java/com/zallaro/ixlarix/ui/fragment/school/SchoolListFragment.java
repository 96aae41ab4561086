/*
 * Shows a paged, filterable list of schools for the area chosen in the hosting SchoolListActivity,
 * with city, school type and grade dropdowns and pull-to-refresh. Filter choices and paging values
 * are written into the activity's shared originalMap, which search sends as the request and
 * initData reads back, so a query saved there survives view resets and is seen by the activity's
 * map fragment. A filter change or pull-down goes through firstGetData, which resets to page 1 and
 * replaces the list, while pull-up bumps the page and appends. countryCode picks between the
 * School and SchoolUsa list, request and observer, and every request runs on the io scheduler and
 * reports on the main thread.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.SchoolListAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.bean.usa.SchoolUsa;
import com.zallaro.ixlarix.bizenum.SchoolGradeEnum;
import com.zallaro.ixlarix.bizenum.SchoolTypeEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolListActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.base.utils.CustomDialogUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.SecondPopCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dropdowns are opened and closed through the selected state of their header text views, and
 * onClick keeps at most one of them open.
 */
public class SchoolListFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_school_type)
    TextView tvSchoolType;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.lay_city)
    SecondPopCity layCity;
    @Bind(R.id.lay_school_type)
    SecondPopCity laySchoolType;
    @Bind(R.id.lay_grade)
    SecondPopCity layGrade;

    private View parentView;
    private SchoolListActivity mActivity;
    private ListView listSchool;

    private List<SelectCity> mCityList;
    /**
     * True for a replacing load from firstGetData and false for load-more; the observers use it to
     * clear the list and to decide whether a failure rolls pager back.
     */
    Boolean isRefResh = false;
    /**
     * One-based page number sent as currentPage; pull-up adds one and a failed pull-up takes it
     * back, e.g. 2 fails and becomes 1 again.
     */
    int pager = 1;
    private String mSelectCityChineselng = "";
    /**
     * English city name sent as city; while null, search leaves any city already in originalMap
     * unchanged.
     */
    private String mSelectCity = null;
    private String schoolType = "";
    private String schoolGrade = "";
    /**
     * Holds the most recent request so onDestroyView can cancel it if it is still running.
     */
    public Subscription subscription;
    private SchoolListAdapter schoolAdapter;
    /**
     * Cleared by onVisible once it has loaded; setFirst(true) sets it again.
     */
    private boolean isFirst = true;
    /**
     * Read once at construction: 0 selects the School list and searchSchool, 1 selects SchoolUsa
     * and searchSchoolUsa.
     */
    int countryCode = MyApplicaion.getLargeAreaEnum().getCountryCode();
    /**
     * Set by setFirst so the next onVisible reloads even when the list already has rows.
     */
    private boolean screenMapChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public List<School> schoolList;
    public List<SchoolUsa> schoolListUsa;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so the layout, adapter and
        // listeners are set up only once per fragment instance.
        if (parentView == null) {
            mActivity = (SchoolListActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_school_list, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // A View can have only one parent, so a cached view still attached to the old container
        // must be detached before the framework adds it again.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds again on every call because onDestroyView unbinds, which nulls the fields while
        // parentView itself survives.
        ButterKnife.bind(this, parentView);
        // Marks the views ready and lets onVisible decide whether a first load is due.
        isPrepared = true;
        onVisible();
        return parentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_school_list");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_school_list");
    }

    private void initUI() {
        // Paging and item clicks work on the inner ListView that the pull-to-refresh widget wraps.
        listSchool = layRefresh.getRefreshableView();
        listSchool.setDivider(null);

        // The observers fill these same list objects and notify the adapter, so the lists must
        // stay the ones the adapter was built with.
        if (countryCode == 0) {
            if (schoolList == null) {
                schoolList = new ArrayList<>();
            }
            schoolAdapter = new SchoolListAdapter(mActivity, schoolList);
        } else if (countryCode == 1) {
            if (schoolListUsa == null) {
                schoolListUsa = new ArrayList<>();
            }
            schoolAdapter = new SchoolListAdapter(schoolListUsa, mActivity);
        }
        listSchool.setAdapter(schoolAdapter);

        initData();
        tvCity.setOnClickListener(this);
        tvSchoolType.setOnClickListener(this);
        tvGrade.setOnClickListener(this);

        listSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(SchoolListFragment.class, "-->" + position);
                // The adapter position is one ahead of the data index, hence get(position - 1):
                // position 1 opens element 0, and a position larger than the list size is ignored.
                if ((countryCode == 0 && position <= schoolList.size()) ||
                        (countryCode == 1 && position <= schoolListUsa.size())) {
                    Bundle bundle = new Bundle();
                    // The chosen school goes to SchoolDetailsActivity as JSON under
                    // intent_extra_data.
                    bundle.putString("intent_extra_data",
                            mActivity.gson.toJson(countryCode == 0 ?
                                    schoolList.get(position - 1) : schoolListUsa.get(position - 1)));
                    CommonUtil.openActicity(mActivity, SchoolDetailsActivity.class, bundle);
                }
            }
        });

        // BOTH enables pull-down and pull-up until a response reports no next page.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // Pull-down reloads page 1, passing false as isLoading.
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // Pull-up asks for the next page; isRefResh false keeps the current rows and lets
                // onError undo this increment.
                pager += 1;
                isRefResh = false;
                search(false);
            }
        });

        layCity.setListViewHeight(405);
        layCity.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityClickMainUI() {
                // Tapping the dropdown's header area toggles it through onClick, which closes it.
                tvCity.performClick();
            }

            @Override
            public void onCityItemSelect(int position, String chineselng) {
                // tvCity is selected while its dropdown is open, so this click closes the dropdown
                // before the new filter is applied.
                tvCity.performClick();
                mSelectCityChineselng = chineselng;
                // The 不限 entry clears the label; any other name is shown as chosen.
                tvCity.setText((mSelectCityChineselng != null && !mSelectCityChineselng.equals("不限")) ? mSelectCityChineselng : "");
                // position indexes mCityList, whose entry 0 is the 不限 item added by
                // getCityObserver with an empty English name.
                mSelectCity = mCityList.get(position).englishlng;
                LogUtil.LogE(SchoolListFragment.class, "mSelectCity = " + mSelectCity);

                CommonUtil.removeLatLon(mActivity.originalMap);

                // A filter change restarts at page 1, replaces the list and shows the loading
                // flag.
                firstGetData(true);

                /**其他fragment设置reFresh*/
                schoolListMapFragmentSetFirst();
            }

            @Override
            public void onBtnConfirmClick(String car, String berth) {
            }
        });
        laySchoolType.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityClickMainUI() {
                tvSchoolType.performClick();
            }

            @Override
            public void onCityItemSelect(int position, String type) {
                tvSchoolType.performClick();
                tvSchoolType.setText((type != null && !type.equals("不限")) ? type : "");
                // createWithValue maps the shown label to its enum, and no match yields an empty
                // type filter.
                SchoolTypeEnum schoolTypeEnum = SchoolTypeEnum.createWithValue(type);
                schoolType = schoolTypeEnum == null ? "" : schoolTypeEnum.getType();
                LogUtil.LogE(SchoolListFragment.class, "schoolType = " + schoolType);

                CommonUtil.removeLatLon(mActivity.originalMap);

                firstGetData(true);

                /**其他fragment设置reFresh*/
                schoolListMapFragmentSetFirst();
            }

            @Override
            public void onBtnConfirmClick(String car, String berth) {
            }
        });
        layGrade.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityClickMainUI() {
                tvGrade.performClick();
            }

            @Override
            public void onCityItemSelect(int position, String englishlng) {
                tvGrade.performClick();
                tvGrade.setText((englishlng != null && !englishlng.equals("不限")) ? englishlng : "");
                // Same label-to-enum mapping for grade; no match yields an empty grade filter.
                SchoolGradeEnum schoolGradeEnum = SchoolGradeEnum.createWithValue(englishlng);
                schoolGrade = schoolGradeEnum == null ? "" : schoolGradeEnum.getType();
                LogUtil.LogE(SchoolListFragment.class, "schoolGrade = " + schoolGrade);

                CommonUtil.removeLatLon(mActivity.originalMap);

                firstGetData(true);

                /**其他fragment设置reFresh*/
                schoolListMapFragmentSetFirst();
            }

            @Override
            public void onBtnConfirmClick(String car, String berth) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the last request so its observer does not touch views that are about to be
        // unbound.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Nulls the bound fields; onCreateView binds them again when the cached view is reused.
        ButterKnife.unbind(this);
    }

    /**
     * setFirst(true) resets the filters to what originalMap holds and flags the data stale, so the
     * next onVisible reloads; setFirst(false) only clears isFirst.
     */
    public void setFirst(boolean aBoolean) {
        isFirst = aBoolean;
        LogUtil.LogE(SchoolListFragment.class, "setFirst");
        if (isFirst) {
            screenMapChanged = true;
        }
        if (isFirst) {
            initData();
        }
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(SchoolListFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Loads at most once per setting of isFirst, and only after onCreateView has run and the
        // fragment is visible.
        if (isPrepared && isVisible && isFirst) {
            //第一次加载时,设置 isFirst = false;否则,离开该页面时再次加载该页面
            isFirst = false;

            // Reloads when the query was changed through setFirst or the list for the current
            // country is empty; a filled list is kept as it is.
            if (screenMapChanged || (countryCode == 0 && (schoolList == null || schoolList.size() == 0)) ||
                    (countryCode == 1 && (schoolListUsa == null || schoolListUsa.size() == 0))) {
                // Deferred by 100 ms on the refresh view's queue; screenMapChanged is cleared only
                // when the load actually starts.
                layRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenMapChanged = false;
                        firstGetData(true);
                    }
                }, 100);
            }
            LogUtil.LogE(SchoolListFragment.class, "-->onVisible() 加载数据");
        }
    }


    /**
     * Resets every filter to empty, then restores city, display name, type and grade from
     * originalMap, where search stored them, and rebuilds the dropdown data with those values
     * preselected.
     */
    private void initData() {

        mSelectCityChineselng = "";
        mSelectCity = null;
        schoolType = "";
        schoolGrade = "";
        tvCity.setText("");
        tvSchoolType.setText("");
        tvGrade.setText("");
        String typeEnglishlng = null;
        String gradeEnglishlng = null;
        if (mActivity.originalMap != null) {
            if (mActivity.originalMap.containsKey("city")) {
                mSelectCity = mActivity.originalMap.get("city");
            }
            if (mActivity.originalMap.containsKey("chineselng")) {
                mSelectCityChineselng = mActivity.originalMap.get("chineselng");
            }
            // 不限 shows as an empty label, and a missing chineselng key keeps the empty string.
            tvCity.setText((mSelectCityChineselng != null && mSelectCityChineselng.equals("不限")) ? "" : mSelectCityChineselng);

            if (mActivity.originalMap.containsKey("type")) {
                // originalMap holds the type code; createWithType turns it back into the label
                // shown and preselected in the dropdown, or an empty label when unknown.
                schoolType = mActivity.originalMap.get("type");
                SchoolTypeEnum schoolTypeEnum = SchoolTypeEnum.createWithType(schoolType);
                typeEnglishlng = schoolTypeEnum == null ? "" : schoolTypeEnum.getValue();
                tvSchoolType.setText(typeEnglishlng);
            }
            if (mActivity.originalMap.containsKey("grade")) {
                schoolGrade = mActivity.originalMap.get("grade");
                SchoolGradeEnum schoolGradeEnum = SchoolGradeEnum.createWithType(schoolGrade);
                gradeEnglishlng = schoolGradeEnum == null ? "" : schoolGradeEnum.getValue();
                tvGrade.setText(gradeEnglishlng);
            }
        }

        // Type options start with 不限, whose empty value means no type filter, followed by the two
        // fixed choices.
        List<SelectCity> schoolTypeData = new ArrayList<>();
        schoolTypeData.add(new SelectCity("不限", ""));
        schoolTypeData.add(new SelectCity("公立", "Public"));
        schoolTypeData.add(new SelectCity("私立", "Private"));
        laySchoolType.setData(schoolTypeData, typeEnglishlng);
        laySchoolType.chooseTopImage(1, 3);

        List<SelectCity> schoolGradeData = new ArrayList<>();
        schoolGradeData.add(new SelectCity("不限", ""));
        // Grade options list every SchoolGradeEnum constant after 不限, then drop the ones that do
        // not apply to the country.
        for (SchoolGradeEnum enumTemp : SchoolGradeEnum.values()) {
            schoolGradeData.add(new SelectCity(enumTemp.getValue(), enumTemp.getValueEn()));
        }

        if (countryCode == 0) {
            // An index loop allows removing in place; i-- rechecks the slot the following entry
            // has shifted into.
            for (int i = 0; i < schoolGradeData.size(); i++) {
                if (schoolGradeData.get(i).englishlng.equals(SchoolGradeEnum.Secondary_school_Usa.getValueEn())) {
                    schoolGradeData.remove(i);
                    i--;
                } else if (schoolGradeData.get(i).englishlng.equals(SchoolGradeEnum.High_school.getValueEn())) {
                    schoolGradeData.remove(i);
                    i--;
                }
            }
        } else if (countryCode == 1) {
            // The break right after remove ends the for-each before its iterator's next step could
            // throw ConcurrentModificationException.
            for (SelectCity city : schoolGradeData) {
                if (city.englishlng.equals(SchoolGradeEnum.Secondary_school_Usa.getValueEn())) {
                    schoolGradeData.remove(city);
                    break;
                }
            }
        }

        layGrade.setData(schoolGradeData, gradeEnglishlng);
        layGrade.chooseTopImage(2, 3);

        // City options are fetched from the server once; later calls reuse mCityList.
        if (mCityList != null) {
            layCity.setData(mCityList, mSelectCity);
        } else {
            getCityByParent();
        }
    }

    /**
     * Sets up a replacing load: page 1 with isRefResh true, so the observer clears the list before
     * adding results.
     */
    private void firstGetData(boolean isLoading) {
        isRefResh = true;
        pager = 1;
        search(isLoading);
    }


    @Override
    public void onClick(View view) {
        // Each header toggles its own dropdown; if another dropdown is open, its header is clicked
        // first, which closes it.
        switch (view.getId()) {
            case R.id.tv_city:
                if (tvSchoolType.isSelected()) {
                    tvSchoolType.performClick();
                } else if (tvGrade.isSelected()) {
                    tvGrade.performClick();
                }

                UmengAnalyticsHelper.umengEvent("SchoolAreaButton");

                // The selected state is the open flag, toggled here and mirrored by the dropdown's
                // visibility.
                tvCity.setSelected(!tvCity.isSelected());
                layCity.setVisibility(tvCity.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_school_type:
                if (tvCity.isSelected()) {
                    tvCity.performClick();
                } else if (tvGrade.isSelected()) {
                    tvGrade.performClick();
                }

                UmengAnalyticsHelper.umengEvent("SchoolTypeButton");

                tvSchoolType.setSelected(!tvSchoolType.isSelected());
                laySchoolType.setVisibility(tvSchoolType.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_grade:
                if (tvCity.isSelected()) {
                    tvCity.performClick();
                } else if (tvSchoolType.isSelected()) {
                    tvSchoolType.performClick();
                }

                UmengAnalyticsHelper.umengEvent("SchoolGradeButton");

                tvGrade.setSelected(!tvGrade.isSelected());
                layGrade.setVisibility(tvGrade.isSelected() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * On back press, closes the open dropdown if there is one and otherwise finishes the activity;
     * it always reports the key as handled.
     */
    public boolean keyCodeBack() {
        if (tvCity.isSelected()) {
            tvCity.performClick();
        } else if (tvSchoolType.isSelected()) {
            tvSchoolType.performClick();
        } else if (tvGrade.isSelected()) {
            tvGrade.performClick();
        } else {
            mActivity.finish();
        }
        return true;
    }

    /**
     * Same as keyCodeBack, except that it never finishes the activity.
     */
    public boolean keyCodeBack2() {
        if (tvCity.isSelected()) {
            tvCity.performClick();
        } else if (tvSchoolType.isSelected()) {
            tvSchoolType.performClick();
        } else if (tvGrade.isSelected()) {
            tvGrade.performClick();
        }
        return true;
    }

    /**
     * Loads the child cities of the current area code; getCityObserver stores and shows them.
     */
    private void getCityByParent() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", mActivity.largeAreaEnum.getAreaCode());
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .listByParent(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCityObserver);
    }

    /**
     * Writes page size, current page, authentication, region and every filter into the activity's
     * shared originalMap and posts that map, so initData can later read the same query back.
     */
    private void search(boolean isLoading) {
        if (mActivity.originalMap == null) mActivity.originalMap = new HashMap<>();
        // Values are stored as strings, e.g. pager 2 is sent as "2".
        mActivity.originalMap.put("pageSize", 40 + "");
        mActivity.originalMap.put("currentPage", pager + "");
        mActivity.originalMap.put("authentication", mActivity.authentication);
        mActivity.originalMap.put("region", mActivity.largeAreaEnum.getRegion());
        // A null city leaves the previous city entry in the map; chineselng, grade and type are
        // always overwritten, possibly with empty strings.
        if (mSelectCity != null) mActivity.originalMap.put("city", mSelectCity);
        mActivity.originalMap.put("chineselng", mSelectCityChineselng);
        mActivity.originalMap.put("grade", schoolGrade);
        mActivity.originalMap.put("type", schoolType);
        // countryCode decides both the endpoint and which observer fills which list.
        if (countryCode == 0) {
            subscription = HttpUtils.getInstance().getPost("", isLoading, mActivity)
                    .searchSchool(mActivity.originalMap)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } else if (countryCode == 1) {
            subscription = HttpUtils.getInstance().getPost("", isLoading, mActivity)
                    .searchSchoolUsa(mActivity.originalMap)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observerUsa);
        }

    }

    /**
     * On success the server list becomes mCityList with 不限 inserted at index 0, so dropdown
     * position 0 means no city filter and server city k sits at position k+1.
     */
    Observer<ResultBean<List<SelectCity>>> getCityObserver = new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
        @Override
        public void onSuccess(ResultBean<List<SelectCity>> resultBean) {
            if (resultBean != null && resultBean.success && resultBean.data != null) {
                mCityList = resultBean.data;
                SelectCity SelectCity = new SelectCity("不限", "");
                mCityList.add(0, SelectCity);
                layCity.setData(mCityList, mSelectCity);
            }
        }
    };

    Observer<ResultBean<List<School>>> observer = new HttpUtils.RxObserver<ResultBean<List<School>>>() {
        @Override
        public void onSuccess(ResultBean<List<School>> resultBean) {
            // Stops the refresh indicator first, whatever the result holds.
            layRefresh.onRefreshComplete();
            if (resultBean != null) {
                if (resultBean.success) {

                    // A replacing load empties the list first, while a load-more keeps it and
                    // appends.
                    if (isRefResh) {
                        schoolList.clear();
                        schoolAdapter.notifyDataSetChanged();
                    }

                    if (resultBean.data != null && resultBean.data.size() > 0) {
                        schoolList.addAll(resultBean.data);
                        schoolAdapter.notifyDataSetChanged();
                    }

                    // The prompt dialog is shown once, guarded by a saved flag that is written
                    // before the delayed dialog appears.
                    if (!SharedPreferencesUtil.getInstance().getBoolean("key_school_list_prompt", false)) {
                        SharedPreferencesUtil.getInstance().putBoolean("key_school_list_prompt", true);
                        layRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CustomDialogUtil.normalDialog(mActivity, "温馨提示", "私立学校没有学区，只提供3公里内房源，更多信息可查看房产百科", "好的", null, null, null, false);
                            }
                        }, 500);
                    }

                    // The empty view shows only when the list is still empty after this page, and
                    // a replacing load with rows scrolls back to the top.
                    if (schoolList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                        if (isRefResh) {
                            listSchool.smoothScrollToPosition(0);
                        }
                    }

                } else {
                    // An unsuccessful result is handed to openLoginActicity.
                    mActivity.openLoginActicity(resultBean);
                }
                // hasNext false limits the widget to pull-down, so no further page can be
                // requested.
                layRefresh.setMode(resultBean.hasNext ?
                        PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only a failed load-more rolls back: page 3 fails and pager returns to 2, so the next
            // pull-up asks for page 3 again; a replacing load keeps pager at 1.
            if (!isRefResh) pager -= 1;
            layRefresh.onRefreshComplete();
        }
    };

    /**
     * Handles the SchoolUsa list the same way as observer, without the one-time prompt.
     */
    Observer<ResultBean<List<SchoolUsa>>> observerUsa = new HttpUtils.RxObserver<ResultBean<List<SchoolUsa>>>() {
        @Override
        public void onSuccess(ResultBean<List<SchoolUsa>> resultBean) {
            layRefresh.onRefreshComplete();
            if (resultBean != null) {
                if (resultBean.success) {
                    if (isRefResh) {
                        schoolListUsa.clear();
                        schoolAdapter.notifyDataSetChanged();
                    }

                    if (resultBean.data != null && resultBean.data.size() > 0) {
                        schoolListUsa.addAll(resultBean.data);
                        schoolAdapter.notifyDataSetChanged();
                    }

                    if (schoolListUsa.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                        if (isRefResh) {
                            listSchool.smoothScrollToPosition(0);
                        }
                    }


                } else {
                    mActivity.openLoginActicity(resultBean);
                }
                layRefresh.setMode(resultBean.hasNext ?
                        PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (!isRefResh) pager -= 1;
            layRefresh.onRefreshComplete();
        }
    };

    /**
     * Flags the activity's map fragment stale after a filter change here, when that fragment
     * exists.
     */
    private void schoolListMapFragmentSetFirst() {
        if (mActivity.schoolListMapFragment != null) {
            mActivity.schoolListMapFragment.setFirst(true);
        }
    }

}
