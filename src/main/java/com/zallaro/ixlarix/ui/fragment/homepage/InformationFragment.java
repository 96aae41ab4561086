/*
 * Shows one type's news items: a banner of highlighted items above a paged list, both inside one
 * pull-to-refresh scroll view. The root view is inflated once and cached, and onVisible starts the
 * first load when the fragment is prepared and visible. A refresh sends two requests, one for the
 * banner and one for page 1 of the list, each with its own observer, and judgeRefresh counts their
 * answers so the spinner stops only after both have arrived. Pull-up fetches only the next list
 * page and appends it.
 */
package com.zallaro.ixlarix.ui.fragment.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b.a.b.a_2;
import b.d_2;
import b.j;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomBannerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.InfoAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.homepage.InformationActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationFragment extends BaseFragment {

    private static final String UM_PAGE_PREFIX = "资讯_";
    private String UM_PAGE_NAME = UM_PAGE_PREFIX;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.lay_banner)
    CustomBannerView layBanner;
    @Bind(R.id.listview_news)
    ListViewForScrollView listviewNews;

    @Bind(R.id.lay_refresh)
    PullToRefreshScrollView refresh;
    @Bind(R.id.tv_banner_title)
    TextView tvBannerTitle;

    private int type;
    private InformationActivity mActivity;
    private View parentView;
    private List<Hot> mList;
    /**
     * Banner items in display order; banner clicks and page changes index this list directly.
     */
    private List<Hot> mHotList;
    private InfoAdapter infoAdapter;
    /**
     * Counts answers received during a refresh; initData resets it to 0, and so does stopping the
     * spinner.
     */
    int refreshNum = 0;
    private boolean isRefResh = false;
    int pager = 1;
    private ResultBean<List<Hot>> mResultBean;

    public j subscription;
    @Bind(R.id.lay_banner_title)
    LinearLayout layBannerTitle;

    private boolean isFirst = true;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InformationFragment.
     */
    public static InformationFragment newInstance(int param1, String param2) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        // onCreateView reads param1 back as the integer request type and param2 as the analytics
        // page-name suffix.
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public InformationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates the view and runs initUI, which binds the views itself;
        // reused views keep their list, banner and page.
        if (parentView == null) {
            mActivity = (InformationActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_information, container, false);
            initUI();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            UM_PAGE_NAME = UM_PAGE_PREFIX + getArguments().getString(ARG_PARAM2);
        }
        isPrepared = true;
        // onVisible only sends requests and touches no view field, so it can run before the bind
        // below.
        onVisible();
        // Rebinding restores the fields that onDestroyView's unbind set to null on the cached
        // view.
        ButterKnife.bind(this, parentView);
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
        // Views must be bound here because the bind in onCreateView happens only after initUI
        // returns.
        ButterKnife.bind(this, parentView);
        layBanner.setScaleType(Constant.SCALE_TYPE);
        layBanner.setOnBannerItemClickListener(new CustomBannerView.d() {
            @Override
            public void onItemClick(int position) {
                Hot hot = mHotList.get(position);
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", hot.id);
                UmengAnalyticsHelper.umengEvent("NewsBannerClick", map);
                CommonUtil2.gotoWeb(mActivity, hot);
            }
        });
        layBanner.setBannerOnPageChangeListener(new CustomBannerView.a_2() {
            @Override
            public void onPageSelected(int position) {
                tvBannerTitle.setText(mHotList.get(position).title);
            }
        });

        // The news list has no offset: position i opens mList item i.
        listviewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Hot hot = mList.get(i);
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", hot.id);
                UmengAnalyticsHelper.umengEvent("NewsDetail", map);
                CommonUtil2.gotoWeb(mActivity, hot);
            }
        });

        mList = new ArrayList<>();
        infoAdapter = new InfoAdapter(mActivity, mList);
        listviewNews.setAdapter(infoAdapter);

        refresh.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down reloads both the banner and the first page; pull-up sets isRefResh to false,
        // so its single answer stops the spinner at once and is appended.
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                isRefResh = false;
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                pager = pager + 1;
                infoSearch();
            }
        });

        // The list is made non-focusable and the scroll view is returned to its origin, so the
        // page opens at its top.
        listviewNews.setFocusable(false);
        refresh.scrollTo(0, 0);
    }

    /**
     * 请求数据
     */
    private void initData() {
        isRefResh = true;
        pager = 1;
        // Resetting refreshNum starts a fresh count of the two answers this refresh expects.
        refreshNum = 0;
        getInfoListBanners();
        infoSearch();
    }

    private void refreshComplete() {
        // Stops the spinner only on the second counted answer: the banner answer raises the count
        // to 1 and nothing happens, then the list answer raises it to 2, which stops the spinner
        // and resets the count to 0.
        if (refreshNum > 1) {
            refreshNum = 0;
            refresh.onRefreshComplete();
        }
    }

    private void judgeRefresh() {
        // The cached view outlives onDestroyView, so a late answer binds it again before use.
        if (refresh == null) {
            ButterKnife.bind(this, parentView);
        }
        // During a refresh, answers are counted; on a pull-up, the single answer stops the spinner
        // directly.
        if (isRefResh) {
            refreshNum++;
            refreshComplete();
        } else {
            refresh.onRefreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(InformationFragment.class, type + "-->onVisible" + "    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // The automatic first load happens once per instance; later visibility changes do nothing.
        if (isPrepared && isVisible) {
            if (isFirst) {
                isFirst = false;
                // 处理自己的逻辑
                pager = 1;
                isRefResh = true;
                // 加载数据
                initData();
                LogUtil.LogE(InformationFragment.class, type + "-->onVisible() 加载数据");

            }
        }
    }

    /**
     * Receives the banner answer; both successes and errors count toward stopping the refresh
     * spinner.
     */
    d_2<ResultBean<List<Hot>>> observer = new HttpUtils.RxObserver<ResultBean<List<Hot>>>() {
        @Override
        public void onSuccess(ResultBean<List<Hot>> listResultBean) {
            judgeRefresh();
            if (listResultBean != null) {
                if (listResultBean.success) {
                    // Only a non-null data list replaces the banner contents; a null list leaves
                    // the previous banner shown.
                    if (listResultBean.data != null) {
                        mResultBean = listResultBean;
                        mHotList = listResultBean.data;
                        setDataToBanner();
                    }
                } else {
                    // A non-success result is handed to the activity's openLoginActicity.
                    mActivity.openLoginActicity(listResultBean);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            judgeRefresh();
        }
    };
    /**
     * Receives list pages; during a refresh it replaces mList, otherwise it appends.
     */
    d_2<ResultBean<List<Hot>>> infoListByTypeObserver = new HttpUtils.RxObserver<ResultBean<List<Hot>>>() {
        @Override
        public void onSuccess(ResultBean<List<Hot>> listResultBean) {
            judgeRefresh();
            if (listResultBean != null) {
                if (listResultBean.success) {
                    // Old items are cleared even when the new page is empty.
                    if (isRefResh) {
                        mList.clear();
                        infoAdapter.notifyDataSetChanged();
                    }
                    if (listResultBean.data != null && listResultBean.data.size() > 0) {
                        mList.addAll(listResultBean.data);
                        infoAdapter.notifyDataSetChanged();
                    }
                } else {
                    mActivity.openLoginActicity(listResultBean);
                }
                // When hasNext is false, only pull-down stays enabled, which ends paging until the
                // next refresh.
                refresh.setMode(listResultBean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            judgeRefresh();
        }
    };


    /**
     * The banner request carries only type and region, with no paging, so a pull-up never reloads
     * it.
     */
    private void getInfoListBanners() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("region", MyApplicaion.getRegionBean().code);
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, mActivity).getInfoListBanners(map)
                .b(b.g.a_2.a()).a(a_2
                        .a()).a(observer);
    }

    /**
     * banner放数据
     */
    private void setDataToBanner() {
        // With no items, both the banner and its title row are hidden; the title row is shown
        // again only at the end of the full path below.
        if (mHotList == null || mHotList.size() == 0) {
            layBanner.setVisibility(View.GONE);
            layBannerTitle.setVisibility(View.GONE);
            return;
        }
        layBanner.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mHotList.size(); i++) {
            String url = mHotList.get(i).imgUrl;
            // Each imgUrl gets the Urls.zxBKImageURL prefix to form the address passed to the
            // banner.
            list.add(Urls.zxBKImageURL + url);
        }
        layBanner.setViewUrls(list);
        // Sliding is allowed only with two or more images, and the title shows the first item
        // until a page change updates it.
        layBanner.setSlideable(mHotList.size() > 1);
        tvBannerTitle.setText(mHotList.get(0).title);
        layBannerTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the list paging parameters: currentPage from pager, 20 per page, type and region; a
     * first pull-up sends currentPage 2.
     */
    private void infoSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        map.put("pageSize", 20);
        map.put("type", type);
        map.put("region", MyApplicaion.getRegionBean().code);
        // Each request overwrites the handle stored on the activity, so after a refresh it holds
        // this list request, which is sent second.
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, mActivity).infoSearch(map)
                .b(b.g.a_2.a()).a(a_2
                        .a()).a(infoListByTypeObserver);
    }
}
