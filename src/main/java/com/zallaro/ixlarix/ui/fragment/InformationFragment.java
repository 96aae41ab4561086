/*
 * Shows one category of news as a banner of recommended items above a paged list, all inside a
 * pull-to-refresh scroll view. newInstance stores the type and a page-name suffix as arguments;
 * onCreateView inflates the layout once, reads them, and onVisible starts the first load once the
 * page is both prepared and visible. Each load sends two requests, one for the banner and one for
 * page 1 of the list, and their observers share isRefResh, pager and refreshNum to decide when the
 * spinner stops and whether to replace or append items. Pull-up asks for the next page, and each
 * list reply decides whether pull-up stays enabled.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomBannerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.InfoAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.normal.InformationActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationFragment extends BaseFragment{

    /**
     * Page-name prefix; onCreateView appends the typeName argument, and onResume and onPause
     * report page start and end under the combined name.
     */
    private static String UM_PAGE_NAME = "资讯_";
    private String umPageName = UM_PAGE_NAME;

    @Bind(R.id.lay_banner)
    CustomBannerView layBanner;
    @Bind(R.id.listview_news)
    ListViewForScrollView listviewNews;
    @Bind(R.id.lay_refresh)
    PullToRefreshScrollView refresh;
    /**
     * Kept across onCreateView calls, so the layout is inflated and initUI runs only once per
     * fragment instance.
     */
    private View parentView;
    /**
     * Backs infoAdapter; list replies clear it on a refresh and extend it on pull-up, and list
     * taps index into it by position.
     */
    private List<Hot> mList;
    /**
     * Banner items from the last successful recommendation reply; banner clicks and page changes
     * index into it.
     */
    private List<Hot> mHotList;
    /**
     * Counts responses since the last pull-down. A pull-down sends two requests, so refresh.onRefreshComplete()
     * waits until this passes 1.
     */
    int refreshNum = 0;
    private InformationActivity mActivity;

    private InfoAdapter infoAdapter;
    @Bind(R.id.tv_banner_title)
    TextView tvBannerTitle;
    @Bind(R.id.lay_banner_title)
    LinearLayout layBannerTitle;
    /**
     * True during the first load or a pull-down; it decides whether the list reply clears mList
     * and whether judgeRefresh counts replies or stops the spinner at once.
     */
    private boolean isRefResh = false;
    /**
     * Page number of the last list request, starting at 1; pull-up raises it before sending, and a
     * failed pull-up lowers it again.
     */
    int pager = 1;
    private ResultBean<List<Hot>> mResultBean;
    /**
     * Lets onVisible load only on the first occasion the page is both prepared and visible.
     */
    private boolean isFirst = true;

    /**
     * ARG_PARAM1 holds the int type and ARG_PARAM2 the page-name suffix.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int type;
    public Subscription subscription;

    private LargeAreaEnum largeAreaEnum = null;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type information type
     * @param typeName suffix of the analytics page name
     * @return A new instance of fragment InformationFragment.
     */
    public static InformationFragment newInstance(int type, String typeName) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, typeName);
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
        // Inflate the layout for this fragment
        if(parentView == null) {
            // The host must be an InformationActivity, since both requests read its authentication
            // and store into its subscription, and failed replies call its openLoginActicity.
            mActivity = (InformationActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_information, container, false);
            initUI();
        }
        // A cached view may still be attached to the container from an earlier call; detaching it
        // lets the caller add it again.
        ViewGroup parent = (ViewGroup)parentView.getParent();
        if(parent!=null)
            parent.removeView(parentView);

        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            umPageName = UM_PAGE_NAME+getArguments().getString(ARG_PARAM2);
        }

        // Both request builders call getAreaCode on this value, so it has to be set before
        // onVisible below can trigger a load.
        largeAreaEnum = MyApplicaion.getLargeAreaEnum();

        // onVisible loads only if the inherited isVisible flag is also set; otherwise the load
        // waits for a later onVisible call.
        isPrepared = true;
        onVisible();

        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(umPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(umPageName);
    }

    private void initUI(){
        // Binding here fills the @Bind fields before the listeners below are attached to them.
        ButterKnife.bind(this, parentView);

        layBanner.setScaleType(Constant.SCALE_TYPE);
        layBanner.setOnBannerItemClickListener(new CustomBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The banner index matches mHotList because setDataToBanner builds the image list
                // in the same order.
                Hot hot = mHotList.get(index);
                Map<String, String> map = new HashMap<>();
                map.put("id", hot.id);
                UmengAnalyticsHelper.umengEvent("NewsBannerClick", map);
                CommonUtil.gotoWeb(mActivity, hot);
            }
        });

        layBanner.setBannerOnPageChangeListener(new CustomBannerView.OnBannerPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                tvBannerTitle.setText(mHotList.get(index).title);
            }
        });

        listviewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Hot hot = mList.get(position);
                Map<String, String> map = new HashMap<>();
                map.put("id", hot.id);
                UmengAnalyticsHelper.umengEvent("NewsDetail", map);
                CommonUtil.gotoWeb(mActivity, hot);
            }
        });
        mList = new ArrayList<Hot>();
        infoAdapter = new InfoAdapter(mActivity, mList);
        listviewNews.setAdapter(infoAdapter);

        // BOTH allows pull-down and pull-up; the list reply may later narrow it to
        // PULL_FROM_START.
        refresh.setMode(PullToRefreshBase.Mode.BOTH);
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));

                initData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up sends only one request, so clearing the flag makes judgeRefresh stop the
                // spinner on its reply and makes the list reply append rather than clear.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                pager++;
                getInformationListByType();
            }
        });
        // Keeping the list unfocusable and scrolling to the origin leaves the scroll view showing
        // the top of the layout.
        listviewNews.setFocusable(false);
        refresh.scrollTo(0, 0);
    }

    private void initData() {
        // Restarts from page 1 and sends both requests; refreshNum starts at 0 so the two replies
        // together end the spinner.
        isRefResh = true;
        pager = 1;
        refreshNum = 0;
        listInfoRecommend();
        getInformationListByType();
    }

    private void refreshComplete(){
        // Example: the banner reply makes this 1 and the list reply makes it 2. Then refresh.onRefreshComplete()
        // runs and the count restarts at 0, in either order of arrival.
        if (refreshNum > 1) {
            refreshNum = 0;
            refresh.onRefreshComplete();
        }
    }

    /**
     * 判断是否下拉刷新   是回复刷新状态
     */
    private void judgeRefresh(){
        // Replies can arrive after onDestroyView has unbound the views, and then there is no
        // spinner to update.
        if (refresh == null) {
            return;
        }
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
        LogUtil.LogE(InformationFragment.class, type+"-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Example: the view is prepared while the page is hidden, so this returns; a later call
        // with the page visible finds all three flags true, clears isFirst and loads, and any
        // later call does nothing.
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;

            pager = 1;
            isRefResh = true;
            initData();
            LogUtil.LogE(InformationFragment.class, type+"-->onVisible() 加载数据");
        }
    }

    /**
     * 推荐资讯（轮播图）回调
     */
    Observer<ResultBean<List<Hot>>> observer = new HttpUtils.RxObserver<ResultBean<List<Hot>>>() {

        @Override
        public void onSuccess(ResultBean<List<Hot>> resultBean) {
            // Runs first, so the spinner bookkeeping happens whether or not the reply carries
            // usable data.
            judgeRefresh();
            if (resultBean != null) {
                if (resultBean.success) {
                    if(resultBean.data != null){
                        mResultBean = resultBean;
                        mHotList = resultBean.data;
                        // layBanner is null once the views are unbound, so the banner is redrawn
                        // only while the view exists.
                        if (layBanner != null) {
                            setDataToBanner();
                        }
                    }
                } else {
                    // A reply with success false is handed to the host activity's
                    // openLoginActicity.
                    mActivity.openLoginActicity(resultBean);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            judgeRefresh();
        }
    };

    private void listInfoRecommend(){
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("region", largeAreaEnum.getAreaCode());
        map.put("authentication",mActivity.authentication);
        // Assigning to mActivity.subscription replaces the host's earlier reference; the list
        // request does the same, so only the later of the two stays stored.
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, mActivity).listInfoRecommend(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);

    }

    private void setDataToBanner(){
        // An empty or missing list hides both the banner and its title bar.
        if(mHotList == null || mHotList.size() == 0){
            layBanner.setVisibility(View.GONE);
            layBannerTitle.setVisibility(View.GONE);
            return;
        } else {
            layBanner.setVisibility(View.VISIBLE);
        }

        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < mHotList.size(); i++) {
            // Each image path is joined to the base from Urls, in mHotList order, so banner
            // indexes stay aligned with the list.
            imgList.add(Urls.zxBKImageURL + mHotList.get(i).imgUrl);
        }
        layBanner.setViewUrls(imgList);
        // Sliding is on only with two or more items; for example a single item shows a still
        // banner.
        layBanner.setSlideable(mHotList.size()>1);

        // The title starts at item 0 and afterwards follows the page-change listener.
        tvBannerTitle.setText(mHotList.get(0).title);
        layBannerTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 资讯列表回调
     */
    Observer<ResultBean<List<Hot>>> infoListByTypeObserver = new HttpUtils.RxObserver<ResultBean<List<Hot>>>() {

        @Override
        public void onSuccess(ResultBean<List<Hot>> resultBean) {
            judgeRefresh();
            if (resultBean != null) {
                if (resultBean.success) {
                    // On a refresh the old items go first, so a reply with no data leaves the list
                    // empty rather than showing stale entries.
                    if (isRefResh) {
                        mList.clear();
                        infoAdapter.notifyDataSetChanged();
                    }
                    if(resultBean.data != null && resultBean.data.size() > 0){
                        mList.addAll(resultBean.data);
                        infoAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed pull-up undoes its increment; for example pager 3 fails, drops back
                    // to 2, and the next pull-up asks for page 3 again.
                    if (!isRefResh) {
                        pager--;
                    }
                    mActivity.openLoginActicity(resultBean);
                }
                if (refresh != null) {
                    // hasNext false turns off pull-up and keeps only pull-down.
                    refresh.setMode(resultBean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Same rollback as a failed reply, so a network error on pull-up does not skip a page.
            if (!isRefResh) {
                pager--;
            }
            judgeRefresh();
        }
    };


    /**
     * 获取资讯列表
     */
    private void getInformationListByType() {
        Map<String, Object> map = new HashMap();
        map.put("currentPage", pager);
        // Fixed page size of 20 items, with pager as the page number.
        map.put("pageSize", 20);
        map.put("type", type);
        map.put("region", largeAreaEnum.getAreaCode());
        map.put("authentication",mActivity.authentication);
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, mActivity).getInformationListByType(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(infoListByTypeObserver);
    }
}
