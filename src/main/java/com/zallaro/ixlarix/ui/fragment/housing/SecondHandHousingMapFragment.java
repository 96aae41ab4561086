/*
 * Hosts a bridged WebView that shows a housing map page driven by the filter map on the hosting
 * SecondHandHousingActivity. The view tree, including the WebView, is built once and reused when
 * the view is re-created. The first time the fragment is both prepared and visible, it loads the
 * activity's url with the filter map appended as query pairs; later loads push the map to the
 * page's "updateMap" handler instead. The page calls into Java through two registered handlers:
 * one opens a house details screen, and the other opens a screening activity whose result replaces
 * the filter map and refreshes the page. The activity's originalMap and gson are shared state that
 * this class both reads and writes.
 */
package com.zallaro.ixlarix.ui.fragment.housing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.base.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.interfaces.GetSearchDataListener;
import com.zallaro.ixlarix.ui.activity.housing.SecondHandHousingActivity;
import com.zallaro.ixlarix.ui.activity.housing.SecondWebScreeningActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.WebViewUtil;

import java.util.Map;

public class SecondHandHousingMapFragment extends BaseFragment {
    @Bind(R.id.prob_web)
    ProgressBar probWeb;
    @Bind(R.id.lay_content)
    FrameLayout layContent;
    /**
     * Cached root view that survives onDestroyView, so the WebView and its loaded page outlive
     * view re-creation.
     */
    private View parentView;
    /**
     * Cleared by onVisible once a load is scheduled. Setting it back to true through setFirst
     * makes the next visible pass refresh the page again.
     */
    private boolean isFirst = true;    //是否为第一次启动页面
    /**
     * Chooses between a full loadUrlWithMap and the lighter updateMap when onVisible schedules a
     * load.
     */
    private boolean isFirstLoadUrl = true;    //是否为第一次加载


    private SecondHandHousingActivity mActivity;

