/*
 * Shows the user's saved articles (Hot items) in a pull-to-refresh list, fetched from the server
 * 40 per page, and opens a tapped item in a web page. First visibility and pull-down go through
 * initData to reload page 1 and replace the list, while pull-up advances pager and appends; both
 * use getInfoListFavors and one shared observer. Unfavouriting starts from the adapter's
 * DeleteListener callback, is sent by doFavor, and is applied to the list by a second observer
 * using deletePosition.
 */
package com.zallaro.ixlarix.ui.fragment.collection;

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
import com.zallaro.ixlarix.adapter.CollectionInfoAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.DeleteListener;
import com.zallaro.ixlarix.ui.activity.mine.MyCollectionActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reuses the fragment_collection layout and lifecycle pattern, with Hot items, web navigation and
 * the info endpoints.
 */
public class CollectionInfoFragment extends BaseFragment implements DeleteListener {

    private MyCollectionActivity mActivity;

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;

    /**
     * Rows shown by infoAdapter; the adapter is given this same list, so mutations must be
     * followed by a notify call.
     */
    private List<Hot> mList;
    private CollectionInfoAdapter infoAdapter;
    /**
     * Decides, when a list response arrives, whether it replaces the list (refresh) or is appended
     * (pull-up).
     */
    private boolean isRefResh = false;
    /**
     * Current page sent as currentPage, starting at 1.
     */
    int pager = 1;
    ListView listView;
    /**
     * Cached root so view re-creation keeps the loaded rows and listeners.
     */
    private View parentView;

    private boolean isFirst = true;

    /**
     * Row chosen for unfavouriting, kept until the server answers.
     */
    private int deletePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and listener setup happen once; later calls reuse parentView.
        if (parentView == null) {
            mActivity = (MyCollectionActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_collection, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // Detaches the cached root from its old container, since Android refuses to add a view
        // that already has a parent.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Restores the field references cleared by unbind in onDestroyView.
        ButterKnife.bind(this, parentView);
        isPrepared = true;
        // May start the first load now that the views are bound.
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_collection_info");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_collection_info");
    }

    private void initUI() {
        tvEmpty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state text sends the user to the main activity, passing 1.
                mActivity.goToMainActivity(1);
            }
        });

        listView = layRefresh.getRefreshableView();
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.LogE(CollectionInfoFragment.class, "-->" + i);
                // Position i is one past the list index, so i - 1 picks the row; e.g. i = 1 opens
                // mList.get(0).
                if (i <= mList.size()) {
                    Hot hot = mList.get(i - 1);
                    CommonUtil.gotoWeb(mActivity, hot);
                }
            }
        });

        mList = new ArrayList<>();
        infoAdapter = new CollectionInfoAdapter(mActivity, mList);
        infoAdapter.setDeleteListener(this);
        listView.setAdapter(infoAdapter);

        // Pull-up stays enabled until a response has hasNext false.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = CommonUtil.getPullToRefreshTime(mActivity);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the load as an append and moves to the next page before requesting it.
                isRefResh = false;
                String label = CommonUtil.getPullToRefreshTime(mActivity);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager++;
                getInfoListFavors();
            }
        });
    }

    private void initData() {
        // Starts over at page 1; the result clears the list first.
        isRefResh = true;
        pager = 1;
        getInfoListFavors();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls layRefresh, layEmpty and tvEmpty2 via the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(CollectionInfoFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Requires bound views and a visible page; both flags are inherited from BaseFragment.
        if (isPrepared && isVisible) {
            if (isFirst) {
                //加载数据
                isFirst = false;
                pager = 1;
                isRefResh = true;
                initData();
                LogUtil.LogE(CollectionInfoFragment.class, "-->onVisible() 加载数据");
            }
        }
    }

    @Override
    public void onDelete(int position) {
        deletePosition = position;
        // Positions at or past the list size send no request.
        if (mList != null) if (deletePosition < mList.size()) doFavor(mList.get(position).id);
    }

    /**
     * Handles both refresh and pull-up results, using isRefResh at arrival time.
     */
    Observer<ResultBean<List<Hot>>> getResidenceListFavorsObserver = new HttpUtils.RxObserver<ResultBean<List<Hot>>>() {
        @Override
        public void onSuccess(ResultBean<List<Hot>> result) {
            // layRefresh may already be null if the view was unbound while the request ran.
            if (layRefresh != null) layRefresh.onRefreshComplete();
            if (result != null) {
                if (result.success) {
                    if (isRefResh) mList.clear();
                    // A missing or empty page adds nothing but still updates the empty state, e.g.
                    // a refresh with no favourites shows layEmpty.
                    if (result.data != null && result.data.size() > 0) {
                        mList.addAll(result.data);
                    }
                    infoAdapter.notifyDataSetChanged();
                    if (layEmpty != null) {
                        if (mList.size() == 0)
                            layEmpty.setVisibility(View.VISIBLE);
                        else layEmpty.setVisibility(View.GONE);
                    }
                } else {
                    mActivity.openLoginActicity(result);
                }
                // hasNext false switches to PULL_FROM_START, leaving only refresh available.
                if (layRefresh != null)
                    layRefresh.setMode(result.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed pull-up did not load its page, so the next pull-up asks for it again.
            if (!isRefResh) pager--;
            if (layRefresh != null) layRefresh.onRefreshComplete();
        }
    };

    private void getInfoListFavors() {
        Map<String, Object> map = new HashMap<>();
        // Requests a page of 40; region uses the area code here.
        map.put("pageSize", 40);
        map.put("currentPage", pager);
        map.put("authentication", mActivity.authentication);
        map.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        // Fetched on the IO scheduler and observed on the main thread so the observer can update
        // views; the subscription is stored on the activity.
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .getInfoListFavors(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getResidenceListFavorsObserver);
    }

    /**
     * Holds the subscription of the most recent unfavourite request.
     */
    public Subscription subscription;

    private void doFavor(String infoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("authentication", mActivity.authentication);
        map.put("id", infoId);
        map.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        subscription = HttpUtils.getInstance().getPost("", true, mActivity)
                .infoCollect(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean result) {
            if (result != null) {
                if (result.success) {
                    mActivity.showToast("取消收藏成功");
                    // Removes the row that onDelete recorded, then refreshes the adapter and shows
                    // layEmpty when nothing is left.
                    mList.remove(deletePosition);
                    infoAdapter.CustomNotifyDataSetChanged();
                    if (mList.size() == 0)
                        layEmpty.setVisibility(View.VISIBLE);
                    else layEmpty.setVisibility(View.GONE);
                } else {
                    mActivity.openLoginActicity(result);
                }
            }
        }
    };
}
