/*
 * Static helpers shared across the app's screens, grouped loosely into file and Base64 encoding,
 * date and time-zone formatting, click throttling, device and package queries, unit conversion,
 * JSON list parsing, and screen navigation. Most methods stand alone, but the navigation helpers
 * all funnel into the openActicity overloads, and the login-gated ones send the user to goToLogin
 * when not logged in. Shared state lives in two static click timestamps and in
 * SharedPreferencesUtil keys. These keys hold login data, the push registration id and a persisted
 * device UUID. Nothing here synchronizes, so the click throttles assume callers on the main
 * thread.
 */
package com.zallaro.ixlarix.utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.CollectBean;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.bean.canada.HousingDetails;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.usa.HousingDetailsUsa;
import com.zallaro.ixlarix.bizenum.CollectTypeEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.login.LoginByWeChatActivity;
import com.zallaro.ixlarix.ui.activity.login.LoginWithoutWeChatActivity;
import com.zallaro.ixlarix.ui.activity.qa.QuestionDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.HousingDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.usa.UsaHousingDetailsActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 类描述：全局工具类
 */
public class CommonUtil {
    /**
     * Pattern for year-month-day dates, usable as the format argument of date2String.
     */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd";
    /**
     * Time of the last click accepted by isFastDoubleClick(), in epoch milliseconds. It is shared
     * by every caller of that overload, so a tap on one button can throttle a tap on another.
     */
    private static long lastClickTime;
    /**
     * Time of the last click accepted by isFastDoubleClick(double), kept apart from lastClickTime
     * so the two throttles never reset each other.
     */
    private static long lastClickTimeWithCustom;

    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件路径
     * @return 读取失败时返回null
     */
    public static String encodeBase64File(String path) {
        // A missing or unreadable file raises FileNotFoundException or IOException and takes the
        // early return, so null signals failure.
        String result = null;
        File file = new File(path);
        byte[] buffer;
        try {
            FileInputStream inputFile = new FileInputStream(file);

            // The buffer is sized from the file length cast to int, and filled by the single read
            // call below.
            buffer = new byte[(int) file.length()];

            inputFile.read(buffer);
            inputFile.close();
        } catch (IOException e) {
            return result;
        }
        // Base64.DEFAULT wraps the output into lines, so the result contains newline characters.
        result = Base64.encodeToString(buffer, Base64.DEFAULT);
        return result;

    }

    public static String encode(String path) {
        // Decodes the image file to a Bitmap and re-encodes it losslessly as PNG before Base64.
        // The output is of the decoded pixels, not of the file's original bytes.
        Bitmap bm = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        byte[] encode = Base64.encode(b, Base64.DEFAULT);
        return new String(encode);
    }

    /**
     * 生成随机的UUID  每次调用都不同
     *
     * @return 返回UUID唯一标识
     */
    public static String getUUID() {
        // A new random UUID is made on each call. getPhoneSign persists one of these so its
        // fallback identifier stays stable.
        String uuid = UUID.randomUUID().toString();
        LogUtil.LogE(CommonUtil.class, "uuid = " + uuid);
        return uuid;
    }

    /**
     * 是否可以点击 ： 连续点击间隔  500ms
     * 防止快速点击操作  重复操作  默认500ms
     *
     * @return true：不可点击 false：可点击
     */
    public static boolean isFastDoubleClick() {
        // A tap is rejected while 0 < elapsed < 500 ms. A rejected tap does not move
        // lastClickTime, so the window counts from the last accepted tap: accepted at t=1000, tap
        // at 1300 is rejected, and tap at 1600 (600 ms) is accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // An elapsed time of 0, a tap in the same millisecond, or a negative one after a clock
        // change falls through and counts as a fresh click.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 是否可以点击 ： 连续点击间隔  自定义（单位秒）
     *
     * @return true：不可点击 false：可点击
     */
    public static boolean isFastDoubleClick(double spacing) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTimeWithCustom;
        // spacing is in seconds and is converted to milliseconds, so 0.8 gives an 800 ms window.
        // The same rule as the no-argument overload applies, with its own timestamp.
        double timeTemp = spacing * 1000;
        if (0 < timeD && timeD < timeTemp) {
            return true;
        }
        lastClickTimeWithCustom = time;
        return false;
    }


