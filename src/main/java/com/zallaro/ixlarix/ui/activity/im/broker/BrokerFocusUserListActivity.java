/*
 * Lists the users a broker follows, ten per page, with pull-down refresh, pull-up load-more,
 * tap-to-chat and unfollow. Resume and pull-down go through firstGetData, which resets to page 1
 * and sets isRefresh. Pull-up advances pager and clears isRefresh. Every fetch runs through
 * searchAttentUserList and the shared observer, which replaces or appends rows depending on
 * isRefresh as it stands when the response arrives. Unfollow records deletePosition and removes
 * that row only after the server confirms. The adapter and the observer share one list instance.
 */
package com.zallaro.ixlarix.ui.activity.im.broker;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.zallaro.ixlarix.adapter.im.SearchAttentUserAdapter;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.im.SearchAttentUser;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.im.ui.ChatActivity;
import com.zallaro.ixlarix.interfaces.DeleteListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人关注列表
 */
public class BrokerFocusUserListActivity extends BaseActivity implements View.OnClickListener, DeleteListener {

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;
    private SearchAttentUserAdapter searchAttentUserAdapter;
    private List<SearchAttentUser> mSearchAttentUserList;

    /**
     * True tells the observer to clear the list before adding the page, so the result replaces the
     * rows instead of extending them.
     */
    Boolean isRefresh = false;
    /**
     * One-based page index sent as pageIndex.
     */
    int pager = 1;
    /**
     * Row index of the pending unfollow, read later by the success callback once the network call
     * returns.
     */
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_focus_broker_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 with the loading indicator, so the list is fresh after
        // returning from a chat.
        firstGetData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvEmpty2.setText("");
        setOnClick(this);

        ListView refreshListView = layRefresh.getRefreshableView();
        refreshListView.setDivider(null);
        // A 10dp top gap with clipping off offsets the first row, while rows still scroll through
        // the padded area.
        refreshListView.setPadding(0, DensityUtil.dip2px(this, 10.0F), 0, 0);
        refreshListView.setClipToPadding(false);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(BrokerFocusUserListActivity.class, "-->" + position);
                // List position p maps to data index p-1, so position 1 opens the first user and
                // position equal to the size opens the last.
                if (position <= mSearchAttentUserList.size()) {
                    SearchAttentUser item = mSearchAttentUserList.get(position - 1);

                    Bundle bundle = new Bundle();
                    // The chat screen is addressed by the IM id derived from the app user id as a
                    // string.
                    bundle.putString("userId", CommonUtil2.getHxImUserIdByAppUserId(item.userId + ""));
                    bundle.putString("extra_receive_user_nick_name", item.userName);
                    bundle.putString("extra_receive_user_avatar", CommonUtil2.getPictureFullAddress(item.avatar, null));
                    CommonUtil2.openImActivity(BrokerFocusUserListActivity.this, ChatActivity.class, bundle);
                }
            }
        });

        if (mSearchAttentUserList == null) {
            mSearchAttentUserList = new ArrayList<>();
        }

        // The adapter holds the same list object that the observer and the unfollow callback
        // change, so changes show after the notify calls.
        searchAttentUserAdapter = new SearchAttentUserAdapter(mActivity, mSearchAttentUserList);
        searchAttentUserAdapter.setDeleteListener(this);
        refreshListView.setAdapter(searchAttentUserAdapter);

        // Starts with pull-down only; the observer enables pull-up once the server reports more
        // pages.
        layRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks this fetch as an append. Pager moves ahead before the request, and onError
                // rolls it back.
                isRefresh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                pager += 1;
                searchAttentUserList(false);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * After pages 1 to 3 are loaded, a pull-down sets pager to 1, and the response replaces all
     * thirty rows with the first ten.
     */
    private void firstGetData(boolean showLoading) {
        isRefresh = true;
        pager = 1;
        searchAttentUserList(showLoading);
    }

    @Override
    public void onDelete(int position) {
        deletePosition = position;
        if (mSearchAttentUserList != null && position < mSearchAttentUserList.size()) {
            brokerAttentUser(mSearchAttentUserList.get(deletePosition).userId);
        }
    }

    /**
     * 获取关注用户列表
     */
    private void searchAttentUserList(boolean showLoading) {
        Map<String, Object> p = new HashMap<>();
        p.put("pageSize", 10);
        p.put("pageIndex", pager);
        p.put("searchKeyword", "");

        String json = "";
        // Work runs on the io scheduler and results on the main thread, because the observer
        // touches views. The handle is kept in subscription.
        subscription = HttpUtils.getInstance().getPost(json, showLoading, this)
                .searchAttentUserList(p)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 经纪人取消关注
     *
     * @param userId 用户id
     */
    private void brokerAttentUser(int userId) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", userId);
        // isAttent false asks the server to unfollow this user.
        p.put("isAttent", false);

        String json = "";
        HttpUtils.getInstance().getPost(json, true, this)
                .brokerAttentUser(p)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (resultBean != null) {
                            if (resultBean.success) {
                                showToast("取消关注成功");
                                // Removes the row stored when the delete was requested, then
                                // refreshes the adapter and shows the empty view if nothing is
                                // left.
                                mSearchAttentUserList.remove(deletePosition);
                                searchAttentUserAdapter.customNotifyDataSetChanged();

                                if (mSearchAttentUserList.size() == 0) {
                                    layEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    layEmpty.setVisibility(View.GONE);
                                }
                            } else {
                                // An unsuccessful result is handed to openLoginActicity.
                                openLoginActicity(resultBean);
                            }
                        }
                    }
                });
    }

    Observer<ResultBean<List<SearchAttentUser>>> observer = new HttpUtils.RxObserver<ResultBean<List<SearchAttentUser>>>() {
        @Override
        public void onSuccess(ResultBean<List<SearchAttentUser>> resultBean) {
            // Ends the pull animation before looking at the result, so it also stops on a null or
            // failed result.
            layRefresh.onRefreshComplete();
            if (resultBean != null) {
                if (resultBean.success) {
                    // Clears only on a refresh, so a load-more keeps the earlier pages.
                    if (isRefresh) {
                        mSearchAttentUserList.clear();
                        searchAttentUserAdapter.notifyDataSetChanged();
                    }
                    // Null or empty data adds nothing, so a page past the end leaves the rows as
                    // they were.
                    if (resultBean.data != null && resultBean.data.size() > 0) {
                        mSearchAttentUserList.addAll(resultBean.data);
                        searchAttentUserAdapter.notifyDataSetChanged();
                    }

                    if (mSearchAttentUserList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                    }

                } else {
                    openLoginActicity(resultBean);
                }

                // hasNext decides whether pull-up load-more is allowed. It is applied even when
                // success is false.
                layRefresh.setMode(resultBean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed load-more undoes the increment. If page 3 fails, pager goes back to 2, and
            // the next pull-up asks for 3 again. A failed refresh keeps pager at 1.
            if (!isRefresh) pager -= 1;
            layRefresh.onRefreshComplete();
        }
    };

}
