/*
 * Shows one page of housing search results in a list, with a total-count header, a next-page
 * control and a reset control. A host hands over the query map through setOriginalMap and a first
 * page through setResultBean. Later pages come from the next control, which calls smartSearch; its
 * observer feeds each reply back into setResultBean on the main thread. The list, the adapter and
 * setResultBean all share mHousingList, and currentPage plus hasNext carry the paging state
 * between clicks.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.ToastUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.canada.HousingResAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.homepage.IntelligentElectionRoomActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LayoutIntelligentResult extends LinearLayout {
    @Bind(R.id.list_result)
    ListViewForScrollView listResult;
    @Bind(R.id.v_row_divider)
    View vRowDivider;
    @Bind(R.id.lay_reset)
    FrameLayout layReset;
    @Bind(R.id.lay_next)
    FrameLayout layNext;
    @Bind(R.id.tv_totalResults)
    TextView tvTotalResults;
    private Context context;
    private HousingResAdapter housingResAdapter;
    /**
     * Page number sent in the query; starts at 1 and goes back to 1 whenever setOriginalMap gives
     * a new query.
     */
    private int currentPage = 1;
    private boolean hasNext;
    private ResultBean<List<HousingResources>> resultBean;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled in place, never
     * replaced.
     */
    private List<HousingResources> mHousingList = new ArrayList<>();
    /**
     * Query parameters kept by reference; smartSearch writes the page key into this map, so the
     * caller's map changes too.
     */
    private Map<String, String> originalMap;
    private boolean isAiui;

    public LayoutIntelligentResult(Context context) {
        super(context);
        initUI(context);
    }

    public LayoutIntelligentResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    private void initUI(final Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_intelligent_election_room_left_result, this, true);
        ButterKnife.bind(this);
        tvTotalResults.getPaint().setFakeBoldText(true);
        layReset.setOnClickListener(v -> {

        });

        // Steps forward while the last reply reported more pages, otherwise wraps: on page 3 with
        // hasNext false, the next request asks for page 1.
        layNext.setOnClickListener(v -> {
            if (hasNext) {
                currentPage++;
            } else {
                currentPage = 1;
            }
            smartSearch();
        });

        listResult.setOnItemClickListener((parent, view, position, id) -> {
            LogUtil.LogE(IntelligentElectionRoomActivity.class, "-->" + position);
            // Positions at or past the end of the current list are ignored.
            if (position < mHousingList.size()) {
                HousingResources bean = mHousingList.get(position);
                CommonUtil2.gotoHousingDetailsActivity(context, bean);
            }
        });
        housingResAdapter = new HousingResAdapter(context, mHousingList);
        listResult.setAdapter(housingResAdapter);
    }

    /**
     * Does nothing until setOriginalMap has given a map. isAiui picks both the endpoint and the
     * name of the page key: pageIndex for the aiui search, currentPage for the other.
     */
    private void smartSearch() {
        if (originalMap != null) {
            if (isAiui) {
                originalMap.put("pageIndex", "" + currentPage);
                HttpUtils.getInstance()
                        .getPost("", true, context)
                        .aiuiSearchSecondHouse(originalMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            } else {
                originalMap.put("currentPage", "" + currentPage);
                HttpUtils.getInstance()
                        .getPost("", true, context)
                        .smartSearch(originalMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        }
    }

    Observer<ResultBean<List<HousingResources>>> observer = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
        @Override
        public void onSuccess(ResultBean<List<HousingResources>> data) {
            // A null reply is dropped silently; an unsuccessful one shows its message as a toast
            // and keeps the current list.
            if (data != null) {
                if (data.success) {
                    setResultBean(data);
                } else {
                    ToastUtil.show(MyApplicaion.getContext(), data.resultMsg);
                }
            }
        }
    };

    /**
     * Null is ignored. Otherwise the header, the next control's visibility and the list are all
     * replaced from the bean, and null or empty data leaves an empty list.
     */
    public void setResultBean(ResultBean<List<HousingResources>> bean) {
        this.resultBean = bean;
        if (resultBean != null) {
            hasNext = resultBean.hasNext;
            // totalResults is turned into a string and placed into the format resource.
            tvTotalResults.setText(String.format(getContext().getString(R.string.activity_intelligent_election_room12), resultBean.totalResults + ""));
            layNext.setVisibility(hasNext ? VISIBLE : GONE);
            mHousingList.clear();
            if (resultBean.data != null && resultBean.data.size() > 0) {
                mHousingList.addAll(resultBean.data);
            }
            housingResAdapter.notifyDataSetChanged();
        }
    }

    public void setOriginalMap(Map<String, String> originalMap) {
        this.originalMap = originalMap;
        currentPage = 1;
    }

    public FrameLayout getLayReset() {
        return layReset;
    }

    public void setAiui(boolean aiui) {
        isAiui = aiui;
    }
}
