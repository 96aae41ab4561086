/*
 * Shows a pull-to-refresh list of recommended housing items fetched from the server 40 per page.
 * Loading starts lazily: onCreateView marks the fragment prepared and calls onVisible, which loads
 * only when isPrepared, isVisible and isFirst are all true. Pulling down reloads from page 1 and
 * replaces the items; pulling up asks for the next page and appends. Both go through
 * listRecommend, whose reply reaches listRecommendObserver on the main thread; the observer reads
 * isRefResh and pager, shared with the pull handlers, to decide whether to clear and how to roll
 * back.
 */
package com.zallaro.ixlarix.ui.fragment.choiceness;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现->房源.
 */
public class ChoicenessHousingFragment extends BaseFragment {

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    /**
     * The ListView wrapped by layRefresh, taken in initUI.
     */
    ListView listHousing;
    private HousingResAdapter housingResAdapter;
    private List<HousingResources> mHousingList;
    private MainActivity mActivity;
    /**
     * True for a reload from page 1, whose results replace the list; false for a next-page load,
     * whose results are appended.
     */
    private boolean isRefResh = false;        //是否点击刷新 中的刷新
    /**
     * Sent as currentPage; starts at 1.
     */
    int pager = 1;                     //请求数据的页数

    private View parentView;
    private LargeAreaEnum largeAreaEnum;

    public ChoicenessHousingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree, adapter and item list are built once and kept across view recreation.
        if (parentView == null) {
            mActivity = (MainActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_choiceness_housing, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Rebinds on every call, since onDestroyView unbinds the field even when parentView is
        // reused.
        ButterKnife.bind(this, parentView);
        //在Fragment执行到onCreateView.
        isPrepared = true;
        //调用一下onVisible()
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计fragment的页面
        MobclickAgent.onPageStart("fragment_choiceness_housing");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_choiceness_housing");
    }


    private void initUI() {

        // Divider, click listener and adapter belong on the inner ListView, not on the
        // pull-to-refresh container.
        listHousing = layRefresh.getRefreshableView();
        listHousing.setDivider(null);
        listHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.LogE(ChoicenessHousingFragment.class, "-->" + i);
                // The code treats position 0 as a row before the first item, hence get(i - 1); for
                // example i = 1 opens the first item, and the bound keeps i - 1 below the list
                // size.
                if (i <= mHousingList.size()) {
                    CommonUtil.gotoHousingDetailsActivity(mActivity, mHousingList.get(i - 1));
                }
            }
        });

        mHousingList = new ArrayList<>();
        housingResAdapter = new HousingResAdapter(mActivity, mHousingList);
        listHousing.setAdapter(housingResAdapter);

        //上拉加载，下拉刷新
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        // OnRefreshListener2 gives separate pull-down and pull-up callbacks, so the two can set
        // isRefResh and pager differently.
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        CommonUtil.getPullToRefreshTime(mActivity));
                initData();
            }

            @Override
            //上拉加载
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks this load as an append, so the observer keeps the current items.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        CommonUtil.getPullToRefreshTime(mActivity));
                //把页数+1
                pager += 1;
                // pager is raised before the request; onError lowers it again if the load fails.
                listRecommend();
            }
        });
    }

    private void initData() {
        //刷新
        isRefResh = true;
        // A reload always restarts at page 1.
        pager = 1;
        listRecommend();
    }

    /**
     * Cleared by the first load; refreshDataWithLoginStatusChanged sets it again so the next
     * passing check in onVisible reloads with the new login state.
     */
    private boolean isFirst = true;

    /**
     * 刷新数据
     */
    public void refreshDataWithLoginStatusChanged() {
        //初始化数据
        isFirst = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(ChoicenessHousingFragment.class,
                "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // onCreateView calls this right after setting isPrepared, so a page that is already
        // visible when its view is built still loads.
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;
            //初始化数据
            pager = 1;
            isRefResh = true;
            initData();
            LogUtil.LogE(ChoicenessHousingFragment.class, "-->onVisible() 加载数据");
        }
    }

    /**
     * 获取推荐房源.
     */
    private void listRecommend() {
        // The region is read on every request, so a region change applies to the next refresh or
        // page.
        largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", 40);
        map.put("currentPage", pager);
        map.put("region", largeAreaEnum.getRegion());
        // authentication goes into the request only when the activity is known.
        if (mActivity != null) {
            map.put("authentication", mActivity.authentication);
        }
        // The request runs on an io thread and delivers to listRecommendObserver on the main
        // thread; the Subscription is kept in the inherited subscription field.
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .listRecommend(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listRecommendObserver);

    }

    /**
     * One observer serves every request and reads isRefResh when the reply arrives, so the mode in
     * effect at that moment decides between clearing and appending.
     */
    Observer<ResultBean<List<HousingResources>>> listRecommendObserver = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> housingResourcesResultBean) {
            // layRefresh is null after onDestroyView unbinds it, so a reply that arrives after the
            // view is gone is ignored.
            if (layRefresh == null) {
                return;
            }
            //拉取结束
            layRefresh.onRefreshComplete();
            // After either branch below, hasNext sets the mode: BOTH keeps pull-up paging, while
            // PULL_FROM_START allows only refresh once the last page is reached.
            ResultBean<List<HousingResources>> resource = housingResourcesResultBean;
            if (resource == null) {
                return;
            }

            // On success a refresh clears the old items first, so null or empty data leaves a
            // refreshed list empty and an appended list unchanged; on failure the result goes to
            // the activity to open the login screen.
            if (resource.success) {
                if (isRefResh) {
                    //刷新 ，则清空数据
                    mHousingList.clear();
                    housingResAdapter.notifyDataSetChanged();
                }
                if (resource.data != null && resource.data.size() > 0) {
                    //添加到List集合中
                    mHousingList.addAll(resource.data);
                    //刷新Adapter
                    housingResAdapter.notifyDataSetChanged();
                }
            }else {
                //重新登录
                mActivity.openLoginActicity(resource);
            }

            //设置刷新模式.
            layRefresh.setMode(resource.hasNext
                    ? PullToRefreshBase.Mode.BOTH
                    : PullToRefreshBase.Mode.PULL_FROM_START);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // Undoes the increment from a failed pull-up so the next pull-up asks for the same
            // page again; for example a failed page 3 sets pager back to 2, and the next pull-up
            // asks for 3.
            if (!isRefResh) pager -= 1;
            if (layRefresh != null) {
                //拉取结束
                layRefresh.onRefreshComplete();
            }
        }
    };

}
