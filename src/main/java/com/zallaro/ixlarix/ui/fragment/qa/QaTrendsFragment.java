package com.zallaro.ixlarix.ui.fragment.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.QaTrendsReplyAdapter;
import com.zallaro.ixlarix.bean.QaTrendsReply;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.qa.QaTrendsActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.ui.fragment.myqa.MyAnswerFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.widget.CustomEmptyViewForAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答动态
 */
public class QaTrendsFragment extends BaseFragment {

    /**
     * initUI appends the tab name from the arguments to this base name before onResume and onPause
     * report it.
     */
    private static String UM_PAGE_NAME = "问答动态_";

    private static final String ARG_PARAM1 = "param1";
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.lay_empty)
    CustomEmptyViewForAdapter layEmpty;

    private View parentView;
    private QaTrendsActivity mActivity;
    /**
     * True means the next successful response replaces mList; false means it is appended to mList.
     */
    private boolean isRefResh = false;
    /**
     * 1-based page number sent as currentPage. A refresh resets it to 1 and each pull-up adds one.
     */
    int pager = 1;
    /**
     * onCreateView calls onVisible every time the view is recreated, so this flag keeps the first
     * load to one run per instance.
     */
    private boolean isFirst = true;
    /**
     * initUI sets this once from the tab argument. It picks the endpoint to query and the unread
     * type to clear.
     */
    private boolean type = false;// true 是回复/回带你；false 是赞你的

    private List<QaTrendsReply> mList = new ArrayList<>();
    private QaTrendsReplyAdapter qaTrendsReplyAdapter;
    private ListView listView;
    /**
     * Stored as position - 1, so list position 1 maps to mList index 0.
     */
    private int clickedPosition;// 点击条目的索引

    /**
     * @param ids 标签名，与 Constant.QA_TRENDS_TAB_ARR 对应
     */
    public static QaTrendsFragment newInstance(String ids) {
        QaTrendsFragment fragment = new QaTrendsFragment();
        // Arguments go through a Bundle so they survive the system recreating the fragment through
        // the empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, ids);
        fragment.setArguments(args);
        return fragment;
    }

    public QaTrendsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated, so binding
        // and initUI run only the first time.
        if (parentView == null) {
            mActivity = (QaTrendsActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_qa_trends, container, false);
            ButterKnife.bind(this, parentView);
            initUI();

        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个parentView已经有parent的错误。
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binding again after reuse restores the fields that onDestroyView cleared with unbind.
        ButterKnife.bind(this, parentView);
        // isPrepared marks the view as ready. onVisible still waits for isVisible before it loads
        // anything.
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UM_PAGE_NAME);

        // Redraws rows on return, for example items whose unread flag was cleared while the
        // details screen was open.
        if (qaTrendsReplyAdapter != null) qaTrendsReplyAdapter.notifyDataSetChanged();

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UM_PAGE_NAME);
    }

    /**
     * init UI
     */
    private void initUI() {
        if (getArguments() != null) {
            String tabArr = getArguments().getString(ARG_PARAM1);
            UM_PAGE_NAME += tabArr;
            // Only the first entry of Constant.QA_TRENDS_TAB_ARR selects replies. A missing or
            // empty tab name selects likes.
            type = !TextUtils.isEmpty(tabArr) && Constant.QA_TRENDS_TAB_ARR[0].equals(tabArr);
        }
        layEmpty.setTextToTvStatus("暂无新动态");
        layEmpty.setImageResourceToImvStatus(R.drawable.img_zanwuhuida_3x);
        // The pull-to-refresh widget shows this view whenever the adapter has no rows.
        layRefresh.setEmptyView(layEmpty);

        listView = layRefresh.getRefreshableView();

        listView.setDivider(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(MyAnswerFragment.class, "-->" + position);
                clickedPosition = position - 1;
                if (clickedPosition < mList.size()) {
                    QaTrendsReply trendsReply = mList.get(clickedPosition);
                    // The unread mark is cleared on the server before the details screen opens.
                    // The local flag changes only when that request succeeds.
                    unreadRemoveOne(trendsReply.id);
                    // 进入问题详情
                    Question q=trendsReply.question;
                    CommonUtil2.gotoQuestionDetailsActivity(mActivity, q);

                }

            }
        });

        // Both directions are enabled at the start. After each successful page, pull-up is turned
        // off if hasNext is false.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up appends the next page instead of replacing the list.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                pager++;
                getQuestionUnreadAnswers();
            }
        });

    }

    /**
     * 刷新数据
     */
    private void initData() {
        isRefResh = true;
        pager = 1;
        getQuestionUnreadAnswers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(QaTrendsFragment.class, type + "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;
            initData();
            LogUtil.LogE(QaTrendsFragment.class, type + "-->onVisible() 加载数据");
        }


    }

    public Subscription subscription;

    /**
     * Both endpoints share this observer. The refresh animation stops first, so it ends on any
     * response. The adapter is created on the first success, with type fixed at that time.
     */
    Observer<ResultBean<List<QaTrendsReply>>> observer = new HttpUtils.RxObserver<ResultBean<List<QaTrendsReply>>>() {

        @Override
        public void onSuccess(ResultBean<List<QaTrendsReply>> o) {
            if (layRefresh == null) {
                return;
            }
            layRefresh.onRefreshComplete();
            if (o != null) {
                if (o.success) {
                    if (isRefResh) {
                        mList.clear();
                    }
                    if (o.data != null && o.data.size() > 0) {
                        mList.addAll(o.data);
                    }
                    if (qaTrendsReplyAdapter == null) {
                        qaTrendsReplyAdapter = new QaTrendsReplyAdapter(mActivity, mList);
                        qaTrendsReplyAdapter.setType(type);
                        layRefresh.setAdapter(qaTrendsReplyAdapter);
                    } else {
                        qaTrendsReplyAdapter.notifyDataSetChanged();
                    }
                    // hasNext false leaves only pull-down, so no further pages are requested.
                    layRefresh.setMode(o.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

                } else {
                    // A failed result goes to the activity, which decides whether to open login.
                    mActivity.openLoginActicity(o);
                }

            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The refresh animation is stopped and a failed pull-up steps pager back; the list
            // stays as it was.
            if (!isRefResh) pager--;
            if (layRefresh == null) {
                return;
            }
            layRefresh.onRefreshComplete();
        }
    };

    /**
     * 获取未读回复
     */
    private void getQuestionUnreadAnswers() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        // Fixed page size of 10 items.
        map.put("pageSize", 10);

        if (type) {
            // 回复/回带你
            subscription = HttpUtils.getInstance().getPost("", false, null).getQuestionUnreadAnswers(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } else {
            // 赞你的
            subscription = HttpUtils.getInstance().getPost("", false, null).getQuestionUnreadLikes(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }

    }

    Observer<ResultBean> unreadRemoveOneObserver = new HttpUtils.RxObserver<ResultBean>() {

        @Override
        public void onSuccess(ResultBean o) {
            if (o != null) {
                if (o.success) {
                    // The local flag changes only after the server confirms. onResume redraws the
                    // list to show it.
                    mList.get(clickedPosition).unread=false;
                } else {
                    mActivity.openLoginActicity(o);
                }

            }
        }
    };

    /**
     * 去除一条未读提示
     */
    private void unreadRemoveOne(String answerId) {
        Map<String, Object> map = new HashMap<>();
        // Server type code: 1 for replies and 2 for likes, matching the flag used to load the
        // list.
        map.put("type", type ? 1 : 2);// 回复/回复你的；赞你的
        map.put("answerId", answerId);

        subscription = HttpUtils.getInstance().getPost("", false, mActivity).unreadRemoveOne(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(unreadRemoveOneObserver);
    }
}