    /**
     * 日期 转化成字符串
     *
     * @param date   日期
     * @param format 需要的格式
     * @return 出错时返回空字符串
     */
    public static String date2String(Date date, String format) {
        // Any exception, for example a null date or an invalid pattern, is swallowed and leaves
        // the empty string as the result.
        String str = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            str = sdf.format(date);
        } catch (Exception e) {
        }
        return str;
    }


    /**
     * 时间转换 按指定格式
     *
     * @param dateStr    需要转化的时间
     * @param needFormat 原格式
     * @param newFormat  新格式
     * @return 为空或解析失败时返回空字符串
     */
    public static String getDateFormat(String dateStr, String needFormat, String newFormat) {
        // Null or empty input returns "" before any parsing. Text that doesn't match needFormat
        // also ends in "" through the ParseException branch.
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(newFormat);
        try {
            Date date = new SimpleDateFormat(needFormat).parse(dateStr);
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判读当前网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, or no active network, both report false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Only availability of the active network is checked, not whether it is connected.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 检测手机号码合法性
     *
     * @return 合法性返回true  否则为false
     */
    public static boolean isMobileNO(String mobiles) {
        boolean flag = false;
        try {
            // Accepts exactly 11 digits whose first digit is 1. A null argument throws inside
            // matcher, is caught, and yields false.
            Pattern p = Pattern.compile("^[1][0-9]{10}$"); // 验证手机号
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 获取通用的请求头文件
     */
    public static Map getHeaderParamsMap(Context context) {
        // The headers describe the client as JSON-accepting, UTF-8, and Android, with the OS
        // release, device model and app version name.
        Map map = new HashMap();
        map.put("Content-Type", "application/json");
        map.put("Accept", "application/json");
        map.put("Accept-Charset", "utf-8");
        map.put("plat", "Android");
        map.put("platform", android.os.Build.VERSION.RELEASE);
        map.put("model", android.os.Build.MODEL);
        // The version name is read through the application context. It can be null when
        // getVersionName's lookup fails.
        map.put("versionName", getVersionName(MyApplicaion.getContext()));
        return map;
    }


    /**
     * 获取App版本名称
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            // A lookup of this app's own package; NameNotFoundException leaves versionName null.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取App版本Code    这里返回的是写死的版本号  而不是读取的清单文件里的版本号
     */
    public static int getVersionCode() {
        // The constant 4 is logged on each call.
        int version = 4;
        LogUtil.LogE(CommonUtil.class, "getVersionCode() =" + version);
        return version;
    }

    /**
     * 获取请求参数
     *
     * @return 出错时返回null
     */
    public static byte[] getPostParams(JSONObject job) {
        // Builds an application/x-www-form-urlencoded body such as {"a":"x y"} → "a=x+y". Values
        // are URL-encoded in UTF-8, while keys are appended as they are.
        byte[] postData = null;
        Iterator<String> it = job.keys();
        StringBuilder sb = new StringBuilder();
        try {
            while (it.hasNext()) {
                String key = it.next();
                // optString returns "" for a missing or null value, so such keys still appear as
                // "key=".
                String n = key + "=" + URLEncoder.encode(job.optString(key), "UTF-8") + "&";
                sb.append(n);
            }
            // Drops the trailing '&'. For an empty JSONObject the builder is empty,
            // deleteCharAt(-1) throws, and the catch leaves postData null.
            String str = sb.deleteCharAt(sb.length() - 1).toString();
            postData = str.getBytes("UTF-8");

        } catch (Exception e) {
        }
        return postData;
    }

    /**
     * 设置AlterDialog Window的蒙层透明度
     */

    public static void setAlterdialogWindowAlpha(Window window) {
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        // 0.8 makes the area behind the dialog mostly dark. FLAG_DIM_BEHIND must be set for
        // dimAmount to take effect.
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for input fields inside the
        // dialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 获取友盟渠道名称
     */
    public static String getChannelName(Context ctx) {
        // Null context, missing package manager, application info or meta-data all lead to a null
        // return.
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // String concatenation turns any meta-data value into text. If the key is
                        // absent, get returns null and the result is the four-letter string
                        // "null", not a Java null.
                        channelName = "" + applicationInfo.metaData.get("UMENG_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 读取本地资源的图片
     *
     * @return 资源不存在时返回null
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // ARGB_8888 keeps full colour at four bytes per pixel.
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap bitmap = null;
        try {
            //获取资源图片
            InputStream is = context.getResources().openRawResource(resId);
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } catch (Resources.NotFoundException e) {

        }

        return bitmap;
    }

    /**
     * 获取状态栏的高度
     *
     * @return 获取失败时返回-1
     */
    public static int getStatusHeight(Context context) {
        // Stays -1 unless every reflective step below succeeds.
        int statusHeight = -1;

        try {
            // Reads the status-bar dimension id from the platform's internal R$dimen class by
            // reflection. Any failure, such as a missing class or field, is caught and leaves -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            // The reflected field holds a resource id, which is resolved here to a pixel size.
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusHeight;
    }

    /**
     * 获取当前屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // The context must be an Activity, because the cast below throws ClassCastException for
        // any other Context.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * 获取当前屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        // Same Activity precondition as getScreenWidth.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int height = metrics.heightPixels;

        return height;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive values: 10.3 dp at density
        // 2.0 gives 20.6 + 0.5 = 21.1 → 21 px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 像素 的单位 转成为 SP
     */
    public static int px2sp(float pxValue, float fontScale) {
        // pxValue is divided by the given scale and rounded the same way: 30 px at scale 2.0 →
        // 15.5 → 15 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 45 px at density 3.0 → 15.5 → 15 dp.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 打开新的activity  可带Bundle
     */
    public static void openActicity(Context context, Class<?> clz, Bundle bundle) {
        // Delegates with flag 0, so no Intent flags are set.
        openActicity(context, clz, bundle, 0);
    }

    /**
     * 打开新的activity  可带Bundle  flag大于0时设置Intent的flags
     */
    public static void openActicity(Context context, Class<?> clz, Bundle bundle, int flag) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flag > 0) {
            // setFlags replaces all flags. When starting from a non-Activity context, Android
            // requires FLAG_ACTIVITY_NEW_TASK here.
            intent.setFlags(flag);
        }
        context.startActivity(intent);
    }

    /**
     * 打开新的activity  带Bundle
     *
     * @param isfinish 是否结束当前的activity
     */
    public static void openActicity(Activity activity, Class<?> clz, Bundle bundle, boolean isfinish) {
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The finish runs after startActivity, so the current screen closes only once the new one
        // has been requested.
        activity.startActivity(intent);
        if (isfinish) {
            activity.finish();
        }
    }


    /**
     * 跳转到需要登录的Activity   未登录时跳转登录页   会调用activity的 startActivityForResult()
     */
    public static void openActicityWithLogin(BaseActivity activity, Class<?> clz, Bundle bundle, int resultCode) {
        // resultCode is forwarded as the request code of startActivityForResult, not as a result
        // code.
        openActicityWithLogin(activity, clz, bundle, false, resultCode);
    }

    /**
     * 跳转到需要登录的Activity   未登录时跳转登录页   会调用activity的 startActivityForResult()
     */
    public static void openActicityWithLogin(BaseActivity activity, Class<?> clz, Bundle bundle) {
        // Uses the overload that starts with the fixed request code 116.
        openActicityWithLogin(activity, clz, bundle, false);
    }

    /**
     * 跳转到需要登录的Activity   未登录时跳转登录页   会调用activity的 startActivityForResult()
     *
     * @param isfinish 是否结束当前的activity
     */
    public static void openActicityWithLogin(BaseActivity activity, Class<?> clz, Bundle bundle, boolean isfinish) {
        //已登录
        if (activity.isLogin()) {
            Intent intent = new Intent(activity, clz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // A fixed request code of 116 lets the caller's onActivityResult tell this launch
            // apart.
            activity.startActivityForResult(intent, 116);
        } else {
            goToLogin(activity);
        }
        // The finish runs in both branches, so a logged-out user sent to login also loses the
        // current screen.
        if (isfinish) {
            activity.finish();
        }
    }


    /**
     * 跳转到需要登录的Activity   未登录时跳转登录页   会调用activity的 startActivityForResult()
     *
     * @param isfinish 是否结束当前的activity
     */
    public static void openActicityWithLogin(BaseActivity activity, Class<?> clz, Bundle bundle, boolean isfinish, int resultCode) {
        //已登录
        if (activity.isLogin()) {
            Intent intent = new Intent(activity, clz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The caller-supplied value is used as the request code here.
            activity.startActivityForResult(intent, resultCode);
        } else {
            goToLogin(activity);
        }
        if (isfinish) {
            activity.finish();
        }
    }

    /**
     * 拨打电话
     */
    public static void callPhone(final Activity activity, final String number) {
        // Requesting the permission is asynchronous, and the dial intent is only built in the
        // callback once the user has answered.
        final RxPermissions rxPermissions = new RxPermissions(activity);
        //先申请权限，后拨打电话
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) { //成功
                            Uri uri;
                            // A number that already carries the tel: scheme is parsed unchanged,
                            // so the scheme is never doubled.
                            if (number.startsWith("tel:")) {
                                uri = Uri.parse(number);
                            } else {  //如果没有tel:前缀 添加前缀
                                uri = Uri.parse("tel:" + number);
                            }
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, uri);
                            activity.startActivity(phoneIntent);
                        } else { //失败
                            // The denial branch shows a toast telling the user to re-enable
                            // dialing in app management.
                            ToastTools.showToast(activity, "您之前拒绝了拨号操作,可以在应用管理里重新开启");
                        }
                    }
                });
    }


    /**
     * 初始化SwipeRefreshLayout
     *
     * @param progressViewStartOffset  触发刷新的下拉距离
     */
    public static SwipeRefreshLayout initSwipeLayout(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener, int progressViewStartOffset) {
        // The offset argument is used as the pull distance that triggers a refresh, not as a start
        // offset.
        swipeRefreshLayout.setOnRefreshListener(listener);
        swipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3);
        swipeRefreshLayout.setDistanceToTriggerSync(progressViewStartOffset);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        return swipeRefreshLayout;
    }


    /**
     * 清除登录状态
     */
    public static void clearLoginData() {
        // Removing these three keys is what makes later login checks see the user as signed out.
        SharedPreferencesUtil.getInstance().remove("key_user_info");
        SharedPreferencesUtil.getInstance().remove("key_login_authentication");
        SharedPreferencesUtil.getInstance().remove("key_login_user_id");
    }


    /**
     * 根据Uri 获取真正的文件地址
     */
    public static String getImagePathFromUri(Uri uri, Activity context) {
        // Path resolution is delegated to GetPathFromUri4kitkat.
        return GetPathFromUri4kitkat.getPath(context, uri);
    }


    /**
     * 保留2位小数的方法 采用四舍五入的方式
     */
    public static double round2(double value) {
        // Half-up at two decimals: 3.14159 → 3.14, and 2.345 → 2.35 only if its binary value is
        // not below 2.345.
        return round(value, 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 保留多少位小数 这里采用了大数字且精确的计算方式
     *
     * @param value        需要保留几位的小数
     * @param scale        小数位数
     * @param roundingMode 小数具体取值模式
     */
    public static double round(double value, int scale, int roundingMode) {
        //不传入String 返回BigDecimal对象
        BigDecimal decimal = new BigDecimal(value);
        //按指定的取值模式保留小数最后几位
        decimal = decimal.setScale(scale, roundingMode);
        // Converting back to double can reintroduce binary representation, so the result is for
        // display, not exact arithmetic.
        return decimal.doubleValue();
    }


    /**
     * 判断是否安装了微信 true:已安装,false:未安装
     */
    public static boolean isWebchatAvaliable(Activity activity) {
        PackageInfo packageInfo;
        try {
            // Any exception, including NameNotFoundException for an uninstalled package, is mapped
            // to "not installed".
            packageInfo = activity.getPackageManager().getPackageInfo(
                    "com.tencent.mm", PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            // 未安装
            return false;
        } else {
            // 已安装
            return true;
        }
    }


    /**
     * 根据是否安装微信 跳转到相应的登录界面
     */
    public static void goToLogin(Activity activity) {
        // The installed-client check on the application-wide api object chooses between the two
        // login screens. Both are opened without a Bundle.
        if (MyApplicaion.iwxapi.isWXAppInstalled()) {
            CommonUtil.openActicity(activity, LoginByWeChatActivity.class,
                    null);
        } else {
            CommonUtil.openActicity(activity, LoginWithoutWeChatActivity.class, null);
        }
    }


    /**
     * 设置editText 密码显示隐藏风格
     */
    public static void showOrHide(EditText fl) {
        // The text is saved and cleared before the input type changes, then restored, so the
        // cursor can be placed at the end afterwards.
        String temp = fl.getText().toString();
        fl.setText("");
        // Any type other than the exact plain-text password combination, including the
        // visible-password one, is switched to hidden password. Only the hidden type toggles to
        // visible.
        if (fl.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            //设置为密码隐藏模式
            fl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            //设置为密码可见模式
            fl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        fl.setText(temp);
        fl.setSelection(temp.length());//切换后将EditText光标置于末尾
    }

    /**
     * 将Json数据解析成相应的映射对象
     *
     * @param json Json数据
     * @param type 类型
     * @return 解析失败时返回null
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> type) {
        // The JSON is first parsed as a list of generic JSON objects, and each one is then mapped
        // to type. This avoids building a type token for the generic T.
        Type beanType = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<JsonObject> jsonObjects;
        ArrayList<T> tList = null;
        try {
            // Malformed JSON throws here before tList is created, so the method returns null. A
            // null or empty input makes jsonObjects null and yields an empty list.
            jsonObjects = gson.fromJson(json, beanType);
            tList = new ArrayList<T>();
            if (jsonObjects != null)
            for (JsonObject jsonObject : jsonObjects)
                tList.add(gson.fromJson(jsonObject, type));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return tList;
    }

    public static <T> ArrayList<T> jsonToArrayList2(String json, Class<T> type) {
        // Parses into JsonElement rather than JsonObject, so arrays of primitives such as
        // ["a","b"] with String.class convert too.
        Type beanType = new TypeToken<ArrayList<JsonElement>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<JsonElement> jsonObjects;
        ArrayList<T> tList = null;
        try {
            jsonObjects = gson.fromJson(json, beanType);
            tList = new ArrayList<T>();
            for (JsonElement jsonObject : jsonObjects)
                tList.add(gson.fromJson(jsonObject, type));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return tList;
    }

    //跳转到资讯模块H5  传递分享   收藏信息
    public static void gotoWeb(Context context, Hot hot) {
        gotoWeb(context, hot, 0);
    }

    //跳转到资讯模块H5  传递分享   收藏信息
    public static void gotoWeb(Context context, Hot hot, int flag) {
        // Nothing happens for a null item or one with an empty id.
        if (hot != null && !TextUtils.isEmpty(hot.id)) {
            String shareTitle = hot.title;
            String shareContent = hot.summary;
            // The image URL is prefixed only when imgUrl is non-empty. Otherwise the share bean
            // gets "".
            String shareImgUrl = TextUtils.isEmpty(hot.imgUrl) ? "" : Urls.zxBKImageURL + hot.imgUrl;
            // The page URL is the news base URL plus the id, with query flags asking the page to
            // hide its title and identify the app, and the current region's area code.
            String url = Urls.getZixunH5URL() + hot.id + "?hideTitle=true&isApp=android&region=" + MyApplicaion.getLargeAreaEnum().getAreaCode();
            ShareBean share = new ShareBean(shareTitle, shareContent, shareImgUrl, url);
            share.id = hot.id;
            share.collectTypeEnum = CollectTypeEnum.INFO;
            CollectBean collectBean = new CollectBean(CollectTypeEnum.INFO, hot.id, hot.favor);
            Bundle bundle = new Bundle();
            bundle.putString("intent_extra_url", url);
            bundle.putString("intent_extra_title", "资讯详情");
            // The share and collect beans travel as JSON strings, so WebActivity must deserialize
            // them from these keys.
            bundle.putString("intent_extra_share_bean", new Gson().toJson(share));
            bundle.putString("intent_extra_collect_bean", new Gson().toJson(collectBean));
            CommonUtil.openActicity(context, WebActivity.class, bundle, flag);
        }
    }

    //跳转到百科模块H5  传递分享   收藏信息
    public static void gotoWeb(Context context, Baike hot) {
        gotoWeb(context, hot, 0);
    }

    //跳转到百科模块H5  传递分享   收藏信息
    public static void gotoWeb(Context context, Baike hot, int flag) {
        // Same flow as the Hot overload, but with the encyclopedia base URL, title and BAIKE
        // collect type.
        if (hot != null && !TextUtils.isEmpty(hot.id)) {
            String shareTitle = hot.title;
            String shareContent = hot.summary;
            String shareImgUrl = TextUtils.isEmpty(hot.imgUrl) ? "" : Urls.zxBKImageURL + hot.imgUrl;
            String url = Urls.getBaikeH5URL() + hot.id + "?hideTitle=true&isApp=android&region=" + MyApplicaion.getLargeAreaEnum().getAreaCode();
            ShareBean share = new ShareBean(shareTitle, shareContent, shareImgUrl, url);
            share.id = hot.id;
            share.collectTypeEnum = CollectTypeEnum.BAIKE;
            CollectBean collectBean = new CollectBean(CollectTypeEnum.BAIKE, hot.id, hot.favor);
            Bundle bundle = new Bundle();
            bundle.putString("intent_extra_url", url);
            bundle.putString("intent_extra_title", "百科详情");
            bundle.putString("intent_extra_share_bean", new Gson().toJson(share));
            bundle.putString("intent_extra_collect_bean", new Gson().toJson(collectBean));
            CommonUtil.openActicity(context, WebActivity.class, bundle, flag);
        }
    }

    /**
     * 跳转到加拿大二手房详情页
     */
    public static void gotoHousingDetailsActivity(Context context, HousingDetails hd) {
        if (hd != null) {
            Gson gson = new Gson();
            Bundle bundle = new Bundle();
            // id and MLS number are added only when non-empty. The full object is always sent as
            // JSON under intent_extra_data.
            if (!TextUtils.isEmpty(hd.id)) {
                bundle.putString("intent_extra_id", hd.id);
            }
            if (!TextUtils.isEmpty(hd.mslno)) {
                bundle.putString("intent_extra_mls", hd.mslno);
            }
            bundle.putString("intent_extra_data", gson.toJson(hd));
            CommonUtil.openActicity(context, HousingDetailsActivity.class, bundle);
        }
    }

    /**
     * 跳转到美国二手房详情页
     */
    public static void gotoHousingDetailsActivity(Context context, HousingDetailsUsa hd) {
        if (hd != null) {
            Gson gson = new Gson();
            Bundle bundle = new Bundle();
            // Same bundle layout as the Canadian overload, but the USA details screen is opened.
            if (!TextUtils.isEmpty(hd.id)) {
                bundle.putString("intent_extra_id", hd.id);
            }
            if (!TextUtils.isEmpty(hd.mslno)) {
                bundle.putString("intent_extra_mls", hd.mslno);
            }
            bundle.putString("intent_extra_data", gson.toJson(hd));
            CommonUtil.openActicity(context, UsaHousingDetailsActivity.class, bundle);
        }
    }

    /**
     * 根据当前国家跳转到加拿大二手房详情页还是美国二手房详情页
     */
    public static void gotoHousingDetailsActivity(Context context, HousingResources hd) {
        // Unlike the typed overloads, only id and MLS number are passed, with no JSON payload. The
        // target screen must load details itself.
        if (hd != null) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(hd.id)) {
                bundle.putString("intent_extra_id", hd.id);
            }
            if (!TextUtils.isEmpty(hd.mslno)) {
                bundle.putString("intent_extra_mls", hd.mslno);
            }
            // Country code 0 opens the Canadian screen and 1 the USA screen. Any other code opens
            // nothing.
            int code = MyApplicaion.getLargeAreaEnum().getCountryCode();
            if (code == 0) {  //跳转加拿大
                CommonUtil.openActicity(context, HousingDetailsActivity.class, bundle);
            } else if (code == 1) { //跳转美国
                CommonUtil.openActicity(context, UsaHousingDetailsActivity.class, bundle);
            }
        }
    }

    /**
     * 跳转到提问详情页
     *
     * @param question 提问数据源
     */
    public static void gotoQuestionDetailsActivity(Context context, Question question) {
        // The share bean has an empty image and, unlike gotoWeb, no id or collect type assigned.
        if (question != null) {
            Gson gson = new Gson();
            String shareTitle = question.title;
            String shareContent = question.remark;
            String shareImgUrl = "";
            // The question page URL is built the same way as the news and encyclopedia URLs.
            String url = Urls.getQusertionH5URL() + question.id + "?hideTitle=true&isApp=android&region=" + MyApplicaion.getLargeAreaEnum().getAreaCode();
            ShareBean share = new ShareBean(shareTitle, shareContent, shareImgUrl, url);
            CollectBean collect = new CollectBean(CollectTypeEnum.QUESTION, question.id, question.favor);
            Bundle bundle = new Bundle();
            bundle.putString("intent_extra_data", gson.toJson(question));
            bundle.putString("intent_extra_share_bean", gson.toJson(share));
            bundle.putString("intent_extra_collect_bean", gson.toJson(collect));
            CommonUtil.openActicity(context, QuestionDetailsActivity.class, bundle);
        }
    }


    //设置RefreshListView的刷新时间
    public static String getPullToRefreshTime(Context context) {
        // Formats the current moment with abbreviated date and time in the device locale, for a
        // "last refreshed" label.
        return DateUtils.formatDateTime(context,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * 根据浏览人数返回响应的参数 不够1W 显示全数字   超过10W 显示10W+    其他显示  X.X万
     */
    public static String getViewCountFormat(int viewCount) {
        // Below 10000 the exact count is shown: 9999 → "9999".
        if (viewCount < 10000) { //不够1W 显示全数字
            return viewCount + "";
        }
        // Only counts strictly above 100000 show "10万+", so exactly 100000 formats as "10.0万".
        if (viewCount > 100000) {  //超过10W  显示 10万+
            return "10万+";
        }
        //其余的显示 X.X万
        return round((viewCount * 1.0) / 10000.0, 1, BigDecimal.ROUND_DOWN) + "万";
    }


    /**
     * 通用的给地图添加经纬度的处理方法  返回值表示map中的经纬度是否有改动
     *
     * @param region 经纬度范围的Json数据
     */
    public static boolean addLatLon(Map<String, String> map, String region) {
        boolean flag = false;
        // A null or empty region leaves everything unchanged and returns false.
        if (!TextUtils.isEmpty(region)) {
            if (map == null) {
                map = new HashMap<>();
            }
            // Gson parses untyped JSON numbers as Double, so {"minLatitude":43} is stored as the
            // string "43.0".
            Map temp = new Gson().fromJson(region, Map.class);
            if (temp != null) {
                if (temp.containsKey("minLatitude")) {
                    if (temp.get("minLatitude") != null) {
                        // The value is written, and flag set, only when the key is missing, null,
                        // or holds a different string. Equal values leave flag false.
                        if ((!map.containsKey("minLatitude")) || map.get("minLatitude") == null || (!map.get("minLatitude").equals(temp.get("minLatitude").toString()))) {
                            map.put("minLatitude", temp.get("minLatitude").toString());
                            flag = true;
                        }
                    } else {  //为NULL 置为空字符串
                        // A JSON null stores "" and always sets flag, even if "" was already
                        // present.
                        map.put("minLatitude", "");
                        flag = true;
                    }

                }
                // The max latitude follows the same compare-and-write rule. Keys absent from
                // region are never touched.
                if (temp.containsKey("maxLatitude")) {
                    if (temp.get("maxLatitude") != null) {
                        if ((!map.containsKey("maxLatitude")) || map.get("maxLatitude") == null || (!map.get("maxLatitude").equals(temp.get("maxLatitude").toString()))) {
                            map.put("maxLatitude", temp.get("maxLatitude").toString());
                            flag = true;
                        }
                    } else {  //为NULL 置为空字符串
                        map.put("maxLatitude", "");
                        flag = true;
                    }
                }
                // The min longitude follows the same rule.
                if (temp.containsKey("minLongitude")) {
                    if (temp.get("minLongitude") != null) {
                        if ((!map.containsKey("minLongitude")) || map.get("minLongitude") == null || (!map.get("minLongitude").equals(temp.get("minLongitude").toString()))) {
                            map.put("minLongitude", temp.get("minLongitude").toString());
                            flag = true;
                        }
                    } else {  //为NULL 置为空字符串
                        map.put("minLongitude", "");
                        flag = true;
                    }
                }
                // The max longitude follows the same rule.
                if (temp.containsKey("maxLongitude")) {
                    if (temp.get("maxLongitude") != null) {
                        if ((!map.containsKey("maxLongitude")) || map.get("maxLongitude") == null || (!map.get("maxLongitude").equals(temp.get("maxLongitude").toString()))) {
                            map.put("maxLongitude", temp.get("maxLongitude").toString());
                            flag = true;
                        }
                    } else {  //为NULL 置为空字符串
                        map.put("maxLongitude", "");
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }


    /**
     * 从地图里移除经纬度
     */
    public static void removeLatLon(Map<String, String> map) {
        // A null map is ignored. Each of the four bounds keys is removed if present, which undoes
        // addLatLon.
        if (map != null) {
            if (map.containsKey("minLatitude")) {
                map.remove("minLatitude");
            }
            if (map.containsKey("maxLatitude")) {
                map.remove("maxLatitude");
            }
            if (map.containsKey("minLongitude")) {
                map.remove("minLongitude");
            }
            if (map.containsKey("maxLongitude")) {
                map.remove("maxLongitude");
            }
        }
    }

    /**
     * 返回图片 在线处理的配置  图片质量为100
     *
     * @param dpWidth  单位 dp
     * @param dpHeight 单位 dp
     */
    public static String getImageLoadingConfiguration(Context context, float dpWidth, float dpHeight) {
        // Delegates with quality 100.
        return getImageLoadingConfiguration(context, dpWidth, dpHeight, 100);
    }

    /**
     * 返回图片 在线处理的配置
     *
     * @param dpWidth  单位 dp
     * @param dpHeight 单位 dp
     * @param quality  图片质量 从 1 到 100
     * @return context为null时返回null
     */
    public static String getImageLoadingConfiguration(Context context, float dpWidth, float dpHeight, int quality) {
        if (context == null) {
            return null;
        } else {
            // Sizes are converted from dp to pixels first: at density 2.0, 100×50 dp gives
            // "?imageMogr2/auto-orient/thumbnail/200x100/blur/1x0/quality/100|imageslim".
            return "?imageMogr2/auto-orient/thumbnail/" + CommonUtil.dip2px(context, dpWidth) + "x" + CommonUtil.dip2px(context, dpHeight) + "/blur/1x0/quality/" + quality + "|imageslim";
        }
    }


    /**
     * 获取手机唯一标识  依次使用设备识别码、SIM卡序列号、本地保存的UUID
     */
    public static String getPhoneSign(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //获取设备唯一识别码
            String deviceid = manager.getDeviceId();
            if (!TextUtils.isEmpty(deviceid)) {
                sb.append(deviceid);
                LogUtil.LogE(CommonUtil.class, "getPhoneSign ---> " + sb.toString());
                return sb.toString();
            }

            //获取手机 SIM 卡面的序列号
            String simserid = manager.getSimSerialNumber();
            // The SIM serial is used only when non-empty and not equal to the excluded literal.
            // The "sn" prefix keeps it apart from device ids.
            if (!TextUtils.isEmpty(simserid) && !simserid.equals("9774d56d682e549c")) {
                sb.append("sn");
                sb.append(simserid);
                LogUtil.LogE(CommonUtil.class, "getPhoneSign ---> " + sb.toString());
                return sb.toString();
            }
            // The last source is a UUID stored under the "uuid" preference, generated and saved on
            // first use. The id stays the same across calls after that.
            String uuid = SharedPreferencesUtil.getInstance().getString("uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = getUUID();
                SharedPreferencesUtil.getInstance().putString("uuid", uuid);
            }
            // The "id" prefix marks this identifier as coming from the stored UUID.
            if (!TextUtils.isEmpty(uuid)) {
                sb.append("id");
                sb.append(uuid);
                LogUtil.LogE(CommonUtil.class, "getPhoneSign ---> " + sb.toString());
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above lands here, and the saved UUID is used, or a new one is stored
            // when none is saved.
            String uuid = SharedPreferencesUtil.getInstance().getString("uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = getUUID();
                SharedPreferencesUtil.getInstance().putString("uuid", uuid);
            }
            sb.append("id").append(uuid);
            LogUtil.LogE(CommonUtil.class, "getPhoneSign ---> " + sb.toString());
        }

        return sb.toString();
    }


    /**
     * HTML 标签处理
     *
     * @param value   文字内容
     * @param color   颜色
     * @param isSmall 是否缩小文字
     */
    public static String getHtmlFormat(String value, String color, boolean isSmall) {
        StringBuilder sb = new StringBuilder();
        // value and color are inserted as they are, without escaping: ("5", "#ff0000", true) →
        // <font color= "#ff0000"><small>5</small></font>.
        sb.append("<font color= \"");
        sb.append(color);
        sb.append("\">");
        if (isSmall) {
            sb.append("<small>" + value + "</small></font>");
        } else {
            sb.append(value + "</font>");
        }
        return sb.toString();
    }

    /**
     * 平方英尺 转 平方米
     */
    public static double squareFoot2squareMeter(double squarefoot){
        // One square foot is 0.092903 m², so 1000 ft² → 92.903 m².
        return squarefoot*0.092903;
    }

    /**
     * 已登录时   绑定极光Token
     */
    public static void bindJiGuangToken() {
        bindJiGuangToken(false);
    }
    /**
     * 已登录时   绑定极光Token
     * @param isSignOut  是否是退出登录的时候调用  解绑推送Token
     */
    public static void bindJiGuangToken(boolean isSignOut) {
        // The registration id and the auth token both come from preferences written elsewhere.
        String jgToken = SharedPreferencesUtil.getInstance().getString("key_jpush_registration_id", "");
        String authentication = SharedPreferencesUtil.getInstance().getString("key_login_authentication", "");
        // The log shows the stored id even when sign-out blanks it next.
        LogUtil.LogE(CommonUtil.class,"极光token与用户绑定   jgToken = " + jgToken);
        if(isSignOut)
        {
            // On sign-out an empty token is sent, which clears the binding on the server.
            jgToken="";
        }
        // Without a stored authentication token, meaning not logged in, no request is made.
        if (!TextUtils.isEmpty(authentication)) {
            Map<String, Object> map = new HashMap<>();
            map.put("authentication", authentication);
            map.put("jgToken", jgToken);
            // The request runs on the io scheduler and the callbacks run on the main thread. The
            // result is only logged.
            HttpUtils.getInstance().getPost("", false, null).bindJiGuangToken(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpUtils.RxObserver<ResultBean>() {
                                  @Override
                                  public void onSuccess(ResultBean bean) {
                                      if (bean != null) {
                                          if (bean.success) {
                                              LogUtil.LogE(CommonUtil.class,"极光token与用户绑定 onSuccess");
                                          }
                                      }
                                  }


                                  @Override
                                  public void onCompleted() {
                                      super.onCompleted();
                                      LogUtil.LogE(CommonUtil.class,"极光token与用户绑定 onCompleted()");
                                  }
                              }
                    );
        }
    }


    /**
     * 本地时间转为UTC时间
     *
     * @return date为null时返回null
     */
    public static Date localToGMT(Date date) {
        if (date == null) {
            return null;
        }
        Date gmt = null;
        // The date's wall-clock time is rendered in UTC, then reparsed below as local time. In
        // UTC+8, a local 20:00 becomes the text "12:00", which becomes a Date at 12:00 local, an
        // instant shifted back by 8 hours.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String gmtStr = sdf.format(date);
        // Date(String) parses the slash-separated text in the device's default time zone.
        gmt = new Date(gmtStr);
        return gmt;
    }

    /**
     * 将当前本地时间转换成UTC时间字符串
     */
    public static String Local2UTC() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // TimeZone.getTimeZone returns GMT for IDs it doesn't recognize, so the output is GMT
        // either way.
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        return sdf.format(new Date());
    }

    /**
     * The text is read as a UTC wall-clock time and rewritten in the device's zone. In UTC+8, "…
     * 12:00:00" becomes "… 20:00:00". Text that doesn't parse gives "".
     */
    public static String utc2Local(String utcTime) {
        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localFormater.setTimeZone(TimeZone.getDefault());
        // format accepts the millisecond value as a Number and renders it in the default zone set
        // above.
        String localTime = localFormater.format(gpsUTCDate.getTime());
        return localTime;
    }
}
