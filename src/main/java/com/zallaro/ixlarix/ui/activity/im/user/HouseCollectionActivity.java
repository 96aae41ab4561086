/*
 * Shows the user's saved housing listings in a pull-to-refresh list and hands the tapped one back
 * to the calling screen. initView sets up the list and both pull gestures, then loads page 1.
 * firstGetData resets to page 1 while a pull-up advances pager, and both go through
 * getResidenceListFavors. The shared observer gets every page and uses isRefresh to decide whether
 * to replace or append to mHousingList. It also toggles the empty view and turns pull-up on only
 * while the server reports more pages.
 */
package com.zallaro.ixlarix.ui.activity.im.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源收藏列表
 */
public class HouseCollectionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    private ListView listView;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;


    private HousingResAdapter housingResAdapter;
    private List<HousingResources> mHousingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_collection);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvEmpty2.setText("");
        setOnClick(this);


        baseTitleBar.getLayLeftBack().setVisibility(View.INVISIBLE);
        baseTitleBar.setTvRightText("取消");
        listView = layRefresh.getRefreshableView();
        listView.setDivider(null);
        listView.setPadding(0, DensityUtil.dip2px(this, 10.0F), 0, 0);
        listView.setClipToPadding(false);
        //item点击的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(HouseCollectionActivity.class, "-->" + position);
                // The click position runs one ahead of the list index, so position 1 selects
                // mHousingList[0], and the check admits positions up to the list size; with 3
                // items, position 3 picks the last one.
                if (position <= mHousingList.size()) {
                    //因为有添加的
                    HousingResources housingResources = mHousingList.get(position - 1);
                    Intent intent = new Intent();
                    // The chosen item goes back as JSON under intent_extra_data with RESULT_OK, so
                    // the caller must parse it back into HousingResources.
                    intent.putExtra("intent_extra_data", gson.toJson(housingResources));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        mHousingList = new ArrayList<>();
        housingResAdapter = new HousingResAdapter(mActivity, mHousingList);
        listView.setAdapter(housingResAdapter);

        // Starts with pull-down only; onSuccess enables pull-up once the server reports a further
        // page.
        layRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing isRefresh makes onSuccess append this page rather than replace the
                // list; with pager at 1, a pull-up requests page 2 and adds its items after the up
                // to 40 rows of page 1.
                isRefresh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                pager = pager + 1;
                getResidenceListFavors(false);
            }
        });

        firstGetData(true);
    }

    /**
     * Shared with the observer: true means the next response replaces the list, false means it
     * appends; pager holds the page last requested, starting at 1.
     */
    Boolean isRefresh = false;
    int pager = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
            case R.id.title_right_text:
                finish();
                break;
        }
    }

    //重新查找
    private void firstGetData(boolean showProgress) {
        // Resetting both before the request lets the response clear old rows and restart paging
        // from page 1.
        isRefresh = true;
        pager = 1;
        getResidenceListFavors(showProgress);
    }

    //收藏的房源列表
    private void getResidenceListFavors(boolean showProgress) {
        Map<String, Object> map = new HashMap<>();
        // Page size 40 with the 1-based pager as currentPage; region comes from the app-wide
        // region bean.
        map.put("pageSize", 40);
        map.put("currentPage", pager);
        map.put("region", MyApplicaion.getRegionBean().code);
        subscription = HttpUtils.getInstance().getPost("", showProgress, mActivity).getResidenceListFavors(map)
                .subscribeOn(Schedulers.io()) // 设定网络请求在IO上面执行
                .observeOn(AndroidSchedulers.mainThread()) // 设定异步请求结果在主线程显示
                .subscribe(observer);
    }

    /**
     * 收藏房源列表的回调
     */
    Observer<ResultBean<List<HousingResources>>> observer = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {

        @Override
        public void onSuccess(ResultBean<List<HousingResources>> result) {
            // Called first so the pull animation ends even when the result is null or
            // unsuccessful.
            layRefresh.onRefreshComplete();
            if (result == null) return;
            if (result.success) {
                if (isRefresh) {
                    // The notify after clearing keeps the adapter in step even when the new page
                    // is empty, so stale rows disappear.
                    mHousingList.clear();
                    housingResAdapter.notifyDataSetChanged();
                }
                if (result.data != null && result.data.size() > 0) {
                    mHousingList.addAll(result.data);
                    housingResAdapter.notifyDataSetChanged();
                }

                if (mHousingList.size() == 0) {
                    layEmpty.setVisibility(View.VISIBLE);
                } else {
                    layEmpty.setVisibility(View.GONE);
                }
            } else {
                // A failed result goes to openLoginActicity; the list and empty view stay as they
                // were.
                openLoginActicity(result);
            }
            // Runs for failed results too; a null result returned earlier and leaves the mode
            // unchanged.
            layRefresh.setMode(result.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Ends the refresh animation after an error. A failed page load steps pager back.
            layRefresh.onRefreshComplete();
            // A pull-up that raised pager from 2 to 3 and then failed drops it back to 2, so the
            // next pull-up asks for page 3 again; a refresh failure leaves pager at 1.
            if (!isRefresh) {
                pager = pager - 1;
            }
        }
    };

}
