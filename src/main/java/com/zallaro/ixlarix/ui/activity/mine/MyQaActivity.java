/*
 * Shows the user's own questions and answers as two pager pages, switched either by swiping or by
 * tapping one of two header tabs. initView reads the starting page from the intent, builds the
 * pager and styles the tabs. clickTabWithItem is the one place that styles the tabs and shows or
 * hides the right-hand title action, and it is called from initView, from tab clicks and from
 * onPageSelected. Umeng analytics is told about each resume and pause.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.qa.AddQuestionActivity;
import com.zallaro.ixlarix.ui.fragment.myqa.MyAnswerFragment;
import com.zallaro.ixlarix.ui.fragment.myqa.MyQuestionFragment;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyQaActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.tv_1) TextView tv1;
    @Bind(R.id.lay_1) FrameLayout lay1;
    @Bind(R.id.tv_2) TextView tv2;
    @Bind(R.id.lay_2) FrameLayout lay2;
    @Bind(R.id.vp_view) CustomViewPager vpView;

    private CustomViewPagerAdapter adapter;

    /**
     * Holds the tab labels in page order, so list index i styles the label for page i.
     */
    private List<TextView> mViewsList;
    private int mTextColorSelect, mTextColorUnSelect;
    /**
     * Only the selected colour is a drawable; the unselected one is a colour resource. Both are
     * resource ids given to setBackgroundResource, which accepts either kind.
     */
    private int mTextBgSelect, mTextBgUnSelect;

    private String[] tabArr = new String[] { "我的提问", "我的回答" };
    /**
     * The starting page index, 0 unless the intent extra supplies another value.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qa);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {

        ButterKnife.bind(this);

        // Both getIntent and getExtras are checked, so a launch without extras falls back to page
        // 0; getInt also returns 0 when the key is absent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            position = getIntent().getExtras().getInt("intent_extra_data", 0);
        }

        layoutBack.setOnClickListener(this);
        //右边文字设置
        tvRightTitle.setText("继续提问");
        tvRightTitle.setTextColor(getResources().getColor(R.color.color_1E1E1E));
        tvRightTitle.setOnClickListener(this);

        lay1.setOnClickListener(this);
        lay2.setOnClickListener(this);

        mTextColorUnSelect = getResources().getColor(R.color.color_656565);
        mTextColorSelect = getResources().getColor(R.color.color_F14114);
        mTextBgUnSelect = R.color.transparent;
        mTextBgSelect = R.drawable.bg_selector;

        // Order must match the adapter pages added below: tv1 belongs to the question page and tv2
        // to the answer page.
        mViewsList = new ArrayList<>();
        mViewsList.add(tv1);
        mViewsList.add(tv2);

        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new MyQuestionFragment(), tabArr[0]);
        adapter.addFrag(new MyAnswerFragment(), tabArr[1]);
        vpView.setAdapter(adapter);
        vpView.addOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either page.
        vpView.setOffscreenPageLimit(2);
        // Styles the tabs directly instead of relying on onPageSelected, which is not called when
        // the pager is already on the requested page, as with position 0. Example: extra 1
        // highlights tv2, hides the right title and moves the pager to the answer page.
        clickTabWithItem(position);
        vpView.setCurrentItem(position);

        tvRightTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The two tab containers style the tab before moving the pager; the back button closes the
        // screen, and the right-hand title opens AddQuestionActivity with no extras.
        switch (v.getId()) {
            case R.id.lay_1:
                clickTabWithItem(0);
                vpView.setCurrentItem(0);
                break;
            case R.id.lay_2:
                clickTabWithItem(1);
                vpView.setCurrentItem(1);
                break;
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.title_right_text:
                CommonUtil.openActicity(this, AddQuestionActivity.class, null);
                break;
        }
    }

    /**
     * Shows the right-hand title only while the questions page (index 0) is selected. The selected
     * label gets the drawable background and highlight colour; every other label gets the
     * transparent background and grey text. An index outside 0 to 1 leaves every label unselected.
     */
    public void clickTabWithItem(int i) {
        tvRightTitle.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        // This loop variable hides the position field within the loop.
        for (int position = 0; position < mViewsList.size(); position++) {
            if (position == i) {
                mViewsList.get(position).setBackgroundResource(mTextBgSelect);
                mViewsList.get(position).setTextColor(mTextColorSelect);
            } else {
                mViewsList.get(position).setBackgroundResource(mTextBgUnSelect);
                mViewsList.get(position).setTextColor(mTextColorUnSelect);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        clickTabWithItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Finishes with RESULT_OK so a caller that started this screen for a result can act on it.
     */
    public void goToMainActivity() {
        setResult(RESULT_OK);
        finish();
    }
}
