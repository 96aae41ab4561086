/*
 * Shows a broker's paged list of claimed second-hand houses and lets the broker open or delete an
 * entry. onCreateView inflates and caches the view once, and initUI wires the list, adapter and
 * refresh listener. The first load starts from onVisible once the view is prepared and the
 * fragment is visible. Pull-down resets to page 1 through initData, and pull-up moves to the next
 * page. Both go through claimSecondHouseList into one shared observer, which replaces or appends
 * to mList according to isRefResh. A tapped row either opens the detail screen or offers a delete
 * popup, whose deleteHouse call removes that row from mList.
 */
package com.zallaro.ixlarix.ui.fragment.unclassified;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.broker.ClaimSecondHouseResAdapter;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.sell.ClaimSecondHouseListVO;
import com.zallaro.ixlarix.bizenum.ClaimHouseTypeEnum;
import com.zallaro.ixlarix.bizenum.ClaimSecondHouseStatusEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondHandHousingActivity;
import com.zallaro.ixlarix.ui.activity.im.broker.HousingManagementActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.PopUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人 - 房源管理 - 二手房
 */
public class HousingManagementFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;

    private View parentView;
    /**
     * Read back from the ARG_PARAM1 argument in initUI.
     */
    private boolean type;// 参数1
    private HousingManagementActivity mActivity;
    /**
     * True means the next successful response replaces mList (first load or pull-down). False
     * means it appends another page (pull-up) and lets onError roll back pager.
     */
    private boolean isRefResh = false;
    /**
     * Page number sent as currentPage, starting at 1; it is incremented before a pull-up request
     * and decremented again if that request fails.
     */
    int pager = 1;
    /**
     * Keeps the automatic first load from running more than once per fragment instance, even
     * though onCreateView runs again each time the view is re-attached.
     */
    private boolean isFirst = true;

    /**
     * The same list instance is given to the adapter, so it is changed in place with clear, addAll
     * or remove and then notifyDataSetChanged; it is never reassigned.
     */
    private List<ClaimSecondHouseListVO> mList;
    private ClaimSecondHouseResAdapter claimSecondHouseResAdapter;
    ListView listView;
    @Bind(R.id.tv_empty_1)
    TextView tvEmpty1;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;

    /**
     * Set on every row tap and read later by deleteHouse, so the delete popup acts on the row
     * tapped last.
     */
    private ClaimSecondHouseListVO claimSecondHouseListVO;// 当前选中的


    /**
     * Putting type in the arguments Bundle keeps it across fragment recreation; initUI reads it
     * back.
     */
    public static HousingManagementFragment newInstance(boolean type) {
        HousingManagementFragment fragment = new HousingManagementFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    public HousingManagementFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so initUI, and with it the adapter and listeners,
        // is set up only on the first call.
        if (parentView == null) {
            mActivity = (HousingManagementActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_housing_management, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个parentView已经有parent的错误。
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds again on every call because onDestroyView's unbind sets the @Bind fields to null
        // while parentView itself is kept.
        ButterKnife.bind(this, parentView);
        // Marks the views as ready before trying the first load; onVisible loads only if the
        // fragment is also visible and isFirst is still set.
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * init UI
     */
    private void initUI() {
        if (getArguments() != null) {
            type = getArguments().getBoolean(ARG_PARAM1);
        }

        tvEmpty1.setText(getString(R.string.activity_housing_management_2));
        tvEmpty2.setText("去认领");
        tvEmpty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil2.openActicity(mActivity,SecondHandHousingActivity.class,null);
            }
        });

        listView = layRefresh.getRefreshableView();

        listView.setDivider(null);
        // A 10dp top padding with clipToPadding off lets rows scroll through the padded strip
        // instead of being cut off at its edge.
        listView.setPadding(0, DensityUtil.dip2px(mActivity, 10.0F),0,0);
        listView.setClipToPadding(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(HousingManagementFragment.class, "-->" + position);

                // The refresh list places a header row before the items, so tap position p maps to
                // mList index p - 1. For example, with 3 items, positions 1 to 3 give indices 0 to
                // 2, which is why the bound is <= size.
                if (position <= mList.size()) {
                    // 这里 listView 都会多一个头部
                    claimSecondHouseListVO = mList.get(position - 1);
                    // The claim status picks the action: NORMAL or OVERDUE opens details, and
                    // OFF_THE_SHELF offers deletion. An unmatched value gives null, and any other
                    // status does nothing.
                    ClaimSecondHouseStatusEnum c = ClaimSecondHouseStatusEnum.createWithValue(claimSecondHouseListVO.claimStatus);
                    if (c != null) {
                        switch (c) {
                            case NORMAL:
                            case OVERDUE:
                                // 进入二手房详情
                                HousingResources housingResources = new HousingResources();
                                housingResources.id = claimSecondHouseListVO.id;
                                housingResources.template = claimSecondHouseListVO.template;
                                CommonUtil2.gotoHousingDetailsActivity(mActivity, housingResources);
                                break;
                            case OFF_THE_SHELF:
                                // 删除
                                createDeletePop();
                                break;
                        }
                    }
                }
            }
        });

        mList = new ArrayList<>();
        claimSecondHouseResAdapter = new ClaimSecondHouseResAdapter(mActivity, mList);
        listView.setAdapter(claimSecondHouseResAdapter);

        // Starts as pull-down only; onSuccess turns on pull-up when the server reports hasNext.
        layRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag makes the next response append to mList and lets onError undo
                // the pager++ that follows.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                pager++;
                claimSecondHouseList();
            }
        });

    }

    private void createDeletePop() {
        // Builds the confirmation popup from its own layout; the delete button sends the request,
        // and both buttons close the popup.
        PopupWindow popupWindow = PopUtils.createPop(mActivity, R.layout.pop_house_manage_delete, 0, true);
        View view = popupWindow.getContentView();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(R.string.activity_housing_management_3);

        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only started here; its result arrives later on the main thread,
                // after the popup has closed.
                deleteHouse();
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(layRefresh, Gravity.CENTER, 0, 0);
    }

    /**
     * 刷新数据
     */
    private void initData() {
        // The flag and page are set before the request so the shared observer clears mList when
        // page 1 arrives.
        isRefResh = true;
        pager = 1;
        claimSecondHouseList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(HousingManagementFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Loads only when the view is built (isPrepared), the fragment is shown (isVisible) and no
        // first load has run yet; later loads come only from pulls.
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;
            pager = 1;
            isRefResh = true;
            initData();
            LogUtil.LogE(HousingManagementFragment.class, "-->onVisible() 加载数据");
        }


    }

    public Subscription subscription;

    /**
     * 查询二手房列表
     */
    private void claimSecondHouseList() {
        // Only the page number is sent; whether the call is a refresh or a next page is tracked
        // locally through isRefResh.
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", pager);
        // The request runs on the io scheduler and reports to the shared observer on the main
        // thread; its Subscription is stored on the activity, not on this fragment.
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, null).claimSecondHouseList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * One observer serves both refresh and next-page responses and reads isRefResh when the result
     * is delivered, not when the request was made.
     */
    Observer<ResultBean<List<ClaimSecondHouseListVO>>> observer = new HttpUtils.RxObserver<ResultBean<List<ClaimSecondHouseListVO>>>() {

        @Override
        public void onSuccess(ResultBean<List<ClaimSecondHouseListVO>> o) {
            // ButterKnife.unbind sets layRefresh to null in onDestroyView, so a response that
            // arrives after the view is gone is ignored.
            if (layRefresh == null) {
                return;
            }
            // Stops the refresh indicator before the result is checked, so it stops even for a
            // null or unsuccessful response.
            layRefresh.onRefreshComplete();
            if (o != null) {
                if (o.success) {
                    // For example, a first page of 10 rows and then a pull-up returning 5: the
                    // refresh clears the list and adds 10, and the pull-up keeps them and grows
                    // the list to 15.
                    if (isRefResh) {
                        mList.clear();

                    }
                    if (o.data != null && o.data.size() > 0) {
                        mList.addAll(o.data);
                    }
                    claimSecondHouseResAdapter.notifyDataSetChanged();

                    // The empty-state layout depends on the merged list, so a next page with no
                    // rows does not show it while earlier rows remain.
                    if (mList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                    }

                } else {
                    // On an unsuccessful result the list stays unchanged, and the whole ResultBean
                    // goes to the activity's openLoginActicity.
                    mActivity.openLoginActicity(o);
                }
                // Runs for both successful and unsuccessful results: hasNext true allows pull-up
                // with BOTH, and otherwise only pull-down stays available.
                layRefresh.setMode(o.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed pull-up rolls pager back, for example from 3 to 2, so the next pull-up asks
            // for page 3 again; a failed refresh keeps page 1.
            if (!isRefResh) pager--;
            if (layRefresh != null) {
                layRefresh.onRefreshComplete();
            }
        }
    };

    /**
     * 下架/删除
     */
    private void deleteHouse() {
        // Nothing is sent when no row has been tapped yet.
        if (claimSecondHouseListVO != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("houseId", claimSecondHouseListVO.id);
            // The house type tells the server that the id refers to a second-hand house.
            map.put("houseType", ClaimHouseTypeEnum.SECOND_HOUSE.getValue());

            // This Subscription is kept on the fragment, unlike the list request's, which is kept
            // on the activity.
            subscription = HttpUtils.getInstance().getPost("", true, mActivity).deleteOffShelf(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpUtils.RxObserver<ResultBean>() {

                @Override
                public void onSuccess(ResultBean o) {
                    if (o != null) {
                        if (o.success) {
                            mActivity.showToast("已删除");
                            // Removes the tapped object from the list shared with the adapter,
                            // then redraws the rows.
                            mList.remove(claimSecondHouseListVO);
                            claimSecondHouseResAdapter.notifyDataSetChanged();
                        } else {
                            mActivity.openLoginActicity(o);
                        }

                    }
                }
            });
        }

    }
}
