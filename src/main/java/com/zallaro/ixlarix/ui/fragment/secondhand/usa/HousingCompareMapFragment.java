/*
 * Shows the hosting activity's url in a JS-bridge web view and uses a progress bar to track the
 * page load. The inflated view is cached and reused each time the view is recreated, and the page
 * loads only the first time the fragment is both prepared and visible. When the page sends a
 * listing id through the bridge, getDetail posts it with the activity's authentication and the
 * current region. The observer then opens the details screen with the result, shows a toast when
 * the result has no data, or passes an unsuccessful result to the activity's login handling.
 */
package com.zallaro.ixlarix.ui.fragment.secondhand.usa;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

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
import com.zallaro.ixlarix.bean.usa.HousingDetailsUsa;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.secondhand.usa.HousingCompareForSaleActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class HousingCompareMapFragment extends BaseFragment {

    private HousingCompareForSaleActivity mActivity;

    @Bind(R.id.webview)
    BridgeWebView webview;
    @Bind(R.id.prob_web)
    ProgressBar probWeb;
    private View parentView;
    private boolean isFirst = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, the activity lookup and the initUI listener setup run only while parentView
        // is null, so later calls reuse the same view and its loaded page.
        if (parentView == null) {
            // The cast throws if any other activity hosts this fragment; url, authentication and
            // gson are read from this activity later.
            mActivity = (HousingCompareForSaleActivity) getActivity();
            parentView = inflater.inflate(R.layout.page_map_normal, container, false);
            ButterKnife.bind(this, parentView);
            initUI();

        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Rebinding is required because onDestroyView unbinds and nulls webview and probWeb, while
        // the cached view itself survives.
        ButterKnife.bind(this, parentView);
        // isPrepared is set before onVisible runs so that the first-load check can pass now that
        // the view exists.
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("fragment_housing_compare_map");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_housing_compare_map");
    }

    private void initUI() {
        //设置进度条
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 hides the bar and any other value shows it again with that
                // progress. The null checks cover callbacks that arrive after unbinding has
                // cleared probWeb.
                if (probWeb != null && newProgress == 100) {
                    probWeb.setVisibility(View.GONE);
                } else if (probWeb != null) {
                    probWeb.setVisibility(View.VISIBLE);
                    probWeb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // 页面通过 JS 桥传回房源 id，打开房源详情
        webview.registerHandler("toHouseDetail1", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.LogE(HousingCompareMapFragment.class, "toHouseDetail1-->" + data);
                // Empty bridge data is ignored, so no request is made.
                if (!TextUtils.isEmpty(data)) {
                    getDetail(data);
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
        // isFirst limits the page load to once per fragment instance, even though onVisible runs
        // again every time the view is recreated.
        if (isPrepared && isVisible && isFirst) {
            isFirst = false;
            // The load is posted to the web view's queue and runs about 20 ms later, not inside
            // onCreateView.
            webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadUrlWithMap();
                }
            }, 20);
            LogUtil.LogE(HousingCompareMapFragment.class, "-->onVisible() 加载数据");
        }
    }

    /**
     * 初次加载
     */
    public void loadUrlWithMap() {
        String url = mActivity.url;
        webview.loadUrl(url);
    }


    private void getDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Map<String, String> param = new HashMap<>();
            param.put("id", id);
            param.put("authentication", mActivity.authentication);
            param.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
            // The request runs on the IO scheduler, and results are delivered on the main thread
            // so the observer can open screens and show toasts. The resulting subscription is kept
            // in the subscription field.
            subscription = HttpUtils.getInstance().getPost("", false, mActivity).getDetail(param).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getDetailObserver);
        }
    }

    /**
     * A null bean does nothing, and a bean with success false goes to openLoginActicity.
     */
    Observer<ResultBean> getDetailObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean bean) {
            if (bean != null) {
                if (bean.success) {
                    if (bean.data != null) {
                        // bean.data is serialized back to JSON and parsed as HousingDetailsUsa,
                        // which turns the untyped payload into the typed details object.
                        String json = mActivity.gson.toJson(bean.data);
                        HousingDetailsUsa housing = mActivity.gson.fromJson(json, HousingDetailsUsa.class);
                        CommonUtil.gotoHousingDetailsActivity(mActivity, housing);
                    } else {
                        mActivity.showToast("未搜索到符合条件房源");
                    }
                } else {
                    mActivity.openLoginActicity(bean);
                }
            }
        }
    };

}
