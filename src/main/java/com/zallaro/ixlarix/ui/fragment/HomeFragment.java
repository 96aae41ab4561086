/*
 * Drives the home screen: a recommendation list whose header holds a search box, a menu grid, a
 * news ticker, up to three banners and a paged guess list. onCreateView keeps one inflated view
 * across calls, and initView wires listeners and adapters once, then calls config and refresh.
 * Loaders send requests whose observers, on the main thread, refill the shared lists and notify
 * the adapters. The guess list needs two steps in order: its parameters must arrive before search
 * can page. All requests join one CompositeSubscription that onDestroy cancels, and a scroll
 * listener swaps the header search box with the action bar's.
 */
package com.zallaro.ixlarix.ui.fragment;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.HomeModuleAdapter;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.AppConfig;
import com.zallaro.ixlarix.bean.Banner;
import com.zallaro.ixlarix.bean.HomeTopMenu;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.HomeModuleAdapterListener;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.common.ModuleNotDevelopedActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.homepage.SellersOrRentingHouseActivity;
import com.zallaro.ixlarix.ui.activity.normal.BaikeActivity;
import com.zallaro.ixlarix.ui.activity.normal.InformationActivity;
import com.zallaro.ixlarix.ui.activity.normal.SelectAreaActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolListActivity;
import com.zallaro.ixlarix.ui.activity.search.HousingScreeningActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondHandHousingActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.base.utils.CustomDialogUtil;
import com.zallaro.ixlarix.utils.LocationCityUtils;
import com.zallaro.ixlarix.utils.LocationUtils;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.dzq.widget.CustomDialog;
import com.zallaro.ixlarix.widget.GridViewForScrollView;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * These six fields are bound from parentView on each onCreateView and nulled by onDestroyView,
     * so they can only be used between those two calls.
     */
    @Bind(R.id.list_recommend)
    ListView listRecommend;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_map)
    TextView tvMap;
    @Bind(R.id.imv_logo)
    ImageView imvLogo;
    @Bind(R.id.lay_search_top)
    FrameLayout laySearchTop;
    @Bind(R.id.lay_actionbar)
    RelativeLayout layActionbar;

    /**
     * Inflated once and kept across onCreateView calls, so the list, header and adapters survive
     * the fragment's view being torn down and rebuilt.
     */
    private View parentView;
    /**
     * Cast from getActivity the first time the view is inflated. The callbacks use it for
     * navigation, for the authentication value sent with requests and for the login redirect.
     */
    private MainActivity mActivity;

    private List<Hot> mHotList;
    private List<Banner> mBannerList;
    private List<HousingResources> mHousingResourcesList;

    private LocationUtils locationUtils;
    private CustomDialog locationDialog;

    /**
     * Null until initView first runs; that null check is what keeps the one-time setup from
     * repeating when the kept view is reused.
     */
    private ViewHolder viewHolder = null;

    private int statusHeight;

    /**
     * Vertical gap in pixels between the header search box and the action bar search box. It is
     * taken once, at the first scroll where both are on screen, and stays zero until then, which
     * turns the width animation off.
     */
    int sub;
    /**
     * Narrowest width of the header search box: 180dp converted to pixels.
     */
    int tvSearchWidth;
    /**
     * Most extra width the header box can gain: screen width minus 15dp margins on each side minus
     * the narrowest width. On a 1080px screen at 3x density this is 1080 - 90 - 540 = 450.
     */
    int widthSub;

    /**
     * Reused arrays for getLocationOnScreen; index 1 holds the on-screen y of the top search box
     * and of the header search box.
     */
    int[] searchTopLocation = new int[2];
    int[] searchLocation = new int[2];

    private HousingResAdapter recommendHousingResAdapter;

    /**
     * Holds the list header's views. It is built once from header_view_listview in initView and
     * then reused.
     */
    static class ViewHolder {
        @Bind(R.id.lay_search)
        FrameLayout laySearch;
        @Bind(R.id.grid_top)
        GridViewForScrollView gridTop;
        @Bind(R.id.view_flipper)
        ViewFlipper viewFlipper;
        @Bind(R.id.lay_flipper)
        LinearLayout layFlipper;
        @Bind(R.id.imv_banner1)
        ImageView imvBanner1;
        @Bind(R.id.line_banner1)
        View lineBanner1;
        @Bind(R.id.imv_banner2)
        ImageView imvBanner2;
        @Bind(R.id.line_banner2)
        View lineBanner2;
        @Bind(R.id.imv_banner3)
        ImageView imvBanner3;
        @Bind(R.id.lay_banner2_inner)
        LinearLayout layBanner2Inner;
        @Bind(R.id.lay_banner2)
        LinearLayout layBanner2;
        @Bind(R.id.imv_exchange)
        ImageView imvExchange;
        @Bind(R.id.tv_exchange)
        TextView tvExchange;
        @Bind(R.id.list_guess_you_like)
        ListViewForScrollView listGuessYouLike;
        @Bind(R.id.lay_guess_you_like)
        LinearLayout layGuessYouLike;
        @Bind(R.id.tv_more_recommend)
        TextView tvMoreRecommend;

        /**
         * Binding runs in the constructor, so every field is set as soon as the holder exists.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Refilled in place by configObserver. The grid adapter was built with this list, and clearing
     * and refilling it before notifyDataSetChanged is how the grid updates.
     */
    private List<HomeTopMenu> mHomeTopMenuList;
    private HomeModuleAdapter homeModuleAdapter;

    //猜你喜欢参数
    private Map<String, String> residenceGuessParamMap = null;
    //搜索页数
    int pager = 1;
    //总页数
    public int totalPage = 2;

    /**
     * Adapter of the guess list, built on residenceGuessHousingList, which searchObserver clears
     * and refills for each page.
     */
    private HousingResAdapter residenceGuessHousingResAdapter;

    /**
     * Refilled in place by searchObserver, so the adapter built on it shows each new page. Item
     * clicks index it directly because the guess list has no header.
     */
    public List<HousingResources> residenceGuessHousingList = new ArrayList<>();

    /**
     * Holds every request, so that leaving the home drops the answers still to come.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call this inflates the layout and stores the activity; later calls reuse
        // the same view.
        if (null == parentView) {
            mActivity = (MainActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        // A view can have only one parent, so the kept view is detached from its old container
        // before being returned; otherwise adding it again would throw.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (null != parent) {
            parent.removeView(parentView);
        }
        //绑定控件
        ButterKnife.bind(this, parentView);
        // initView does the full setup only on the first call but starts location checking on
        // every call.
        initView();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the home page to the analytics agent as a named page; onPageEnd in onPause
        // closes it.
        MobclickAgent.onPageStart("fragment_home");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_home");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still in flight, so no observer touches the view holder after the
        // fragment is gone. The header views themselves outlive onDestroyView because parentView
        // is kept.
        subscription.unsubscribe();
    }

    /**
     * Reloads everything that depends on the chosen area. It sets the area label, restarts the
     * guess pages at 1 and refetches news, banners and recommendations. It then asks for the
     * phone-state permission, whose callback fetches the guess parameters. tvArea is null outside
     * the bound period, hence the check.
     */
    public void refresh() {
        pager = 1;
        if (null != tvArea)
            tvArea.setText(MyApplicaion.getLargeArea());
        listHots();
        listBanners();
        listRecommend();
        readPhoneState();
    }

    /**
     * 登录状态改变时刷新列表
     */
    public void refreshDataWithLoginStatusChanged() {
        // Leaves the area label, the banners and the guess page number as they are. Only the
        // requests that send the authentication value are repeated; listBanners sends none.
        listHots();
        listRecommend();
        readPhoneState();
    }

    private void initView() {
        if (null == viewHolder) {
            statusHeight = CommonUtil.getStatusHeight(mActivity);
            tvSearchWidth = CommonUtil.dip2px(mActivity, 180);
            widthSub = CommonUtil.getScreenWidth(mActivity) - CommonUtil.dip2px(mActivity, 15 * 2) - tvSearchWidth;

            View header = View.inflate(mActivity, R.layout.header_view_listview, null);
            viewHolder = new ViewHolder(header);
            // The header is added before setAdapter, which older ListView versions require. It
            // takes position 0, so item positions in listRecommend are shifted by one.
            listRecommend.addHeaderView(header);
            listRecommend.setOnScrollListener(onScrollListener);

            tvArea.setOnClickListener(this);
            tvMap.setOnClickListener(this);
            viewHolder.laySearch.setOnClickListener(this);
            laySearchTop.setOnClickListener(this);
            viewHolder.tvMoreRecommend.setOnClickListener(this);

            // Starts with a fully transparent action bar background; onScroll sets it to 255 once
            // the header box scrolls under the bar.
            layActionbar.getBackground().setAlpha(0);

            viewHolder.imvBanner1.setScaleType(Constant.SCALE_TYPE);
            viewHolder.imvBanner2.setScaleType(Constant.SCALE_TYPE);
            viewHolder.imvBanner3.setScaleType(Constant.SCALE_TYPE);

            // Each banner image passes its fixed index into mBannerList: image 1 opens the first
            // banner, image 2 the second and image 3 the third.
            viewHolder.imvBanner1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBannerImage(0);
                }
            });
            viewHolder.imvBanner2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBannerImage(1);
                }
            });
            viewHolder.imvBanner3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBannerImage(2);
                }
            });

            viewHolder.imvExchange.setOnClickListener(this);
            viewHolder.tvExchange.setOnClickListener(this);

            mHomeTopMenuList = new ArrayList<>();
            //初始化gridView
            homeModuleAdapter = new HomeModuleAdapter(mActivity, mHomeTopMenuList);
            viewHolder.gridTop.setAdapter(homeModuleAdapter);
            //设置监听
            homeModuleAdapter.setHomeModuleAdapterListener(new HomeModuleAdapterListener() {
                @Override
                public void onReturnPosition(int position) {
                    // The position indexes mHomeTopMenuList directly and the type string picks the
                    // screen. An unknown type opens the placeholder screen, titled with the title
                    // that setDataToMenu filled in.
                    HomeTopMenu homeTopMenu = mHomeTopMenuList.get(position);
                    if (null != homeTopMenu && !TextUtils.isEmpty(homeTopMenu.type)) {
                        if (homeTopMenu.type.equals("secondHouse")) {
                            //二手房
                            UmengAnalyticsHelper.umengEvent("SecondaryHouse");
                            Bundle bundle = new Bundle();
                            // Same screen as the map button in onClick, which passes 1 instead of
                            // 0.
                            bundle.putInt("intent_extra_position", 0);
                            CommonUtil.openActicity(mActivity, SecondHandHousingActivity.class, bundle);
                        } else if (homeTopMenu.type.equals("schoolHouse")) {
                            //学区找房
                            UmengAnalyticsHelper.umengEvent("SchoolFindHouse");
                            CommonUtil.openActicity(mActivity, SchoolListActivity.class, null);
                        } else if (homeTopMenu.type.equals("consult")) {
                            //买房资讯
                            UmengAnalyticsHelper.umengEvent("News");
                            CommonUtil.openActicity(mActivity, InformationActivity.class, null);
                        } else if (homeTopMenu.type.equals("knowledge")) {
                            //房产百科
                            UmengAnalyticsHelper.umengEvent("HomeWiki");
                            CommonUtil.openActicity(mActivity, BaikeActivity.class, null);
                        } else if (homeTopMenu.type.equals("saleHouse")) {
                            //卖房或出租
                            CommonUtil.openActicity(mActivity, SellersOrRentingHouseActivity.class, null);
                        } else {
                            //其他
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_extra_data", homeTopMenu.title);//显示标题
                            CommonUtil.openActicity(mActivity, ModuleNotDevelopedActivity.class, bundle);
                        }
                    }
                }
            });
            //猜你喜欢listView Adapter
            residenceGuessHousingResAdapter = new HousingResAdapter(mActivity, residenceGuessHousingList);
            viewHolder.listGuessYouLike.setAdapter(residenceGuessHousingResAdapter);
            viewHolder.listGuessYouLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    LogUtil.LogE(HomeFragment.class, "-->" + position);
                    // The guess list has no header, so the position maps straight to the list
                    // index; the bounds check drops taps that fall outside the data.
                    if (null != residenceGuessHousingList && residenceGuessHousingList.size() > 0 && position < residenceGuessHousingList.size()) {
                        HousingResources item = residenceGuessHousingList.get(position);
                        Map<String, String> param = new HashMap<>();
                        param.put("mslno", item.mslno);
                        UmengAnalyticsHelper.umengEvent("HomeHouseClick",param);
                        CommonUtil.gotoHousingDetailsActivity(mActivity, item);
                    }
                }
            });
            //为你推荐listView
            listRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    LogUtil.LogE(HomeFragment.class, "-->" + position);
                    // position 0 is the header view
                    if (null != mHousingResourcesList && mHousingResourcesList.size() > 0 && position > 0 && position <= mHousingResourcesList.size()) {
                        // Shifts by one past the header: tapping position 1 opens item 0, and
                        // position 3 opens item 2.
                        HousingResources item = mHousingResourcesList.get(position - 1);
                        Map<String, String> param = new HashMap<>();
                        param.put("mslno", item.mslno);
                        UmengAnalyticsHelper.umengEvent("HomeHouseClick",param);
                        CommonUtil.gotoHousingDetailsActivity(mActivity, item);
                    }
                }
            });
            // The click listener above reads this field at tap time, so creating the list after it
            // is fine. listRecommendObserver refills this same list in place.
            mHousingResourcesList = new ArrayList<>();
            recommendHousingResAdapter = new HousingResAdapter(mActivity, mHousingResourcesList);
            listRecommend.setAdapter(recommendHousingResAdapter);

            // config loads the menu and exchange rates once per view setup; refresh loads the
            // area-dependent content.
            config();
            //刷新
            refresh();
        }
        //定位
        location();
    }

    /**
     * Opens the banner's link in WebActivity with ?hideTitle=true appended, and logs the banner id
     * first. Links that are empty or two characters or shorter are ignored. A relative link such
     * as /page/1 becomes the H5 base URL followed by /page/1.
     */
    private void clickBannerImage(int position) {
        if (null == mBannerList || mBannerList.size() == 0 || position > mBannerList.size()) return;
        String linkUrl = mBannerList.get(position).url;
        if (TextUtils.isEmpty(linkUrl) || linkUrl.length() <= 2) return;
        Map<String, String> param = new HashMap<>();
        param.put("id", mBannerList.get(position).id);
        UmengAnalyticsHelper.umengEvent("HomeImageBanner", param);
        //跳转
        String url = linkUrl;
        // Any link starting with http, including https, is used as it is.
        if (!url.startsWith("http")) {
            url = Urls.dynamicBaseUrlForH5() + linkUrl;
        }
        Bundle bundle = new Bundle();
        bundle.putString("intent_extra_url", url + "?hideTitle=true");
        CommonUtil.openActicity(mActivity, WebActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the area label, the map button, both search boxes, the exchange pair
        // and the more button, told apart by view id. Other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.tv_area:
                //选择城市
                UmengAnalyticsHelper.umengEvent("ChooseCity");
                // Started from the activity rather than the fragment, so the result for request
                // code 109 arrives in the activity's onActivityResult.
                mActivity.startActivityForResult(new Intent(mActivity, SelectAreaActivity.class), 109);
                break;
            case R.id.tv_map:
                //地图找房
                UmengAnalyticsHelper.umengEvent("MapFindHouse");
                Bundle bundle = new Bundle();
                bundle.putInt("intent_extra_position", 1);
                CommonUtil.openActicity(mActivity, SecondHandHousingActivity.class, bundle);
                break;
            case R.id.lay_search_top:
            // Both search boxes lead to the same screen; onScroll keeps only one of them enabled
            // at a time.
            case R.id.lay_search:
                //搜索房源
                UmengAnalyticsHelper.umengEvent("HomeSearchHouse");
                mActivity.startActivity(new Intent(mActivity, HousingScreeningActivity.class));
                break;
            case R.id.imv_exchange:
            case R.id.tv_exchange:
                //换一换
                viewHolder.imvExchange.setEnabled(false);
                viewHolder.tvExchange.setEnabled(false);

                // Wraps past the last page: with totalPage 2, pager goes 1, 2, 1, 2.
                pager++;
                if (pager > totalPage) {
                    pager = 1;
                }
                search();
                // A full turn about the icon's centre, one second per turn, repeated with no end
                // (a repeat count of -1 is infinite) until the animation is cleared.
                RotateAnimation animation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(1000);
                animation.setRepeatCount(-1);
                viewHolder.imvExchange.startAnimation(animation);
                break;
            case R.id.tv_more_recommend:
                //更多二手房
                UmengAnalyticsHelper.umengEvent("HomeMoreButton");
                CommonUtil.openActicity(mActivity, SecondHandHousingActivity.class, null);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound fields. parentView and viewHolder are kept, so the next onCreateView
        // reuses them.
        ButterKnife.unbind(this);
    }

    /**
     * Asks for READ_PHONE_STATE. Once the user answers, it reads the device sign and sends it both
     * for the guess parameters and for device binding. This happens whether or not the permission
     * was granted.
     */
    private void readPhoneState() {
        LogUtil.LogE(HousingScreeningActivity.class, "RxPermissions ---> start");
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions
                .request(new String[]{android.Manifest.permission.READ_PHONE_STATE})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        LogUtil.LogE(HomeFragment.class, "RxPermissions ---> " + granted);
                        String phoneSign = CommonUtil.getPhoneSign(mActivity);
                        getResidenceGuessParam(phoneSign);
                        bindDeviceFlag(phoneSign);
                    }
                });
    }

    /**
     * Asks the server for the guess-list parameters for this device and area code;
     * residenceGuessParamObserver stores them and starts the first search.
     */
    private void getResidenceGuessParam(String phoneSign) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("deviceFlag", phoneSign);
        param.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        if (null != mActivity) {
            param.put("authentication", mActivity.authentication);
        }

        subscription.add(HttpUtils.getInstance().getPost("", false, mActivity).residenceGuessParam(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(residenceGuessParamObserver));
    }

    /**
     * Registers the device sign with the platform tag ANDROID; bindDeviceFlagObserver ignores the
     * answer.
     */
    private void bindDeviceFlag(String phoneSign) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("flag", phoneSign);
        param.put("device", "ANDROID");
        if (null != mActivity) {
            param.put("authentication", mActivity.authentication);
        }

        subscription.add(HttpUtils.getInstance().getPost("", false, mActivity).bindDeviceFlag(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bindDeviceFlagObserver));
    }

    /**
     * A missing or failed answer hides the guess section. A good one saves the parameter map for
     * every later search, so the exchange button has nothing to page until this succeeds.
     */
    Observer<ResultBean<Map<String, String>>> residenceGuessParamObserver = new HttpUtils.RxObserver<ResultBean<Map<String, String>>>() {
        @Override
        public void onSuccess(ResultBean<Map<String, String>> response) {
            boolean typeSuccess = false;
            if (null != response) {
                typeSuccess = response.success;
            }
            if (null != response && typeSuccess & null != response.data) {
                residenceGuessParamMap = response.data;
                search();
            } else {
                viewHolder.layGuessYouLike.setVisibility(View.GONE);
            }
        }
    };

    Observer<ResultBean> bindDeviceFlagObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean response) {
        }
    };

    /**
     * Sends the saved guess parameters plus page size 3, the current pager and the region; it does
     * nothing while the parameters are unknown.
     */
    private void search() {
        if (null != residenceGuessParamMap) {
            Map<String, String> param = new HashMap<>();
            // Copied into a new map, so the paging fields never alter the saved parameters.
            param.putAll(residenceGuessParamMap);
            param.put("pageSize", "3");
            param.put("currentPage", "" + pager);
            param.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
            if (null != mActivity) {
                param.put("authentication", mActivity.authentication);
            }

            subscription.add(HttpUtils.getInstance().getPost("", false, mActivity).search(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(searchObserver));
        }
    }

    /**
     * Replaces the shown page with the new one and stores totalPage, which then bounds the
     * exchange cycle; a failed answer or one with no data hides the section.
     */
    Observer<ResultBean<List<HousingResources>>> searchObserver = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> response) {
            boolean typeSuccess = false;
            if (null != response) {
                typeSuccess = response.success;
            }
            if (null != response && typeSuccess & null != response.data) {
                totalPage = response.totalPage;

                residenceGuessHousingList.clear();
                residenceGuessHousingList.addAll(response.data);

                viewHolder.layGuessYouLike.setVisibility(View.VISIBLE);
                residenceGuessHousingResAdapter.notifyDataSetChanged();
            } else {
                viewHolder.layGuessYouLike.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            viewHolder.imvExchange.clearAnimation();
            viewHolder.imvExchange.setEnabled(true);
            viewHolder.tvExchange.setEnabled(true);
        }
    };

    /**
     * Copies the server menu into mHomeTopMenuList only if one is present, stores the two exchange
     * rates in the application, then rebuilds the grid. A failed answer leaves everything as it
     * was.
     */
    Observer<ResultBean<AppConfig>> configObserver = new HttpUtils.RxObserver<ResultBean<AppConfig>>() {
        @Override
        public void onSuccess(ResultBean<AppConfig> response) {
            boolean typeSuccess = false;
            if (null != response) {
                typeSuccess = response.success;
            }
            if (null != response && typeSuccess && null != response.data) {
                if (null != mHomeTopMenuList && null != response.data.menu) {
                    mHomeTopMenuList.clear();
                    mHomeTopMenuList.addAll(response.data.menu);
                }
                MyApplicaion.setExchangeRate(response.data.cadRate);
                MyApplicaion.setExchangeRateUsa(response.data.usdRate);
                //设置顶部菜单
                setDataToMenu();
            }
        }
    };

    private void config() {
        subscription.add(HttpUtils.getInstance().getPost("", false, mActivity).config()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configObserver));
    }

    /**
     * Hides the grid when there are no menu entries. Otherwise it fills each entry's icon and
     * title from the constant maps keyed by type; an unknown type gets icon 0 and whatever the
     * title map returns for it.
     */
    private void setDataToMenu() {
        if (null == mHomeTopMenuList || mHomeTopMenuList.size() == 0) {
            viewHolder.gridTop.setVisibility(View.GONE);
            return;
        }
        viewHolder.gridTop.setVisibility(View.VISIBLE);
        //key图片 value title
        Map<String, Integer> map = Constant.getHomeMenuImageMap();
        Map<String, String> map2 = Constant.getHomeMenuTitleMap();
        for (HomeTopMenu ms : mHomeTopMenuList) {
            Integer resId = map.get(ms.type);
            ms.resId = resId != null ? resId : 0;
            ms.title = map2.get(ms.type);
        }
        homeModuleAdapter.notifyDataSetChanged();
    }

    /**
     * 首页消息
     */
    private void listHots() {
        // Asks for the first 10 news items of the current area; observer feeds them to the ticker.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", 10);
        map.put("currentPage", 1);
        map.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        if (null != mActivity) {
            map.put("authentication", mActivity.authentication);
        }


        subscription.add(HttpUtils.getInstance().getPost("", false, mActivity).indexList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * On success the ticker is shown; a failed answer is handed to the activity's login handling.
     */
    Observer<ResultBean<List<Hot>>> observer = new HttpUtils.RxObserver<ResultBean<List<Hot>>>() {
        @Override
        public void onSuccess(ResultBean<List<Hot>> response) {
            if (null != response) {
                if (response.success) {
                    mHotList = response.data;
                    setDataToFlipper();
                } else {
                    mActivity.openLoginActicity(response);
                }
            }
        }
    };

    /**
     * Rebuilds the ticker from scratch each time: old items are removed, then one single-line,
     * end-ellipsized text is added per news item. Each text carries its item as a tag, so the
     * shared click code knows which one to open.
     */
    private void setDataToFlipper() {
        if (null == mHotList || mHotList.size() == 0) {
            viewHolder.layFlipper.setVisibility(View.GONE);
            return;
        }
        viewHolder.viewFlipper.removeAllViewsInLayout();
        viewHolder.layFlipper.setVisibility(View.VISIBLE);
        for (int i = 0; i < mHotList.size(); i++) {
            Hot hot = mHotList.get(i);
            TextView textView = new TextView(mActivity);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.color_4A4A4A));
            textView.setText(hot.title);
            textView.setTag(hot);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Hot item = (Hot) v.getTag();
                    Map<String, String> param = new HashMap<>();
                    param.put("id",item.id);
                    UmengAnalyticsHelper.umengEvent("HomeNewsBanner",param);
                    CommonUtil.gotoWeb(mActivity, item);
                }
            });
            viewHolder.viewFlipper.addView(textView);
        }
        // Flipping starts now, and auto-start makes it resume when the flipper is attached to a
        // window again.
        viewHolder.viewFlipper.startFlipping();
        viewHolder.viewFlipper.setAutoStart(true);
    }

    /**
     * banner信息
     */
    private void listBanners() {
        // Asks for banners at position 2 for the current country. Country code 0 sends ca, 1 sends
        // us, and any other code sends no country.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("position", 2);
        int countryCode = MyApplicaion.getLargeAreaEnum().getCountryCode();
        if (countryCode == 0) {
            map.put("country", "ca");
        } else if (countryCode == 1) {
            map.put("country", "us");
        }

        subscription.add(HttpUtils.getInstance().getPost("", false, mActivity).listBanners(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bannerObserver));
    }

    /**
     * A failed answer is dropped, keeping the previous banners on screen.
     */
    Observer<ResultBean<List<Banner>>> bannerObserver = new HttpUtils.RxObserver<ResultBean<List<Banner>>>() {
        @Override
        public void onSuccess(ResultBean<List<Banner>> response) {
            if (null != response && response.success) {
                mBannerList = response.data;
                setDataToBanner();
            }
        }
    };

    /**
     * Lays out one to three banners. First everything except image 1 is hidden; then images 2 and
     * 3 and their dividers are shown only when that many banners exist. With two banners the inner
     * row and the first divider appear but image 3 stays hidden. Banners past the third are
     * ignored.
     */
    private void setDataToBanner() {
        if (null == mBannerList || mBannerList.size() == 0) {
            viewHolder.layBanner2.setVisibility(View.GONE);
            return;
        }
        viewHolder.layBanner2.setVisibility(View.VISIBLE);
        viewHolder.layBanner2Inner.setVisibility(View.GONE);
        viewHolder.lineBanner1.setVisibility(View.GONE);
        viewHolder.lineBanner2.setVisibility(View.GONE);
        viewHolder.imvBanner2.setVisibility(View.GONE);
        viewHolder.imvBanner3.setVisibility(View.GONE);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mBannerList.size(); i++) {
            // Each image path is appended to the banner image base URL.
            list.add(Urls.bannerImageURL + mBannerList.get(i).image);
        }
        Glide.with(this)
                .load(list.get(0))
                .placeholder(R.drawable.icon_loading_square)
                .error(R.drawable.icon_error_square)
                .centerCrop()
                .into(viewHolder.imvBanner1);
        if (list.size() > 1) {
            viewHolder.layBanner2Inner.setVisibility(View.VISIBLE);
            viewHolder.lineBanner1.setVisibility(View.VISIBLE);
            viewHolder.imvBanner2.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(list.get(1))
                    .placeholder(R.drawable.icon_loading_rectangle)
                    .error(R.drawable.icon_error_rectangle)
                    .centerCrop()
                    .into(viewHolder.imvBanner2);
        }
        if (list.size() > 2) {
            viewHolder.lineBanner2.setVisibility(View.VISIBLE);
            viewHolder.imvBanner3.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(list.get(2))
                    .placeholder(R.drawable.icon_loading_rectangle)
                    .error(R.drawable.icon_error_rectangle)
                    .centerCrop()
                    .into(viewHolder.imvBanner3);
        }
    }

    /**
     * Asks for the first 15 recommendations of the area. Unlike listHots, it sends the area's
     * region value rather than its area code.
     */
    private void listRecommend() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", 15);
        map.put("currentPage", 1);
        map.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
        if (null != mActivity) {
            map.put("authentication", mActivity.authentication);
        }

        subscription.add(HttpUtils.getInstance().getPost("", false, mActivity).listRecommend(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listRecommendObserver));
    }

    /**
     * The list is cleared even when data is null, so a success with no data empties it; a failed
     * answer goes to the activity's login handling.
     */
    Observer<ResultBean<List<HousingResources>>> listRecommendObserver = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> response) {
            if (null != response) {
                if (response.success) {
                    mHousingResourcesList.clear();
                    if (null != response.data) {
                        mHousingResourcesList.addAll(response.data);
                    }
                    recommendHousingResAdapter.notifyDataSetChanged();
                } else {
                    mActivity.openLoginActicity(response);
                }
            }
        }
    };

    /**
     * 定位
     */
    private void location() {
        // The location helper is created once and reused; every onCreateView asks it again for the
        // city.
        LogUtil.LogE(HomeFragment.class, "location()");
        if (null == locationUtils) {
            locationUtils = new LocationUtils(mActivity);
        }
        locationUtils.checkLocation(new LocationUtils.HomeLocationListener() {

            @Override
            public void onLocation(String city) {
                LogUtil.LogE(HomeFragment.class, "onLocation()-->" + city);
                // The first fix ever uses showLocationPop and then clears the stored flag; every
                // later fix uses the milder prompt in showLocationPop2.
                if (SharedPreferencesUtil.getInstance().getBoolean("key_home_select_city_first_location", true)) {
                    showLocationPop(city);
                    SharedPreferencesUtil.getInstance().putBoolean("key_home_select_city_first_location", false);
                } else {
                    showLocationPop2(city);
                }
            }
        });
    }

    /**
     * If the located city is one the app serves, this switches to it straight away. Otherwise it
     * shows a dialog that cannot be cancelled and offers picking another area.
     */
    private void showLocationPop(String city) {

        if (LocationCityUtils.isOurCity(city)) {
            //切换到对应城市
            mActivity.switchingCity(city);
        } else {
            View view = View.inflate(mActivity, R.layout.layout_home_location_pop, null);
            TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
            tvLocation.setText(city);
            ImageView imvBg = (ImageView) view.findViewById(R.id.imv_bg);
            //宽高比 795*990
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imvBg.getLayoutParams();
            params.width = (int) (CommonUtil.getScreenWidth(mActivity) * 0.7);
            // Keeps the 795:990 image ratio at 70% of the screen width: on a 1080px screen the
            // width is 756 and the height is 990 * 756 / 795 = 941.
            params.height = 990 * params.width / 795;

            CustomDialog.Builder customBuilder = new CustomDialog.Builder(mActivity).setScreenRatioX(0.7d);
            customBuilder.setContentView(view);
            locationDialog = customBuilder.create();
            locationDialog.setCancelable(false);
            locationDialog.show();
            view.findViewById(R.id.tv_select_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivityForResult(new Intent(mActivity, SelectAreaActivity.class), 109);
                    // The dialog is dismissed after the picker starts; the result for code 109
                    // goes to the activity.
                    locationDialog.dismiss();
                }
            });
        }
    }

    private void showLocationPop2(final String locationCity) {
        String selectCity = SharedPreferencesUtil.getInstance().getString("key_home_select_city", "");
        // Offers to switch only when the located city is served and differs from the area saved in
        // preferences. Agreeing switches cities; declining does nothing.
        if (LocationCityUtils.isOurCity(locationCity) && !selectCity.equals(LocationCityUtils.getLargeAreaEnum(locationCity).getArea())) {
            CustomDialogUtil.normalDialog(mActivity, null, "是否切换至当前城市", "切换", "不用了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //切换到对应城市
                    mActivity.switchingCity(locationCity);
                }
            }, null, true);
        }
    }

    // 页面滑动后判断隐藏搜索框
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Runs on every scroll change and decides which search box is live by comparing the
        // on-screen y of the header box (y) with that of the action bar box (x).
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            laySearchTop.getLocationOnScreen(searchTopLocation);
            viewHolder.laySearch.getLocationOnScreen(searchLocation);
            // Skipped until both boxes have been laid out, since their heights and positions mean
            // nothing before that.
            if (laySearchTop.getHeight() > 0 && viewHolder.laySearch.getHeight() > 0) {
                int x = searchTopLocation[1];
                int y = searchLocation[1];

                // Records the starting gap once: if the header box starts 200px below the bar box,
                // sub becomes 200.
                if (sub == 0 && y > 0 && x > 0) {
                    sub = y - x;
                }
                // While the header box is below the bar box, the bar stays transparent and the
                // header box is live. Its width follows the gap: with tvSearchWidth 540, widthSub
                // 450 and sub 200, a gap of 200 gives 990 and a gap of 100 gives 765, so the box
                // narrows as it nears the bar.
                if (y > x) {
                    int alpha = y - x;
                    viewHolder.laySearch.setVisibility(View.VISIBLE);
                    laySearchTop.setVisibility(View.INVISIBLE);
                    layActionbar.getBackground().setAlpha(0);
                    imvLogo.setVisibility(View.VISIBLE);
                    viewHolder.laySearch.setEnabled(true);
                    laySearchTop.setEnabled(false);

                    if (sub > 0) {
                        int width = tvSearchWidth
                                + alpha * widthSub / sub;

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.laySearch.getLayoutParams();
                        if (params.width == width) return; // unchanged: no new layout request
                        params.width = width;
                        viewHolder.laySearch.setLayoutParams(params);
                    }
                } else {
                    // Once the header box reaches or passes the bar box, the bar turns opaque and
                    // becomes the clickable search box, while the header box and the logo hide.
                    viewHolder.laySearch.setVisibility(View.INVISIBLE);
                    laySearchTop.setVisibility(View.VISIBLE);
                    imvLogo.setVisibility(View.INVISIBLE);
                    layActionbar.getBackground().setAlpha(255);
                    viewHolder.laySearch.setEnabled(false);
                    laySearchTop.setEnabled(true);
                }
            }
        }

    };

}
