/*
 * Shows the message center with one system-messages row. initView styles that row's three text
 * views and wires the back button to close the screen. Analytics page tracking starts in onResume
 * and ends in onPause.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal2;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.ui.activity.BaseActivity;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_system_messages)
    FormNormal2 laySystemMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_message_center");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_message_center");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        layoutBack.setOnClickListener(this);
        laySystemMessages.setOnClickListener(this);
        // These calls reach the row's inner text views through its getters; they set the title to
        // the dark color at size 16 and both secondary texts to grey at size 12.
        // setTextSize(float) reads the values as scaled pixels.
        laySystemMessages.getTvTitle().setTextColor(getResources().getColor(R.color.color_1E1E1E));
        laySystemMessages.getTvTitle().setTextSize(16);
        laySystemMessages.getTvTitle2().setTextColor(getResources().getColor(R.color.color_9b9b9b));
        laySystemMessages.getTvTitle2().setTextSize(12);
        laySystemMessages.getTextView().setTextColor(getResources().getColor(R.color.color_9b9b9b));
        laySystemMessages.getTextView().setTextSize(12);
    }

    @Override
    public void onClick(View v) {
        // Closes the screen when the id is the back button's.
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }
}
