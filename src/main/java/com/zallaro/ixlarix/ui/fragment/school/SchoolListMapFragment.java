/*
 * Shows a school map page inside a bridge WebView hosted by SchoolListActivity, sharing that
 * activity's url, originalMap filter map, gson and list fragment. The first visible pass loads the
 * URL with the filters as query parameters. Later passes, and filter-screen results, push the map
 * through the updateSchoolMap bridge handler. When the page reports a school through
 * toSchoolDetail, the detail is fetched over HTTP and SchoolDetailsActivity opens with it.
 * toSchoolScreen opens the filter screen, whose result comes back to onActivityResult.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.GetSearchDataListener;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolListActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolWebScreeningActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SchoolListMapFragment extends BaseFragment {

    @Bind(R.id.webview)
    BridgeWebView webview;

    @Bind(R.id.prob_web)
    ProgressBar probWeb;

    private View parentView;
    /**
     * Set on the first onCreateView; the cast requires SchoolListActivity as the host.
     */
    private SchoolListActivity mActivity;

    private boolean isFirst = true;
    /**
     * This class has no setter for it, so a URL load happens at most once per fragment instance;
     * later loads use updateSchoolMap.
     */
    private boolean isFirstLoadUrl = true; //第一次加载 url

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and handler registration happen only once, so the same view and
        // WebView page are reused when the view is recreated.
        if(parentView == null) {
            mActivity = (SchoolListActivity) getActivity();
            parentView = inflater.inflate(R.layout.page_map_normal, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // Detaches the cached view from any earlier container so it can be returned and added
        // again.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds again because onDestroyView unbinds and nulls the fields while the cached view
        // survives.
        ButterKnife.bind(this, parentView);

        // Marks the view as ready and tries to load; onVisible returns early unless the fragment
        // is visible and isFirst is set.
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for analytics page timing.
        MobclickAgent.onPageStart("fragment_school_list_map");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_school_list_map");
    }

    private void initUI() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check covers the time after unbind, when the kept WebView may still
                // report progress. At 100 the bar is hidden; other values show it.
                if (probWeb != null && newProgress == 100) {
                    probWeb.setVisibility(View.GONE);
                } else if (probWeb != null) {
                    probWeb.setVisibility(View.VISIBLE);
                    probWeb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.registerHandler("toSchoolDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.LogE(SchoolListMapFragment.class, data);
                // data is the school id from the page. An empty value is ignored; otherwise the
                // detail is fetched before any screen opens.
                if(!TextUtils.isEmpty(data)){
                    getSchoolDetail(data);
                }
            }
        });

        webview.registerHandler("toSchoolScreen", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Sends the current filters as JSON when there are any. Started with code 112 from
                // the fragment, so the result comes back to its onActivityResult.
                Intent intent = new Intent(mActivity, SchoolWebScreeningActivity.class);
                if (mActivity.originalMap != null) {
                    intent.putExtra("intent_extra_map", mActivity.gson.toJson(mActivity.originalMap));
                }
                startActivityForResult(intent, 112);
            }
        });
    }

    /**
     * Pushes the filters to the loaded page without reloading it. Expects originalMap to be set,
     * and writes pageSize 80 into the shared map.
     */
    public void updateMap() {
        mActivity.originalMap.put("pageSize", "80");
        String json = mActivity.gson.toJson(mActivity.originalMap);
        LogUtil.LogE(SchoolListMapFragment.class, json);
        webview.callHandler("updateSchoolMap", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.LogE(SchoolListMapFragment.class, "updateMap-->CallBackFunction");
            }
        });

    }

    /**
     * Requests the page's search data with an empty payload; the reply arrives later and goes to
     * the listener if one was given.
     */
    public void getSearchData(final GetSearchDataListener getSearchDataListener) {
        webview.callHandler("getSearchData", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.LogE(SchoolListMapFragment.class, "getSearchData-->" + data);
                if (getSearchDataListener != null) {
                    getSearchDataListener.onReturnData(data);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Setting this to true lets the next onVisible load again.
     */
    public void setFirst(boolean first) {
        isFirst = first;
        LogUtil.LogE(SchoolListMapFragment.class, "setFirst");
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(SchoolListMapFragment.class, "-->onVisible" + "    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Example: if the fragment is prepared but hidden, nothing loads; the first visible call
        // with isFirst true loads once, and further calls return here.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        isFirst = false;
        // The 20 ms delay runs the load from the WebView's message queue rather than inline.
        webview.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isFirstLoadUrl) {
                    loadUrlWithMap();
                    isFirstLoadUrl = false;
                } else {
                    updateMap();
                }
            }
        },20);
        LogUtil.LogE(SchoolListMapFragment.class, "-->onVisible() 加载数据");
    }


    /**
     * Appends key=value& for each filter directly to mActivity.url, so that url must already end
     * in a separator. Example: a base ending in ? with pageSize=80 and k=v gives
     * ?pageSize=80&k=v&. A null map loads the base unchanged.
     */
    public void loadUrlWithMap() {
        String url = mActivity.url;

        if (mActivity.originalMap != null) {
            mActivity.originalMap.put("pageSize", "80");
            Set<Map.Entry<String, String>> entries = mActivity.originalMap.entrySet();
            for (Map.Entry<String, String> stringStringEntry : entries) {
                url += stringStringEntry.getKey() + "=" + stringStringEntry.getValue() + "&";
            }
        }
        LogUtil.LogE(SchoolListMapFragment.class, "urlValue =" + url);
        webview.loadUrl(url);
    }

    /**
     * Always returns true: it goes back in web history when possible, and otherwise finishes the
     * host activity.
     */
    public boolean keyCodeBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        }else{
            mActivity.finish();
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 112) {
            LogUtil.LogE(SchoolListMapFragment.class, "REQUEST_CODE_FOR_MORE_SCREENING");
            if (data != null && data.getExtras() != null) {
                String values = data.getStringExtra("intent_extra_data");
                if (!TextUtils.isEmpty(values)) {

                    // Replaces the shared filter map, pushes it to the page, then calls
                    // setFirst(true) on the activity's list fragment so that fragment is flagged
                    // to load again.
                    mActivity.originalMap = mActivity.gson.fromJson(values, Map.class);
                    updateMap();
                    if (mActivity.schoolListFragment != null){
                        mActivity.schoolListFragment.setFirst(true);
                    }
                }
            }
        }
    }

    /**
     * Posts the id and the current large-area region. The request runs on the io scheduler, and
     * results reach observer on the main thread; the subscription is kept in the inherited field.
     */
    private void getSchoolDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("region",MyApplicaion.getLargeAreaEnum().getRegion());
        subscription = HttpUtils.getInstance().getPost("", false, mActivity).getSchoolDetail(params).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Opens SchoolDetailsActivity only when the response is marked successful and carries data,
     * passing that data as JSON under intent_extra_data; any other response opens nothing here.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean bean) {
            if (bean != null && bean.success && bean.data != null){
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_data",mActivity.gson.toJson(bean.data));
                CommonUtil.openActicity(mActivity, SchoolDetailsActivity.class,bundle);
            }
        }
    };


}
