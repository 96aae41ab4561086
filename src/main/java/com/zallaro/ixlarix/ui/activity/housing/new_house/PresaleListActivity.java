/*
 * Shows a paged, filterable list of new-house listings. initView links four header tabs to their
 * dropdown panels, fills the panels from enums and from a city request, and runs the first search.
 * Picking a filter stores its value in a field and calls firstGetData, which goes back to page 1
 * and marks the next response as a replacement. Pulling up moves to the next page and appends.
 * search builds originalMap from the shared filter fields, and the shared observer renders the
 * reply, toggles the empty view and allows pull-up only while the server reports more pages.
 */
package com.zallaro.ixlarix.ui.activity.housing.new_house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.NewHousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.canada.NewHouse;
import com.zallaro.ixlarix.bizenum.HousePriceEnum;
import com.zallaro.ixlarix.bizenum.PresaleSortFieldDirectionEnum;
import com.zallaro.ixlarix.bizenum.RealEstateSaleStatusEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.widget.SecondPopCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function：预售房list
 * <p/>
 */

public class PresaleListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header tabs. initView stores each tab's dropdown panel as its tag, and the tab's selected
     * state means that panel is open.
     */
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_sales_status)
    TextView tvSalesStatus;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    /**
     * Pull-to-refresh wrapper. Its inner ListView becomes listHousing in initView.
     */
    @Bind(R.id.lay_refresh)
    PullToRefreshListView layRefresh;
    @Bind(R.id.tv_empty_2)
    TextView tvEmpty2;
    /**
     * Shown by the search observer whenever mHousingList ends up empty after a response.
     */
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    private ListView listHousing;
    /**
     * popuwindow，第二级目录
     **/
    @Bind(R.id.lay_city)
    SecondPopCity layCity;
    @Bind(R.id.lay_price)
    SecondPopCity layPrice;
    @Bind(R.id.lay_sales_status)
    SecondPopCity laySalesStatus;
    @Bind(R.id.lay_sort)
    SecondPopCity laySort;
    /**
     * Passed to the adapter in initView. The observer changes this list in place (clear, addAll)
     * and then notifies the adapter.
     */
    public List<NewHouse> mHousingList = new ArrayList<>();
    private NewHousingResAdapter housingResAdapter;
    /**
     * 搜索参数集合
     **/
    public Map<String, Object> originalMap;
    /**
     * 保存第一级目录的tv
     **/
    private List<TextView> tvList;

    //选中的城市的中文名称
    private String mSelectCityChineselng = "";
    //选中的城市
    private String mSelectCity = null;
    /**
     * 价格
     **/
    private String priceFilter = "";
    /**
     * Sale-status code taken from RealEstateSaleStatusEnum, or empty when no status is chosen or
     * the lookup finds nothing.
     */
    private String status = "";
    /**
     * Direction and sortField are set together from one PresaleSortFieldDirectionEnum entry when a
     * sort option is picked.
     */
    private String direction = "";
    private String sortField = "";
    /**
     * True means the next successful response replaces the list. False means it is appended as a
     * further page, and onError then also rolls pager back.
     */
    private boolean isRefResh = false;
    /**
     * 1-based page number sent as currentPage. It is reset to 1 by firstGetData and raised by one
     * on each pull-up.
     */
    private int pager = 1;
    /**
     * Null until the city request succeeds. After that, index 0 is the inserted 不限 entry, so
     * positions reported by layCity index straight into this list.
     */
    private List<SelectCity> mCityList;
    private List<Normal> mPriceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presale_list);
        ButterKnife.bind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the two tracking calls pair
        // up.
        MobclickAgent.onPageStart("activity_presale_list");//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_presale_list");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setOnClick(this);
        //第一级目录点击事件
        tvCity.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvSalesStatus.setOnClickListener(this);
        tvSort.setOnClickListener(this);

        //保持第一级目录与第二级的映射关系
        tvCity.setTag(layCity);
        tvPrice.setTag(layPrice);
        tvSalesStatus.setTag(laySalesStatus);
        tvSort.setTag(laySort);

        tvList = new ArrayList<>();
        tvList.add(tvCity);
        tvList.add(tvPrice);
        tvList.add(tvSalesStatus);
        tvList.add(tvSort);

        // Resets the filters and fills the four panels before the list and adapter are created.
        // The city list may still be arriving at this point.
        initData();

        listHousing = layRefresh.getRefreshableView();
        listHousing.setDivider(null);

        housingResAdapter = new NewHousingResAdapter(mActivity, mHousingList);
        listHousing.setAdapter(housingResAdapter);

        //listview子view点击事件的处理
        listHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogE(PresaleListActivity.class, "-->" + position);
                // Positions are offset by one from mHousingList. Position 1 opens item 0, and with
                // 10 items position 10 opens item 9.
                if (position <= mHousingList.size()) {
                    NewHouse houseRes = mHousingList.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_extra_id", houseRes.id);
                    CommonUtil2.openActicity(mActivity, RealEstateDetailsActivity.class, bundle);
                }
            }
        });
        //下拉刷新，上拉加载下一页
        layRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        layRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                // Pull-down restarts from page 1 and replaces the list, passing false for the
                // dialog flag.
                firstGetData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtil2.getPullToRefreshTime(mActivity));
                // Pull-up asks for the next page in append mode. For example, pager 3 becomes 4,
                // and if the request fails onError brings it back to 3.
                pager++;
                isRefResh = false;
                search(false);
            }
        });

        //城市选择
        layCity.setListViewHeight(405);
        layCity.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String str) {
                // Clicking the tab again closes this open panel through onClick and tvClicked. A
                // 不限 pick leaves the label blank, and the englishlng of the picked entry becomes
                // the city filter.
                tvCity.performClick();
                mSelectCityChineselng = str;
                tvCity.setText(mSelectCityChineselng != null && !mSelectCityChineselng.equals("不限") ? mSelectCityChineselng : "");
                mSelectCity = mCityList.get(position).englishlng;
                firstGetData(true);
            }

            @Override
            public void onBtnConfirmClick(String countryStr, String provinceStr) {

            }

            @Override
            public void onCityClickMainUI() {
                tvCity.performClick();
            }
        });

        /***点击弹出价格的二级目录**/
        layPrice.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String str) {
            }

            // Price picks arrive through the confirm callback instead of the item callback. The
            // first string is shown on the tab and the second is sent as priceFilter.
            @Override
            public void onBtnConfirmClick(String countryStr, String provinceStr) {
                tvPrice.performClick();
                tvPrice.setText(countryStr);
                priceFilter = provinceStr;
                LogUtil.LogE(PresaleListActivity.class, "priceFilter = " + provinceStr);
                firstGetData(true);
            }

            @Override
            public void onCityClickMainUI() {
                tvPrice.performClick();
            }
        });
        laySalesStatus.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String str) {
                tvSalesStatus.performClick();
                // 不限 or null becomes an empty label. If the enum lookup then returns null, status
                // falls back to an empty string.
                if (str == null || str.equals("不限")) {
                    str = "";
                }
                RealEstateSaleStatusEnum realEstateSaleStatus = RealEstateSaleStatusEnum.createWithType(str);
                tvSalesStatus.setText(str);
                status = realEstateSaleStatus != null ? realEstateSaleStatus.getCode() : "";
                firstGetData(true);
            }

            @Override
            public void onBtnConfirmClick(String countryStr, String provinceStr) {
            }

            @Override
            public void onCityClickMainUI() {
                tvSalesStatus.performClick();
            }
        });
        laySort.setOnCityItemSelectListener(new OnCityItemSelectListener() {
            @Override
            public void onCityItemSelect(int position, String str) {
                tvSort.performClick();
                // The shown text is the enum key that initData put into this panel, so
                // createWithKey maps it back to one direction and sortField pair.
                tvSort.setText(str);
                PresaleSortFieldDirectionEnum presaleSortFieldDirectionEnum = PresaleSortFieldDirectionEnum.createWithKey(str);
                direction = presaleSortFieldDirectionEnum.getDirection();
                sortField = presaleSortFieldDirectionEnum.getSortField();
                firstGetData(true);
            }

            @Override
            public void onBtnConfirmClick(String countryStr, String provinceStr) {
            }

            @Override
            public void onCityClickMainUI() {
                tvSort.performClick();
            }
        });
        // The first search runs with the dialog flag set, after every listener is in place.
        firstGetData(true);

    }

    /**
     * Clears the city and price filters and fills each panel. A city list that has already arrived
     * is reused; otherwise it is requested. The status and sort panels are filled with the enum
     * types and keys, which come back as the strings handled by createWithType and createWithKey.
     */
    private void initData() {
        //地区
        mSelectCityChineselng = "";
        mSelectCity = null;
        priceFilter = "";
        tvCity.setText("");
        if (mCityList != null) {
            layCity.setData(mCityList, null);
        } else {
            getCityByParent();
        }
        //价格
        mPriceList = new ArrayList<>();
        for (HousePriceEnum priceEnum : HousePriceEnum.values()) {
            mPriceList.add(new Normal(priceEnum.getDesc(), priceEnum.getValue()));
        }
        layPrice.setData(mPriceList);
        layPrice.chooseTopImage(1);
        //houseStatus
        List<SelectCity> houseStatusList = new ArrayList<>();
        for (RealEstateSaleStatusEnum realEstateSaleStatusEnum : RealEstateSaleStatusEnum.values()) {
            houseStatusList.add(new SelectCity(realEstateSaleStatusEnum.getType(), ""));
        }
        laySalesStatus.setData(houseStatusList, null);
        laySalesStatus.chooseTopImage(2);
        //排序
        List<SelectCity> direction = new ArrayList<>();
        for (PresaleSortFieldDirectionEnum presaleSortFieldDirectionEnum : PresaleSortFieldDirectionEnum.values()) {
            direction.add(new SelectCity(presaleSortFieldDirectionEnum.getKey(), ""));
        }
        laySort.chooseTopImage(3);
        laySort.setData(direction, null);
    }

    /**
     * Every new filter or pull-down goes through here. It switches to replace mode and page 1
     * before searching.
     */
    private void firstGetData(boolean isShowDialog) {
        isRefResh = true;
        pager = 1;
        search(isShowDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                tvClicked(tvCity);

                break;
            case R.id.tv_price:
                tvClicked(tvPrice);
                break;
            case R.id.tv_sales_status:
                tvClicked(tvSalesStatus);
                break;
            case R.id.tv_sort:
                tvClicked(tvSort);
                break;
            case R.id.lay_title_image_left_back:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Toggles the clicked tab and shows or hides its panel to match, and closes any other tab that
     * is open. Example: with the city panel open, tapping price closes city and opens price, and
     * tapping price again closes it.
     */
    private void tvClicked(TextView v) {
        if (v != null)
            for (int i = 0; i < tvList.size(); i++) {
                TextView tv = tvList.get(i);
                if (v.equals(tv)) {
                    tv.setSelected(!tv.isSelected());
                    ((View) tv.getTag()).setVisibility(tv.isSelected() ? View.VISIBLE : View.GONE);
                } else {
                    if (tv.isSelected()) {
                        tv.setSelected(false);
                        ((View) tv.getTag()).setVisibility(View.GONE);
                    }
                }
            }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of back is intercepted and consumed. Every other event, including the
        // back key-down, goes through the default dispatch.
        boolean ret = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            keyCodeBack();
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * Closes the first open panel in the order city, price, status, sort by simulating a tab
     * click. The activity finishes only when no panel is open.
     */
    public boolean keyCodeBack() {
        if (tvCity.isSelected())
            tvCity.performClick();
        else if (tvPrice.isSelected())
            tvPrice.performClick();
        else if (tvSalesStatus.isSelected())
            tvSalesStatus.performClick();
        else if (tvSort.isSelected())
            tvSort.performClick();
        else
            finish();
        return true;
    }

    /**
     * 获取地区
     **/
    private void getCityByParent() {
        Map<String, Object> map = new HashMap<>();
        // Cities are requested for the region code held by the application. The reply is handled
        // on the main thread by getCityObserver.
        map.put("region", MyApplicaion.getRegionBean().code);
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .listByParent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCityObserver);
    }

    /**
     * Caches the city list so a later initData can reuse it. It puts 不限 first and passes
     * mSelectCity so the panel can mark the current choice.
     */
    Observer<ResultBean<List<SelectCity>>> getCityObserver = new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {

        @Override
        public void onSuccess(ResultBean<List<SelectCity>> result) {
            if (result != null && result.success && result.data != null) {
                mCityList = result.data;
                //添加【不限】城市
                SelectCity city = new SelectCity("不限", "");
                mCityList.add(0, city);
                layCity.setData(mCityList, mSelectCity);
            }
        }
    };
    /**
     * 新房列表  search
     **/
    Observer<ResultBean<List<NewHouse>>> observer = new HttpUtils.RxObserver<ResultBean<List<NewHouse>>>() {

        @Override
        public void onSuccess(ResultBean<List<NewHouse>> result) {
            if (result != null) {
                if (result.success) {
                    if (isRefResh) {
                        mHousingList.clear();
                        housingResAdapter.notifyDataSetChanged();
                    }
                    if (result.data != null && result.data.size() > 0) {
                        mHousingList.addAll(result.data);
                        housingResAdapter.notifyDataSetChanged();
                    }
                    if (mHousingList.size() == 0) {
                        layEmpty.setVisibility(View.VISIBLE);
                    } else {
                        layEmpty.setVisibility(View.GONE);
                        if (isRefResh)
                            listHousing.smoothScrollToPosition(0);
                    }
                } else {
                    openLoginActicity(result);
                }
                //有下一页时允许上拉加载
                layRefresh.setMode(result.hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only a failed page-append is rolled back. A failed refresh already has pager at 1.
            if (!isRefResh) pager--;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Stops the refresh indicator when the request finishes. The null check covers a
            // completion that arrives after the views have been unbound.
            if (layRefresh != null)
                layRefresh.onRefreshComplete();
        }
    };

    /**
     * Writes the current filters into originalMap. For example, pager 3 sends currentPage 3 with
     * pageSize 10. A null or empty city is sent as an empty string, and buildingType is always
     * empty.
     */
    private void search(boolean isShowDialog) {
        if (originalMap == null)
            originalMap = new HashMap<>();
        //加入第1级选中的内容
        originalMap.put("currentPage", pager);
        originalMap.put("pageSize", 10);
        originalMap.put("region", MyApplicaion.getRegionBean().code);
        originalMap.put("city", TextUtils.isEmpty(mSelectCity) ? "" : mSelectCity);
        originalMap.put("priceFilter", priceFilter);//价格

        originalMap.put("status", status);//销售状态
        originalMap.put("buildingType", "");

        originalMap.put("direction", direction);//排序方式
        originalMap.put("sortField", sortField);//排序字段

        LogUtil.LogE(PresaleListActivity.class, "direction = " + direction + "  sortField = " + sortField);

        // The subscription field is replaced on every search. The reply is delivered on the main
        // thread to the shared observer.
        subscription = HttpUtils.getInstance().getPost("", isShowDialog, mActivity)
                .getNewHouseSearch(originalMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
