/*
 * Shows a paged feed of Hot items in a pull-to-refresh scroll view, with the first item of page
 * one pulled out into a single banner above the list. onCreateView inflates the layout once and
 * caches it, then onVisible starts the first load while isFirst is set. Pull-down reloads from
 * page 1 and pull-up asks for the next page. listHots posts the page request, and
 * infoListByTypeObserver merges the reply into mList on the main thread. The listeners and the
 * observer share pager, isRefResh and isFirst.
 */
package com.zallaro.ixlarix.ui.fragment.choiceness;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomBannerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.InfoAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoicenessInfoFragment extends BaseFragment {

    private MainActivity mActivity;
    @Bind(R.id.lay_banner)
    CustomBannerView layBanner;
    @Bind(R.id.listview_news)
    ListViewForScrollView listviewNews;
    @Bind(R.id.lay_refresh)
    PullToRefreshScrollView layRefresh;
    @Bind(R.id.tv_banner_title)
    TextView tvBannerTitle;
    @Bind(R.id.lay_banner_title)
    LinearLayout layBannerTitle;

    private View parentView;
    /**
     * Holds only the banner item taken from the latest page-one reply; banner clicks index into
     * this list, not mList.
     */
    private List<Hot> mHotList;
    private List<Hot> mList;
    private InfoAdapter infoAdapter;
    /**
     * True while the pending request is a reload from page 1, so the reply clears mList and
     * refills the banner; pull-up sets it false, so the reply appends.
     */
    private boolean isRefResh = false;
    /**
     * Page number sent as currentPage, starting at 1; pull-up raises it before the request and
     * onError lowers it again.
     */
    int pager = 1;
    private boolean isFirst = true;
    private LargeAreaEnum largeAreaEnum;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once per fragment instance; later calls reuse
        // parentView, so the list and the banner keep their data.
        if (parentView == null) {
            mActivity = (MainActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_information, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }

        // A reused view may still be attached to the container from the last time, and an Android
        // view can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds again because unbind in onDestroyView nulls the view fields while parentView
        // itself is kept.
        ButterKnife.bind(this, parentView);
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name has to reach onPageEnd in onPause so the analytics start and end pair
        // up.
        MobclickAgent.onPageStart("fragment_choiceness_info");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_choiceness_info");
    }

    private void initUI() {

        layBanner.setOnBannerItemClickListener(new CustomBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Hot hot = mHotList.get(position);
                CommonUtil.gotoWeb(mActivity, hot);
            }
        });
        layBanner.setScaleType(Constant.SCALE_TYPE);

        listviewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Hot hot = mList.get(position);
                CommonUtil.gotoWeb(mActivity, hot);
            }
        });

        mList = new ArrayList<>();
        infoAdapter = new InfoAdapter(mActivity, mList);
        listviewNews.setAdapter(infoAdapter);

        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String label = CommonUtil.getPullToRefreshTime(mActivity);
                // 更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 开始加载数据
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Switches to append mode; pager is raised below so listHots asks for the next
                // page.
                isRefResh = false;
                String label = CommonUtil.getPullToRefreshTime(mActivity);
                // 更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 开始加载数据
                pager++;
                listHots();
            }
        });
        listviewNews.setFocusable(false);
        layRefresh.scrollTo(0, 0);
    }

    /**
     * Shared by pull-down and onVisible: it resets to page 1 in replace mode before requesting.
     */
    private void initData() {
        isRefResh = true;
        pager = 1;
        listHots();
    }

    /**
     * 登录状态变化后，标记下次显示时重新加载数据
     */
    public void refreshDataWithLoginStatusChanged() {
        isFirst = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 每次页面显示时都会执行这个方法 第一次会在oncreat之后执行 所以在oncreat之前不要放其他方法
     */
    @Override
    protected void onVisible() {

        LogUtil.LogE(ChoicenessInfoFragment.class, "-->onVisible" + "    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // isFirst is cleared before loading, so later visibility changes start no new load until
        // refreshDataWithLoginStatusChanged sets it again.
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;
            pager = 1;
            isRefResh = true;
            initData();
            LogUtil.LogE(ChoicenessInfoFragment.class, "-->onVisible() 加载数据");
        }

    }

    /**
     * With no banner item, both the banner and its title are hidden. Otherwise each item's imgUrl
     * is appended to Urls.zxBKImageURL to form the image list, and the title shows the first item.
     */
    private void setDataToBanner() {
        if (mHotList == null || mHotList.size() == 0) {
            layBanner.setVisibility(View.GONE);
            layBannerTitle.setVisibility(View.GONE);
            return;
        }
        layBanner.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < mHotList.size(); i++) {
            list.add(Urls.zxBKImageURL + mHotList.get(i).imgUrl);
        }
        layBanner.setViewUrls(list);
        layBanner.setSlideable(mHotList.size() > 1);
        tvBannerTitle.setText(mHotList.get(0).title);
        layBannerTitle.setVisibility(View.VISIBLE);
    }

    //获取精选资讯
    private void listHots() {
        // The area is read again on each request, so a region change takes effect from the next
        // page or reload.
        largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        map.put("pageSize", 20);
        map.put("region", largeAreaEnum.getAreaCode());
        // authentication is sent only once the fragment has its activity.
        if (mActivity != null) map.put("authentication", mActivity.authentication);
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the observer touches views.
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).listHots(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infoListByTypeObserver);
    }

    Observer<ResultBean<List<Hot>>> infoListByTypeObserver =
            new HttpUtils.RxObserver<ResultBean<List<Hot>>>() {
                @Override
                public void onSuccess(ResultBean<List<Hot>> bean) {
                    // The view fields are nulled by unbind while a request may still be pending,
                    // so a late reply does nothing at all, not even ending the refresh.
                    if (layRefresh != null) {
                        layRefresh.onRefreshComplete();
                        if (bean != null) {
                            if (bean.success) {
                                if (isRefResh) {
                                    mList.clear();
                                }
                                if (bean.data != null && bean.data.size() > 0) {
                                    mList.addAll(bean.data);
                                }
                                // 第一页的第一条作为轮播图
                                if (isRefResh && mList.size() > 0) {
                                    mHotList = new ArrayList<>();
                                    mHotList.add(bean.data.get(0));
                                    setDataToBanner();
                                    // Removing index 0 keeps the banner item from also showing as
                                    // a row. For example, a page-one reply of 20 items leaves 19
                                    // rows, and a second page of 20 brings the list to 39.
                                    mList.remove(0);
                                }
                                infoAdapter.notifyDataSetChanged();// 通知listView刷新

                            } else {
                                // On an unsuccessful reply the rows stay as they were, and the
                                // bean is handed to the activity's openLoginActicity.
                                mActivity.openLoginActicity(bean);
                            }
                            // Pull-up stays enabled only while the server reports hasNext; on the
                            // last page only pull-down remains.
                            layRefresh.setMode(bean.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed pull-up rolls pager back, so the next pull-up asks for the same
                    // page again; the pager > 1 check keeps it at 1 or above.
                    if (!isRefResh && pager > 1) {
                        pager--;
                    }
                    if (layRefresh != null) {
                        layRefresh.onRefreshComplete();
                    }
                }
            };
}
