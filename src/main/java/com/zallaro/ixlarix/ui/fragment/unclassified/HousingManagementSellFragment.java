/*
 * Shows a broker's sell listings in a pull-to-refresh list, loading pages through sellHouseList
 * with one shared observer. The first load runs once, when the fragment is both prepared and
 * visible. Pulling down reloads page 1 and clears the list, and pulling up requests the next page
 * and appends it. The observer toggles the empty layout and allows pull-up only while the response
 * reports another page. Tapping a row acts on its status; off-shelf rows open a popup whose
 * confirm button deletes the house on the server and then drops it from the list.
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
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.broker.SellHouseResAdapter;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.sell.SellHouseListVO;
import com.zallaro.ixlarix.bizenum.ClaimHouseTypeEnum;
import com.zallaro.ixlarix.bizenum.SellHouseStatusEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.im.broker.HousingManagementActivity;
import com.zallaro.ixlarix.ui.activity.sell_house.QuickSearchMlsActivity;
import com.zallaro.ixlarix.ui.activity.sell_house.SellHouseActivity;
import com.zallaro.ixlarix.ui.activity.sell_house.auth.AuthSubmitSuccessActivity;
import com.zallaro.ixlarix.ui.activity.sell_house.auth.NotAuthBrokerActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.PopUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房型管理-待售
 */
public class HousingManagementSellFragment extends BaseFragment {

    /**
     * 根布局
     */
    private View parentView;

    /**
     * Host activity, cast in onCreateView; it supplies login info, toasts and the login redirect,
     * and it holds the list request's subscription.
     */
    private HousingManagementActivity mActivity;

    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    /**
     * Inner list taken from layRefresh in initUI rather than bound by ButterKnife.
     */
    ListView listView;
    @Bind(R.id.tv_empty_1)
    TextView tvEmpty1;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    /**
     * True while a request is a full reload from page 1; the observer then clears mList before
     * adding the response, and onError leaves pager alone.
     */
    private boolean isRefResh = false;
    /**
     * Page sent as currentPage, starting at 1; incremented before each load-more request and reset
     * to 1 on reload.
     */
    int pager = 1;
    /**
     * Backing list shared with sellHouseResAdapter, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<SellHouseListVO> mList;
    private SellHouseResAdapter sellHouseResAdapter;
    /**
     * Lets onVisible start the automatic first load only once per fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Row last tapped; deleteHouse reads its refHouseId and, on success, removes this same object
     * from mList.
     */
    private SellHouseListVO sellHouseListVO;
    public Subscription subscription;


