/*
 * Shows one type of baike entry as a paged pull-to-refresh list that loads twenty items per page
 * from the server. The root view is inflated once and reused. The first load waits until the view
 * is prepared and the fragment is visible. Pulling down reloads page 1 and replaces the list,
 * while pulling up fetches the next page and appends it. One shared observer applies each result,
 * using isRefResh to tell the two apart and hasNext to turn pulling up on or off.
 */
package com.zallaro.ixlarix.ui.fragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;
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
import com.zallaro.ixlarix.adapter.BaikeAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.normal.BaikeActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百科列表Fragment
 */
public class BaikeFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Analytics page name; onCreateView appends the ARG_PARAM2 argument to the same prefix.
     */
    private String UM_PAGE_NAME = "百科_";
    private BaikeAdapter baikeAdapter;
    private List<Baike> mList;
    private View parentView;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    /**
     * True while the pending request is a page-1 reload. A success then clears mList first, and a
     * failure leaves pager alone.
     */
    private boolean isRefResh = false;
    private ListView listviewNews;

    private int type;
    /**
     * One-based page number, sent as currentPage.
     */
    int pager = 1;

    private BaikeActivity mActivity;
    /**
     * Lets onVisible start the automatic first load once per fragment instance.
     */
    private boolean isFirst = true;


    private LargeAreaEnum largeAreaEnum = null;
    public Subscription subscription;

    /**
     * Stores the type index under ARG_PARAM1 and the analytics page name under ARG_PARAM2;
     * onCreateView reads both.
     */
    public static BaikeFragment newInstance(int index, String pageName) {
        BaikeFragment fragment = new BaikeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, index);
        args.putString(ARG_PARAM2, pageName);
        fragment.setArguments(args);
        return fragment;
    }

    public BaikeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState2) {
        // The root view and list setup are built only on the first call. Later calls reuse them,
        // so mList and its adapter survive view recreation.
        if (parentView == null) {
            mActivity = (BaikeActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_baike, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // A reused view may still be attached to its previous container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            UM_PAGE_NAME = "百科_" + getArguments().getString(ARG_PARAM2);
        }

        largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        // Rebinding restores layRefresh after onDestroyView has cleared it through
        // ButterKnife.unbind.
        ButterKnife.bind(this, parentView);
        // Marking the view prepared and calling onVisible lets the first load start here if the
        // fragment is already visible; otherwise it waits for a later onVisible call.
        isPrepared = true;
        onVisible();
        return parentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UM_PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UM_PAGE_NAME);
    }

    private void initUI() {
        listviewNews = layRefresh.getRefreshableView();
        listviewNews.setDivider(null);
        listviewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from mList indexes, so position 1 opens
                // mList.get(0). The entry's id is logged before CommonUtil.gotoWeb is called with
                // it.
                if (position <= mList.size()) {
                    Baike baike = mList.get(position - 1);
                    Map<String, String> map = new HashMap<>();
                    map.put("id", baike.id);
                    UmengAnalyticsHelper.umengEvent("WikiDetail", map);
                    CommonUtil.gotoWeb(mActivity, baike);
                }
            }
        });
        mList = new ArrayList<>();
        baikeAdapter = new BaikeAdapter(mActivity, mList);
        listviewNews.setAdapter(baikeAdapter);
        // Both directions start enabled; each response limits the list to pull-down only when
        // hasNext is false.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A page append moves pager forward and clears isRefResh. The result is then added
                // to the end, and a failure can undo the increment.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                pager++;
                getBaikeListByType();
            }
        });
    }

    /**
     * Full reload from page 1; the result replaces mList.
     */
    private void initData() {
        isRefResh = true;
        pager = 1;
        getBaikeListByType();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(BaikeFragment.class, type + "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Loads only when all three flags hold. isFirst is cleared first so later visibility
        // changes don't trigger another load.
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;
            pager = 1;
            isRefResh = true;
            initData();
            LogUtil.LogE(BaikeFragment.class, type + "-->onVisible() 加载数据");

        }

    }

    Observer<ResultBean<List<Baike>>> observer = new HttpUtils.RxObserver<ResultBean<List<Baike>>>() {
        @Override
        public void onSuccess(ResultBean<List<Baike>> listResultBean) {
            // A response can arrive after onDestroyView has unbound layRefresh; it is then dropped
            // without touching mList.
            if (layRefresh == null) {
                return;
            }
            layRefresh.onRefreshComplete();
            if (null != listResultBean) {
                // A reload clears mList before adding. An empty or null data list still notifies
                // the adapter, so a reload with no results shows an empty list. A failed result
                // goes to the activity's openLoginActicity.
                if (listResultBean.success) {
                    if (isRefResh) {
                        mList.clear();
                    }
                    if (listResultBean.data != null && listResultBean.data.size() > 0) {
                        mList.addAll(listResultBean.data);
                    }
                    baikeAdapter.notifyDataSetChanged();
                }else{
                    mActivity.openLoginActicity(listResultBean);
                }
                // Pull-up stays enabled only while the server reports hasNext; after the last page
                // only pull-down refresh remains.
                layRefresh.setMode(listResultBean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Undoes the pull-up increment. For example, with pager at 3, pulling up sends page 4;
            // on failure pager returns to 3, so the next pull asks for page 4 again.
            if (!isRefResh) pager--;
            if (layRefresh == null) {
                return;
            }
            layRefresh.onRefreshComplete();
        }


    };

    /**
     * Builds the request from pager, a fixed page size of 20, type, the area code and the
     * activity's authentication. It runs on the io scheduler and delivers results to observer on
     * the main thread. The Subscription is kept in the host activity's subscription field, not in
     * this fragment's own field.
     */
    private void getBaikeListByType() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        map.put("pageSize", 20);
        map.put("type", type);
        map.put("region", largeAreaEnum.getAreaCode());
        map.put("authentication", mActivity.authentication);
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, mActivity).getBaikeListByType(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
