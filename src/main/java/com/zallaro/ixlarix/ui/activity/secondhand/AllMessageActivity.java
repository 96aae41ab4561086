/*
 * Shows paged comments for the item whose id comes in the intent, with pull-down to reload and
 * pull-up to load the next page. refreshData and the pull-up handler both lead to listComment,
 * which posts the id, the page and a page size of 10. commentObserver then replaces or appends
 * rows depending on isRefResh, updates the title count, and turns off pull-up when the server
 * reports no next page. The title-bar button opens AddMessageActivity for a result, and a
 * RESULT_OK return triggers a full reload.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.MessageAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllMessageActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.lay_refresh)
	PullToRefreshListView layRefresh;
	private MessageAdapter messageAdapter;
	/**
	 * The adapter is built on this exact list, so after that it must be changed in place with
	 * clear and addAll, not reassigned.
	 */
	private List<MessageBean> mMessageList = new ArrayList<>();
	private String mId;
	private ListView listMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			mId = intent.getExtras().getString("intent_extra_id", "");
		}
		ButterKnife.bind(this);
		// The inner ListView holds the adapter and divider settings; layRefresh wraps it with the
		// pull gestures.
		listMessage = layRefresh.getRefreshableView();
		listMessage.setDivider(null);
		layoutBack.setOnClickListener(this);
		tvRightTitle.setOnClickListener(this);
		tvRightTitle.setTextColor(getResources().getColor(R.color.color_1E1E1E));
		tvRightTitle.setText("留言");
		tvRightTitle.setVisibility(View.VISIBLE);
		layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Marks this request as an append, so the observer keeps the existing rows and
				// onError can roll the page back.
				isRefResh = false;
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
				// The page moves forward before the request; for example, from page 2 a pull-up
				// asks for page 3, and a failure resets it to 2.
				pager++;
				listComment();
			}

		});
		// A fresh list is created just before the adapter, so both share the same instance.
		mMessageList = new ArrayList<>();
		messageAdapter = new MessageAdapter(this, mMessageList, 2);
		listMessage.setAdapter(messageAdapter);
		refreshData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_title_image_left_back:
			setResult(-1, new Intent());
			finish();
			break;
		case R.id.title_right_text:
			if (isLogin()) {
				Intent intent = new Intent(this, AddMessageActivity.class);
				intent.putExtra("intent_extra_id", mId);
				// Request code 113 is matched in onActivityResult to reload the list after a
				// comment is posted.
				startActivityForResult(intent, 113);
			} else {
				CommonUtil.goToLogin(mActivity);
			}
			break;
		}
	}

	/**
	 * Resets to page 1 in replace mode; this is used for the first load, for pull-down and after a
	 * new comment.
	 */
	private void refreshData() {
		isRefResh = true;
		pager = 1;
		listComment();
	}

	/**
	 * Shared by the request side and commentObserver: true means the next successful response
	 * replaces the list, and false means it appends.
	 */
	Boolean isRefResh = false;
	/**
	 * Page number counting from 1, sent as currentPage.
	 */
	int pager = 1;

	private void listComment() {
		// No request is made when no id was passed in the intent.
		if (!TextUtils.isEmpty(mId)) {
			Map<String, Object> params = new HashMap<>();
			params.put("residenceId", mId);
			params.put("pageSize", 10);
			params.put("currentPage", pager);
			params.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
			subscription = HttpUtils
					.getInstance()
					.getPost("", true, mActivity)
					.listComment(
							params)
					.subscribeOn(Schedulers.io())
					.observeOn(
							AndroidSchedulers.mainThread())
					.subscribe(commentObserver);
		}
	}
	Observer<ResultBean<List<MessageBean>>> commentObserver = new HttpUtils.RxObserver<ResultBean<List<MessageBean>>>() {
		@Override public void onSuccess(ResultBean<List<MessageBean>> result) {
			if (result != null) {
				if (result.success) {
					if (isRefResh) {
						mMessageList.clear();
					}
					if (result.data != null && result.data.size() > 0) {
						mMessageList.addAll(result.data);
					}
					// mMessageList is the same list object the adapter was built on, and it was
					// changed in place. Notifying the adapter redraws it without moving the list.
					messageAdapter.notifyDataSetChanged();
					// totalResults is the server's total count, not the number of rows loaded so
					// far.
					tvTitle.setText("用户留言(" + result.totalResults + ")");
				} else {
					showToast(result.resultMsg);
				}
				// Runs even when the result is not a success. With no next page only pull-down
				// stays enabled, so after the last page the pull-up gesture is gone.
				layRefresh.setMode(result.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}

		@Override
		public void onCompleted() {
			super.onCompleted();
			// Ends the loading indicator started by either pull gesture once the stream finishes.
			layRefresh.onRefreshComplete();
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			// Undoes the pull-up increment, so the next pull-up retries the same page; a failed
			// reload leaves pager at 1.
			if (!isRefResh) pager--;
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 113:
				// Runs only when AddMessageActivity returns RESULT_OK. It reloads from page 1, as
				// pull-down does, so the new comment shows first.
				refreshData();
				break;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed on release and closes the screen with RESULT_OK. Returning true
		// stops default handling, and every other event goes to the superclass.
		boolean ret = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			setResult(-1, new Intent());
			finish();
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
}
