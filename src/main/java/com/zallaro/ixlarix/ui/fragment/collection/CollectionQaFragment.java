/*
 * Shows the user's collected questions in a pull-to-refresh list, 40 per page, and lets a row be
 * removed from the collection. The root view is inflated once and reused. The first load starts
 * from onVisible, and only once both isPrepared and isVisible are true. A pull-down reloads from
 * page 1 with isRefResh set, so the list observer clears mList before adding the new page; a
 * pull-up raises pager and appends. A row's delete action reaches onDelete, which records
 * deletePosition and sends a collect request. On success, the second observer removes that row.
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
import com.zallaro.ixlarix.adapter.CollectionQuestionAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Question;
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
 * Registers itself as the adapter's DeleteListener so that deleting a row calls onDelete here.
 */
public class CollectionQaFragment extends BaseFragment implements DeleteListener {

    /**
     * ---------------------------------网络请求---------------------------------
     */
    public Subscription subscription;
    /**
     * Cached root view. It survives onDestroyView, so onCreateView reuses it, along with the
     * loaded list, instead of inflating it again.
     */
    private View parentView;

    /**
     * Host activity, cast once when the view is first created. It supplies navigation, toasts,
     * authentication and the holder for the list request's subscription.
     */
    private MyCollectionActivity mActivity;

    /**
     * True while the pending list request reloads from page 1. The success path then clears mList
     * first, and the error path keeps pager unchanged.
     */
    private boolean isRefResh = false;
    /**
     * 收藏的问题 PullToRefreshListView
     */
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;

    /**
     * Shown when mList is empty after a load or delete; hidden otherwise.
     */
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;

    /**
     * 设置空白时候的点击事件
     */
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;

    /**
     * 问题列表
     */
    private List<Question> mList;
    /**
     * Built over the same mList instance, so changes to mList appear after a notify call.
     */
    private CollectionQuestionAdapter questionAdapter;
    /**
     * 分页参数
     */
    int pager = 1;

