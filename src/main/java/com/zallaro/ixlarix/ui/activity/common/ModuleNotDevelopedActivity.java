/*
 * Shows a screen for a feature that is not open. Its title comes from the "intent_extra_data"
 * extra, or is empty when that extra is absent, and its back button closes it. tvTitle and
 * layoutBack are inherited from the base activity.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.os.Bundle;
import android.view.View;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.ui.activity.BaseActivity;

/**
 * 功能模块未开放
 * 界面
 * intent_extra_data : 显示标题
 */
public class ModuleNotDevelopedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_not_developed);
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle b = getIntent().getExtras();
			String title = b.getString("intent_extra_data", "");
			tvTitle.setText(title);
		}
	}

	@Override
	public void initView() {
		layoutBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
