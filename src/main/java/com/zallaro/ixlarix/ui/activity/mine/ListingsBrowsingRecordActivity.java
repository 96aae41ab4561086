/*
 * Lists the houses the user has browsed, fetched page by page from the server into a
 * pull-to-refresh list. Pulling down calls firstGetData, which resets to page 1 and replaces the
 * list. Pulling up increments pager and appends the next page. Both paths go through
 * listHistories, and one observer handles every reply. pager and isRefResh are shared state set
 * before each request, and the observer reads them to decide between clearing and appending, or to
 * roll back the page on error. The first load is started by a programmatic refresh shortly after
 * initView.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.view.View;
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
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览的房源
 */
public class ListingsBrowsingRecordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    /**
     * This is the ListView inside the pull-to-refresh wrapper, taken in initView; the click
     * handler and the adapter are attached to it.
     */
    private ListView listHousing;

    private HousingResAdapter housingResAdapter;
    /**
     * The same list instance is given to the adapter and changed in place (clear and addAll), so
     * notifyDataSetChanged shows the changes.
     */
    private List<HousingResources> mHousingList;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listings_browsing_record);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_listings_browsing_record");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_listings_browsing_record");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvEmpty2.setText("");
        layoutBack.setOnClickListener(this);

        listHousing = layRefresh.getRefreshableView();
        listHousing.setDivider(null);
        listHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(ListingsBrowsingRecordActivity.class, "-->" + position);
                // Click positions are treated as one-based, so the item is read at position - 1.
                // For example, with 3 items, position 3 opens the third item.
                if (position <= mHousingList.size()) {
                    CommonUtil.gotoHousingDetailsActivity(mActivity, mHousingList.get(position - 1));
                }
            }
        });

        // A new list is created only when none exists, so the adapter always gets a non-null
        // backing list.
        if (mHousingList == null) {
            mHousingList = new ArrayList<>();
        }
        housingResAdapter = new HousingResAdapter(mActivity, mHousingList);
        listHousing.setAdapter(housingResAdapter);

        // Both directions are allowed at first. The observer narrows this to pull-from-start once
        // the server reports no next page.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // Pull-down reloads from page 1 without the progress indicator; the pull header
                // already shows progress.
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This marks the request as load-more so the observer appends instead of clearing.
                // If the request fails, onError undoes the pager increment.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                pager = pager + 1;
                listHistories(false);
            }
        });

        // A programmatic refresh 200 ms after setup starts the first load through the pull-down
        // refresh path.
        layRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                layRefresh.setRefreshing();
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }

    /**
     * isRefResh is true for a reload from page 1 and false for load-more. pager is the one-based
     * page number sent to the server. The observer reads both fields.
     */
    Boolean isRefResh = false;
    int pager = 1;

    /**
     * @param isShowLoad 是否显示进度条才用
     */
    private void firstGetData(boolean isShowLoad) {
        // Both fields are set before the request is sent, so the observer sees a reload state when
        // the reply arrives.
        isRefResh = true;
        pager = 1;
        listHistories(isShowLoad);
    }

    /**
     * 获取浏览的房源详情
     */
    private void listHistories(boolean isShowLoad) {
        Map<String, Object> map = new HashMap<>();
        // The page size is sent as the number 20, and the page is sent as text, for example "2"
        // for the second page.
        map.put("pageSize", 20);
        map.put("currentPage", pager + "");
        map.put("authentication", authentication);
        map.put("region", MyApplicaion.getLargeAreaEnum().getRegion());//大区
        // The request runs on the io scheduler, and the reply is delivered on the main thread so
        // the observer can update views directly.
        subscription = HttpUtils.getInstance().getPost("", isShowLoad, this).listHistories(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    Observer<ResultBean<List<HousingResources>>> observer = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> value) {
            // The refresh animation stops first, for every successful delivery, whatever the reply
            // contains.
            layRefresh.onRefreshComplete();
            if (value != null) {
                if (!value.success) {
                    // Unsuccessful replies go to openLoginActicity and leave the list untouched.
                    openLoginActicity(value);
                } else {
                    // On a reload the old items are cleared before page 1 is appended, so the list
                    // is replaced rather than extended.
                    if (isRefResh) {
                        mHousingList.clear();
                        housingResAdapter.notifyDataSetChanged();
                    }
                    if (value.data != null && value.data.size() > 0) {
                        mHousingList.addAll(value.data);
                        housingResAdapter.notifyDataSetChanged();
                    }

                    // The empty view follows the final list size. For example, a reload that
                    // returns no items shows it, while an empty load-more page keeps the earlier
                    // items visible.
                    if (mHousingList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                    }
                }

                // Pull-up is allowed only while the server reports more pages. This runs for
                // unsuccessful replies too.
                layRefresh.setMode(value.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed load-more steps pager back, for example from 3 to 2, so the next pull-up
            // asks for page 3 again. A failed reload leaves pager at 1.
            if (!isRefResh) {
                pager = pager - 1;
            }
            layRefresh.onRefreshComplete();
        }
    };
}
