/*
 * Hosts a two-page pager with a sell-house page and a rental page, switched by two text tabs.
 * initView builds the tabs and the adapter, selects the page at index position, and starts a
 * request for the area list of the current large area. Tab clicks and page swipes both go through
 * clickTabWithItem, so the highlighted label always follows the visible page. The area list
 * arrives asynchronously into the public mList.
 */
package com.zallaro.ixlarix.ui.activity.homepage;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.fragment.sellersHouse.RentingHouseFragment;
import com.zallaro.ixlarix.ui.fragment.sellersHouse.SellersHouseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellersOrRentingHouseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.vp_view)
    CustomViewPager vpView;

    /**
     * Labels used both as tab text and as adapter page titles; index 0 is the sell page and 1 the
     * rental page, matching mViewsList and the adapter order.
     */
    private String[] tabArr = { "我要卖房", "我的出租"};
    private CustomViewPagerAdapter adapter;
    private List<TextView> mViewsList;
    private int mTextColorSelect;
    private int mTextColorUnSelect;

    /**
     * Never assigned in this class, so it stays 0: the first tab starts selected and the right
     * title is shown.
     */
    private int position;
    /**
     * Null until listByParent's request succeeds with data; a failed or empty response leaves any
     * earlier list in place.
     */
    public List<SelectCity> mList ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellers_or_renting_house);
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
        // The request starts before the pages exist; only the observer writes mList, on the main
        // thread.
        listByParent();
        layoutBack.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);

        tv1.setText(tabArr[0]);
        tv2.setText(tabArr[1]);
        mTextColorUnSelect = getResources().getColor(R.color.color_9b9b9b);
        mTextColorSelect = getResources().getColor(R.color.color_1E1E1E);

        // Order must match the adapter pages, because clickTabWithItem treats list index as page
        // index.
        mViewsList = new ArrayList();
        mViewsList .add(tv1);
        mViewsList .add(tv2);

        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new SellersHouseFragment(), tabArr[0]);
        adapter.addFrag(new RentingHouseFragment(), tabArr[1]);
        vpView.setAdapter(adapter);
        vpView.addOnPageChangeListener(this);
        // A limit of 2 keeps both pages alive while the other one is shown.
        vpView.setOffscreenPageLimit(2);

        clickTabWithItem(position);
        vpView.setCurrentItem(position);
        // Only the sell page, index 0, shows the right title button.
        tvRightTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_1:
                clickTabWithItem(0);
                vpView.setCurrentItem(0);
                break;
            case R.id.tv_2:
                clickTabWithItem(1);
                vpView.setCurrentItem(1);
                break;
        }
    }

    /**
     * Colors the label at position as selected and every other label as unselected; a position
     * outside 0..1 leaves both unselected.
     */
    public void clickTabWithItem(int position) {
        for (int i = 0; i < mViewsList.size(); ++i) {
            if (i == position)
                mViewsList.get(i).setTextColor(mTextColorSelect);
            else
                mViewsList.get(i).setTextColor(mTextColorUnSelect);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps tab colors in step when the user swipes instead of tapping a tab.
        clickTabWithItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Created with the activity, before initView runs, so listByParent can subscribe it directly.
     */
    Observer<ResultBean<List<SelectCity>>> observer = new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
        @Override
        public void onSuccess(ResultBean<List<SelectCity>> result) {
            if (result!=null && result.success){
                if(result.data!=null){
                    mList = result.data;
                }
            }

        }
    };
    /***区 列表**/
    public void listByParent() {
        LargeAreaEnum largeAreaCode = MyApplicaion.getLargeAreaEnum();
        Map<String,Object> param = new HashMap<>();
        param.put("code",largeAreaCode.getAreaCode());
        // Runs the call on an IO thread and delivers to the main thread; the Subscription is kept
        // in the inherited field.
        subscription = HttpUtils.getInstance()
                .getPost("",false,this)
                .listByParent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
