/*
 * Confirms a successful claim and closes itself after a three-second countdown or a back tap. Both
 * paths return RESULT_OK, which the claim screen uses to close as well.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.ui.activity.BaseActivity;

public class ClaimHouseSuccessActivity extends BaseActivity {

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_house_success);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the countdown whenever the screen resumes.
        timer.start();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        baseTitleBar.setLayLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void back(){
        // RESULT_OK tells the opening screen that the claim finished.
        setResult(Activity.RESULT_OK);
        finish();
    }

    CountDownTimer timer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 2999 ms left shows "2s".
            tvTime.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
           back();
        }
    };
}
