/*
 * Shows an article or encyclopedia entry natively: a header with title, source, date and view
 * count, a WebView holding the HTML body, and a keyword strip. initView reads an optional title
 * and share and collect JSON from the intent extras. A parsed collect bean triggers getDetail,
 * whose observer fills the screen through setData and syncs the favorite and share state. The
 * favorite button asks the server for the inverted favor flag, and the local flag flips only when
 * the server reports success. onResume fetches the detail again when the login state differs from
 * onPauseIsLogin.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.CollectBean;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.ShareWindows;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 普通WebView
 */
public class WebNativeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lay_content)
    LinearLayout layContent;

    @Bind(R.id.tv_title_detail)
    TextView tvTitleDetail;
    @Bind(R.id.tv_source)
    TextView tvSource;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_viewCount)
    TextView tvViewCount;

    /**
     * Created in code in initView rather than taken from the layout, then appended to layContent.
     */
    private WebView webview;
    private TextView keyWords;

    private ShareBean mShareBean = null;//分享数据实体类，如果不为null，则分享
    /**
     * Parsed from the collect extra. Its id and type choose the detail endpoint in getDetail and
     * the refType in doFavor, and its favor flag mirrors the collect icon's selected state.
     */
    private CollectBean collectBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_native);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // The WebView is added before the keyword TextView, so the keywords sit after the page
        // body in layContent.
        webview = new WebView(this);
        layContent.addView(webview);


        keyWords = new TextView(this);
        keyWords.setTextColor(getResources().getColor(R.color.color_666666));
        keyWords.setTextSize(14);
        keyWords.setBackgroundResource(R.color.color_efefef);
        int paddingHor = DensityUtil.dip2px(this, 12);
        int paddingVer = DensityUtil.dip2px(this, 8);
        keyWords.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);

        layContent.addView(keyWords);

        keyWords.setVisibility(View.GONE);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = DensityUtil.dip2px(this, 27);
        keyWords.setLayoutParams(ll);

        setOnClick(this);

        // Settings and the client are in place before setData loads any content into the WebView.
        webViewSetting();

        //获取传过来的信息
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {

            Bundle bundle = intent.getExtras();

            // Missing extras default to empty strings, so an absent title leaves tvTitle's text
            // untouched.
            String title = bundle.getString("intent_extra_title", "");
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            String shareJson = bundle.getString("intent_extra_share_bean", "");

            if (!TextUtils.isEmpty(shareJson)) {
                // The share listener and icon are enabled only when parsing yields an object; a
                // JSON null leaves mShareBean null.
                mShareBean = gson.fromJson(shareJson, ShareBean.class);
                if (null != mShareBean) {
                    imvShare.setOnClickListener(this);
                    imvShare.setVisibility(View.VISIBLE);
                }
            }
            String collectJson = bundle.getString("intent_extra_collect_bean", "");

            if (!TextUtils.isEmpty(collectJson)) {
                collectBean = gson.fromJson(collectJson, CollectBean.class);
                if (null != collectBean) {
                    imvCollect.setOnClickListener(this);
                    imvCollect.setVisibility(View.VISIBLE);
                    // The icon starts from the passed favor flag, and the detail response later
                    // replaces it with the server's value.
                    imvCollect.setSelected(collectBean.favor);

                    // The detail is fetched only when a collect bean is present, because getDetail
                    // needs its id and type.
                    getDetail(true);
                }
            }
        }
    }

    private void webViewSetting() {
        WebSettings webSettings = webview.getSettings();

        //开启DOM
        webSettings.setDomStorageEnabled(true);
        //设置数据库缓存路径
        String dir = this.getFilesDir().getAbsolutePath() + "cache/";
        webSettings.setDatabasePath(dir);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //开启JavaScript
        webSettings.setJavaScriptEnabled(true);

        // The client keeps link navigation inside this WebView and shows the keyword strip once a
        // page has loaded.
        MyWebViewClient webViewClient = new MyWebViewClient();
        webview.setWebViewClient(webViewClient);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // setData sets the keyword text before it loads the HTML, so the strip reflects the
            // current entry when the page finishes. Empty keywords keep it GONE.
            keyWords.setVisibility(TextUtils.isEmpty(keyWords.getText()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            // Loading the url in the same view and returning true keeps navigation in this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';img.style.height='auto';" +
                "}" +
                "})()");
    }

    @Override
    public void onDestroy() {
        CommonUtil2.onDestroyWebView(webview);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history. Only when there is no history does the key go to
        // the superclass handling.
        if ((this.webview.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            this.webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_title_image_left_back:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.imv_collect:

                if (null != collectBean) {
                    // Without a login, no favor request is sent and the login screen opens
                    // instead.
                    if (!isLogin()) {
                        CommonUtil2.goToLogin(mActivity);//打开登录界面
                        return;
                    } else {
                        doFavor();
                    }
                }
                break;

            case R.id.imv_share:
                //点击了分享按钮
                if (null != mShareBean) {

                    // The analytics event is sent only for share beans that carry a collect type,
                    // but the share window opens in either case.
                    if (null != mShareBean.collectTypeEnum) {

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("title", mShareBean.shareTitle);
                        map.put("id", mShareBean.id);
                        UmengAnalyticsHelper.umengEvent("ShareItem", map);
                    }

                    new ShareWindows(mActivity, mShareBean).showShareWindow().showAtLocation(webview, Gravity.BOTTOM, 0, 0);
                }

                break;
        }
    }

    //收藏
    private void doFavor() {

        // Neither the favor value nor its refType can be built without a collect bean and its
        // type.
        if (null == collectBean || null == collectBean.collectTypeEnum) {
            return;
        }

        if (mShareBean != null) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("title", mShareBean.shareTitle);
            map.put("id", mShareBean.id);
            UmengAnalyticsHelper.umengEvent("LikeItem", map);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("refId", collectBean.id);
        // Requests the opposite of the current flag. For example, favor false sends favor=true,
        // and the local flag stays false until the observer sees success.
        map.put("favor", !collectBean.favor);

        // INFO maps to refType 30 and BAIKE to 40. Any other type sends no refType.
        switch (collectBean.collectTypeEnum) {

            case INFO:
                map.put("refType", 30);
                break;

            case BAIKE:

                map.put("refType", 40);
                break;
        }

        // The request runs on the io scheduler, and its result reaches observer on the main
        // thread, where the views can be updated.
        subscription = HttpUtils.getInstance().getPost("", true, mActivity).favors(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Handles the favor response. On success it flips collectBean.favor to the requested value,
     * reselects the icon and shows 已收藏 or 取消收藏. Otherwise the result goes to openLoginActicity,
     * and a null bean is ignored.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {

        @Override
        public void onSuccess(ResultBean bean) {

            if (null == bean) {
                return;
            }

            if (bean.success) {

                collectBean.favor = !collectBean.favor;

                imvCollect.setSelected(collectBean.favor);
                showToast(collectBean.favor ? "已收藏" : "取消收藏");

            } else {
                openLoginActicity(bean);
            }
        }
    };

    /**
     * Fills the header views and the keyword text, then loads the body HTML into the WebView.
     */
    private void setData(String title, String from, String content, long time, int viewCount, String keywords) {
        tvTitleDetail.setText(title);
        tvSource.setText(from);
        // A time of 0 or less leaves tvTime as it was. Otherwise the millisecond timestamp is
        // formatted as a year-month-day date in Chinese.
        if (time > 0) {
            tvTime.setText(DensityUtil.formatDate(new Date(time), "yyyy年MM月dd日"));
        }

        tvViewCount.setText("阅读 : " + viewCount);

        keyWords.setText(keywords);

        // A style block that forces images to full width with auto height is put in front of the
        // body. The result is loaded as UTF-8 HTML with no base URL.
        webview.loadDataWithBaseURL(null, "<head><style type='text/css'>img{width:100%;height:auto}</style><head>" + content, "text/html", "utf-8", null);
    }

    /**
     * Fetches the entry named by collectBean from the INFO or BAIKE detail endpoint. showDialog is
     * passed on to getPost: it is true for the first load from initView and false for the refetch
     * in onResume.
     */
    private void getDetail(boolean showDialog) {

        if (null == collectBean || null == collectBean.collectTypeEnum) {
            return;
        }

        // Refreshes the inherited authentication field from the stored login value before each
        // request.
        authentication = SharedPreferencesUtil.getInstance().getString("key_login_authentication", "");

        Map<String, Object> map = new HashMap<>();

        switch (collectBean.collectTypeEnum) {

            case INFO:
                map.put("id", collectBean.id);
                subscription = HttpUtils.getInstance().getPost("", showDialog, mActivity).getInfoDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(infoObserver);
                break;

            case BAIKE:

                map.put("id", collectBean.id);
                subscription = HttpUtils.getInstance().getPost("", showDialog, mActivity).getBaikeDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baikeObserver);
                break;
        }
    }

    /**
     * Applies an encyclopedia response. It takes the server's favor flag, copies only the summary
     * into the share description, and renders the entry. A non-success result goes to
     * openLoginActicity, and a null result or null data is ignored.
     */
    Observer<ResultBean<Baike>> baikeObserver = new HttpUtils.RxObserver<ResultBean<Baike>>() {

        @Override
        public void onSuccess(ResultBean<Baike> infodata) {

            if (null != infodata) {

                if (infodata.success) {

                    if (null != infodata.data) {

                        Baike info = infodata.data;

                        collectBean.favor = info.favor;

                        if (mShareBean != null) {
                            mShareBean.shareDescription = info.summary;
                        }

                        imvCollect.setSelected(collectBean.favor);

                        setData(info.title, info.source, info.content, info.createdAt, info.viewcount, info.keywords);
                    }

                } else {
                    openLoginActicity(infodata);
                }
            }
        }
    };

    //资讯信息
    Observer<ResultBean<Hot>> infoObserver = new HttpUtils.RxObserver<ResultBean<Hot>>() {

        // Unlike the encyclopedia path, the info response rewrites the share title, description
        // and image link, so a share sends the fetched article.
        @Override
        public void onSuccess(ResultBean<Hot> infodata) {

            if (null != infodata) {

                if (infodata.success) {

                    if (null != infodata.data) {

                        Hot info = infodata.data;

                        if (null != mShareBean) {

                            mShareBean.shareTitle = info.title;
                            mShareBean.shareDescription = info.summary;
                            // An empty image path gives an empty link rather than the bare prefix.
                            // For example, imgUrl "a.jpg" becomes Urls.zxBKImageURL followed by
                            // "a.jpg".
                            mShareBean.shareImageLink = TextUtils.isEmpty(info.imgUrl) ? "" : Urls.zxBKImageURL + info.imgUrl;
                        }

                        if (null != collectBean) {

                            collectBean.favor = info.favor;
                            imvCollect.setSelected(collectBean.favor);
                        }

                        setData(info.title, info.source, (String) info.content, info.createdAt, info.viewcount, info.keywords);
                    }

                } else {
                    openLoginActicity(infodata);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        //-----用于登录状态改变的时候，重新获取数据
        if (isFirstOnResume) {
            isFirstOnResume = false;
        } else {

            boolean isLogin = isLogin();

            LogUtil.LogE(WebNativeActivity.class, "onResume()-->  重新获取焦点登录状态 =" + isLogin);

            if (onPauseIsLogin != isLogin) {

                LogUtil.LogE(WebNativeActivity.class, "onResume()-->  状态 不 相同 刷新相关页面数据");

                getDetail(false);

            } else {
                LogUtil.LogE(WebNativeActivity.class, "onResume()-->  状态相同 不用刷新");
            }
        }
        //------------------------------------------------------
        MobclickAgent.onPageStart("activity_web_native"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_web_native");
        MobclickAgent.onPause(this);
    }
}
