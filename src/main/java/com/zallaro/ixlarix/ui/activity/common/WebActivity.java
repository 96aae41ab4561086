/*
 * Shows a web page in a bridge-enabled WebView, with pull-to-refresh, an error screen, a share
 * button and a favourite toggle, all driven by intent extras. initView reads the URL, the title
 * and optional JSON share and collect beans, wires the listeners and loads the page. Progress and
 * page callbacks close the loading animation and fill in the title when none was passed. A collect
 * bean triggers getDetail to learn the current favourite state, and doFavor toggles that state
 * using the authentication token getDetail stored. A page message named toSchoolHouse fetches
 * school details and replaces this screen with the school detail screen.
 */
package com.zallaro.ixlarix.ui.activity.common;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CenteredImageSpan;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.CollectBean;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LoadAnimationUtils;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.ShareWindows;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能:webView类型的网页
 */

public class WebActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * webview容器
     */
    @Bind(R.id.webview)
    BridgeWebView webview;
    /**
     * 加载动画
     */
    private LoadAnimationUtils utils;
    /**
     * onCreate replaces this with a StaticHandler, so this plain Handler only exists until then.
     */
    private Handler mHandler = new Handler();
    private int pager = 0;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;    // 下拉刷新
    @Bind(R.id.lay_error)
    LinearLayout layError;        // 错误
    private String mTitle;    // 从上个界面带过来的 标题
    /**
     * 分享的 实体
     */
    private ShareBean mShareBean = null;
    /**
     * Parsed from the intent's collect-bean JSON, it carries the item's id, type and favour state;
     * the favour requests and their observers read and update its favor field.
     */
    private CollectBean collectBean = null;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        utils = new LoadAnimationUtils(this);
        // The loading animation stays up until page progress reaches 100 in the WebChromeClient
        // set in initView.
        utils.showProcessAnimation();
        mHandler = new StaticHandler(this, this);
    }

    /**
     * Loads a new address into the same WebView without changing url, so the error-screen retry
     * still reloads the address from the intent.
     */
    public void notifyView(String url) {
        webview.loadUrl(url);
    }

    /**
     * 获取intent传递过来的数据
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        // Binding must come first, because everything below uses webview, swipeContainer and
        // layError.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();

            // 是否显示 下拉刷新
            boolean isFresh = bundle.getBoolean("intent_extra_web_is_refresh", true);
            // 控制下拉刷新的开关
            swipeContainer.setEnabled(isFresh);

            // A missing extra gives an empty URL; the error screen's retry reloads this same
            // value.
            url = bundle.getString("intent_extra_url", "");

            mTitle = bundle.getString("intent_extra_title", "");
            // An empty title leaves the header to be filled from the page's own title once it
            // loads, in onProgressChanged or onPageFinished.
            if (!TextUtils.isEmpty(mTitle)) {
                // 如果是house详情界面传过来的,并且标题已mls开头
                if (bundle.getBoolean("intent_extra_web_from_housing_details", false) && mTitle.startsWith("MLS")) {
                    // Only a title from the housing details screen that starts with MLS gets the
                    // icon; any other non-empty title is shown as plain text. The bounds must be
                    // set before the drawable goes into a span, or it draws at zero size.
                    Drawable d = getResources().getDrawable(R.drawable.icon_mls_3x);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    // 创建ImageSpan
                    CenteredImageSpan localImageSpan = new CenteredImageSpan(d);
                    // 用这个SpannableString替換TextView中需要替換的文本
                    SpannableString spannableString = new SpannableString(mTitle);
                    // The span covers characters 0 to 3, exactly the three letters of the MLS
                    // prefix, so the icon replaces them and the rest stays text; for example MLS
                    // 12345 shows as the icon followed by 12345.
                    spannableString.setSpan(localImageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 把需要替換的文本替換成图片
                    tvTitle.setText(spannableString);
                } else {
                    tvTitle.setText(mTitle);
                }
            }

            // 分享需要使用的bean
            String shareBeanStr = bundle.getString("intent_extra_share_bean", "");
            if (!TextUtils.isEmpty(shareBeanStr)) {
                // The share button is shown and wired only when parsing yields a bean; an empty
                // extra keeps it hidden.
                mShareBean = gson.fromJson(shareBeanStr, ShareBean.class);
                if (mShareBean != null) {
                    imvShare.setOnClickListener(this);
                    imvShare.setVisibility(View.VISIBLE);
                }
            }

            // 收藏需要使用的bean
            String collectBeanStr = bundle.getString("intent_extra_collect_bean", "");
            if (!TextUtils.isEmpty(collectBeanStr)) {
                collectBean = gson.fromJson(collectBeanStr, CollectBean.class);
                if (collectBean != null) {
                    imvCollect.setOnClickListener(this);
                    imvCollect.setVisibility(View.VISIBLE);
                    // The icon starts from the favour state carried in the intent, and getDetail
                    // may then replace it with the server's current value.
                    imvCollect.setSelected(collectBean.favor);
                    // 获取数据(是否已收藏)
                    getDetail();
                }
            }
        }
        // The back button goes through onClick, which steps back in web history before it closes
        // the screen.
        layoutBack.setOnClickListener(this);
        CommonUtil.initSwipeLayout(swipeContainer, onRefreshListener, 100);
        // 加载进度条件
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 percent the page counts as loaded: the animation and the refresh spinner
                // stop, and without an intent title the header takes the page's title.
                if (i == 100) {
                    // 关闭
                    utils.closeProcessAnimation();
                    // 下拉刷新关闭
                    swipeContainer.setRefreshing(false);
                    // 设置title
                    if (TextUtils.isEmpty(mTitle)) {
                        tvTitle.setText(webview.getTitle());
                    }
                }
                super.onProgressChanged(webView, i);
            }
        });
        // 和webview交互 接受js发送的消息
        webview.registerHandler("toSchoolHouse", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 打印js发送的消息
                LogUtil.LogE(WebActivity.class, data);

                // A non-empty message is taken as a school id and sent to getSchoolDetail; an
                // empty one is ignored.
                if (!TextUtils.isEmpty(data)) {
                    getSchoolDetail(data);
                }
            }
        });
        // 显示错误 点击刷新
        layError.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reverses the state that onReceivedError set and reloads the intent URL,
                // not the page the user had navigated to.
                swipeContainer.setVisibility(View.VISIBLE);
                layError.setVisibility(View.GONE);
                webview.loadUrl(url);
            }
        });
        // MyWebViewClient extends the bridge's own client, so the bridge's page handling stays in
        // place under the title and error handling it adds.
        webview.setWebViewClient(new MyWebViewClient(webview));
        // Loading starts only after the clients and the handler are set, so the first page's
        // progress, errors and bridge messages all reach them.
        webview.loadUrl(url);
    }

    private void syncCookie(Context context, String url) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Child views are removed and destroy is attempted; any Throwable from destroy is
            // ignored so teardown finishes and the field is cleared.
            webview.removeAllViews();
            try {
                webview.destroy();
            } catch (Throwable ex) {

            }
            webview = null;
        }
    }

    /**
     * Address from the intent, read by the first load and by the error retry.
     */
    String url;

    /**
     * 判断能不能后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key first walks back through the WebView history; only when there is no history
        // does the normal back handling run.
        if ((webview.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.imv_collect:
                if (collectBean != null) {
                    // Favouriting needs a logged-in user; otherwise the login screen opens, and
                    // onResume refetches the state if the login status has changed on return.
                    if (isLogin()) {
                        // 执行收藏操作
                        doFavor();
                    } else {
                        // 没有登录 去登录界面登录
                        CommonUtil.goToLogin(mActivity);
                    }
                }
                break;
            case R.id.imv_share:
                if (mShareBean != null) {
                    // The ShareItem analytics event is sent only for items with a collect type,
                    // while the share window opens for any share bean.
                    if (mShareBean.collectTypeEnum != null) {
                        // umeng 统计某个文章分享了
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("title", mShareBean.shareTitle);
                        map.put("id", mShareBean.id);
                        UmengAnalyticsHelper.umengEvent("ShareItem", map);
                    }
                    // 分享弹窗
                    ShareWindows dialog = new ShareWindows(mActivity, mShareBean);
                    // The share window is anchored to the bottom of the WebView with no offset.
                    dialog.showShareWindow().showAtLocation(webview, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    /**
     * 收藏 || 取消收藏  返回
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {

        @Override
        public void onSuccess(ResultBean data) {
            if (data != null) {
                if (data.success) {
                    // A successful response means the server applied the toggle, so the local flag
                    // is flipped rather than read back; for example false becomes true, the icon
                    // turns selected and 已收藏 is shown.
                    collectBean.favor = !collectBean.favor;
                    imvCollect.setSelected(collectBean.favor);
                    showToast(collectBean.favor ? "已收藏" : "取消收藏");
                } else {
                    openLoginActicity(data);
                }
            }
        }
    };
    /**
     * 百科 详情 返回
     */
    Observer<ResultBean<Baike>> baikeObserver = new HttpUtils.RxObserver<ResultBean<Baike>>() {

        @Override
        public void onSuccess(ResultBean<Baike> data) {
            if (data != null) {
                if (data.success) {
                    if (data.data != null) {
                        Baike baike = data.data;
                        // Takes the server's favour state and copies the summary into the share
                        // description, so a later share uses the fetched summary.
                        collectBean.favor = baike.favor;
                        if (mShareBean != null) {
                            mShareBean.shareDescription = baike.summary;
                        }
                        imvCollect.setSelected(collectBean.favor);
                    }
                } else {
                    openLoginActicity(data);
                }
            }
        }
    };
    /**
     * 资讯 详情 请求返回
     */
    Observer<ResultBean<Hot>> infoObserver = new HttpUtils.RxObserver<ResultBean<Hot>>() {

        @Override
        public void onSuccess(ResultBean<Hot> data) {
            // Handles the INFO detail exactly as baikeObserver handles the BAIKE detail.
            if (data != null) {
                if (data.success) {
                    if (data.data != null) {
                        Hot baike = data.data;
                        collectBean.favor = baike.favor;
                        if (mShareBean != null) {
                            mShareBean.shareDescription = baike.summary;
                        }
                        imvCollect.setSelected(collectBean.favor);
                    }
                } else {
                    openLoginActicity(data);
                }
            }
        }
    };

    /**
     * 获取详情
     */
    private void getDetail() {
        if (collectBean != null && collectBean.collectTypeEnum != null) {
            // The token is stored in the shared authentication field, and doFavor sends this same
            // field, so favouriting depends on getDetail having run first.
            authentication = SharedPreferencesUtil.getInstance().getString("key_login_authentication", "");
            Map<String, Object> map = new HashMap<>();
            map.put("authentication", authentication);
            // Only the INFO and BAIKE types send a request; any other type keeps the favour state
            // given by the intent.
            switch (collectBean.collectTypeEnum) {
                case INFO: {
                    map.put("id", collectBean.id);
                    // 资讯详情
                    subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                            .getInfoDetail(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(infoObserver);
                }
                break;
                case BAIKE: {
                    map.put("id", collectBean.id);
                    // 百科详情
                    subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                            .getBaikeDetail(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(baikeObserver);
                }
                break;
            }


        }
    }

    /**
     * 执行收藏操作
     */
    private void doFavor() {
        // Nothing is sent without a collect bean and a type. Both types send authentication, id
        // and the area code as region, and both report to observer; only the endpoint differs.
        if (collectBean != null && collectBean.collectTypeEnum != null) {
            // The LikeItem analytics event is logged before the request is sent, so it counts taps
            // whether or not the toggle succeeds.
            if (mShareBean != null) {
                // umeng 统计某个文章被收藏
                Map<String, String> map = new HashMap<String, String>();
                map.put("title", mShareBean.shareTitle);
                map.put("id", mShareBean.id);
                UmengAnalyticsHelper.umengEvent("LikeItem", map);
            }

            Map<String, Object> map = new HashMap<>();
            map.put("authentication", authentication);
            switch (collectBean.collectTypeEnum) {
                case INFO: {
                    map.put("id", collectBean.id);
                    // 地区
                    map.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
                    // 资讯收藏
                    subscription = HttpUtils.getInstance().getPost("", true, mActivity)
                            .infoCollect(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }
                break;
                case BAIKE: {
                    map.put("id", collectBean.id);
                    // 地区
                    map.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
                    //调用收藏接口
                    subscription = HttpUtils.getInstance().getPost("", true, mActivity)
                            .baikeCollect(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }
                break;
            }


        }
    }


    /**
     * 学校详情
     */
    Observer<ResultBean> getSchoolDetailObserver = new HttpUtils.RxObserver<ResultBean>() {

        @Override
        public void onSuccess(ResultBean data) {
            if (data != null && data.success && data.data != null) {
                // Only a successful response with data opens the school screen. The data goes on
                // as JSON, flagged as coming from this web bridge, and this page is closed first.
                Intent intent = new Intent(WebActivity.this, SchoolDetailsActivity.class);
                intent.putExtra("intent_extra_data", gson.toJson(data.data));
                intent.putExtra("is_from_web_toSchoolHouse", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                finish();
                startActivity(intent);
            }
        }
    };

    /**
     * 请求学校详情
     */
    private void getSchoolDetail(String id) {
        // Region here comes from getRegion, while the favour requests use getAreaCode.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // 新增地区
        map.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
        // 学校详情
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .getSchoolDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSchoolDetailObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果为第一次onResume方法
        if (isFirstOnResume) {
            // 设置第一次onResume标识
            isFirstOnResume = false;
        } else {
            // 获取当前登录状态
            boolean isLogin = isLogin();
            // After the first resume, a login status that differs from onPauseIsLogin triggers
            // getDetail, which re-reads the token and refetches the favour state; for example,
            // coming back logged in from the login screen refreshes the collect icon.
            LogUtil.LogE(WebActivity.class, "onResume()-->  重新获取焦点登录状态 =" + isLogin);
            // 判断当前最新的登录状态 与 上次onPause的登录状态  是否相同......相同则跳过
            if (onPauseIsLogin == isLogin) {
                LogUtil.LogE(WebActivity.class, "onResume()-->  状态相同 不用刷新");
            }
            // 不相同，则判断为登录状态变更了
            else {
                LogUtil.LogE(WebActivity.class, "onResume()-->  状态 不 相同 刷新相关页面数据");
                getDetail();
            }
        }
        MobclickAgent.onPageStart("activity_web");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_web");
        MobclickAgent.onPause(this);
    }

    /**
     * 定义下拉刷新回调接口(正在刷新)
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        // Pull-to-refresh reloads the page currently shown, which may differ from the intent URL
        // after navigation.
        @Override
        public void onRefresh() {
            // 重新加载当前页面
            webview.loadUrl(webview.getUrl());
        }
    };
    /**
     * 使用静态的handler，对外部类不就行强引用
     */
    private static class StaticHandler extends Handler {

        /**
         * Both referents are held weakly so that pending messages do not keep the activity alive.
         */
        private final WeakReference<Context> weakContext;
        private final WeakReference<WebActivity> mParent;

        public StaticHandler(Context context, WebActivity activity) {
            weakContext = new WeakReference<Context>(context);
            mParent = new WeakReference<WebActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = weakContext.get();
            WebActivity activity = mParent.get();
            // A message gets Handler's default handling only while both the context and the
            // activity still exist.
            if (context != null && activity != null) {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Adds title filling and an error screen on top of the bridge client.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Repeats the title step from onProgressChanged, so the header is filled by whichever
         * callback runs.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // 设置title
            if (TextUtils.isEmpty(mTitle)) {
                tvTitle.setText(webview.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 访问错误直接 显示无网络
            swipeContainer.setVisibility(View.GONE);
            // Hides the refresh container and shows the error layout; tapping it retries through
            // the listener set in initView.
            layError.setVisibility(View.VISIBLE);
        }
    }
}