    /**
     * The inner ListView that the pull-to-refresh widget wraps. Clicks and the adapter are set on
     * it.
     */
    ListView listView;
    /**
     * Makes the automatic first load happen on only the first visible, prepared call to onVisible.
     */
    private boolean isFirst = true;//是否第一次进入

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates, binds and configures only on the first call. Later calls reuse the cached view
        // and its list contents.
        if (parentView == null) {
            mActivity = (MyCollectionActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_collection, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // A reused view may still be attached to the container from an earlier creation. A view
        // can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // onDestroyView unbinds and nulls the bound fields. Binding again here restores them when
        // the cached view is reused.
        ButterKnife.bind(this, parentView);
        // Marks the view ready and then checks visibility, so the first load starts here if the
        // fragment is already visible.
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics records the time this page is on screen.
        MobclickAgent.onPageStart("fragment_collection_qa");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_collection_qa");
    }

    private void initUI() {

        tvEmpty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.goToMainActivity(2);
            }
        });

        // Click, divider and adapter settings go to the inner ListView, not to the refresh
        // wrapper.
        listView = layRefresh.getRefreshableView();
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(CollectionQaFragment.class, "-->" + position);
                // List positions are treated as one ahead of mList indexes. That is why the bound
                // is <= size and the lookup uses position - 1. For example, with 3 items, position
                // 3 opens mList.get(2).
                if (position <= mList.size()) {
                    Question question = mList.get(position - 1);
                    CommonUtil.gotoQuestionDetailsActivity(mActivity, question);
                }
            }
        });

        // mList must exist before the adapter is built, because the adapter and the observers all
        // share this one list.
        mList = new ArrayList<>();
        questionAdapter = new CollectionQuestionAdapter(mActivity, mList);
        questionAdapter.setDeleteListener(this);
        listView.setAdapter(questionAdapter);

        // Starts with both pull directions enabled. Each successful load later narrows the mode to
        // pull-down only when the server reports no next page.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // Pull-down resets to page 1 through initData. That makes the success path replace
                // the list instead of appending.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A load-more appends, and if it fails the error path rolls pager back.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // 加载更多
                pager++;
                getQuestionListFavors();
            }
        });
    }

    /**
     * Reload entry point: page 1 with isRefResh set, so the result replaces mList.
     */
    private void initData() {
        isRefResh = true;
        pager = 1;
        getQuestionListFavors();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls layRefresh, layEmpty and tvEmpty2. Responses that arrive afterwards must
        // check for null before touching them.
        ButterKnife.unbind(this);
    }

    /**
     * ------------------------------------网络请求回调------------------------------------
     */
    Observer<ResultBean<List<Question>>> getQuestionListFavorsObserver = new HttpUtils.RxObserver<ResultBean<List<Question>>>() {
        @Override
        public void onSuccess(ResultBean<List<Question>> questionListResultBean) {
            // The response can arrive after the view was destroyed, when layRefresh is null. The
            // refresh spinner is stopped before any other handling.
            if (layRefresh != null) layRefresh.onRefreshComplete();

            if (questionListResultBean != null) {
                if (questionListResultBean.success) {

                    // For a reload, old rows are dropped before the new page is added. A load-more
                    // skips this step and appends.
                    if (isRefResh) {
                        mList.clear();
                        questionAdapter.notifyDataSetChanged();
                    }
                    // An empty or missing page adds nothing but still goes on to the empty-view
                    // check.
                    if (questionListResultBean.data != null && questionListResultBean.data.size() > 0) {
                        mList.addAll(questionListResultBean.data);
                        questionAdapter.notifyDataSetChanged();
                    }
                    if (layEmpty != null) {
                        if (mList.size() == 0) {
                            layEmpty.setVisibility(View.VISIBLE);
                        } else {
                            layEmpty.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // When success is false, the activity's openLoginActicity receives the whole
                    // result.
                    mActivity.openLoginActicity(questionListResultBean);
                }
                // The hasNext flag decides whether pull-up stays available. With hasNext false,
                // only pull-down remains until a later load returns true.
                if (layRefresh != null)
                    layRefresh.setMode(questionListResultBean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Undoes the pull-up increment so the next pull-up asks for the same page again. For
            // example, a failed request for page 3 leaves pager at 2, and the next pull-up
            // requests 3 again.
            if (!isRefResh) pager--;
            if (layRefresh != null) layRefresh.onRefreshComplete();
        }
    };


    /**
     * 删除进入数据的postion
     */
    private int deletePosition;

    @Override
    protected void onVisible() {
        LogUtil.LogE(CollectionQaFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Loads only when the view exists (isPrepared) and the fragment is visible. onCreateView
        // and visibility changes can both reach this method, in either order.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Clearing isFirst first means a later visible call does not reload. After that, only a
        // pull-down refreshes.
        if (isFirst) {
            isFirst = false;
            pager = 1;
            isRefResh = true;
            initData();
            LogUtil.LogE(CollectionQaFragment.class, "-->onVisible() 加载数据");
        }
    }

    @Override
    public void onDelete(int position) {
        deletePosition = position;
        // A position at or past the end of the list is ignored, and no request is sent.
        if (mList != null && deletePosition < mList.size()) {
            Question question = mList.get(deletePosition);
            doFavor(question.id);
        }
    }

    /**
     * ------------------------------------------------------网络请求---------------------------------
     */
    private void getQuestionListFavors() {
        // Requests pages of 40 questions; currentPage is the shared pager counter, starting at 1.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 40);
        params.put("currentPage", pager);
        params.put("authentication", mActivity.authentication);
        params.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());

        // The request runs on the io scheduler and delivers on the main thread, so the observer
        // can touch views. The subscription is stored on the activity.
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, mActivity).getQuestionListFavors(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getQuestionListFavorsObserver);

    }

    /**
     * Handles the collect request started by doFavor. On success, it removes the row at
     * deletePosition as read when the response arrives.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {

            if (resultBean != null) {
                if (resultBean.success) {
                    mActivity.showToast("取消收藏成功");
                    mList.remove(deletePosition);
                    // The adapter is refreshed through its CustomNotifyDataSetChanged method after
                    // the removal.
                    questionAdapter.CustomNotifyDataSetChanged();
                    // The empty view is shown when the removed row was the last one.
                    if (mList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                    }

                } else {
                    // When success is false, the result goes to openLoginActicity, the same as in
                    // the list observer.
                    mActivity.openLoginActicity(resultBean);
                }
            }
        }
    };

    /**
     * Posts the question id with authentication and region to the collect endpoint. Unlike the
     * list request, its subscription is kept on this fragment's field.
     */
    private void doFavor(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("authentication", mActivity.authentication);
        params.put("questionId", id);
        params.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());

        subscription = HttpUtils.getInstance().getPost("", true, mActivity).questionCollect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
