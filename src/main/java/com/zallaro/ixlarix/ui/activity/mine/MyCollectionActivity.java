/*
 * Shows the user's favorites as four fragments in a pager, each tied to one header tab (a label
 * inside a clickable container). The starting tab comes from the intent extra "intent_extra_data",
 * which defaults to 0. A tap on a container calls clickTabWithItem to restyle the labels, then
 * moves the pager. onPageSelected restyles again whenever the page changes, so labels and pages
 * stay in step. mViewsList index, tabArr index and fragment order all share one numbering from 0
 * to 3. goToMainActivity finishes the screen and returns a tab position to the caller under the
 * same extra key.
 */
package com.zallaro.ixlarix.ui.activity.mine;

import android.content.Intent;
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
import com.zallaro.ixlarix.ui.fragment.collection.CollectionBaikeFragment;
import com.zallaro.ixlarix.ui.fragment.collection.CollectionHousingFragment;
import com.zallaro.ixlarix.ui.fragment.collection.CollectionInfoFragment;
import com.zallaro.ixlarix.ui.fragment.collection.CollectionQaFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.lay_1)
    FrameLayout lay1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.lay_2)
    FrameLayout lay2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.lay_3)
    FrameLayout lay3;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.lay_4)
    FrameLayout lay4;
    @Bind(R.id.vp_view)
    CustomViewPager vpView;

    /**
     * The labels are held in pager order, so index i styles the tab for page i.
     */
    private List<TextView> mViewsList;
    /**
     * The two text colors are resolved color values. The two backgrounds are resource ids passed
     * to setBackgroundResource.
     */
    private int mTextColorUnSelect, mTextColorSelect, mTextBgUnSelect, mTextBgSelect;
    /**
     * The titles are in the same order as the fragments added to the adapter.
     */
    private String[] tabArr = {"房源", "资讯", "百科", "问答"};
    private CustomViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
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

    /**
     * This is the tab to open first. It stays 0 when the intent has no extras or lacks the key.
     */
    private int position;

    @Override
    public void initView() {
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // If the value is outside 0 to 3, for example 7, no label is highlighted, while the
            // pager's setCurrentItem clamps it to the last page.
            position = getIntent().getExtras().getInt("intent_extra_data", 0);
        }

        layoutBack.setOnClickListener(this);
        lay1.setOnClickListener(this);
        lay2.setOnClickListener(this);
        lay3.setOnClickListener(this);
        lay4.setOnClickListener(this);

        mTextColorUnSelect = getResources().getColor(R.color.color_656565);
        mTextColorSelect = getResources().getColor(R.color.color_F14114);
        // A color resource id works here because setBackgroundResource accepts color as well as
        // drawable resources.
        mTextBgUnSelect = R.color.transparent;
        mTextBgSelect = R.drawable.bg_selector;
        mViewsList = new ArrayList<>();
        mViewsList.add(tv1);
        mViewsList.add(tv2);
        mViewsList.add(tv3);
        mViewsList.add(tv4);

        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new CollectionHousingFragment(), tabArr[0]);
        adapter.addFrag(new CollectionInfoFragment(), tabArr[1]);
        adapter.addFrag(new CollectionBaikeFragment(), tabArr[2]);
        adapter.addFrag(new CollectionQaFragment(), tabArr[3]);
        vpView.setAdapter(adapter);
        vpView.addOnPageChangeListener(this);
        // There are only four pages, so a limit of 4 keeps every other page alive once it has been
        // created.
        vpView.setOffscreenPageLimit(4);
        vpView.setCanScroll(false);
        // Labels are styled explicitly because setCurrentItem to the page already shown, such as 0
        // at startup, does not fire onPageSelected.
        clickTabWithItem(position);
        vpView.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab tap restyles first and then moves the pager. The onPageSelected that
            // follows repeats the same styling without changing anything.
            case R.id.lay_1:
                clickTabWithItem(0);
                vpView.setCurrentItem(0);
                break;
            case R.id.lay_2:
                clickTabWithItem(1);
                vpView.setCurrentItem(1);
                break;
            case R.id.lay_3:
                clickTabWithItem(2);
                vpView.setCurrentItem(2);
                break;
            case R.id.lay_4:
                clickTabWithItem(3);
                vpView.setCurrentItem(3);
                break;
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }

    /**
     * Every label is restyled on each call, so exactly one valid index ends up highlighted. For
     * example, position 2 gives tv3 the selected background and color, and resets tv1, tv2 and
     * tv4.
     */
    public void clickTabWithItem(int position) {
        for (int i = 0; i < mViewsList.size(); i++) {
            if (i == position) {
                mViewsList.get(i).setBackgroundResource(mTextBgSelect);
                mViewsList.get(i).setTextColor(mTextColorSelect);
            } else {
                mViewsList.get(i).setBackgroundResource(mTextBgUnSelect);
                mViewsList.get(i).setTextColor(mTextColorUnSelect);
            }
        }
    }

    //带着页签位置返回上一页
    public void goToMainActivity(int position) {
        // The position goes under the same key that initView reads. setResult is called before
        // finish so the caller receives RESULT_OK with this intent.
        Intent intent = new Intent();
        intent.putExtra("intent_extra_data", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the label highlight matched to the page that setCurrentItem selected.
        clickTabWithItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
