/*
 * Shows a paged list of comments for one referenced item, with pull-down to reload and pull-up to
 * fetch the next page. initView reads the launch extra into messageListParams and mId, fills the
 * optional header, sets up the pull-to-refresh list and adapter, then starts the first load.
 * refreshData and the pull-up handler both go through getCommentListByType and share the pager and
 * isRefResh fields. commentObserver reads those fields to decide whether to clear or append rows.
 * The add button opens AddMessageActivity with request code 113, and a RESULT_OK reply reloads
 * page one.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.Observer;
import b.a.b.AndroidSchedulers;
import b.g.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.MessageAdapter;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.MessageListParams;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllMessageActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_buildingType)
    TextView tvBuildingType;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.lay_house)
    RelativeLayout layHouse;
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.tv_go_add)
    TextView tvGoAdd;
    private ListView listMessage;
    private MessageAdapter messageAdapter;
    /**
     * Backs messageAdapter; initView replaces it with a fresh list before the adapter is built.
     * The observer then changes that same instance in place, so notifyDataSetChanged sees the new
     * rows.
     */
    private List<MessageBean> mMessageList = new ArrayList<MessageBean>();
    /**
     * True when the next response should replace the rows (a reload from page 1), false when it
     * should be appended below them (a pull-up page).
     */
    Boolean isRefResh = false;
    /**
     * One-based page index sent as pageIndex; refreshData resets it to 1 and the pull-up handler
     * increments it before each fetch.
     */
    int pager = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchTouchEvent = false;
        setContentView(R.layout.activity_all_message);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_all_message");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_all_message");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // When the extra is absent or empty, messageListParams and mId stay null, the header keeps
        // its layout state and refreshData loads nothing.
        if (intent != null && intent.getExtras() != null) {
            String data = intent.getExtras().getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(data)) {
                messageListParams = gson.a(data, MessageListParams.class);
                if (messageListParams != null) {
                    mId=messageListParams.mId;
                    // The header is shown when at least one of the four descriptive fields is
                    // present; any missing one is passed to setText as null.
                    if (messageListParams.name != null || messageListParams.buildingType != null
                            || messageListParams.city != null || messageListParams.status != null) {
                        layHouse.setVisibility(View.VISIBLE);
                        tvName.setText(messageListParams.name);
                        tvBuildingType.setText(messageListParams.buildingType);
                        tvCity.setText(messageListParams.city);
                        tvStatus.setText(messageListParams.status);
                    }
                }
            }
        }
        listMessage = layRefresh.getRefreshableView();
        listMessage.setDivider(null);
        setOnClick(this);
        tvGoAdd.setOnClickListener(this);
        // BOTH enables pull-down reload and pull-up paging; the observer narrows this to
        // PULL_FROM_START once the server reports no further page.
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        CommonUtil2.getPullToRefreshTime(mActivity));
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag makes the observer append this page instead of replacing the
                // list. For example, after a 10-row page 1, pulling up sets pager to 2 and the
                // next rows are added below the first 10.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        CommonUtil2.getPullToRefreshTime(mActivity));
                pager++;
                getCommentListByType();
            }
        });
        // The list is created before the adapter so that the adapter and the observer work on the
        // same list.
        mMessageList = new ArrayList<>();
        messageAdapter = new MessageAdapter(AllMessageActivity.this,
                mMessageList);
        listMessage.setAdapter(messageAdapter);
        refreshData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back: {
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            }
            case R.id.tv_go_add:
                // Without parameters there is nothing to attach a new message to, so the tap is
                // ignored; a logged-out user is sent to login instead.
                if (messageListParams!=null) {
                    if (isLogin()){
                        Intent intent = new Intent(AllMessageActivity.this,
                                AddMessageActivity.class);
                        intent.putExtra("intent_extra_data",gson.a(messageListParams));
                        // 113 must match the case in onActivityResult so that a successful add
                        // triggers a reload.
                        startActivityForResult(intent, 113);
                    }else {
                        CommonUtil2.goToLogin(mActivity);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without parameters; otherwise it marks the next result as a replacement and
     * restarts at page 1.
     */
    private void refreshData() {
        if (messageListParams != null) {
            isRefResh = true;
            pager = 1;
            getCommentListByType();
        }
    }

    /**
     * One observer serves every request this screen makes, so it reads isRefResh as it stands when
     * a response arrives, not as it was when the request was sent.
     */
    Observer<ResultBean<List<MessageBean>>> commentObserver = new HttpUtils.RxObserver<ResultBean<List<MessageBean>>>() {
        @Override
        public void onSuccess(ResultBean<List<MessageBean>> result) {
            if (result != null) {
                // Stops the refresh animation however the request was triggered, including when
                // the server reports failure.
                layRefresh.onRefreshComplete();
                if (result.success) {
                    if (isRefResh) {
                        mMessageList.clear();
                    }
                    // A null or empty page adds nothing, so a reload that returns no data ends
                    // with an empty list after the clear above.
                    if (result.data != null&&result.data.size()>0) {
                        mMessageList.addAll(result.data);
                    }
                    messageAdapter.notifyDataSetChanged();
                    // Scrolls back to the top only on reload; appended pages keep the current
                    // scroll position.
                    if (isRefResh) {
                        layRefresh.getRefreshableView().setSelection(0);
                    }
                } else {
                    showToast(result.resultMsg);
                }
                // hasNext decides whether pull-up stays available; for example, hasNext false on
                // page 3 leaves only pull-down reload.
                layRefresh.setMode(result.hasNext ? PullToRefreshBase.Mode.BOTH
                        : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Also ends the animation on completion, which covers a null result where onSuccess
            // did nothing.
            layRefresh.onRefreshComplete();
        }
    };
    private MessageListParams messageListParams;
private String mId;
    private int maxLenght = 36;

    private void getCommentListByType() {
        // No request is made without an id. pageSize is fixed at 10, and refType comes from the
        // parameters' type.
        if (!TextUtils.isEmpty(mId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("refId", mId);
            map.put("pageSize", 10);
            map.put("pageIndex", pager);
            map.put("refType", messageListParams.type);
            // The returned subscription is kept in the inherited subscription field, and results
            // go to commentObserver.
            subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                    .getCommentListByType(map)
                    .b(Schedulers.a())
                    .a(AndroidSchedulers.mainThread())
                    .a(commentObserver);
        }
    }

    // Releasing the back key closes the page with RESULT_OK
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back release is consumed and reported as handled; all other key events go through the
        // default dispatch.
        boolean isKeyDwon = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            isKeyDwon = super.dispatchKeyEvent(event);
        }
        return isKeyDwon;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK replies are acted on, so a cancelled add leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 113:
                    // Reloads from page 1, replacing the current rows.
                    refreshData();
                    break;
            }
        }
    }
}
