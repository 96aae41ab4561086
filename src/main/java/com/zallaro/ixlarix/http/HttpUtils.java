/*
 * Builds and caches the AppApi instance that every request goes through, behind a lazily created
 * singleton. getPost gets the api for the current base URL from getApi, which rebuilds Retrofit
 * only when that URL changes and always reuses one OkHttpClient. When loading is requested for an
 * Activity, withLoading wraps the api in a dynamic proxy that shows a dialog and closes it once
 * the returned Observable ends. RxObserver is the matching subscriber: values go to onSuccess and
 * transport failures become toasts.
 */
package com.zallaro.ixlarix.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.quaveto.basicparamsinterceptor.ParamsInterceptor;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LoadAnimationUtils;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.ToastTools;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Observer;
import rx.functions.Action0;

/**
 * The app's single HTTP client: a Retrofit over {@link AppApi} with the RxJava 1 call adapter and
 * {@link CustomGsonConverterFactory}, on an OkHttp client that adds the common headers of
 * {@link CommonUtil#getHeaderParamsMap(Context)} to every request through {@link ParamsInterceptor}.
 * <p>
 * The base URL is read on every {@link #getPost} call ({@link Urls#dynamicBaseUrl()}), and the
 * Retrofit is rebuilt whenever it differs from the one in use, so a changed
 * {@code Urls.BASE_URL_TEST} applies to the next request.
 */
public class HttpUtils {

    /**
     * Used for the connect, read and write timeouts, each on its own, so one slow phase fails
     * after 30 s.
     */
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile HttpUtils instance;

    /**
     * Built once and shared by every rebuilt Retrofit. The common headers are read only when it is
     * built, so their values stay fixed for the life of the client.
     */
    private OkHttpClient okHttpClient;
    /**
     * Stored with its trailing slash, the form getApi compares against.
     */
    private String currentBaseUrl;
    private AppApi appApi;

    /**
     * Bound to the main looper so runOnMain can close dialogs from background threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUtils() {
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @param baseUrl     not read: every request goes to {@link Urls#dynamicBaseUrl()}
     * @param showLoading shows a loading dialog over {@code context} (an Activity; otherwise no
     *                    dialog) until the request made through the returned api ends or is
     *                    unsubscribed
     * @param context     the calling screen; may be null when showLoading is false
     */
    public AppApi getPost(String baseUrl, boolean showLoading, Context context) {
        // The baseUrl argument is ignored in favour of the value read now. The dialog is offered
        // only to an Activity, since it needs a screen to show over.
        AppApi api = getApi(Urls.dynamicBaseUrl());
        if (showLoading && context instanceof Activity) {
            return withLoading(api, context);
        }
        return api;
    }

    /**
     * Synchronized so two threads that see a new URL do not both build a Retrofit, and so
     * getOkHttpClient's lazy build runs under this lock.
     */
    private synchronized AppApi getApi(String baseUrl) {
        // Retrofit needs a base URL that ends with "/".
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        if (appApi == null || !url.equals(currentBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getOkHttpClient())
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            appApi = retrofit.create(AppApi.class);
            currentBaseUrl = url;
        }
        return appApi;
    }

    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            Map<String, String> headers = commonHeaders();
            // With no headers the interceptor is left out entirely.
            if (!headers.isEmpty()) {
                builder.addInterceptor(new ParamsInterceptor.Builder().addHeaders(headers).build());
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> commonHeaders() {
        Map<String, String> headers = new HashMap<>();
        try {
            Map<Object, Object> map = CommonUtil.getHeaderParamsMap(MyApplicaion.getContext());
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                // OkHttp refuses null header values (for example an unknown version name).
                if (entry.getKey() != null && entry.getValue() != null) {
                    headers.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        } catch (RuntimeException e) {
            // Without an application context the requests go out without the common headers.
            LogUtil.LogException(HttpUtils.class, e);
        }
        return headers;
    }

    /**
     * Wraps the api so that the Observable it returns closes this request's loading dialog when it
     * terminates or is unsubscribed. The dialog is shown now, on the caller's thread.
     */
    private AppApi withLoading(final AppApi api, final Context context) {
        // Each wrapped api gets its own dialog, shown before any request is made.
        final LoadAnimationUtils loading = new LoadAnimationUtils(context);
        loading.showProcessAnimation();
        // doOnTerminate and doOnUnsubscribe both fire for a request that completes, so this flag
        // lets only the first of them close the dialog.
        final AtomicBoolean closed = new AtomicBoolean(false);
        final Action0 close = new Action0() {
            @Override
            public void call() {
                if (closed.compareAndSet(false, true)) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            loading.closeProcessAnimation();
                        }
                    });
                }
            }
        };
        // Every AppApi method called through the proxy goes through this handler.
        return (AppApi) Proxy.newProxyInstance(AppApi.class.getClassLoader(), new Class<?>[]{AppApi.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString are answered by the handler itself and
                        // never reach the api or touch the dialog.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        Object result;
                        try {
                            result = method.invoke(api, args);
                        } catch (InvocationTargetException e) {
                            close.call();
                            throw e.getCause();
                        }
                        if (result instanceof Observable) {
                            // For an Observable the dialog stays open until the request ends,
                            // whether it succeeds, fails or is unsubscribed.
                            return ((Observable<?>) result).doOnTerminate(close).doOnUnsubscribe(close);
                        }
                        // Any other return type has no request to wait for, so the dialog closes
                        // at once.
                        close.call();
                        return result;
                    }
                });
    }

    /**
     * The terminate and unsubscribe callbacks can run on whatever thread the Observable uses, but
     * the dialog must be closed on the main thread, so the call is posted when needed.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Observer for AppApi calls. Each value, including a null body (the converter returns null for
     * a body it cannot parse), goes to {@link #onSuccess}; the server's own failures arrive there as
     * a ResultBean with success false (code 405 means the login expired), which the callers answer.
     * A failed request (no network, timeout, HTTP error) ends in {@link #onError}, which shows a
     * toast; callers that override it call super first.
     * <p>
     * An Observer rather than an rx.Subscriber: the screens keep one instance in a field and
     * subscribe it again for every page and refresh, and a Subscriber is finished for good after its
     * first request.
     */
    public abstract static class RxObserver<T> implements Observer<T> {

        /**
         * Receives every emitted value, including null.
         */
        public abstract void onSuccess(T t);

        @Override
        public void onNext(T t) {
            onSuccess(t);
        }

        @Override
        public void onCompleted() {
        }

        /**
         * The order of the checks matters. SocketTimeoutException is an IOException, so testing
         * IOException first would turn timeouts into the generic network message.
         */
        @Override
        public void onError(Throwable e) {
            String message;
            if (e instanceof HttpException) {
                // For example an HTTP 502 shows "服务器繁忙，请稍后再试(502)".
                message = "服务器繁忙，请稍后再试(" + ((HttpException) e).code() + ")";
            } else if (e instanceof SocketTimeoutException) {
                message = "网络连接超时，请稍后再试";
            } else if (e instanceof IOException) {
                message = "网络连接失败，请检查网络设置";
            } else if (e instanceof JsonParseException) {
                message = "数据解析失败";
            } else {
                // Not a network failure: most likely an exception thrown by onSuccess.
                message = "请求失败，请稍后再试";
            }
            LogUtil.LogException(RxObserver.class, e);
            Context context = MyApplicaion.getContext();
            // The error is still logged even when there is no context for a toast.
            if (context != null) {
                ToastTools.showToast(context, message);
            }
        }
    }
}
