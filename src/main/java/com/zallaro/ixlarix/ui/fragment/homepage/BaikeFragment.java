/*
 * Shows one type's Baike items as a paged pull-to-refresh list loaded from the server by type and
 * region. onCreateView inflates the root view once, caches it and rebinds it on each call, then
 * calls onVisible, which starts the first load only when the fragment is both prepared and
 * visible. Pull-down goes back to page 1 and replaces the list, while pull-up moves to the next
 * page and appends. Both send the same request, and one shared observer reads isRefResh to choose
 * between replacing and appending, then sets the pull mode from hasNext.
 */
package com.zallaro.ixlarix.ui.fragment.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import b.a.b.a_2;
import b.d_2;
import b.j;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.BaikeAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.homepage.BaikeActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百科 Fragment
 */
public class BaikeFragment extends BaseFragment {

    private static final String UM_PAGE_PREFIX = "百科_";
    /**
     * Analytics page name; it stays the bare prefix unless arguments supply a suffix in
     * onCreateView.
     */
    private String UM_PAGE_NAME = UM_PAGE_PREFIX;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    private String type;
    private BaikeActivity mActivity;
    private View parentView;

    private BaikeAdapter baikeAdapter;
    private List<Baike> mList;
    /**
     * True while the next answer should replace the list (first load or pull-down), false for
     * pull-up appends.
     */
    private boolean isRefResh = false;
    /**
     * Page sent as currentPage; initData resets it to 1 and each pull-up adds one.
     */
    int pager = 1;
    public j subscription;

    /**
     * Limits the automatic first load to once per instance, even though the cached view is reused.
     */
    private boolean isFirst = true;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BaikeFragment.
     */
    public static BaikeFragment newInstance(String param1, String param2) {
        BaikeFragment fragment = new BaikeFragment();
        // onCreateView reads param1 back as the request type and param2 as the analytics page-name
        // suffix.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public BaikeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and sets up the view; later calls reuse it, so the loaded
        // items and the current page survive view re-creation.
        if (parentView == null) {
            mActivity = (BaikeActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_baike, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            UM_PAGE_NAME = UM_PAGE_PREFIX + getArguments().getString(ARG_PARAM2);
        }
        // Binding again is needed on reuse because onDestroyView unbinds, which sets layRefresh to
        // null while the cached view still exists.
        ButterKnife.bind(this, parentView);
        // Setting isPrepared before calling onVisible lets a fragment that is already visible
        // start its first load at once.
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

    /**
     * 初始化UI
     */
    private void initUI() {
        //解决去点第一行线条
        ListView listView = layRefresh.getRefreshableView();
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are taken as one-based: position i reads item i-1, and positions past
                // the list size are ignored; with 3 items, position 1 opens the first item and
                // position 4 does nothing.
                if (i <= mList.size()) {
                    Baike baike = mList.get(i - 1);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", baike.id);
                    UmengAnalyticsHelper.umengEvent("WikiDetail", map);
                    CommonUtil2.gotoWeb(mActivity, baike);
                }
            }
        });

        mList = new ArrayList<>();
        baikeAdapter = new BaikeAdapter(mActivity, mList);
        listView.setAdapter(baikeAdapter);

        // Both pull directions start enabled; the observer narrows this to pull-down only once the
        // server reports no next page.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Clearing isRefResh makes the shared observer append the next page instead of
                // replacing the list.
                isRefResh = false;
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                pager = pager + 1;
                getBaikeListByType();
            }
        });

    }

    /**
     * 请求数据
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
        LogUtil.LogE(BaikeFragment.class, type + "-->onVisible" + "    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // The first load waits for both a ready view and visibility, and isFirst stops later
        // visibility changes from loading again.
        if (isPrepared && isVisible) {
            if (isFirst) {
                isFirst = false;
                // 处理自己的逻辑
                pager = 1;
                isRefResh = true;
                // 加载数据
                initData();
                LogUtil.LogE(BaikeFragment.class, type + "-->onVisible() 加载数据");

            }
        }
    }

    /**
     * Builds the page request from pager, a fixed page size of 20, type and the current region
     * code; one pull-up after the first load asks for page 2.
     */
    private void getBaikeListByType() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        map.put("pageSize", 20);
        map.put("type", type);
        map.put("region", MyApplicaion.getRegionBean().code);
        // The request handle is stored on the activity, so each new request replaces the one
        // stored before it; the answer goes to observer.
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, mActivity).getBaikeListByType(map)
                .b(b.g.a_2.a()).a(a_2
                        .a()).a(observer);
    }

    d_2<ResultBean<List<Baike>>> observer = new HttpUtils.RxObserver<ResultBean<List<Baike>>>() {
        @Override
        public void onSuccess(ResultBean<List<Baike>> baikeListResultBean) {
            // The null checks cover answers that arrive after onDestroyView has cleared the bound
            // view.
            if (layRefresh != null) {
                layRefresh.onRefreshComplete();
            }
            if (baikeListResultBean != null) {
                if (baikeListResultBean.success) {
                    // On a replacement the old items are dropped even when the new page is empty,
                    // so an empty first page shows an empty list.
                    if (isRefResh) {
                        mList.clear();
                        baikeAdapter.notifyDataSetChanged();
                    }
                    if (baikeListResultBean.data != null && baikeListResultBean.data.size() > 0) {
                        mList.addAll(baikeListResultBean.data);
                        baikeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-success result is handed to the activity's openLoginActicity, and the
                    // list is left unchanged.
                    mActivity.openLoginActicity(baikeListResultBean);
                }
                if (layRefresh != null) {
                    // When hasNext is false, only pull-down stays enabled, so no further page can
                    // be requested until a refresh.
                    layRefresh.setMode(baikeListResultBean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                }

            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (layRefresh != null) {
                layRefresh.onRefreshComplete();
            }
        }
    };

}
