/*
 * Shows a map page in a bridged web view and connects it to native screens. The first load puts
 * the host activity's filter map into the URL as query parameters. Later filter changes are sent
 * to the page through the updateMap bridge handler. The page can call back to open a housing
 * detail screen or the filter screen. The filter map and its JSON converter belong to the host
 * activity and are shared with it, and the root view is cached when the view is recreated, so the
 * bridge handlers are registered only once.
 */
package com.zallaro.ixlarix.ui.fragment.secondhand;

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
import com.zallaro.ixlarix.ui.activity.secondhand.SecondHandHousingActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondWebScreeningActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.Map;

/**
 * 地图
 */
public class SecondHandHousingMapFragment extends BaseFragment {

    @Bind(R.id.webview)
    BridgeWebView webview;
    @Bind(R.id.prob_web)
    ProgressBar probWeb;

    /**
     * Root view kept across onCreateView calls so the web view and its loaded page survive; it is
     * inflated and set up only on the first call.
     */
    private View parentView;

    /**
     * Set by casting the host, so attaching this fragment to any other activity type throws
     * ClassCastException; its url, originalMap, gson and secondHandHousingFragment are read and
     * written directly.
     */
    private SecondHandHousingActivity mActivity;

    /**
     * Cleared by the first visible load and set back to true through setFirst, so the next visible
     * call loads or refreshes the map again.
     */
    private boolean isFirst = true;

    //判断是第一次 登陆地图url
    private boolean isFirstLoadUrl = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (parentView == null) {

            mActivity = (SecondHandHousingActivity) getActivity();
            parentView = inflater.inflate(R.layout.page_map_normal, container, false);
            ButterKnife.bind(this, parentView);

            initUI();
        }
        //缓存的 rootView 需要判断是否已经被加过 parent，
        // 如果有 parent 需要从 parent 删除，
        // 要不然会发生这个 rootView 已经有 parent 的错误。
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }

        // Bound again on every call because onDestroyView unbinds, which nulls webview and probWeb
        // while parentView itself is kept.
        ButterKnife.bind(this, parentView);
        isPrepared = true;
        // Called here because the fragment may already be visible when its view is created;
        // onVisible does nothing until both isPrepared and isVisible are true.
        onVisible();

        return parentView;
    }

    /**
     * 统计fragment, 在fragment中写入以下代码
     */
    @Override
    public void onResume() {
        super.onResume();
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
                // At 100 the bar is hidden, and any lower value shows it with that progress; the
                // null checks cover callbacks that arrive after unbind.
                if (probWeb != null && newProgress == 100) {
                    probWeb.setVisibility(View.GONE);
                } else if (probWeb != null) {
                    probWeb.setVisibility(View.VISIBLE);
                    probWeb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        //获取地图点击事件
        webview.registerHandler("toHouseDetail1", new BridgeHandler() {
            @Override
            public void handler(String zId, CallBackFunction function) {
                LogUtil.LogE(SecondHandHousingMapFragment.class, "toHouseDetail1-->" + zId);


                // A null or empty id from the page is ignored; otherwise a HousingResources
                // carrying only that id is passed to the detail screen.
                if (!TextUtils.isEmpty(zId)) {

                    //跳转到详情页面
                    HousingResources housingResources = new HousingResources();
                    housingResources.id = zId;

                    CommonUtil.gotoHousingDetailsActivity(mActivity, housingResources);
                }

            }
        });

        //高级筛选
        webview.registerHandler("toScreen", new BridgeHandler() {
            @Override
            public void handler(String zId, CallBackFunction function) {
                //跳转到 高级筛选页
                Intent intent = new Intent(mActivity, SecondWebScreeningActivity.class);
                // The current filters go to the filter screen as JSON, and no extra is sent when
                // originalMap is null; request code 112 is what onActivityResult matches to read
                // them back.
                if (mActivity.originalMap != null) {
                    intent.putExtra("intent_extra_map", mActivity.gson.toJson(mActivity.originalMap));
                }
                startActivityForResult(intent, 112);
            }
        });


    }


    /**
     * 刷新地图，通过toScreen 修改的map
     */
    public void updateMap() {
        // pageSize is forced to 80 in the shared map, as loadUrlWithMap also does, before the
        // whole map is sent to the page as one JSON string.
        mActivity.originalMap.put("pageSize", "80");
        String data = mActivity.gson.toJson(mActivity.originalMap);
        LogUtil.LogE(SecondHandHousingMapFragment.class, data);

        webview.callHandler("updateMap", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.LogE(SecondHandHousingMapFragment.class, "updateMap-->CallBackFunction");
            }
        });
    }


    public void getSearchData(final GetSearchDataListener getSearchDataListener) {
        // Sends an empty payload and passes the page's answer as raw text to the listener; a null
        // listener is tolerated.
        webview.callHandler("getSearchData", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.LogE(SecondHandHousingMapFragment.class, "getSearchData-->" + data);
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

    public void setFirst(boolean first) {
        isFirst = first;
        LogUtil.LogE(SecondHandHousingMapFragment.class, "setFirst");

    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(SecondHandHousingMapFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);

        if (isPrepared && isVisible) {

            if (isFirst) {
                isFirst = false;

                // The first run loads the full URL; after setFirst(true), later runs refresh the
                // page already loaded through updateMap. The work is posted to the web view with a
                // 20 ms delay.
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
                }, 20);

                //加载数据
                LogUtil.LogE(SecondHandHousingMapFragment.class, "-->onVisible() 加载数据");
            }
        }
    }

    /**
     * 地图 加载网址链接
     */
    public void loadUrlWithMap() {

        String urlValue = mActivity.url;

        // With no filter map, the bare url is loaded unchanged.
        if (mActivity.originalMap != null) {
            mActivity.originalMap.put("pageSize", "80");

            // Each pair is appended directly after mActivity.url with no separator and ends with
            // '&'. For a url ending in '?' and a map holding only pageSize, the result is that url
            // followed by pageSize=80&.
            StringBuffer urlStringBuffer = new StringBuffer(String.valueOf(mActivity.url));
            for (Map.Entry<String, String> entry : mActivity.originalMap.entrySet()) {
                urlStringBuffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            urlValue = urlStringBuffer.toString();
        }

        LogUtil.LogE(SecondHandHousingMapFragment.class, "urlValue =" + urlValue);
        webview.loadUrl(urlValue);
    }

    public boolean keyCodeBack() {
        // Going back first moves through the web view's own history and finishes the host only
        // when that history is empty; the method always returns true.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            mActivity.finish();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK answer is read, so a cancelled filter screen leaves the filters
        // unchanged.
        if (resultCode == mActivity.RESULT_OK) {
            switch (requestCode) {
                case 112:
                    LogUtil.LogE(SecondHandHousingMapFragment.class, "REQUEST_CODE_FOR_MORE_SCREENING");
                    if (data != null && data.getExtras() != null) {
                        String mapStr = data.getStringExtra("intent_extra_data");
                        if (!TextUtils.isEmpty(mapStr)) {
                            // The returned JSON replaces the shared filter map entirely. The page
                            // is then refreshed, and the host's secondHandHousingFragment receives
                            // setFirst(true).
                            mActivity.originalMap = mActivity.gson.fromJson(mapStr, Map.class);
                            updateMap();

                            if (mActivity.secondHandHousingFragment != null) {
                                mActivity.secondHandHousingFragment.setFirst(true);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