    /**
     * Handles both reload and load-more responses; a result with success false goes to the
     * activity's login redirect and leaves the list untouched.
     */
    Observer<ResultBean<List<SellHouseListVO>>> observer = new HttpUtils.RxObserver<ResultBean<List<SellHouseListVO>>>() {
        @Override
        public void onSuccess(ResultBean<List<SellHouseListVO>> response) {
            // Stops the spinner first, so it also ends when the response is null.
            layRefresh.onRefreshComplete();
            if (response != null) {
                if (response.success) {
                    if (isRefResh) {
                        mList.clear();
                        sellHouseResAdapter.notifyDataSetChanged();
                    }
                    if (response.data != null && response.data.size() > 0) {
                        mList.addAll(response.data);
                        sellHouseResAdapter.notifyDataSetChanged();
                    }
                    //界面空数据切换
                    if (mList.size() == 0) {
                        // Visibility depends on the total loaded rows, e.g. a reload that returns
                        // no rows empties mList and shows the empty layout.
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                    }
                } else {
                    mActivity.openLoginActicity(response);
                }
                // Pull-up is offered only while hasNext is true; otherwise only pull-down remains,
                // so no further pages are requested.
                layRefresh.setMode(response.hasNext == true ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed load-more rolls pager back, e.g. page 3 failing returns pager to 2, so the
            // next pull-up asks for page 3 again.
            if (!isRefResh) pager--;
            layRefresh.onRefreshComplete();
        }
    };

    private static final String ARG_PARAM1 = "param1";

    /**
     * Stores param1 in the fragment arguments under ARG_PARAM1, which survive re-creation of the
     * fragment.
     */
    public static HousingManagementSellFragment newInstance(boolean param1) {
        HousingManagementSellFragment fragment = new HousingManagementSellFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and initUI run only once; later calls reuse parentView and keep the rows
        // already loaded.
        if (parentView == null) {
            this.mActivity = (HousingManagementActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_housing_management, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // A reused view may still be attached to its former container, and adding a view that has
        // a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds again because onDestroyView unbinds and nulls the fields while parentView is kept.
        ButterKnife.bind(this, parentView);
        // Marks the view as ready and lets onVisible start the first load if the fragment is
        // already visible.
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

    private void initUI() {
        // Empty-state action that picks a screen from the logged-in user's role and broker audit
        // status; it does nothing when the user is not logged in.
        tvEmpty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isLogin()) {
                    if (mActivity.loginInfo.userRole == 4) {
                        if (mActivity.loginInfo.brokerAuditStatus == 0) {
                            CommonUtil2.openActicityWithLogin(mActivity, NotAuthBrokerActivity.class, null);

                        } else if (mActivity.loginInfo.brokerAuditStatus == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("intent_extra_data", 1);
                            CommonUtil2.openActicity(mActivity, AuthSubmitSuccessActivity.class, bundle);
                        } else if (mActivity.loginInfo.brokerAuditStatus == 2) {
                            if (mActivity.loginInfo != null) {
                                if (mActivity.loginInfo.cityCode != null) {
                                    // For audit status 2 the template from the city code decides:
                                    // AU opens SellHouseActivity with intent_extra_data2 set, and
                                    // any other template opens QuickSearchMlsActivity; without a
                                    // city code nothing opens.
                                    TemplateEnum templateEnum = TemplateEnum.createWithType(CommonUtil2.getTemplateByCityCode(mActivity.loginInfo.cityCode));
                                    if (templateEnum.equals(TemplateEnum.AU)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("intent_extra_data2", true);
                                        CommonUtil2.openActicity(mActivity, SellHouseActivity.class, bundle);
                                    } else {
                                        CommonUtil2.openActicityWithLogin(mActivity, QuickSearchMlsActivity.class, null);
                                    }
                                }
                            }
                        }
                    } else {
                        //跳到认证经纪
                        CommonUtil2.openActicityWithLogin(mActivity, NotAuthBrokerActivity.class, null);
                    }

                }
            }
        });

        listView = layRefresh.getRefreshableView();
        listView.setDivider(null);
        // A 10dp top padding with clipToPadding off leaves a gap above the first row that scrolls
        // away with the list.
        listView.setPadding(0, DensityUtil.dip2px(mActivity, 10), 0, 0);
        listView.setClipToPadding(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(HousingManagementSellFragment.class, "-->" + position);
                // Positions here are offset by one, so position 1 maps to mList index 0.
                if (position <= mList.size()) {
                    sellHouseListVO = mList.get(position - 1);
                    SellHouseStatusEnum shse = SellHouseStatusEnum.createWithValue(sellHouseListVO.status);
                    if (shse != null) {
                        // Off-shelf rows offer deletion, to-be-sold rows only show a toast, and
                        // on-sale and pre-sale rows open the house details; unknown statuses do
                        // nothing.
                        switch (shse) {
                            case OFF_SHELF:
                                createDeletePop(R.string.activity_housing_management_5);
                                break;
                            case TO_BE_SOLD:
                                mActivity.showToast(R.string.activity_housing_management_4);
                                break;
                            case ON_SALE:
                            case PRE_SALE:
                                HousingResources housingResources = new HousingResources();
                                housingResources.id = sellHouseListVO.refHouseId;
                                if (mActivity.loginInfo != null) {
                                    if (mActivity.loginInfo.cityCode != null) {
                                        // Without a city code the details screen gets only the
                                        // house id.
                                        housingResources.template = CommonUtil2.getTemplateByCityCode(mActivity.loginInfo.cityCode);
                                    }
                                }
                                CommonUtil2.gotoHousingDetailsActivity(mActivity, housingResources);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        mList = new ArrayList<>();
        sellHouseResAdapter = new SellHouseResAdapter(mActivity, mList);
        listView.setAdapter(sellHouseResAdapter);
        // Starts with pull-down only; the observer enables pull-up once a response reports more
        // pages.
        layRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more keeps the existing rows, so the reload flag is cleared before the next
                // page is requested.
                isRefResh = false;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                pager++;
                sellHouseList();
            }
        });
    }

    private void createDeletePop(Integer textRes) {
        final PopupWindow popupWindow = PopUtils.createPop(mActivity, R.layout.pop_house_manage_delete, 0, true);
        View convertView = popupWindow.getContentView();
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        tv_content.setText(textRes);
        // Confirm deletes the tapped row and then closes the popup, while the close icon only
        // dismisses it.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteHouse();
                popupWindow.dismiss();
            }
        });
        convertView.findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(layRefresh, Gravity.CENTER, 0, 0);
    }

    private void initData() {
        // Sets the flag so the observer clears the old rows, and restarts paging at page 1.
        isRefResh = true;
        pager = 1;
        sellHouseList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; parentView survives and is bound again in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(HousingManagementSellFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Loads only when the view is ready and the fragment is visible, and only once, because
        // isFirst is cleared below.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        isFirst = false;
        pager = 1;
        isRefResh = true;
        initData();
        LogUtil.LogE(HousingManagementSellFragment.class, "-->onVisible() 加载数据");
    }


    /**
     * 卖房信息列表
     */
    private void sellHouseList() {
        Map<String, Object> map = new HashMap<>();
        // Only the page number is sent; the result reaches the shared observer on the main thread.
        map.put("currentPage", pager);
        // The subscription is kept on the activity, not in this fragment's subscription field.
        mActivity.subscription = HttpUtils.getInstance().getPost("", false, null)
                .sellHouseList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /******删除*****/
    private void deleteHouse() {
        // Does nothing if no row has been tapped yet.
        if (sellHouseListVO != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("houseId", sellHouseListVO.refHouseId);
            // Each delete is sent with SECOND_HOUSE as the type and the tapped row's refHouseId.
            map.put("houseType", ClaimHouseTypeEnum.SECOND_HOUSE.getValue());
            subscription = HttpUtils.getInstance().getPost("", true, mActivity)
                    .deleteOffShelfFromSell(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpUtils.RxObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean response) {
                            if (response != null) {
                                if (response.success) {
                                    mActivity.showToast("已删除");
                                    // Removes the row locally instead of reloading, so pager and
                                    // the other loaded rows stay as they are.
                                    mList.remove(sellHouseListVO);
                                    sellHouseResAdapter.notifyDataSetChanged();
                                } else {
                                    mActivity.openLoginActicity(response);
                                }
                            }
                        }
                    });
        }
    }

}
