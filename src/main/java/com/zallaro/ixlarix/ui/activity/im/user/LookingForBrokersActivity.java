/*
 * Searches brokers by keyword and opens a chat with the one tapped, and links to broker
 * authentication. Nothing loads on entry. The keyboard search key and pull-down both call
 * firstGetData, which resets to page 1, while a pull-up advances pager. Both routes reach
 * searchBrokerList, which refuses an empty search box. The shared observer replaces or appends to
 * mBrokerInfoList according to isRefresh, toggles the empty view and enables pull-up only while
 * the server reports another page.
 */
package com.zallaro.ixlarix.ui.activity.im.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.im.BrokerListAdapter;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.im.BrokerInfoModel;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.im.ui.ChatActivity;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.sell_house.auth.BrokerAuthenticationActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找经纪人
 */
public class LookingForBrokersActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    private ListView listView;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;

    @Bind(R.id.tv_auth_broker)
    TextView tvAuthBroker;

    private BrokerListAdapter brokerListAdapter;
    private List<BrokerInfoModel> mBrokerInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_looking_for_brokers);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvEmpty2.setText("");
        tvAuthBroker.setOnClickListener(this);
        setOnClick(this);

        listView = layRefresh.getRefreshableView();
        listView.setDivider(null);
        listView.setPadding(0, DensityUtil.dip2px(this, 10.0F), 0, 0);
        listView.setClipToPadding(false);
        //item点击的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(LookingForBrokersActivity.class, "-->" + position);
                // Positions run one ahead of list indexes, so position 1 opens the chat for
                // mBrokerInfoList[0], and positions up to the list size pass the check.
                if (position <= mBrokerInfoList.size()) {
                    BrokerInfoModel infoModel = mBrokerInfoList.get(position - 1);
                    Bundle bundle = new Bundle();
                    // The broker's app user id is turned into the chat user id; the name and full
                    // avatar address travel with it to ChatActivity.
                    bundle.putString("userId", CommonUtil2.getHxImUserIdByAppUserId(infoModel.userId + ""));//这个是hxUserId
                    bundle.putString("extra_receive_user_nick_name", infoModel.userName);
                    bundle.putString("extra_receive_user_avatar", CommonUtil2.getPictureFullAddress(infoModel.userAvatar, null));
                    CommonUtil2.openImActivity(LookingForBrokersActivity.this, ChatActivity.class, bundle);
                }
            }
        });
        // Keeps an existing list, so a repeated initView hands the new adapter the rows already
        // loaded.
        if (mBrokerInfoList == null) {
            mBrokerInfoList = new ArrayList<>();
        }
        brokerListAdapter = new BrokerListAdapter(mActivity, mBrokerInfoList);
        listView.setAdapter(brokerListAdapter);

        // Only pull-down at first; onSuccess turns on pull-up when the server reports a further
        // page.
        layRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing isRefresh makes onSuccess append; after page 1, a pull-up sets pager to
                // 2 and adds up to 10 more brokers below the first 10.
                isRefresh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                pager = pager + 1;
                searchBrokerList(false);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the keyboard's search action starts a fresh search, with progress shown;
                // returning false leaves the event to the editor's default handling as well.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //软键盘上的搜索键
                    firstGetData(true);
                }
                return false;
            }
        });
    }

    /**
     * Shared with the observer: true means the next successful response replaces the list, false
     * means it appends; pager holds the last page requested, from 1.
     */
    Boolean isRefresh = false;
    int pager = 1;
    private String mSearchValue = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_auth_broker:
                // Without loginInfo the tap does nothing; role 4 only gets a toast saying the user
                // is already a broker, and any other role opens BrokerAuthenticationActivity
                // through openActicityWithLogin.
                if (loginInfo != null) {
                    if (loginInfo.userRole == 4) {
                        showToast("您已经是经纪人，不需要重复认证");
                    } else {
                        CommonUtil2.openActicityWithLogin(this, BrokerAuthenticationActivity.class, null);
                    }
                }

                break;
        }
    }

    //重新查找
    private void firstGetData(boolean showProgress) {
        // Resetting both before the request lets the response clear old rows and restart from page
        // 1.
        isRefresh = true;
        pager = 1;
        searchBrokerList(showProgress);
    }

    private void searchBrokerList(boolean showProgress) {
        // The box is read on each call, so a pull-up page uses whatever text is in the box at that
        // moment.
        mSearchValue = etSearch.getText().toString();
        // An empty box stops the pull animation and sends nothing; isRefresh and pager keep the
        // values the caller just set.
        if (TextUtils.isEmpty(mSearchValue)) {
            showToast("搜索内容不能为空");
            layRefresh.onRefreshComplete();
            return;
        }
        hideSoftKeyboard();
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageIndex", pager);
        map.put("searchKeyword", mSearchValue);
        subscription = HttpUtils.getInstance().getPost("", showProgress, this).searchBrokerList(map)
                .subscribeOn(Schedulers.io()) // 设定网络请求在IO上面执行
                .observeOn(AndroidSchedulers.mainThread()) // 设定异步请求结果在主线程显示
                .subscribe(observer);
    }

    /**
     * 获取经纪人的回调
     */
    Observer<ResultBean<List<BrokerInfoModel>>> observer = new HttpUtils.RxObserver<ResultBean<List<BrokerInfoModel>>>() {

        @Override
        public void onSuccess(ResultBean<List<BrokerInfoModel>> result) {
            // Called first so the pull animation ends even for a null or failed result.
            layRefresh.onRefreshComplete();
            if (result == null) return;
            if (result.success) {
                if (isRefresh) {
                    mBrokerInfoList.clear();
                    brokerListAdapter.notifyDataSetChanged();
                }
                if (result.data != null && result.data.size() > 0) {
                    mBrokerInfoList.addAll(result.data);
                    brokerListAdapter.notifyDataSetChanged();
                }

                // Judged on the whole list after this response, so the empty view appears only
                // when the list holds no broker.
                if (mBrokerInfoList.size() == 0) {
                    layEmpty.setVisibility(View.VISIBLE);
                } else {
                    layEmpty.setVisibility(View.GONE);
                }
            } else {
                openLoginActicity(result);
            }
            // Also runs when success is false; a null result returned earlier and leaves the mode
            // as it was.
            layRefresh.setMode(result.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Ends the refresh animation after an error. A failed page load steps pager back.
            layRefresh.onRefreshComplete();
            // A failed pull-up for page 3 drops pager back to 2, so the next pull-up requests page
            // 3 again; a failed fresh search keeps pager at 1.
            if (!isRefresh) {
                pager = pager - 1;
            }
        }
    };

}
