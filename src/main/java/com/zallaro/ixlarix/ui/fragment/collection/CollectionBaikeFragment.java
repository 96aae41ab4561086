/*
 * Lists the user's favourited Baike entries in a pull-to-refresh list with an empty-state view,
 * and lets a row be unfavourited through the adapter's delete callback. onVisible loads page one
 * while isFirst is set, pull-down reloads, and pull-up appends; the observer merges each reply
 * into mList. onDelete records the row in deletePosition, and doFavor sends baikeCollect with the
 * row's id. baikeCollectObserver then removes that row once the server confirms. Both kinds of
 * request store their Subscription in the one subscription field that onDestroyView cancels.
 */
package com.zallaro.ixlarix.ui.fragment.collection;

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
import com.zallaro.ixlarix.adapter.CollectionBaikeAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Baike;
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

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionBaikeFragment extends BaseFragment implements DeleteListener {
    private MyCollectionActivity mActivity;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;

    private View parentView;
    private List<Baike> mList;
    private CollectionBaikeAdapter baikeAdapter;
    private boolean isRefResh = false;
    int pager = 1;
    private boolean isFirst = true;
    /**
     * This is the ListView inside layRefresh; the adapter and the click listener are attached to
     * it, not to the wrapper.
     */
    private ListView listView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and wired once per instance; later calls reuse parentView together with its
        // rows.
        if (parentView == null) {
            mActivity = (MyCollectionActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_collection, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }

        // Detached from any previous parent, since an Android view can have only one, and bound
        // again because unbind nulled the fields.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        ButterKnife.bind(this, parentView);
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_collection_baike");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_collection_baike");
    }

    private void initUI() {
        tvEmpty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.goToMainActivity(1);
            }
        });

        listView = layRefresh.getRefreshableView();
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of mList indexes, so position 1 opens mList.get(0);
                // the check keeps position - 1 within the list's end.
                if (position <= mList.size()) {
                    Baike baike = mList.get(position - 1);
                    CommonUtil.gotoWeb(mActivity, baike);
                }

            }
        });

        mList = new ArrayList<>();
        baikeAdapter = new CollectionBaikeAdapter(mActivity, mList, true);
        // The adapter reports delete taps to onDelete with a row index.
        baikeAdapter.setDeleteListener(this);
        listView.setAdapter(baikeAdapter);

        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = CommonUtil.getPullToRefreshTime(mActivity);
                // 更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 开始加载数据
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Append mode; pager is raised before the request and lowered again if the request
                // fails.
                isRefResh = false;
                String label = CommonUtil.getPullToRefreshTime(mActivity);
                // 更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 开始加载数据
                pager++;
                getBaikeListFavors();
            }

        });
    }

    /**
     * Used by pull-down and onVisible: it requests page 1 in replace mode.
     */
    private void initData() {
        isRefResh = true;
        pager = 1;
        getBaikeListFavors();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a pending reply from reaching the views that unbind is about to
        // null.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            isFirst = true;
        }
        ButterKnife.unbind(this);
    }

    /**
     * 每次页面显示时都会执行这个方法 第一次会在oncreat之后执行 所以在oncreat之前不要放其他方法
     */
    @Override
    protected void onVisible() {
        LogUtil.LogE(CollectionBaikeFragment.class, "-->onVisible" + "    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // isFirst is set back to true only when onDestroyView cancels a request, so this load
        // otherwise runs once per fragment instance; later reloads come from pull-down.
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;
            pager = 1;
            isRefResh = true;
            initData();

            LogUtil.LogE(CollectionBaikeFragment.class, "-->onVisible() 加载数据");
        }

    }

    @Override
    public void onDelete(final int position) {
        // Stored before the bounds check; baikeCollectObserver removes whatever index was stored
        // last, so mList must not shift while the request is pending.
        deletePosition = position;
        if (mList != null && position < mList.size()) {
            doFavor(mList.get(position).id);
        }
    }

    /**
     * Holds whichever request was started last, the list load or the unfavourite; onDestroyView
     * cancels only that one.
     */
    public Subscription subscription;
    private int deletePosition;

    /**
     * Requests 40 rows per page with the activity's authentication and the current area code; the
     * reply reaches the observer on the main thread.
     */
    private void getBaikeListFavors() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        map.put("pageSize", 40);
        map.put("authentication", mActivity.authentication);
        map.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).getBaikeListFavors(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    Observer<ResultBean<List<Baike>>> observer = new HttpUtils.RxObserver<ResultBean<List<Baike>>>() {
        @Override
        public void onSuccess(ResultBean<List<Baike>> bean) {
            // A failed pull-up rolls pager back, and a null or unsuccessful bean counts as
            // failure. For example, pulling up from page 2 sends page 3, and an unsuccessful reply
            // sets pager back to 2.
            if (!isRefResh && (bean == null || !bean.success)) pager--;
            layRefresh.onRefreshComplete();
            if (bean != null) {
                if (bean.success) {
                    // A reload clears the rows first, so an empty page one leaves mList empty and
                    // shows layEmpty.
                    if (isRefResh) {
                        mList.clear();
                        baikeAdapter.notifyDataSetChanged();
                    }
                    if (bean.data != null && bean.data.size() > 0) {
                        mList.addAll(bean.data);
                        baikeAdapter.notifyDataSetChanged();
                    }
                    if (mList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // The rows are kept, and the bean is handed to the activity's
                    // openLoginActicity.
                    mActivity.openLoginActicity(bean);
                }
                // Pull-up stays enabled only while hasNext is true.
                layRefresh.setMode(bean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed pull-up gives its page number back, so the next pull-up retries that page.
            if (!isRefResh) pager--;
            // Ends the refresh indicator; the list keeps its rows.
            layRefresh.onRefreshComplete();
        }
    };

    /**
     * Sends baikeCollect for one entry id with the user's authentication and area code; mList is
     * left untouched until the reply arrives.
     */
    private void doFavor(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("authentication", mActivity.authentication);
        map.put("id", id);
        map.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        subscription = HttpUtils.getInstance().getPost("", true, mActivity).baikeCollect(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baikeCollectObserver);
    }

    Observer<ResultBean> baikeCollectObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean bean) {
            if (bean != null) {
                if (bean.success) {
                    mActivity.showToast("取消收藏成功");
                    // The row is removed only after the server confirms, and then the empty view
                    // is updated; on failure mList keeps the row.
                    mList.remove(deletePosition);
                    baikeAdapter.CustomNotifyDataSetChanged();
                    if (mList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                    }
                } else {
                    mActivity.openLoginActicity(bean);
                }
            }
        }
    };
}
