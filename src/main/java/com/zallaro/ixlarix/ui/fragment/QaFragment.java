/*
 * Shows a paged list of questions under two sort tabs, newest and hot, with a title-bar button for
 * asking a new question. The view is inflated once and reused, and initView wires the tabs, the
 * list and the pull-to-refresh control a single time. Every load goes through getQuestionList,
 * which posts pager, a page size of 20 and the region, and sends the result to the shared
 * observer. isRefResh tells that observer whether to replace mList or append to it. Pull-down and
 * tab clicks reset to page 1, and pull-up advances pager.
 */
package com.zallaro.ixlarix.ui.fragment;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.QuestionAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.qa.AddQuestionActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答主界面
 */
public class QaFragment extends Fragment implements View.OnClickListener {
    /**
     * 装载listview的父控件
     */
    private View parentView;

    @Bind(R.id.lay_title_image_left_back)
    FrameLayout layTitleImageLeftBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_newest)
    TextView tvNewest;
    @Bind(R.id.tv_hot)
    TextView tvHot;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;

    @Bind(R.id.title_right_text)
    TextView titleRightText;

    //适配器
    private QuestionAdapter questionAdapter;
    /**
     * Backing list shared with questionAdapter. It is created once in initView and afterwards only
     * cleared and refilled, so the adapter always sees the same instance.
     */
    private List<Question> mList;
    private ListView listView;

    /**
     * Set true by firstGetData and false by pull-up. The observer reads it to choose between
     * replacing and appending, and onError reads it to decide whether to step pager back.
     */
    private boolean isRefResh = false;
    int pager = 1;

    private MainActivity mActivity;

    /**
     * True at start and after refreshDataWithLoginStatusChanged. onResume loads page 1 only while
     * it is true and then clears it, so later resumes keep the current list.
     */
    private boolean isFirst = true;

    /**
     * Selects the endpoint in getQuestionList: getNewestQuestion when true, getHotQuestion when
     * false.
     */
    private boolean isNewest = true;

    Observer<ResultBean<List<Question>>> observer = new HttpUtils.RxObserver<ResultBean<List<Question>>>() {
        @Override
        public void onSuccess(ResultBean<List<Question>> entity) {
            // A response can arrive after onDestroyView has unbound the views; such a response is
            // dropped.
            if (layRefresh == null) {
                return;
            }
            layRefresh.onRefreshComplete();
            if (entity != null) {
                if (entity.success) {
                    // A page-1 result replaces the list. With 5 items shown and 3 returned, the
                    // list ends with those 3, while an append would give 8.
                    if (isRefResh) {
                        mList.clear();
                    }
                    if (entity.data != null && entity.data.size() > 0) {
                        mList.addAll(entity.data);
                    }
                    questionAdapter.notifyDataSetChanged();
                    if (isRefResh) {
                        listView.smoothScrollToPosition(0);
                    }
                } else {
                    // An unsuccessful result is handed to the activity's openLoginActicity, and
                    // the list is left unchanged.
                    mActivity.openLoginActicity(entity);
                }
                // Pull-up stays enabled only while the server reports hasNext; otherwise only
                // pull-down remains.
                layRefresh.setMode(entity.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed append steps pager back, so the next pull-up asks for the same page. For
            // example, page 3 fails, pager returns to 2, and the retry sends 3 again.
            if (!isRefResh && pager > 1) {
                pager--;
            }
            if (layRefresh == null) {
                return;
            }
            layRefresh.onRefreshComplete();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //为了能让view不重复加载
        if (parentView == null) {
            // Runs on the first call only: it caches the activity, inflates the layout and wires
            // the views once.
            mActivity = (MainActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_qa, container, false);
            initView();
        }
        //缓存的parentView需要判断是否已经被加过parent
        // 如果有parent需要从parent删除，要不然会发生这个parentView已经有parent的错误。
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binding on every call restores the fields, because onDestroyView nulls them while
        // parentView is kept.
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    public void refreshDataWithLoginStatusChanged() {
        // Only re-arms the flag; the reload happens at the next onResume.
        isFirst = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_qa");
        LogUtil.LogE(QaFragment.class, "onResume");
        if (isFirst) {
            isFirst = false;
            //获取问答
            firstGetData(true);
            LogUtil.LogE(QaFragment.class, "-->onResume() 加载数据");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_qa");
    }

    /**
     * 初始化View
     */
    private void initView() {
        ButterKnife.bind(this, parentView);
        tvNewest.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        layTitleImageLeftBack.setVisibility(View.INVISIBLE);
        tvTitleText.setText("问答");
        titleRightText.setText("我要提问");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setTextColor(getResources().getColor(R.color.color_F14114));
        titleRightText.setOnClickListener(this);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_wd_huida_3x);
        titleRightText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        listView = layRefresh.getRefreshableView();
        listView.setDivider(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions are one ahead of mList. Position 1 opens mList.get(0), and
                // position mList.size() opens the last question.
                if (position <= mList.size()) {
                    Question question = mList.get(position - 1);
                    CommonUtil.gotoQuestionDetailsActivity(mActivity, question);
                }
            }
        });

        mList = new ArrayList<>();
        questionAdapter = new QuestionAdapter(mActivity, mList);
        listView.setAdapter(questionAdapter);

        // Starts with both pull directions enabled; the first response narrows the mode according
        // to hasNext.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // Pull-down reloads page 1 with showLoading false and keeps the current sort tab.
                firstGetData(false);
            }

            //上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting this to false before the request makes the response append. pager goes
                // up before sending, and onError lowers it again.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                pager++;
                getQuestionList(false);
            }
        });
    }

    /**
     * 请求数据
     */
    private void firstGetData(boolean showLoading) {
        // Resetting both values before the request makes the observer replace the list with page
        // 1.
        isRefResh = true;
        pager = 1;
        //获取问答
        getQuestionList(showLoading);
    }

    //点击监听
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_newest:
                isNewest = true;
                btnClick();
                break;
            case R.id.tv_hot:
                isNewest = false;
                btnClick();
                break;
            case R.id.title_right_text:
                // Only a logged-in user is sent to AddQuestionActivity; otherwise
                // CommonUtil.goToLogin is called.
                if (mActivity.isLogin()) {
                    CommonUtil.openActicity(mActivity, AddQuestionActivity.class, null);
                } else {
                    CommonUtil.goToLogin(mActivity);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the binder, while parentView and mList stay so
        // onCreateView can reattach them.
        ButterKnife.unbind(this);
    }

    /**
     * 按钮点击监听
     */
    private void btnClick() {
        // The chosen tab gets the dark color and the other tab the grey one, then page 1 of that
        // sort is loaded.
        tvNewest.setTextColor(getResources().getColor(isNewest ? R.color.color_1E1E1E : R.color.color_9b9b9b));
        tvHot.setTextColor(getResources().getColor(isNewest ? R.color.color_9b9b9b : R.color.color_1E1E1E));
        //获取问答
        firstGetData(true);
    }

    /**
     * 获取问答列表
     */
    private void getQuestionList(boolean showLoading) {
        LargeAreaEnum largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        // The page size is fixed at 20, so page 3 covers items 41 to 60 of the chosen sort.
        map.put("pageSize", 20);
        map.put("authentication", mActivity.authentication);
        map.put("region", largeAreaEnum.getAreaCode());

        if (isNewest) {
            // The request runs on the io scheduler and the observer runs on the main thread, where
            // it may touch views. The subscription is stored on the activity.
            mActivity.subscription = HttpUtils.getInstance().getPost("", showLoading, mActivity).getNewestQuestion(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } else {
            mActivity.subscription = HttpUtils.getInstance().getPost("", showLoading, mActivity).getHotQuestion(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

}
