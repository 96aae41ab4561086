/*
 * Process-wide application state kept in static fields: the selected large area, the WeChat API
 * handle, exchange rates and the buy-house area lists. onCreate first restores the large area from
 * preferences, then registers WeChat and starts Umeng and JPush, with crash capture and push
 * logging switched by build environment. The region, template and currency getters all derive from
 * the current LargeAreaEnum, so one call to setLargeAreaEnum changes every one of them. Login data
 * is not cached: each call reads it from preferences and parses it with Gson.
 */
package com.zallaro.ixlarix.application;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.base.app.AppEnvEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.bean.Login;
import com.zallaro.ixlarix.bean.RegionBean;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.utils.LocationCityUtils;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApplicaion extends Application {

    /**
     * instance is set in the constructor, which the framework runs before onCreate, so getContext
     * returns non-null once the Application object exists and null before that.
     */
    public MyApplicaion() {
        instance = this;
    }

    public static MyApplicaion instance;

    /** 获取当前application实例 */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the stored area is in the static fields before any later startup step or
        // screen asks for it.
        nativeInit();
        if (AppEnvHelper.currentEnv() != AppEnvEnum.DEBUG) {
            MobclickAgent.setCatchUncaughtExceptions(true);//开启友盟错误统计
        }
        regToWx();// 注册微信sdk
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式，这样将不会再自动统计Activity
        // The ternary reduces to currentEnv() == DEBUG: JPush logging is on only in non-release
        // builds.
        JPushInterface.setDebugMode(AppEnvHelper.currentEnv() != AppEnvEnum.DEBUG ? false : true);    // 调试环境下开启日志
        JPushInterface.init(this);     // 初始化极光推送
    }

    /**
     * Overwrites both Urls base fields with the url of the first row whose selected column is 1
     * and whose url is non-empty, so dynamicBaseUrl returns that host in either environment; with
     * no such row the fields stay as they were.
     */
    private void changeServerHostFromProvider() {
        Uri uri = Uri.parse("content://com.devtools.contentprovider.myprovider/huzhu");
        // query param:uri,projection,selection,selectionArgs,orderBy
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        // A null cursor means nothing to read, and the URLs are left unchanged.
        if (cursor == null) {
            return;
        }
        String url = "";
        while ((cursor.moveToNext())) {
            url = cursor.getString(cursor.getColumnIndex("url"));
            int selected = cursor.getInt(cursor.getColumnIndex("selected"));
            if (selected == 1) {
                if (!TextUtils.isEmpty(url)) {
                    Urls.BASE_URL_TEST = url;
                    Urls.BASE_URL_ONLINE = url;
                    break;
                }
            }
        }
        cursor.close();
    }

    private void nativeInit(){
        // The stored city name, or 温哥华 when nothing has been saved under key_home_select_city.
        largeArea = SharedPreferencesUtil.getInstance().getString("key_home_select_city", "温哥华");

        // 由存储的城市名得到大区
        largeAreaEnum = LocationCityUtils.getLargeAreaEnum(largeArea);
        // When no enum comes back, largeArea keeps the raw city name and largeAreaEnum is null,
        // which getLargeAreaEnum reports as NONE; a match replaces the city with its area name.
        if (largeAreaEnum != null) {
            largeArea = largeAreaEnum.getArea();
        }
    }

    // 选择大区
    private static String largeArea;

    public static String getLargeArea() {
        if (TextUtils.isEmpty(largeArea)) {
            return "";
        }
        return largeArea;
    }

    /**
     * nativeInit replaces this initial NONE with whatever the lookup returns, possibly null, which
     * is why the getter guards against null.
     */
    private static LargeAreaEnum largeAreaEnum = LargeAreaEnum.NONE;

    public static LargeAreaEnum getLargeAreaEnum() {
        if (largeAreaEnum == null) {
            return LargeAreaEnum.NONE;
        }
        return largeAreaEnum;
    }

    /**
     * A null argument clears the enum, which the getter then reports as NONE, while largeArea
     * keeps its previous name.
     */
    public static void setLargeAreaEnum(LargeAreaEnum largeAreaEnum) {
        MyApplicaion.largeAreaEnum = largeAreaEnum;
        if (largeAreaEnum != null) {
            largeArea = largeAreaEnum.getArea();
        }
    }

    // 微信
    public static IWXAPI iwxapi;
    public static String wxCode = null;

    private void regToWx() {
        // The final true asks the SDK to check the app signature; the boolean from registerApp is
        // only logged, and startup goes on either way.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        LogUtil.LogE(MyApplicaion.class, "微信初始化 " + iwxapi.registerApp("YOUR_WX_APP_ID"));
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    // 汇率
    private static double exchangeRate = 5.3748;

    public static double getExchangeRate() {
        return exchangeRate;
    }

    public static void setExchangeRate(double exchangeRate) {
        MyApplicaion.exchangeRate = exchangeRate;
    }

    // 美元汇率
    private static double exchangeRateUsa = 6.0;

    public static double getExchangeRateUsa() {
        return exchangeRateUsa;
    }

    public static void setExchangeRateUsa(double exchangeRateUsa) {
        MyApplicaion.exchangeRateUsa = exchangeRateUsa;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.LogD(MyApplicaion.class, "================onLowMemory");
    }

    // 当 内存使用某一些等级的时候，调用该重写的方法
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.LogD(MyApplicaion.class, "================onTrimMemory level = " + level);
        switch (level) {
            case android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                LogUtil.LogD(MyApplicaion.class,
                        "内存不足，并且该进程是后台进程,4.0增加。系统运行在低内存状态，并且你的进程已经接近LRU列表的顶端(即将被清理).虽然你的app进程还没有很高的被杀死风险，系统可能已经清理LRU里的进程，你应该释放那些容易被恢复的资源，如此可以让你的进程留在缓存里，并且当用户回到app时快速恢复.");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                LogUtil.LogD(MyApplicaion.class,
                        "内存不足，并且该进程在后台进程列表最后一个，马上就要被清理,4.0增加。系统运行在低内存状态，如果系统没有恢复内存，你的进程是首先被杀死的进程之一。你应该释放所有不重要的资源来恢复你的app状态。");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                LogUtil.LogD(MyApplicaion.class,
                        "内存不足，并且该进程在后台进程列表的中部,4.0增加。系统运行在低内存状态，你的进程在LRU列表中间附近。如果系统变得内存紧张，可能会导致你的进程被杀死");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                LogUtil.LogD(MyApplicaion.class,
                        "内存不足(后台进程不足3个)，并且该进程优先级比较高，需要清理内存。你的应用还在运行，但系统已经杀死了LRU缓存里的大多数进程，所以你应该在此时释放所有非关键的资源。如果系统无法回收足够的内存，它会清理掉所有LRU缓存，并且开始杀死之前优先保持的进程，像那些运行着service的。4.1增加");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                LogUtil.LogD(MyApplicaion.class,
                        "内存不足(后台进程不足5个)，并且该进程优先级比较高，需要清理内存， 你的应用正在运行，并且不会被杀死，但设备处于内存更低的状态，所以你应该释放无用资源以提高系统性能(直接影响app性能),4.1增加");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                LogUtil.LogD(MyApplicaion.class,
                        "内存不足(后台进程超过5个)，并且该进程优先级比较高，需要清理内存。你的应用正在运行，并且不会被杀死，但设备已经处于低内存状态，并且开始杀死LRU缓存里的内存,4.1增加");
                break;
            case android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                LogUtil.LogD(MyApplicaion.class, "内存不足，并且该进程的UI已经不可见了,4.0增加");
                break;
            default:
                break;
        }
    }

    /**
     * The selected large area as a region (code, names, country and market template), for the
     * screens that send a region code.
     */
    public static RegionBean getRegionBean() {
        // getLargeAreaEnum substitutes NONE for null, so area is never null here.
        LargeAreaEnum area = getLargeAreaEnum();
        RegionBean regionBean = new RegionBean();
        regionBean.code = area.getAreaCode();
        regionBean.englishlng = area.getEnglishlng();
        regionBean.chineselng = area.getArea();
        // Country code 0 becomes "ca" and any other value "us"; getTemplate applies the same rule,
        // so countryCode and template always agree.
        regionBean.countryCode = area.getCountryCode() == 0 ? "ca" : "us";
        regionBean.template = getTemplate().getValue();
        return regionBean;
    }

    /**
     * The market template of the selected large area: CA for Canada, US for the United States.
     */
    public static TemplateEnum getTemplate() {
        return getLargeAreaEnum().getCountryCode() == 0 ? TemplateEnum.CA : TemplateEnum.US;
    }

    /**
     * Both currency getters follow the template, so they switch when the selected area's country
     * code changes between 0 and non-zero.
     */
    public static String getCurrencyUnitSymbol() {
        return getTemplate().getCurrencyUnitSymbol();
    }

    public static String getCurrencyUnit() {
        return getTemplate().getCurrencyUnit();
    }

    // 购房意向区域 (codes and names chosen in the city pop-up, kept in step)
    private static List<String> buyHouseAreaCodeList = new ArrayList<>();
    private static List<String> buyHouseAreaList = new ArrayList<>();

    /**
     * Both getters hand out the live lists, not copies, so callers edit this shared state
     * directly; entry i of the code list pairs with entry i of the name list.
     */
    public static List<String> getBuyHouseAreaCodeList() {
        return buyHouseAreaCodeList;
    }

    public static List<String> getBuyHouseAreaList() {
        return buyHouseAreaList;
    }

    /**
     * The account CommonUtil2.saveLoginData stores under key_login_user_info; null when none is
     * stored.
     */
    public static Login getLoginInfo() {
        // Read and parsed on every call, so it sees the latest save; a malformed stored string
        // makes Gson throw instead of returning null.
        String info = SharedPreferencesUtil.getInstance().getString("key_login_user_info", "");
        return TextUtils.isEmpty(info) ? null : new Gson().fromJson(info, Login.class);
    }

    /**
     * The city code of the logged-in broker's region, from the stored account; null when none.
     */
    public static String getBrokerAuthRegionCityCode() {
        Login login = getLoginInfo();
        return login == null ? null : login.cityCode;
    }

}
