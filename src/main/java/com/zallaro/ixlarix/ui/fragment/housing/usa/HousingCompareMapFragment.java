/*
 * Shows the comparison map as a web page inside a bridge-enabled web view created in code. The
 * view is built once in initUI and placed in the content frame. It loads the host activity's url
 * the first time the page becomes visible, and a progress bar tracks the page loading. Script on
 * the page can call the toHouseDetail1 handler with a listing id to open that listing's detail
 * screen. The web view is torn down in onDestroy rather than in onDestroyView.
 */
package com.zallaro.ixlarix.ui.fragment.housing.usa;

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
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.ui.activity.housing.usa.HousingCompareForSaleActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.WebViewUtil;

public class HousingCompareMapFragment extends BaseFragment {

    private HousingCompareForSaleActivity mActivity;
    private View parentView;

    @Bind(R.id.prob_web)
    ProgressBar probWeb;
    /**
     * Not bound by ButterKnife, so it stays set across onDestroyView and is reused together with
     * the kept root view.
     */
    BridgeWebView webview;
    @Bind(R.id.lay_content)
    FrameLayout layContent;

    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and builds the web view only once; later calls return the same root,
        // detached from any old parent and rebound.
        if (null == parentView) {
            mActivity = (HousingCompareForSaleActivity) getActivity();
            parentView = inflater.inflate(R.layout.page_map_normal, container, false);
            ButterKnife.bind(this, parentView);
            initUI();
        }
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        ButterKnife.bind(this, parentView);
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_housing_compare_map"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_housing_compare_map");
    }

    @Override
    public void onDestroy() {
        CommonUtil2.onDestroyWebView(webview);
        super.onDestroy();
    }
    private void initUI() {
        webview = new BridgeWebView(getContext());
        WebViewUtil.webSettings(webview);
        // Inserted at index 0, so within the FrameLayout it is drawn beneath the children that
        // come from the layout.
        layContent.addView(webview, 0);
        // 加载进度条
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 percent and otherwise shown with the current value. The
                // null checks cover callbacks that arrive after unbind has cleared probWeb.
                if (probWeb != null && newProgress == 100) {
                    probWeb.setVisibility(View.GONE);
                } else if (probWeb != null) {
                    probWeb.setVisibility(View.VISIBLE);
                    probWeb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.registerHandler("toHouseDetail1", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.LogE(HousingCompareMapFragment.class, "toHouseDetail1-->" + data);
                // The page sends a listing id as plain text, and an empty message is ignored.
                // Otherwise the detail screen opens with a new record holding only that id and the
                // app's current template.
                if (!TextUtils.isEmpty(data)) {
                    HousingResources housingResources = new HousingResources();
                    housingResources.id = data;
                    housingResources.template = MyApplicaion.getTemplate();
                    CommonUtil2.gotoHousingDetailsActivity(mActivity, housingResources);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    protected void onVisible() {
        LogUtil.LogE(HousingCompareMapFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        if (isPrepared && isVisible) {
            if (isFirst) {
                isFirst = false;
                // The page loads only on the first prepared-and-visible pass, and the load is
                // posted to the web view with a 20 ms delay instead of running inline.
                webview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadUrlWithMap();
                    }
                }, 20);
                LogUtil.LogE(HousingCompareMapFragment.class, "-->onVisible() 加载数据");
            }
        }
    }

    /**
     * Reads the url from the host activity at call time, so a changed url takes effect on the next
     * call.
     */
    public void loadUrlWithMap() {
        String url = mActivity.url;
        webview.loadUrl(url);
    }

}
