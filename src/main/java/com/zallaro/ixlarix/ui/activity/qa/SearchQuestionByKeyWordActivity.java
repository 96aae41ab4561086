/*
 * Shows a paged list of questions filtered by a label passed in the intent, with pull-down to
 * reload and pull-up to load the next page. initView reads the label and sets up the title and
 * list, then calls btnClick, which starts the first page request. Every request goes through
 * getQuestionList, which reads the shared pager, label and isNewest fields, and each result comes
 * back to the single observer on the main thread. The isRefResh flag, set before each request,
 * tells the observer whether to replace the list or append to it, and the response's hasNext flag
 * turns pull-up loading on or off.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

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
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchQuestionByKeyWordActivity extends BaseActivity implements View.OnClickListener {

    private boolean isNewest = true;
    /**
     * True when the next response should replace the list (a page 1 reload); false when it should
     * be appended after a pull-up.
     */
    private boolean isRefResh = false;
    /**
     * One-based page number sent as currentPage; firstGetData resets it to 1 and each pull-up
     * advances it.
     */
    private int pager = 1;
    /**
     * Keyword label from the intent; it is used in the title, sent with each request and given to
     * the adapter as its keyword.
     */
    private String label = "";

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    private QuestionAdapter questionAdapter;
    private List<Question> mList;
    private PullToRefreshListView.InternalListView listQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question_by_key_word);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_search_question_by_key_word");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_search_question_by_key_word");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing extra leaves label empty, so the title shows "##" and requests carry
                // an empty label.
                label = extras.getString("intent_extra_data", "");
            }
        }

        tvTitle.setText("#" + label + "#");
        setOnClick(this);

        listQuestion = (PullToRefreshListView.InternalListView) layRefresh.getRefreshableView();
        listQuestion.setDivider(null);
        listQuestion.setVerticalScrollBarEnabled(false);
        listQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of mList indexes, so position 1 opens mList[0];
                // with 20 items, position 20 opens index 19, and the bound keeps the index below
                // the size.
                if (position <= mList.size()) {
                    Question question = mList.get(position - 1);
                    CommonUtil2.gotoQuestionDetailsActivity(mActivity, question);
                }
            }
        });

        // BOTH allows pulling from the start (reload) and from the end (next page); the observer
        // narrows this once the last page arrives.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag makes the observer append the next page instead of replacing
                // the list.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                pager++;
                getQuestionList(false);
            }

        });

        mList = new ArrayList<>();
        questionAdapter = new QuestionAdapter(mActivity, mList);
        questionAdapter.setKeyWord(label);
        listQuestion.setAdapter(questionAdapter);
        btnClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }

    private void btnClick() {
        firstGetData(true);
    }

    /**
     * Reloads from page 1. isShowDialog is true only for the first load from initView, so a
     * pull-down reload shows just the refresh animation.
     */
    private void firstGetData(boolean isShowDialog) {
        isRefResh = true;
        pager = 1;
        getQuestionList(isShowDialog);
    }

    private void getQuestionList(boolean isShowDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        // Twenty questions per page, so page 3 covers items 41 to 60.
        map.put("pageSize", 20);
        map.put("region", MyApplicaion.getRegionBean().code);
        map.put("label", label);
        // sortBy 2 is sent while isNewest is true, and 1 otherwise.
        if (isNewest) {
            map.put("sortBy", 2);
        } else {
            map.put("sortBy", 1);
        }
        // The request runs on the IO scheduler and delivers to the shared observer on the main
        // thread; the Subscription is kept in the inherited subscription field.
        subscription = HttpUtils.getInstance().getPost("", isShowDialog, mActivity).getQuestionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    Observer<ResultBean<List<Question>>> observer = new HttpUtils.RxObserver<ResultBean<List<Question>>>() {

        @Override
        public void onSuccess(ResultBean<List<Question>> resultBean) {

            // The field is null once the views are unbound, so a late response leaves the screen
            // untouched.
            if (layRefresh != null) {

                layRefresh.onRefreshComplete();
                if (resultBean != null) {
                    if (resultBean.success) {
                        // The list is cleared first so a reload does not stack page 1 on top of
                        // earlier pages.
                        if (isRefResh) {
                            mList.clear();
                            questionAdapter.notifyDataSetChanged();
                        }

                        if (resultBean.data != null && resultBean.data.size() > 0) {
                            mList.addAll(resultBean.data);
                            questionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failed result keeps the current list and is passed to
                        // openLoginActicity.
                        openLoginActicity(resultBean);
                    }
                    // Without a next page only pull-down stays active, so the user cannot request
                    // a page past the end. The mode is set even when success is false.
                    layRefresh.setMode(resultBean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // This ends the refresh animation. A failed next-page request steps pager back so the
            // same page is requested again.
            super.onError(t);
            // Only pull-up requests are undone: a refresh has already set pager to 1, and the
            // pager > 1 check keeps it from dropping below the first page.
            if (!isRefResh && pager > 1) {
                pager--;
            }
            if (layRefresh != null) {
                layRefresh.onRefreshComplete();
            }
        }
    };

}