    public SecondHandHousingMapFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity lookup, inflation and WebView creation happen only on the first call; later
        // calls reuse parentView.
        if (parentView == null) {
            mActivity = (SecondHandHousingActivity) getActivity();
            parentView = inflater.inflate(R.layout.page_map_normal, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        // A view can have only one parent, so the cached root is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binding runs on every call because onDestroyView unbinds, and the binder nulls both
        // fields.
        ButterKnife.bind(this, parentView);
        // Marks the views as ready, then tries to load at once in case the fragment is already
        // visible.
        isPrepared = true;
        onVisible();
        return parentView;
    }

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

    @Override
    public void onDestroy() {
        // The WebView is handed over here rather than in onDestroyView because the cached
        // parentView keeps it alive across view re-creation.
        CommonUtil2.onDestroyWebView(webview);
        super.onDestroy();
    }

    /**
     * Created once in initUI. The methods that use it must run after the first onCreateView.
     */
    BridgeWebView webview;

    private void initUI() {
        webview = new BridgeWebView(getContext());
        // Index 0 puts the WebView first among layContent's children, so any children already
        // present are drawn on top of it.
        layContent.addView(webview, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewUtil.webSettings(webview);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // probWeb is null between onDestroyView and the next bind, while the WebView may
                // still report progress. A value of 100 hides the bar; a value of 40, for example,
                // shows it at 40.
                if (probWeb != null) {
                    if (newProgress == 100) {
                        probWeb.setVisibility(View.GONE);
                    } else {
                        probWeb.setVisibility(View.VISIBLE);
                        probWeb.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }

        });

        //注册H5调用JAVA的Handler
        webview.registerHandler("toHouseDetail1", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.LogE(SecondHandHousingMapFragment.class, "toHouseDetail1-->" + data);
                // The payload is taken as the house id, and an empty payload does nothing. The
                // template comes from the application so the details screen matches the current
                // region.
                if (!TextUtils.isEmpty(data)) {
                    HousingResources housingResources = new HousingResources();
                    housingResources.id = data;
                    housingResources.template = MyApplicaion.getTemplate();
                    CommonUtil2.gotoHousingDetailsActivity(mActivity, housingResources);
                }
            }
        });
        webview.registerHandler("toScreen", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Sends the current filters, if any, to the screening screen. Request code 112 is
                // matched again in onActivityResult.
                Intent intent1 = new Intent(mActivity, SecondWebScreeningActivity.class);
                if (mActivity.originalMap != null) {
                    intent1.putExtra("intent_extra_map", mActivity.gson.a(mActivity.originalMap));
                }
                TemplateEnum templateEnum = TemplateEnum.createWithType(MyApplicaion.getTemplate());
                // Only the AU template hides the listing date, area sort and housing area views;
                // other templates get no hide extras.
                switch (templateEnum) {
                    case AU:
                        intent1.putExtra("intent_extra_hide_view_ListingDate", true);
                        intent1.putExtra("intent_extra_hide_view_AreaSort", true);
                        intent1.putExtra("intent_extra_hide_view_HousingArea", true);
                        break;
                }
                startActivityForResult(intent1, 112);
            }
        });
    }

    /**
     * Sets pageSize to "80" in the shared map itself, so the value stays for later loads too.
     * Needs originalMap and webview to be non-null. The callback only logs.
     */
    public void updateMap() {
        mActivity.originalMap.put("pageSize", "80");
        String data = mActivity.gson.a(mActivity.originalMap);
        LogUtil.LogE(SecondHandHousingMapFragment.class, data);
        webview.callHandler("updateMap", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.LogE(SecondHandHousingMapFragment.class, "updateMap-->CallBackFunction");
            }
        });
    }


    /**
     * Asks the page for its current search data with an empty payload. The answer arrives later
     * and is passed to the listener, which may be null.
     */
    public void getSearchData(final GetSearchDataListener getSearchDataListener) {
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

    /**
     * Lets other screens request a reload on this fragment's next visible pass.
     */
    public void setFirst(boolean first) {
        isFirst = first;
        LogUtil.LogE(SecondHandHousingMapFragment.class, "setFirst");
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(SecondHandHousingMapFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Loads only when the views are bound, the fragment is visible and isFirst is set, so
        // repeated visibility changes do not reload.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        isFirst = false;
        // Runs 20 ms later through the WebView's message queue: a full URL load the first time,
        // and an updateMap call after that.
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
        LogUtil.LogE(SecondHandHousingMapFragment.class, "-->onVisible() 加载数据");
    }

    public void loadUrlWithMap() {
        // Appends each map entry as raw key=value& text directly after the url. For example, one
        // entry a=1 plus the forced pageSize gives the url followed by "a=1&" and "pageSize=80&"
        // in the map's iteration order.
        StringBuffer urlValue = new StringBuffer(mActivity.url);
        if (mActivity.originalMap != null) {
            mActivity.originalMap.put("pageSize", "80");
            for (Map.Entry<String, String> entry : mActivity.originalMap.entrySet()) {
                urlValue.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        LogUtil.LogE(SecondHandHousingMapFragment.class, "urlValue =" + urlValue.toString());
        webview.loadUrl(urlValue.toString());
    }

    /**
     * Always reports the back key as handled. It steps back in the web history when possible and
     * otherwise finishes the activity.
     */
    public boolean keyCodeBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            mActivity.finish();
        }
        return true;
    }

    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * After each page finishes loading, switches the WebView to a hardware layer.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a RESULT_OK reply to request 112 from the screening screen. Missing extras
        // or empty JSON leave the filters unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 112:
                    LogUtil.LogE(SecondHandHousingMapFragment.class, "REQUEST_CODE_FOR_MORE_SCREENING");
                    if (data != null && data.getExtras() != null) {
                        String json = data.getStringExtra("intent_extra_data");
                        if (!TextUtils.isEmpty(json)) {
                            // The result of gson.a on the returned JSON replaces the activity's
                            // originalMap. The page is then refreshed, and
                            // secondHandHousingFragment is flagged to reload on its next visible
                            // pass.
                            mActivity.originalMap = mActivity.gson.a(json, Map.class);
                            updateMap();
                            if (mActivity.secondHandHousingFragment != null) {
                                mActivity.secondHandHousingFragment.setFirst(true);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
