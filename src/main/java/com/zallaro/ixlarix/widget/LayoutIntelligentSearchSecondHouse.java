/*
 * Lists example query strings fetched page by page, five per page, and passes a tapped string to a
 * LayoutIntelligentListener. The next text advances currentPage and calls getAiuiExample, whose
 * reply reaches setData on the main thread; setData can also be called from outside to fill the
 * first page. mList is shared with StringAdapter, and hasNext from the last reply decides whether
 * the next click moves on or wraps to page 1.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.StringAdapter;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.LayoutIntelligentListener;
import com.zallaro.ixlarix.ui.activity.homepage.IntelligentElectionRoomActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LayoutIntelligentSearchSecondHouse extends LinearLayout {
    @Bind(R.id.list_result)
    ListViewForScrollView listResult;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private Context context;
    private StringAdapter adapter;
    private List<String> mList = new ArrayList<>();
    private int currentPage = 1;
    private boolean hasNext;
    private LayoutIntelligentListener layoutIntelligentListener;

    public LayoutIntelligentSearchSecondHouse(Context context) {
        super(context);
        initUI(context);
    }

    public LayoutIntelligentSearchSecondHouse(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    private void initUI(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        int padding = DensityUtil.dip2px(context, 16.0F);
        // 16dp padding on the left, top and right only; the bottom stays 0.
        setPadding(padding, padding, padding, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_intelligent_search_second_house, this, true);
        ButterKnife.bind(this);

        // With hasNext false the page wraps: after page 4 with no more pages, the next request
        // asks for page 1.
        tvNext.setOnClickListener(v -> {
            if (hasNext) {
                currentPage++;
            } else {
                currentPage = 1;
            }
            getAiuiExample();
        });

        listResult.setOnItemClickListener((parent, view, position, id) -> {
            LogUtil.LogE(IntelligentElectionRoomActivity.class, "-->" + position);
            // Taps are ignored when no listener is set or when the position is beyond the list.
            if (position < mList.size() && layoutIntelligentListener != null) {
                layoutIntelligentListener.onLayoutIntelligent(mList.get(position));
            }
        });
        adapter = new StringAdapter(context, mList);
        listResult.setAdapter(adapter);
    }

    private void getAiuiExample() {
        // A fresh map is built for each request, so only the page number carries over between
        // calls.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", currentPage);
        map.put("pageSize", 5);
        HttpUtils.getInstance()
                .getPost("", true, context)
                .getAiuiExample(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<List<String>>>() {

                    @Override
                    public void onSuccess(ResultBean<List<String>> data) {
                        setData(data);
                    }
                });
    }

    public void setData(ResultBean<List<String>> bean) {
        // A null bean or null data leaves the list and hasNext unchanged; otherwise the list is
        // refilled in place because the adapter holds the same list object.
        if (bean != null && bean.data != null) {
            hasNext = bean.hasNext;
            mList.clear();
            mList.addAll(bean.data);
            adapter.notifyDataSetChanged();
        }
    }

    public void setLayoutIntelligentListener(LayoutIntelligentListener layoutIntelligentListener) {
        this.layoutIntelligentListener = layoutIntelligentListener;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Passes the flag to the adapter and redraws the rows, and hides the next text when the flag
     * is true.
     */
    public void setHideBottomLine(boolean hideBottomLine) {
        if (adapter != null) {
            adapter.setHideBottomLine(hideBottomLine);
            adapter.notifyDataSetChanged();
        }
        tvNext.setVisibility(hideBottomLine?GONE:VISIBLE);
    }
}
