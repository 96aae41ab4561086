/*
 * Shows the user's answered questions as a paged pull-to-refresh list inside MyQaActivity.
 * onCreateView inflates and wires the view once and reuses it, then onVisible starts the first
 * load. Pull down reloads page 1 and pull up asks for the next page, both through getListAnswered.
 * The shared observer merges each page into mList, replacing it on a reload and appending
 * otherwise. It also toggles the empty layout and turns pull-up off when the server reports no
 * further page. The running request is stored on both the fragment and the activity.
 */
package com.zallaro.ixlarix.ui.fragment.myqa;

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
import com.zallaro.ixlarix.adapter.MyAnswerAdapter;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.mine.MyQaActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的回答
 */
public class MyAnswerFragment extends BaseFragment {
    /**
     * Host activity, cast in onCreateView; it supplies the authentication value, the navigation
     * helpers and a second slot for the running subscription.
     */
    private MyQaActivity mActivity;
    private View parentView;
    /**
     * True while the pending request is a page-1 reload: the observer then clears mList before
     * adding, and onError leaves pager alone.
     */
    private boolean isRefResh = false;
    /**
     * 1-based page sent as currentPage; pull-up increments it before requesting, and a failed
     * pull-up steps it back, e.g. page 3 fails and pager returns to 2.
     */
    int pager = 1;
    public Subscription subscription;
    private List<Question> mList;
    private MyAnswerAdapter myAnswerAdapter;
    /**
     * Lets onVisible start the first load only once; onDestroyView re-arms it only when a request
     * was still running.
     */
    private boolean isFirst = true;
    private int deletePosition;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;
    ListView listView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so binding and listeners are set up
        // only the first time.
        if (parentView == null) {
            mActivity = (MyQaActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_my_qa, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }

        // A reused view may still be attached to its previous container; detaching it avoids
        // returning a view that already has a parent.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds again because onDestroyView unbinds, which nulls the fields even though the view
        // itself is reused.
        ButterKnife.bind(this, parentView);
        // isPrepared and isVisible come from BaseFragment; onVisible loads only when both are
        // true.
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_my_answer"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_my_answer");
    }


    private void initUI() {
        tvEmpty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.goToMainActivity();
            }
        });
        listView = layRefresh.getRefreshableView();
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(MyAnswerFragment.class, "-->" + position);
                // The pull-to-refresh list puts its header at position 0, so data rows start at 1
                // and mList is read at position - 1.
                if (position <= mList.size()) {
                    //点击事件
                    Question question = mList.get(position - 1);
                    CommonUtil.gotoQuestionDetailsActivity(mActivity, question);
                }
            }
        });
        mList = new ArrayList<>();
        myAnswerAdapter = new MyAnswerAdapter(mActivity, mList);
        listView.setAdapter(myAnswerAdapter);
        //设置上拉、下拉 刷新模式
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks this request as an append, so existing rows stay and a failure rolls pager
                // back.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                pager++;
                getListAnswered();
            }
        });
    }

    /**
     * Restarts from page 1 in replace mode; used by pull-down and by the first visible load.
     */
    private void initData() {
        isRefResh = true;
        pager = 1;
        getListAnswered();
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps the callback from touching views that are about to be unbound; it also
        // stops the spinner and re-arms the first load for the next view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            layRefresh.onRefreshComplete();
            isFirst = true;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(MyAnswerFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        if (isPrepared && isVisible) {
            if (isFirst) {
                isFirst = false;
                pager = 1;
                isRefResh = true;
                initData();
                LogUtil.LogE(MyAnswerFragment.class, "-->onVisible() 加载数据");
            }
        }
    }

    /**
     * 获取我的回答列表
     */
    private void getListAnswered() {
        // Asks for 10 items per page; the call runs on an IO thread and observer receives the
        // result on the main thread.
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("currentPage", pager);
        map.put("authentication", mActivity.authentication);
        mActivity.subscription = subscription = HttpUtils.getInstance().getPost("", false, mActivity).listAnswered(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    Observer<ResultBean<List<Question>>> observer = new HttpUtils.RxObserver<ResultBean<List<Question>>>() {
        @Override
        public void onSuccess(ResultBean<List<Question>> mRvResultbean) {
            // Stops the refresh indicator first, so it ends even when the body is null.
            layRefresh.onRefreshComplete();
            if (mRvResultbean != null) {
                if (mRvResultbean.success) {
                    // A reload empties the list before adding, so an empty page 1 leaves mList
                    // empty and shows the empty layout.
                    if (isRefResh) {
                        mList.clear();
                        myAnswerAdapter.notifyDataSetChanged();
                    }
                    if (mRvResultbean.data != null && mRvResultbean.data.size() > 0) {
                        mList.addAll(mRvResultbean.data);
                        myAnswerAdapter.notifyDataSetChanged();
                    }
                    if (mList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                    }
                } else {
                    //错误提示
                    mActivity.openLoginActicity(mRvResultbean);
                }
                // hasNext controls pull-up: when there is no further page, only pull-down stays
                // enabled, so the list cannot ask past its last page.
                layRefresh.setMode(mRvResultbean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only a failed pull-up undoes its increment; a reload already sits at page 1.
            if (!isRefResh) pager--;
            layRefresh.onRefreshComplete();
        }

    };

}
