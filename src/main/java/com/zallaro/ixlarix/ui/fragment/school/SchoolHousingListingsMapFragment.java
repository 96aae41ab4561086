/*
 * Shows school-district housing listings on a map page inside a bridge WebView hosted by
 * SchoolDetailsActivity, whose url, originalMap filter map and gson it shares and changes. The
 * first visible pass loads the URL with the filters as query parameters. Later passes, and results
 * from the filter screen, push the map to the page through the updateMap bridge handler. The page
 * calls back through toHouseDetail1 to open a house and through toScreen to open the filter
 * screen, whose result arrives in onActivityResult. isFirst and isFirstLoadUrl decide whether a
 * pass loads, and how.
 */
package com.zallaro.ixlarix.ui.fragment.school;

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
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.interfaces.GetSearchDataListener;
import com.zallaro.ixlarix.interfaces.SchoolDetailsBottomFragmentListener;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondWebScreeningActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.ui.fragment.secondhand.SecondHandHousingMapFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.Map;
import java.util.Set;

/**
 * 学区房列表 地图模式
 */

public class SchoolHousingListingsMapFragment extends BaseFragment {

    @Bind(R.id.webview)
    BridgeWebView webview;

    @Bind(R.id.prob_web)
    ProgressBar probWeb;

    private View parentView;
    /**
     * Set once, on the first onCreateView; the cast fails if any other activity type hosts this
     * fragment.
     */
    private SchoolDetailsActivity mActivity;

    /**
     * Limits onVisible to one load; setFirst(true) allows the next one.
     */
    private boolean isFirst = true;
    /**
     * When true, the next load builds a full URL; after that, loads go through updateMap until
     * setFirstLoadUrl(true) is called.
     */
    private boolean isFirstLoadUrl = true; //第一次加载 url

    /**
     * Told after a new filter result is applied; may be null.
     */
    private SchoolDetailsBottomFragmentListener schoolDetailsBottomFragmentListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and initUI runs only once per instance, so bridge handlers are
        // registered a single time and the WebView keeps its page when the view is recreated.
        if(parentView == null) {
            mActivity = (SchoolDetailsActivity) getActivity();
            parentView = inflater.inflate(R.layout.page_map_normal, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // A cached view may still be attached to its previous container, and Android refuses to
        // add a child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds again because onDestroyView unbinds and nulls the fields while the cached view
        // survives.
        ButterKnife.bind(this, parentView);

        // Marks the view as ready, then tries to load at once; onVisible still returns early
        // unless the fragment is visible and isFirst is set.
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics can time the page.
        MobclickAgent.onPageStart("fragment_second_hand_housing_map");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_second_hand_housing_map");
    }

    private void initUI() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // probWeb is nulled by unbind in onDestroyView, while the cached WebView may still
                // be loading.
                if (probWeb == null) {
                    super.onProgressChanged(view, newProgress);
                    return;
                }
                // At 100 the page has finished loading, so the bar is hidden; any other value
                // shows the bar at that progress.
                if (newProgress == 100) {
                    probWeb.setVisibility(View.GONE);
                } else {
                    probWeb.setVisibility(View.VISIBLE);
                    probWeb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.registerHandler("toHouseDetail1", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.LogE(SecondHandHousingMapFragment.class, "toHouseDetail1-->" + data);
                // data is the house id sent by the page, and an empty value is ignored. Only the
                // id is set on the bean handed to the details screen.
                if (!TextUtils.isEmpty(data)) {
                    HousingResources bean = new HousingResources();
                    bean.id = data;
                    CommonUtil.gotoHousingDetailsActivity(mActivity, bean);
                }
            }
        });

        webview.registerHandler("toScreen", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Passes the current filters as JSON plus a flag asking the screen to hide a view.
                // The fragment starts it with code 112, so the result returns to this fragment's
                // onActivityResult.
                Intent intent = new Intent(mActivity, SecondWebScreeningActivity.class);
                if (mActivity.originalMap != null) {
                    intent.putExtra("intent_extra_map", mActivity.gson.toJson(mActivity.originalMap));
                }
                intent.putExtra("intent_extra_hide_view", true);
                startActivityForResult(intent, 112);
            }
        });
    }

    /**
     * Sends the current filters to the loaded page through the bridge without reloading it.
     * Expects originalMap to be set, and writes pageSize 80 into the shared map, so the activity
     * sees that change too.
     */
    public void updateMap() {
        mActivity.originalMap.put("pageSize", "80");
        String json = mActivity.gson.toJson(mActivity.originalMap);
        LogUtil.LogE(SchoolHousingListingsMapFragment.class, json);
        webview.callHandler("updateMap", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.LogE(SchoolHousingListingsMapFragment.class, "updateMap-->CallBackFunction");
            }
        });

    }

    /**
     * Asks the page for its search data with an empty payload. The answer arrives later on the
     * bridge callback and goes to the listener if one was given.
     */
    public void getSearchData(final GetSearchDataListener getSearchDataListener) {
        webview.callHandler("getSearchData", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.LogE(SchoolHousingListingsMapFragment.class, "getSearchData-->" + data);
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
     * Setting this to true lets the next onVisible perform a load again.
     */
    public void setFirst(boolean first) {
        isFirst = first;
        LogUtil.LogE(SchoolHousingListingsMapFragment.class, "setFirst");
    }

    public void setFirstLoadUrl(boolean firstLoadUrl) {
        isFirstLoadUrl = firstLoadUrl;
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(SchoolHousingListingsMapFragment.class, "-->onVisible" + "    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Example: if the fragment is hidden at onCreateView, isVisible is false and nothing
        // loads; a later visible call with isFirst still true loads once and clears isFirst.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        isFirst = false;
        // The 20 ms delay runs the load from the WebView's message queue after the current pass,
        // not inline.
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
        LogUtil.LogE(SchoolHousingListingsMapFragment.class, "-->onVisible() 加载数据");
    }


    /**
     * Appends each filter as key=value& directly to mActivity.url without adding a separator, so
     * that url must already end where a parameter can begin. Example: a base ending in ? with
     * pageSize=80 and k=v gives ?pageSize=80&k=v&, in the map's iteration order. A null map loads
     * the base url unchanged.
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
        LogUtil.LogE(SchoolHousingListingsMapFragment.class, "urlValue =" + url);
        webview.loadUrl(url);
    }

    /**
     * Always returns true so the back press counts as handled. It steps back in web history when
     * it can, and otherwise finishes the host activity.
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
        // 112 is the request code used by the toScreen handler.
        if (resultCode == Activity.RESULT_OK && requestCode == 112) {
            LogUtil.LogE(SchoolHousingListingsMapFragment.class, "REQUEST_CODE_FOR_MORE_SCREENING");
            if (data != null && data.getExtras() != null) {
                String values = data.getStringExtra("intent_extra_data");
                if (!TextUtils.isEmpty(values)) {

                    // Replaces the activity's shared filter map with the returned JSON, then
                    // pushes it to the page and notifies the listener.
                    mActivity.originalMap = mActivity.gson.fromJson(values, Map.class);
                    updateMap();
                    if (schoolDetailsBottomFragmentListener != null){
                        schoolDetailsBottomFragmentListener.schoolHousingListings();
                    }
                }
            }
        }
    }


    public void setSchoolDetailsBottomFragmentListener(SchoolDetailsBottomFragmentListener schoolDetailsBottomFragmentListener) {
        this.schoolDetailsBottomFragmentListener = schoolDetailsBottomFragmentListener;
    }
}
