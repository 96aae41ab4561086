/*
 * Shows a paged list of Baike entries, with the first entry of each page-1 result pulled out as a
 * banner. The view is inflated and wired once. Every onCreateView then rebinds the views, sets
 * isPrepared and calls onVisible, which loads page 1 once the fragment is both prepared and
 * visible while isFirst is set. getBaikeHotsList posts pager, a page size of 20, the region and,
 * when the activity is known, the authentication value. The shared observer replaces or appends
 * mList according to isRefResh, and setDataToBanner renders the banner image, type, title and
 * keyword tags.
 */
package com.zallaro.ixlarix.ui.fragment.choiceness;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.Baike2Adapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bizenum.BaikeTypeEnum;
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

public class ChoicenessBaikeFragment extends BaseFragment {
    private View parentView;     //base   View

    @Bind(R.id.listview_news)
    ListViewForScrollView listviewNews;
    @Bind(R.id.lay_refresh)
    PullToRefreshScrollView layRefresh;

    @Bind(R.id.imv_banner)
    ImageView imvBanner;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_banner_title)
    TextView tvBannerTitle;
    @Bind(R.id.lay_tag)
    LinearLayout layTag; //标签布局
    @Bind(R.id.lay_banner)
    FrameLayout layBanner; //banner布局

    //baike
    private Baike bannerBaike;

    //适配器
    private Baike2Adapter baikeAdapter;
    /**
     * Backing list of baikeAdapter, without the banner entry. It is created once in initUI and
     * refilled in place.
     */
    private List<Baike> mList;

    /**
     * True for page-1 loads, whose response replaces the list and picks a new banner; false for
     * appends.
     */
    boolean isRefResh = false;
    //当前页
    int pager = 1;

    private MainActivity mActivity;

    //解决重复加载Fragment
    private boolean isFirst = true;

    /**
     * Re-read from the application on every request, so a change of region takes effect at the
     * next load.
     */
    private LargeAreaEnum largeAreaEnum = null;

    Observer<ResultBean<List<Baike>>> observer = new HttpUtils.RxObserver<ResultBean<List<Baike>>>() {
        @Override
        public void onSuccess(ResultBean<List<Baike>> entity) {
            // Results that arrive after onDestroyView has unbound the views are dropped.
            if (layRefresh == null) {
                return;
            }
            layRefresh.onRefreshComplete();
            if (entity != null) {
                if (entity.success) {
                    if (isRefResh) {
                        mList.clear();
                    }
                    if (entity.data != null && entity.data.size() > 0) {
                        mList.addAll(entity.data);
                    }
                    //只有刷新时取第一条作为banner
                    if (isRefResh && mList.size() > 0) {
                        // After a refresh, the first entry becomes the banner and is removed from
                        // the list. With 20 returned, the banner shows entry 1 and the list shows
                        // entries 2 to 20. Appended pages are kept whole.
                        bannerBaike = mList.get(0);
                        setDataToBanner();
                        mList.remove(0);
                    }
                    baikeAdapter.notifyDataSetChanged();

                } else {
                    // An unsuccessful result is passed to openLoginActicity, and the list and
                    // banner stay as they were.
                    mActivity.openLoginActicity(entity);
                }
                // Pull-up remains available only while hasNext is true.
                layRefresh.setMode(entity.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed append steps pager back so the next pull-up retries the same page. For
            // example, page 4 fails and pager returns to 3.
            if (!isRefResh) pager--;
            if (layRefresh == null) {
                return;
            }
            layRefresh.onRefreshComplete();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //为了能让view不重复加载
        if (parentView == null) {
            mActivity = (MainActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_choiceness_baike, container, false);
            // The views are bound before initUI because initUI uses the bound fields.
            ButterKnife.bind(this, parentView);
            initUI();
        }
        //缓存的parentView需要判断是否已经被加过parent
        // 如果有parent需要从parent删除，要不然会发生这个parentView已经有parent的错误。
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binding on every call restores the fields that onDestroyView nulls while parentView is
        // kept.
        ButterKnife.bind(this, parentView);
        // isPrepared and onVisible come from BaseFragment. Setting the flag and calling onVisible
        // here lets a fragment whose isVisible is already true load as soon as its view exists.
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_choiceness_baike");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_choiceness_baike");
    }

    /***
     * 初始化布局控件
     */
    private void initUI() {
        imvBanner.setScaleType(Constant.SCALE_TYPE);
        imvBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner does nothing on click until a refresh has chosen bannerBaike.
                if (bannerBaike != null) {
                    CommonUtil.gotoWeb(mActivity, bannerBaike);
                }
            }
        });

        listviewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto mList, which no longer holds the banner entry.
                Baike baike = mList.get(position);
                CommonUtil.gotoWeb(mActivity, baike);

            }
        });

        mList = new ArrayList<>();
        baikeAdapter = new Baike2Adapter(mActivity, mList);
        listviewNews.setAdapter(baikeAdapter);

        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                // Pull-down reloads page 1, which also replaces the banner.
                initData();
            }

            //上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil.getPullToRefreshTime(mActivity));
                pager++;
                getBaikeHotsList();

            }
        });
        listviewNews.setFocusable(false);
        layRefresh.scrollTo(0, 0);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Resetting both values before the request makes the response replace the list and choose
        // a new banner.
        isRefResh = true;
        pager = 1;
        //获取百科/新闻
        getBaikeHotsList();
    }


    public void refreshDataWithLoginStatusChanged() {
        // Only re-arms the first load. The load runs at the next onVisible call that finds the
        // fragment prepared and visible.
        isFirst = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 解决Fragment重复加载  添加懒加载
     */
    @Override
    protected void onVisible() {
        LogUtil.LogE(ChoicenessBaikeFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // isPrepared is set in onCreateView once the views are bound, and isVisible is read from
        // the base class. isFirst then limits the automatic load to one per arming.
        if (isPrepared && isVisible) {
            if (isFirst) {
                isFirst = false;
                pager = 1;
                isRefResh = true;
                initData();
                LogUtil.LogE(ChoicenessBaikeFragment.class, "-->onVisible() 加载数据");
            }
        }
    }

    /**
     * 获取精选banner/列表
     */
    private void getBaikeHotsList() {
        largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        map.put("pageSize", 20);
        map.put("region", largeAreaEnum.getAreaCode());
        // The authentication entry is left out of the request while the activity is not known.
        if (mActivity != null) {
            map.put("authentication", mActivity.authentication);
        }

        // Always passes showLoading false. The io-to-main scheduling lets the observer update
        // views, and the subscription is kept in the field inherited from BaseFragment.
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).getBaikeHotsList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 设置数据到banner
     */
    private void setDataToBanner() {
        if (bannerBaike == null) {
            layBanner.setVisibility(View.GONE);
        } else {
            layBanner.setVisibility(View.VISIBLE);
            // The entry's imgUrl is appended to the fixed prefix in Urls.zxBKImageURL.
            String imageUrl = Urls.zxBKImageURL + bannerBaike.imgUrl;
            Glide.with(this).load(imageUrl).placeholder(R.drawable.icon_loading_rectangle).error(R.drawable.icon_error_rectangle).centerCrop().into(imvBanner);
            BaikeTypeEnum bte = BaikeTypeEnum.createWithCode(bannerBaike.type);
            // When createWithCode returns null, tvType keeps its previous text.
            if (bte != null) {
                tvType.setText(bte.getDesc());
            }
            tvBannerTitle.setText(bannerBaike.title);

            // Old tags are removed first, so tags from an earlier banner do not pile up.
            layTag.removeAllViewsInLayout();
            if (!TextUtils.isEmpty(bannerBaike.keywords)) {
                int paddingH = CommonUtil.dip2px(mActivity, 21);
                int paddingV = CommonUtil.dip2px(mActivity, 3);
                // keywords is split on commas, so "a,b,c" gives three tags, and "a,,b" also gives
                // three, with an empty middle tag.
                String[] tags = bannerBaike.keywords.split(",");
                for (int i = 0; i < tags.length; i++) {
                    TextView tvTag = new TextView(mActivity);
                    tvTag.setGravity(Gravity.CENTER_VERTICAL);
                    tvTag.setText(tags[i]);
                    tvTag.setTextSize(12);
                    tvTag.setTextColor(getResources().getColor(R.color.white));
                    tvTag.setPadding(paddingH, paddingV, paddingH, paddingV);
                    tvTag.setBackgroundResource(R.drawable.bg_radius2_stroke1_d8d8d8_shape);

                    layTag.addView(tvTag);
                    // Every tag after the first gets a left margin of three times the vertical
                    // padding, about 9dp in pixels. The cast to LinearLayout.LayoutParams holds
                    // because addView on a LinearLayout gives the child that layout's default
                    // params.
                    if (i != 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTag.getLayoutParams();
                        layoutParams.leftMargin = paddingV * 3;
                        tvTag.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

}
