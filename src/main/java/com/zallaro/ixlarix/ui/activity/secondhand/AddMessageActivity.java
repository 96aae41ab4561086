/*
 * Lets a logged-in user post a comment for the item whose id arrives as an intent extra, with
 * input capped at maxLenght characters and a live count shown beside it. initView reads the id,
 * wires the back and submit clicks, and installs the length filter and the count watcher. A submit
 * click checks the text and the login state, and then doComment posts the content, id,
 * authentication and region on an io thread. On success, the observer runs on the main thread,
 * sets result -1 and closes the screen; otherwise it passes the result to openLoginActicity.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class AddMessageActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.et_input)
	EditText etInput;
	@Bind(R.id.tv_prompt)
	TextView tvPrompt;
	@Bind(R.id.tv_submit)
	TextView tvSubmit;
	private String mId;
	/**
	 * One value drives the length filter, the prompt and the hint, so changing it keeps the cap
	 * and the shown count in step.
	 */
	private int maxLenght = 36;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_message);
		ButterKnife.bind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("activity_add_message");
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("activity_add_message");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// mId stays null when the intent has no extras, and it is sent as residenceId exactly
			// as read.
			mId = intent.getExtras().getString("intent_extra_id", "");
		}
		ButterKnife.bind(this);
		layoutBack.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		// The filter cuts typed or pasted text at 36 characters, so the counter cannot show more
		// than the cap.
		etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
		tvPrompt.setText("(0/" + maxLenght + ")");
		etInput.setHint("请输入您的留言" + "(" + maxLenght + "个字符以内" + ")");
		etInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit; for example, typing a fifth character shows (5/36).
				tvPrompt.setText("(" + s.length() + "/" + maxLenght + ")");
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_title_image_left_back:
			finish();
			break;
		case R.id.tv_submit:
			String comment = etInput.getText().toString();
			// Only empty text is rejected here, so text made only of spaces passes and is sent.
			if (TextUtils.isEmpty(comment)) {
				showToast("留言内容不能为空");
			} else {
				if (isLogin()) {
					doComment(comment);
				} else {
					CommonUtil.goToLogin(mActivity);
				}

			}
			break;
		}
	}

	private void doComment(String comment) {
		Map<String, Object> params = new HashMap<>();
		params.put("residenceId", mId);
		params.put("content", comment);
		params.put("authentication", authentication);
		params.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
		// The request runs on Schedulers.io and results come back on the main thread, so the
		// observer can show toasts and finish the activity. The subscription is kept in the
		// inherited field.
		subscription = HttpUtils
				.getInstance()
				.getPost("", true, mActivity)
				.doComment(
						params)
				.subscribeOn(Schedulers.io())
				.observeOn(
						AndroidSchedulers.mainThread())
				.subscribe(observer);
	}
	Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
		@Override
		public void onSuccess(ResultBean result) {
			if (result != null) {
				if (result.success) {
					showToast("留言成功");
					// -1 equals RESULT_OK, which AllMessageActivity checks before it reloads its
					// list.
					setResult(-1, new Intent());
					finish();
				} else {
					openLoginActicity(result);
				}
			}
		}
	};
}
