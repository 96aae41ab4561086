/*
 * Static helpers for the app's activities. Navigation methods build a Bundle of extras, often JSON
 * strings made with Gson, and most of them end in the four-argument openActicity. The login-gated
 * ones check BaseActivity.isLogin and send the user to LoginActivity otherwise. Session state
 * lives in SharedPreferencesUtil under keys that saveLoginData writes, clearLoginData removes, and
 * getHeaderParamsMap, hxImLogin and bindJiGuangToken read back, so a push unbinding must run
 * before those keys are cleared. The remaining helpers cover cached JSON lists, region lookups,
 * number and text formatting, image URL suffixes and the mapping between app ids and IM account
 * names.
 */
package com.zallaro.ixlarix.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.dzq.util.DensityUtil;
import com.dzq.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.base.app.AppEnvEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.base.utils.BaseCommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.AppEnvHelper;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.BannerModel;
import com.zallaro.ixlarix.bean.CollectBean;
import com.zallaro.ixlarix.bean.CountryPhone;
import com.zallaro.ixlarix.bean.CountryRegion;
import com.zallaro.ixlarix.bean.HomeTopMenu;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.JPushExtra;
import com.zallaro.ixlarix.bean.Login;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.RegionBean;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SecondHouseDetail;
import com.zallaro.ixlarix.bean.ShareBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bizenum.CollectTypeEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.im.utils.DemoHelper;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.ImageBrowseActivity;
import com.zallaro.ixlarix.ui.activity.common.ReservationConsultationActivity;
import com.zallaro.ixlarix.ui.activity.common.WebNativeActivity;
import com.zallaro.ixlarix.ui.activity.housing.detail.AUHousingDetailsActivity;
import com.zallaro.ixlarix.ui.activity.housing.detail.CAHousingDetailsActivity;
import com.zallaro.ixlarix.ui.activity.housing.detail.USHousingDetailsActivity;
import com.zallaro.ixlarix.ui.activity.housing.rent.RentalHousingDetailsActivity;
import com.zallaro.ixlarix.ui.activity.login.LoginActivity;
import com.zallaro.ixlarix.ui.activity.qa.QuestionDetailsActivity;
import com.zallaro.ixlarix.utils.jpush.TagAliasOperatorHelper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: app工具类
 */

public class CommonUtil2 extends BaseCommonUtil {
    /**
     * Reads the image at filePath into a Bitmap, compresses it as PNG into memory and returns the
     * bytes as Base64 text. PNG is lossless, so the quality argument of 100 does not change the
     * output. Base64.DEFAULT inserts line breaks, so the result is multi-line text.
     */
    public static String encode(String filePath) {

        String photo = "";
        Bitmap bt = BitmapFactory.decodeFile(filePath);// 找到指定的图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bt.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] buffer = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
        photo = new String(buffer);
        return photo;
    }

    /**
     * Returns the value stored under the UMENG_CHANNEL meta-data key of the app's own manifest
     * entry. It returns null when ctx is null, when the package lookup fails or when the
     * application has no meta-data at all. If meta-data exists but lacks that key, the string
     * concatenation turns the missing value into the text "null".
     */
    public static String getChannelName(Context ctx) {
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
     * Builds the header map sent with requests. The token falls back to a single space when
     * nothing is stored under key_login_authentication, the key that saveLoginData writes and
     * clearLoginData removes. deviceUUID comes from getPhoneSign, so the first call may generate
     * and persist that id. regionCode reads the current region from MyApplicaion.
     */
    public static Map getHeaderParamsMap() {

        Map headerParams = new HashMap<String, String>();
        headerParams.put("token", SharedPreferencesUtil.getInstance().getString("key_login_authentication", " "));
        headerParams.put("deviceUUID", getPhoneSign());
        headerParams.put("applicationId", "2");
        headerParams.put("regionCode", MyApplicaion.getRegionBean().code);
        headerParams.put("applicationClientType", "3");
        headerParams.put("applicationVersion", DensityUtil.getVersionName(MyApplicaion.getContext()));
        headerParams.put("Accept-Charset", "utf-8");

        return headerParams;
    }

    /**
     * Returns a fixed version code and logs it on each call; the package info is not consulted.
     */
    public static int getVersionCode() {
        LogUtil.LogE(CommonUtil2.class, "getVersionCode() =40");
        return 40;
    }

    /**
     * Turns the keys of a JSONObject into a form-encoded body in UTF-8, where each pair becomes
     * key=value followed by an ampersand. Values are URL-encoded but keys are written as given,
     * e.g. {"q":"a b"} gives q=a+b.
     */
    public static byte[] getPostParams(JSONObject jsonObject) {

        String key;
        String value;

        byte[] buffer = null;
        Iterator<String> iterator = jsonObject.keys();

        StringBuilder sbPostParams = new StringBuilder();

        try {
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.optString(key);
                sbPostParams.append(key);
                sbPostParams.append("=");
                sbPostParams.append(URLEncoder.encode(value, "UTF-8"));
                sbPostParams.append("&");
            }

            // Drops the ampersand after the last pair. With no keys the builder is empty, so this
            // call throws and the catch below makes the method return null.
            sbPostParams.deleteCharAt(sbPostParams.length() - 1);

            buffer = sbPostParams.toString().getBytes("UTF-8");

        } catch (Exception e) {
            // 出错时返回null
        }

        // Null here means either an empty object or an encoding failure.
        return buffer;
    }

    /**
     * Opens clazz only when the user is logged in to both the app and the IM client. If the app
     * session exists but the IM client has never logged in, the session is torn down and the login
     * screen opened instead. A null ctx does nothing.
     */
    public static void openImActivity(BaseActivity ctx, Class<?> clazz, Bundle data) {
        if (ctx != null) {
            if (ctx.isLogin()) {
                if (EMClient.getInstance().isLoggedInBefore()) {
                    openActicity(ctx, clazz, data);
                } else {
                    // Runs before clearLoginData because bindJiGuangToken only sends its request
                    // while key_login_authentication is still stored; with true it sends an empty
                    // push id for this user.
                    CommonUtil2.bindJiGuangToken(true);
                    CommonUtil2.clearLoginData();
                    CommonUtil2.goToLogin(ctx);
                }
            } else {
                goToLogin(ctx);
            }
        }

    }

    /**
     * Copies the imageUrl of each banner into the "image_urls" extra along with the tapped
     * position, then starts ImageBrowseActivity with a popup enter animation. ctx must be an
     * Activity, since the transition call casts it. A null ctx or list does nothing.
     */
    public static void openImageBrowseActivity(Context ctx, List<BannerModel> list, int position) {
        if (ctx != null) {
            if (list != null) {
                Bundle data = new Bundle();
                data.putInt("click_position", position);
                // ImageBrowseActivity reads a list of picture URLs (a video shows its picture).
                ArrayList<String> imageUrls = new ArrayList<>();
                for (BannerModel bannerModel : list) imageUrls.add(bannerModel.imageUrl);
                data.putStringArrayList("image_urls", imageUrls);
                openActicity(ctx, ImageBrowseActivity.class, data);
                ((Activity) ctx).overridePendingTransition(R.anim.image_browse_popup_enter, 0);
            }
        }

    }

    /**
     * Starts clazz with no extra Intent flags.
     */
    public static void openActicity(Context ctx, Class<?> clazz, Bundle data) {
        openActicity(ctx, clazz, data, 0);
    }

    /**
     * Core launcher that most navigation helpers here reach. Extras are copied only when data is
     * non-null, and flags are set only when positive, so 0 keeps the default launch behavior. ctx
     * is used directly, so it must not be null.
     */
    public static void openActicity(Context ctx
            , Class<?> clazz
            , Bundle data
            , int flags) {
        Intent intent = new Intent(ctx, clazz);
        if (data != null) intent.putExtras(data);
        if (flags > 0) intent.setFlags(flags);
        ctx.startActivity(intent);
    }


    /**
     * Starts clazz from an Activity and, when isFinish is true, finishes the caller right after
     * startActivity so it leaves the back stack.
     */
    public static void openActicity(Activity ctx, Class<?> clazz, Bundle data, boolean isFinish) {
        Intent intent = new Intent(ctx, clazz);
        if (data != null) intent.putExtras(data);
        ctx.startActivity(intent);
        if (isFinish) ctx.finish();
    }

    /**
     * Login-gated launch with a caller-chosen request code; the caller is never finished.
     */
    public static void openActicityWithLogin(BaseActivity ctx, Class<?> clazz, Bundle data, int requestCode) {
        openActicityWithLogin(ctx, clazz, data, false, requestCode);
    }

    /**
     * Login-gated launch that keeps the caller open and uses the fixed request code 117 of the
     * boolean overload.
     */
    public static void openActicityWithLogin(BaseActivity ctx, Class<?> clazz, Bundle data) {
        openActicityWithLogin(ctx, clazz, data, false);
    }

    /**
     * Starts clazz for a result with request code 117 when the user is logged in; otherwise it
     * opens the login screen. isFinish applies in both cases, so the caller closes even when it is
     * redirected to login.
     */
    public static void openActicityWithLogin(BaseActivity ctx, Class<?> clazz, Bundle data, boolean isFinish) {
        if (ctx.isLogin()) {
            Intent intent = new Intent(ctx, clazz);
            if (data != null) intent.putExtras(data);
            ctx.startActivityForResult(intent, 117);
        } else {
            goToLogin(ctx);
        }
        if (isFinish) ctx.finish();
    }

    /**
     * Works like the boolean overload, but returns the result under requestCode, which the
     * caller's onActivityResult must match.
     */
    public static void openActicityWithLogin(BaseActivity ctx, Class<?> clazz, Bundle data, boolean isFinish, int requestCode) {
        if (ctx.isLogin()) {
            Intent intent = new Intent(ctx, clazz);
            if (data != null) intent.putExtras(data);
            ctx.startActivityForResult(intent, requestCode);
        } else {
            goToLogin(ctx);
        }
        if (isFinish) ctx.finish();
    }

    /**
     * 拨号
     */
    public static void callPhone(final Activity activity, final String number) {
        // Asks for CALL_PHONE through RxPermissions. The answer arrives asynchronously in call(),
        // so the dialer opens only after the user responds. A denial shows a toast that points to
        // the app settings.
        new RxPermissions(activity)
                .request(new String[]{Manifest.permission.CALL_PHONE})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if (result) {
                            Uri myUri;
                            // Numbers already in tel: URI form are parsed as they are; others get
                            // the scheme prepended, e.g. 12345 becomes tel:12345.
                            if (number.startsWith("tel:")) {
                                myUri = Uri.parse(number);
                            } else {
                                myUri = Uri.parse("tel:" + number);
                            }
                            // ACTION_DIAL only fills the number into the dialer; the user still
                            // places the call.
                            Intent myIntentDial = new Intent(Intent.ACTION_DIAL, myUri);
                            activity.startActivity(myIntentDial);
                        } else {
                            ToastUtil.show(activity.getApplicationContext(), "您之前拒绝了拨号操作,可以在应用管理里重新开启");
                        }
                    }
                });

    }

    /**
     * Sets the listener, the three-color spinner and a white spinner background on refreshLayout,
     * then returns the same instance for chaining. The pull distance changes only for a positive
     * distance; 0 or less keeps the widget default.
     */
    public static SwipeRefreshLayout initSwipeLayout(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener, int distance) {
        refreshLayout.setOnRefreshListener(listener);
        refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3);
        if (distance > 0) refreshLayout.setDistanceToTriggerSync(distance);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        return refreshLayout;
    }

    /**
     * Persists the login as JSON, plus its token and user id under separate keys. It then logs in
     * to the IM client when the account carries IM data. The user id must be written first because
     * hxImLogin reads key_login_user_id back from preferences rather than from data. A null data
     * changes nothing.
     */
    public static void saveLoginData(Login data) {
        if (data != null) {
            SharedPreferencesUtil.getInstance().putString("key_login_user_info", new Gson().toJson(data));
            SharedPreferencesUtil.getInstance().putString("key_login_authentication", data.token);
            SharedPreferencesUtil.getInstance().putString("key_login_user_id", data.userId + "");
            if (data.userAccountExtend != null)
                hxImLogin(data);
        }
    }


    /**
     * Removes the three keys that saveLoginData writes and logs out of the IM client. Afterwards
     * getHeaderParamsMap falls back to its placeholder token and bindJiGuangToken sends nothing.
     */
    public static void clearLoginData() {
        SharedPreferencesUtil.getInstance().remove("key_login_user_info");
        SharedPreferencesUtil.getInstance().remove("key_login_authentication");
        SharedPreferencesUtil.getInstance().remove("key_login_user_id");
        DemoHelper.getInstance().logout(true, null);
    }

    /**
     * Opens LoginActivity without finishing the caller.
     */
    public static void goToLogin(Activity ctx) {
        openActicity(ctx, LoginActivity.class, null);
    }


    /**
     * Parses content as a JSON array of objects, then converts each object to type one at a time.
     * On a syntax error the result is empty if the array itself failed, or holds the elements
     * converted so far if one element failed. It is never null for a syntax error.
     */
    public static <T> ArrayList<T> jsonToArrayList(String content, Class<T> type) {
        Gson gson = new Gson();
        Type type2 = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<T> arr = new ArrayList<>();
        JsonObject jsonObject;
        try {
            ArrayList<JsonObject> list = gson.fromJson(content, type2);
            for (int i = 0; i < list.size(); i++) {
                jsonObject = list.get(i);
                arr.add(gson.fromJson(jsonObject, type));
            }
        } catch (JsonSyntaxException e) {

        }
        return arr;
    }


    /**
     * Works like jsonToArrayList but reads elements as generic JsonElement values. It returns null
     * instead of a list when the JSON is malformed, so callers must check for null.
     */
    public static <T> ArrayList<T> jsonToArrayList2(String json, Class<T> clazz) {
        ArrayList<T> lst = null;
        Type type = new TypeToken<ArrayList<JsonElement>>() {
        }.getType();
        Gson gson = new Gson();
        try {
            ArrayList<JsonElement> jsonObjs = gson.fromJson(json, type);
            lst = new ArrayList<T>();
            for (JsonElement jsonObj : jsonObjs) {
                lst.add(gson.fromJson(jsonObj, clazz));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return lst;
    }

    /**
     * Opens a news item with no flags; see the three-argument overload.
     */
    public static void gotoWeb(Context ctx, Hot data) {
        gotoWeb(ctx, data, 0);
    }

    /**
     * Builds the in-app web page for a news item, plus the share and favorite data that
     * WebNativeActivity reads as JSON strings from the Bundle. The page URL doubles as the share
     * URL. Its region comes from the item, or from the current region when the item has none. For
     * example, id 88 with region ca gives the share base, then
     * 88?hideTitle=true&isApp=android&region=ca. Items without an id are ignored.
     */
    public static void gotoWeb(Context ctx, Hot data, int requestCode) {
        if (data != null && !TextUtils.isEmpty(data.id)) {
            String title = data.title;
            String desc = data.summary;
            // A relative image path is prefixed with the image host; a missing path leaves the
            // share picture empty.
            String pic = TextUtils.isEmpty(data.imgUrl) ? "" : (Urls.zxBKImageURL + data.imgUrl);
            String url = Urls.getZixunH5UrlShare()
                    + data.id + "?hideTitle=true&isApp=android&region="
                    + (TextUtils.isEmpty(data.regionCode) ? MyApplicaion.getRegionBean().code : data.regionCode);

            ShareBean shareData = new ShareBean(title, desc, pic, url);
            shareData.id = data.id;
            shareData.collectTypeEnum = CollectTypeEnum.INFO;
            CollectBean cBean = new CollectBean(CollectTypeEnum.INFO, data.id, data.favor);

            Bundle bdl = new Bundle();
            bdl.putString("intent_extra_url", url);
            bdl.putString("intent_extra_title", "资讯详情");
            bdl.putString("intent_extra_share_bean", new Gson().toJson(shareData));
            bdl.putString("intent_extra_collect_bean", new Gson().toJson(cBean));
            openActicity(ctx, WebNativeActivity.class, bdl, requestCode);
        }
    }

    /**
     * Opens an encyclopedia item with no flags; see the three-argument overload.
     */
    public static void gotoWeb(Context ctx, Baike data) {
        gotoWeb(ctx, data, 0);
    }

    /**
     * Follows the same flow as the news version, with two differences. The page shown and the
     * shared link come from separate base URLs. The region is always the current one from
     * MyApplicaion, never a field of the item.
     */
    public static void gotoWeb(Context ctx, Baike data, int requestCode) {
        if (data != null && !TextUtils.isEmpty(data.id)) {
            String title = data.title;
            String desc = data.summary;
            String pic = TextUtils.isEmpty(data.imgUrl) ? "" : (Urls.zxBKImageURL + data.imgUrl);
            String url = Urls.getBaikeH5URL()
                    + data.id + "?hideTitle=true&isApp=android&region="
                    + MyApplicaion.getRegionBean().code;
            String shareUrl = Urls.getBaikeH5UrlShare()
                    + data.id + "?hideTitle=true&isApp=android&region="
                    + MyApplicaion.getRegionBean().code;

            ShareBean shareData = new ShareBean(title, desc, pic, shareUrl);
            shareData.id = data.id;
            shareData.collectTypeEnum = CollectTypeEnum.BAIKE;
            CollectBean cBean = new CollectBean(CollectTypeEnum.BAIKE, data.id, data.favor);

            Bundle bdl = new Bundle();
            bdl.putString("intent_extra_url", url);
            bdl.putString("intent_extra_title", "百科详情");
            bdl.putString("intent_extra_share_bean", new Gson().toJson(shareData));
            bdl.putString("intent_extra_collect_bean", new Gson().toJson(cBean));
            openActicity(ctx, WebNativeActivity.class, bdl, requestCode);
        }
    }


    /**
     * Opens a sale listing outside chat with no flags.
     */
    public static void gotoHousingDetailsActivity(Context ctx, HousingResources housingResources) {
        gotoHousingDetailsActivity(ctx, housingResources, false);
    }

    /**
     * Opens a sale listing outside chat, passing requestCode on to the main overload.
     */
    public static void gotoHousingDetailsActivity(Context ctx, HousingResources housingResources, int requestCode) {
        gotoHousingDetailsActivity(ctx, housingResources, false, requestCode);
    }

    /**
     * Opens a sale listing with no flags, marking whether the request came from chat.
     */
    public static void gotoHousingDetailsActivity(Context context, HousingResources housingResources, boolean isImChat) {
        gotoHousingDetailsActivity(context, housingResources, isImChat, 0);
    }

    /**
     * Picks the detail screen from the listing's template: CA, US and AU each have their own
     * activity, and any other template falls back to the CA screen. The id and mls extras are
     * added only when non-empty, and intent_extra_from_im_chat tells the screen whether chat
     * opened it. Unlike most helpers here, this one throws on a null context or listing instead of
     * ignoring them.
     */
    public static void gotoHousingDetailsActivity(Context context, HousingResources housingResources, boolean isImChat, int requestCode) {
        if (context == null || housingResources == null) {
            throw new RuntimeException("context == null || housingResources == null");
        } else {
            if (housingResources != null) {
                Bundle data = new Bundle();
                data.putBoolean("intent_extra_from_im_chat", isImChat);
                if (!TextUtils.isEmpty(housingResources.id)) {
                    data.putString("intent_extra_id", housingResources.id);
                }
                if (!TextUtils.isEmpty(housingResources.mslno)) {
                    data.putString("intent_extra_mls", housingResources.mslno);
                }

                // createWithType maps the listing's template field onto the enum that the switch
                // uses.
                TemplateEnum templateEnum = TemplateEnum.createWithType(housingResources.template);
                switch (templateEnum) {
                    case CA:
                        openActicity(context, CAHousingDetailsActivity.class, data, requestCode);
                        break;
                    case US:
                        openActicity(context, USHousingDetailsActivity.class, data, requestCode);
                        break;
                    case AU:
                        openActicity(context, AUHousingDetailsActivity.class, data, requestCode);
                        break;
                    default:
                        openActicity(context, CAHousingDetailsActivity.class, data, requestCode);
                        break;
                }
            }
            return;
        }
    }

    /**
     * Opens the rental detail screen with the same id and mls extras as the sale screens. There is
     * no template choice and no chat flag, and a null listing is silently ignored.
     */
    public static void gotoRentalHousingDetailsActivity(Context ctx, HousingResources housingResources) {
        if (housingResources != null) {
            Bundle data = new Bundle();
            if (!TextUtils.isEmpty(housingResources.id)) {
                data.putString("intent_extra_id", housingResources.id);
            }
            if (!TextUtils.isEmpty(housingResources.mslno)) {
                data.putString("intent_extra_mls", housingResources.mslno);
            }

            openActicity(ctx, RentalHousingDetailsActivity.class, data);
        }
    }


    /**
     * Opens a question with no flags; see the three-argument overload.
     */
    public static void gotoQuestionDetailsActivity(Context ctx, Question data) {
        gotoQuestionDetailsActivity(ctx, data, 0);
    }

    /**
     * Serializes the whole question as intent_extra_data. It also builds share data with no
     * picture and a favorite record of type QUESTION. The share URL takes its region from the
     * question, or from the current region when the question has none. A null question does
     * nothing.
     */
    public static void gotoQuestionDetailsActivity(Context ctx, Question data, int requestCode) {
        if (data != null) {
            Gson gson = new Gson();
            String title = data.title;
            String desc = data.remark;
            String url = Urls.getQusertionH5UrlShare()
                    + data.id + "?hideTitle=true&isApp=android&region="
                    + (TextUtils.isEmpty(data.regionCode) ? MyApplicaion.getRegionBean().code : data.regionCode);
            ShareBean shareData = new ShareBean(title, desc, "", url);
            CollectBean cBean = new CollectBean(CollectTypeEnum.QUESTION, data.id, data.favor);

            Bundle bdl = new Bundle();
            bdl.putString("intent_extra_data", gson.toJson(data));
            bdl.putString("intent_extra_share_bean", gson.toJson(shareData));
            bdl.putString("intent_extra_collect_bean", gson.toJson(cBean));
            openActicity(ctx, QuestionDetailsActivity.class, bdl, requestCode);
        }

    }


    /**
     * Opens the consultation form with requestType as an int extra and content as a string extra.
     * Both use the generic data keys, so the form must read them by those names. A null ctx does
     * nothing.
     */
    public static void gotoReservationConsultationActivity(Context ctx, int requestType, String content) {
        if (ctx != null) {
            Bundle data = new Bundle();
            data.putInt("intent_extra_data", requestType);
            data.putString("intent_extra_data2", content);
            openActicity(ctx, ReservationConsultationActivity.class, data);
        }

    }


    /**
     * Formats the current moment with date, time and abbreviated names in the device locale, for a
     * last-refreshed label.
     */
    public static String getPullToRefreshTime(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * Shortens view counts. Below 10000 the number is shown as is, and above 100000 it caps at
     * "10万+". In between, it is divided by 10000, rounded to one decimal by DensityUtil.round and
     * suffixed with 万. For example, 23456 becomes 2.3456 before rounding, and 100000 itself falls
     * into the middle branch as 10.0.
     */
    public static String getViewCountFormat(int count) {
        String countStr = "";
        if (count < 10000) {
            countStr = count + "";
        } else if (count > 100000) {
            countStr = "10万+";
        } else {
            double dCount = (count * 1.0) / 10000;
            countStr = DensityUtil.round(dCount, 1, 1) + "" + "万";
        }
        return countStr;
    }


    /**
     * Shows rents of 10000 or more in units of 万 with two decimals, e.g. 12500 gives about 1.25
     * before rounding. Smaller prices are rounded to no decimals with ROUND_HALF_UP passed as the
     * mode, then cut to an int.
     */
    public static String rentHouseListPriceFormat(double price) {
        String priceStr = "";
        if (price >= 10000) {
            priceStr = DensityUtil.round(0.0001 * price, 2, 4) + "万";
        } else {
            priceStr = (int) DensityUtil.round(price, 0, BigDecimal.ROUND_HALF_UP) + "";
        }
        return priceStr;
    }

    /**
     * Truncates toward zero rather than rounding, e.g. 139.9 gives 139 and -1.5 gives -1.
     */
    public static int getRoundByDouble(double value) {
        return (int) value;
    }

    /**
     * Formats with rounding; see the two-argument overload.
     */
    public static String getDoubleFormatString(double value) {
        return getDoubleFormatString(value, true);
    }

    /**
     * Drops the fraction of whole values, e.g. 1200.0 gives "1200". Other values go through
     * DensityUtil.formatDouble when isRound is true, or through Double's own text form otherwise.
     * Values outside int range never equal their clamped int cast, so they always take the
     * non-integer path.
     */
    public static String getDoubleFormatString(double value, boolean isRound) {
        String str = "";
        if (value == (int) value) {
            str += (int) value;//如果doulbe是整型，去掉后面的小数点
        } else {
            if (isRound) {
                str += DensityUtil.formatDouble(value);//否则就正常显示
            } else {
                str += value;
            }
        }
        return str;
    }

    /**
     * 房屋的城市和面积或者发布日期
     */
    public static String getCityAndFloorSizeString(HousingResources housingResources) {
        // The Chinese city name wins; the plain city name is used only when that is empty.
        String str = "";
        if (!TextUtils.isEmpty(housingResources.cityZH)) {
            str = housingResources.cityZH;
        }

        if (TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(housingResources.city)) {
                str = housingResources.city;
            }
        }

        // A positive floor size is shown with the unit that getAreaUnit gives for the listing's
        // template. Only when there is no size does the listing date appear instead, as yyyy-MM-dd
        // followed by 上市. Either part gets a bar separator only when a city was found, e.g. city A
        // and size 1200 give "A | 1200" plus the unit.
        if (housingResources.floorSize > 0) {
            if (!TextUtils.isEmpty(str)) {
                str += " | ";
            }
            TemplateEnum templateEnum = TemplateEnum.createWithType(housingResources.template);
            str += getDoubleFormatString(housingResources.floorSize) + getAreaUnit(templateEnum); //房屋面积

        } else if (housingResources.createdAt > 0) {
            if (!TextUtils.isEmpty(str)) {
                str += " |  ";
            }
            str += DensityUtil.formatDate(new Date(housingResources.createdAt), "yyyy-MM-dd") + "上市";
        }
        return str;
    }

    /**
     * 把json中的经纬度范围写入data，有变化时返回true
     */
    public static boolean addLatLon(Map<String, String> data, String priceMapJson) {
        // Copies minLatitude, maxLatitude, minLongitude and maxLongitude from the JSON into data
        // and reports whether any of them changed. Keys missing from the JSON leave data
        // untouched. Keys present with a null value are stored as empty text and always count as a
        // change. Empty JSON text returns false at once.
        boolean flag = false;
        if (!TextUtils.isEmpty(priceMapJson)) {
            if (data == null) {
                data = new HashMap<>();
            }

            Gson gson = new Gson();
            // Parsing into a raw Map makes Gson read JSON numbers as Double, so 43 is compared and
            // stored as "43.0". A previously stored "43" therefore counts as changed.
            Map<String, Object> json = gson.fromJson(priceMapJson, Map.class);
            if (json != null) {
                if (json.containsKey("minLatitude")) {
                    if (json.get("minLatitude") != null) {
                        // A value counts as changed when the key is absent, holds null or holds
                        // different text. An equal value leaves data and the flag alone, so
                        // repeating the same JSON returns false.
                        if (!data.containsKey("minLatitude") || data.get("minLatitude") == null || !data.get("minLatitude").equals(json.get("minLatitude").toString())) {
                            flag = true;
                            data.put("minLatitude", json.get("minLatitude").toString());
                        }
                    } else {
                        data.put("minLatitude", "");
                        flag = true;
                    }
                }

                if (json.containsKey("maxLatitude")) {
                    if (json.get("maxLatitude") != null) {
                        if (!data.containsKey("maxLatitude") || data.get("maxLatitude") == null || !data.get("maxLatitude").equals(json.get("maxLatitude").toString())) {
                            flag = true;
                            data.put("maxLatitude", json.get("maxLatitude").toString());
                        }
                    } else {
                        data.put("maxLatitude", "");
                        flag = true;
                    }
                }

                if (json.containsKey("minLongitude")) {
                    if (json.get("minLongitude") != null) {
                        if (!data.containsKey("minLongitude") || data.get("minLongitude") == null || !data.get("minLongitude").equals(json.get("minLongitude").toString())) {
                            flag = true;
                            data.put("minLongitude", json.get("minLongitude").toString());
                        }
                    } else {
                        data.put("minLongitude", "");
                        flag = true;
                    }
                }

                if (json.containsKey("maxLongitude")) {
                    if (json.get("maxLongitude") != null) {
                        if (!data.containsKey("maxLongitude") || data.get("maxLongitude") == null || !data.get("maxLongitude").equals(json.get("maxLongitude").toString())) {
                            flag = true;
                            data.put("maxLongitude", json.get("maxLongitude").toString());
                        }
                    } else {
                        data.put("maxLongitude", "");
                        flag = true;
                    }
                }

            }
        }
        return flag;
    }


    /**
     * Removes the four bounds that addLatLon writes and leaves other entries in data; null does
     * nothing.
     */
    public static void removeLatLon(Map<String, String> data) {
        if (data != null) {
            if (data.containsKey("minLatitude")) {
                data.remove("minLatitude");
            }

            if (data.containsKey("maxLatitude")) {
                data.remove("maxLatitude");
            }

            if (data.containsKey("minLongitude")) {
                data.remove("minLongitude");
            }

            if (data.containsKey("maxLongitude")) {
                data.remove("maxLongitude");
            }
        }
    }

    /**
     * Uses full quality 100; see the next overload.
     */
    public static String getImageLoadingConfiguration(Context ctx, float w, float h) {
        return getImageLoadingConfiguration(ctx, w, h, 100);
    }

    /**
     * Converts the dp size to device pixels and builds the image suffix. A null ctx returns null,
     * which getPictureFullAddress treats as no suffix.
     */
    public static String getImageLoadingConfiguration(Context ctx, float w, float h, int quality) {
        if (ctx == null) return null;
        int width = DensityUtil.dip2px(ctx, w);
        int height = DensityUtil.dip2px(ctx, h);
        return getImageLoadingConfiguration(width, height, quality);
    }

    /**
     * Builds the query suffix appended to image URLs: auto-orient, a thumbnail bounded by width by
     * height, a blur step and a quality. For example, 200, 150 and 80 give
     * ?imageMogr2/auto-orient/thumbnail/200x150/blur/1x0/quality/80|imageslim.
     */
    public static String getImageLoadingConfiguration(int width, int height, int quality) {
        return "?imageMogr2/auto-orient/thumbnail/" + width + "x" + height + "/blur/1x0/quality/" + quality + "|imageslim";
    }

    /**
     * Converts the dp size to device pixels and builds a video frame suffix at offset 1; a null
     * ctx returns null.
     */
    public static String getVideoImageLoadingConfiguration(Context ctx, float w, float h, int f) {
        if (ctx == null) return null;
        int width = DensityUtil.dip2px(ctx, w);
        int height = DensityUtil.dip2px(ctx, h);

        return getVideoImageLoadingConfiguration(width, height, 1);
    }

    /**
     * Builds the suffix for a JPEG frame at offset f scaled to width by height, e.g. 320, 180 and
     * 1 give ?vframe/jpg/offset/1/w/320/h/180.
     */
    public static String getVideoImageLoadingConfiguration(int width, int height, int f) {
        return "?vframe/jpg/offset/" + f + "/w/" + width + "/h/" + height;
    }

    /**
     * PhoneSign	手机唯一标识
     * 获取手机唯一标识
     */
    public static String getPhoneSign() {
        // Uses the id stored under "uuid" when present. Otherwise it generates one with
        // DensityUtil.getUUID, removes the hyphens and stores it, so later calls and the
        // deviceUUID header return the same value.
        StringBuilder sign = new StringBuilder();
        try {
            String uuid = SharedPreferencesUtil.getInstance().getString("uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = DensityUtil.getUUID().replaceAll("-", "");
                SharedPreferencesUtil.getInstance().putString("uuid", uuid);
            }

            if (!TextUtils.isEmpty(uuid)) {
                sign.append(uuid.replaceAll("-", ""));
                LogUtil.LogE(CommonUtil2.class, "getPhoneSign ---> " + sign.toString());
                return sign.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String uuid = DensityUtil.getUUID().replaceAll("-", "");
            SharedPreferencesUtil.getInstance().putString("uuid", uuid);
            sign.append(uuid);
            LogUtil.LogE(CommonUtil2.class, "getPhoneSign ---> " + sign.toString());
        }

        return sign.toString();
    }

    /**
     * 获取html标签格式的字符串
     *
     * @param isSmall 是否Html小字号
     */
    public static String getHtmlFormat(String str, String color, boolean isSmall) {
        // Wraps str in a font tag with the given color, and also in small tags when isSmall is
        // set. For example, "5", "#FF0000" and true give <font color=
        // "#FF0000"><small>5</small></font>.
        StringBuilder sb = new StringBuilder();
        sb.append("<font color= ").append("\"" + color + "\"").append(">");
        if (isSmall) {
            sb.append("<small>").append(str).append("</small>").append("</font>");
        } else {
            sb.append(str).append("</font>");
        }
        return sb.toString();
    }

    /**
     * 平方英尺转平方米
     */
    public static double squareFoot2squareMeter(double squareFoot) {
        // One square foot is 0.092903 square meters, e.g. 1500 square feet give 139.3545.
        double val = 0.092903d;
        return val * squareFoot;
    }


    /**
     * 绑定极光token与用户
     */
    public static void bindJiGuangToken() {
        bindJiGuangToken(false);
    }

    /**
     * 绑定极光token与用户
     */
    public static void bindJiGuangToken(boolean isClearToken) {
        // Reads the stored push registration id and the login token. isClearToken blanks the id,
        // so the request carries an empty jgToken for this user.
        String jgToken = SharedPreferencesUtil.getInstance().getString("key_jpush_registration_id", "");
        String authentication = SharedPreferencesUtil.getInstance().getString("key_login_authentication", "");
        LogUtil.LogE(CommonUtil2.class, "极光token与用户绑定" + "   jgToken = " + jgToken);
        if (isClearToken) {
            jgToken = "";
        }
        // Nothing is sent without a stored login token, so an unbinding call must run before
        // clearLoginData. The request runs on the io scheduler and its result is delivered on the
        // main thread, where a success is only logged.
        if (!TextUtils.isEmpty(authentication)) {
            Map<String, Object> map = new HashMap();
            map.put("authentication", authentication);
            map.put("jgToken", jgToken);
            HttpUtils.getInstance().getPost("", false, null).bindJiGuangToken(map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpUtils.RxObserver<ResultBean>() {

                        @Override
                        public void onSuccess(ResultBean bean) {
                            if (bean != null && bean.success) {
                                LogUtil.LogE(CommonUtil2.class, "极光token与用户绑定" + " onSuccess");
                            }

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            LogUtil.LogE(CommonUtil2.class, "极光token与用户绑定" + " onCompleted()");
                        }

                    });
        }

    }

    /**
     * Sends an alias request to TagAliasOperatorHelper with action 2 when isAdd is true and action
     * 3 otherwise, always flagged as an alias action.
     */
    public static void jPushAlias(boolean isAdd, String alias) {
        LogUtil.LogE(CommonUtil2.class, "alias =" + alias);
        int action;
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        if (isAdd) {
            action = 2;
        } else {
            action = 3;
        }
        // The shared static sequence is bumped before use, so each request carries a number
        // distinct from the one before it.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.action = action;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(MyApplicaion.getContext().getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }


    /**
     * Maps an app user id to its IM account name. Outside the ONLINE environment the id gets a
     * "test" prefix, e.g. 1024 becomes test1024; ONLINE uses the id unchanged.
     */
    public static String getHxImUserIdByAppUserId(String appUserId) {
        return (AppEnvHelper.currentEnv() == AppEnvEnum.ONLINE ? "" : "test") + appUserId;
    }

    /**
     * Reverses getHxImUserIdByAppUserId. Outside ONLINE, a leading "test" of 4 characters is cut,
     * e.g. test1024 gives 1024. ONLINE returns the id as is, and null becomes empty text.
     */
    public static String getAppUserIdByHxImUserId(String hxImUserId) {
        if (null == hxImUserId) {
            hxImUserId = "";
        } else {
            if (AppEnvHelper.currentEnv() != AppEnvEnum.ONLINE) {
                if (hxImUserId.startsWith("test")) {
                    hxImUserId = hxImUserId.substring(4);
                }
            }

        }

        return hxImUserId;
    }

    /**
     * 环信账号登录
     */
    public static void hxImLogin(Login data) {
        // The IM user name is derived from the stored user id, so saveLoginData must write
        // key_login_user_id before this runs. The password comes from the easemob field of the
        // login data. Both must be non-empty, or no login is attempted.
        final String currentUsername = getHxImUserIdByAppUserId(SharedPreferencesUtil.getInstance().getString("key_login_user_id", ""));
        String currentPassword = data.userAccountExtend.easemob;
        if (!TextUtils.isEmpty(currentUsername) && !TextUtils.isEmpty(currentPassword)) {
            LogUtil.LogE(CommonUtil2.class, "环信 IM hxUserName = " + currentUsername);
            // The callback runs asynchronously after login. On success it records the user name,
            // loads groups and conversations into memory and fetches the user profile. Failures
            // are only logged.
            EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

                @Override
                public void onSuccess() {
                    LogUtil.LogE(CommonUtil2.class, "环信 IM 登录" + "  onSuccess");

                    DemoHelper.getInstance().setCurrentUserName(currentUsername);

                    // 加载群组列表和会话列表到内存
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // Turns a relative avatar path into a full address before the profile fetch;
                    // this changes the Login object that was passed in.
                    data.userAvatar = CommonUtil2.getPictureFullAddress(data.userAvatar, null);
                    DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo(data);

                }

                @Override
                public void onProgress(int p, String message) {
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.LogE(CommonUtil2.class, "环信 IM 登录" + " onError");
                }
            });
        }

    }


    public static void moveViewWithAnimation(final View view
            , float xFromDeltaDistance
            , float xToDeltaDistance
            , float yFromDeltaDistance
            , float yToDeltaDistance
            , int duration
            , int startOffset
            , final boolean isBack) {
        final float xFrom = xFromDeltaDistance, xTo = xToDeltaDistance,
                yFrom = yFromDeltaDistance, yTo = yToDeltaDistance;

        // A TranslateAnimation only shifts where the view is drawn, not its layout position, so
        // the end listener moves the real layout to match.
        TranslateAnimation mAnimation = new TranslateAnimation(xFrom, xTo, yFrom, yTo);
        //  设置时间插值器,为匀变速
        mAnimation.setInterpolator(new AccelerateInterpolator());
        //动画持续的时间
        mAnimation.setDuration(duration);
        //动画执行前等待的时间
        mAnimation.setStartOffset(startOffset);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The deltas are truncated to whole pixels, e.g. a move from 0 to 120.7 shifts the
                // layout by 120.
                int ACTUAL_MOVE_DISTANCE_X = (int) (xTo - xFrom);
                int ACTUAL_MOVE_DISTANCE_Y = (int) (yTo - yFrom);

                //视图原来的对应位置
                int left = view.getLeft();
                int top = view.getTop();
                int width = view.getWidth();
                int height = view.getHeight();
                //清除动画
                view.clearAnimation();
                // The animation is cleared before relayout so its offset is not drawn on top of
                // the new bounds. With isBack, the view keeps its old bounds, so it snaps back to
                // where it started.
                if (!isBack) {
                    //把视图放到对应的位置
                    view.layout(left + ACTUAL_MOVE_DISTANCE_X
                            , top + ACTUAL_MOVE_DISTANCE_Y
                            , left + ACTUAL_MOVE_DISTANCE_X + width
                            , top + ACTUAL_MOVE_DISTANCE_Y + height);
                } else {
                    //view恢复原来的位置
                    view.layout(left
                            , top
                            , left + width
                            , top + height);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mAnimation);
    }

    /**
     * 获取文字宽度
     */
    public static int getTextWidth(String str, Paint p) {
        // Measures the tight bounds of the whole string. Adding rect.left to the bound width
        // includes any offset before the first glyph.
        Rect rect = new Rect();
        p.getTextBounds(str, 0, str.length(), rect);
        int Width = rect.left + rect.width();
        return Width;
    }

    /**
     * 获取文字高度
     */
    public static int getTextHeight(String str, Paint p) {
        // Returns rect.bottom, the extent below the baseline, plus the full bound height.
        Rect rect = new Rect();
        p.getTextBounds(str, 0, str.length(), rect);
        int Height = rect.bottom + rect.height();
        return Height;
    }


    /**
     * 整数转为带0x前缀的十六进制字符串
     */
    public static String intToHex(int iSource) {

        // Collects hex digits from least to most significant in buf and reverses them at the end.
        // The loop writes every digit but the last, which the block after it writes, so 0 still
        // yields one digit. For example, 255 gives F with 15 left, and that gives F again, so the
        // result is 0xFF; 0 gives 0x0.
        int iArrayLen = 20;
        int i = 0;
        char[] buf = new char[iArrayLen];

        // Remainders below 10 become '0' to '9' by adding the character code of '0'; 10 to 15
        // become A to F.
        for (i = 0; iSource / 16 != 0; i++) {
            int iTemp = iSource % 16;
            if (iTemp == 15)
                buf[i] = 'F';
            else if (iTemp == 14)
                buf[i] = 'E';
            else if (iTemp == 13)
                buf[i] = 'D';
            else if (iTemp == 12)
                buf[i] = 'C';
            else if (iTemp == 11)
                buf[i] = 'B';
            else if (iTemp == 10)
                buf[i] = 'A';
            else
                buf[i] = (char) (iTemp + 0x30);

            iSource /= 16;
        }

        int iTemp = iSource % 16;
        if (iTemp == 15)
            buf[i] = 'F';
        else if (iTemp == 14)
            buf[i] = 'E';
        else if (iTemp == 13)
            buf[i] = 'D';
        else if (iTemp == 12)
            buf[i] = 'C';
        else if (iTemp == 11)
            buf[i] = 'B';
        else if (iTemp == 10)
            buf[i] = 'A';
        else
            buf[i] = (char) (iTemp + 0x30);

        // Counts the last written digit so the append copies all of them.
        i++;

        StringBuffer buffer = new StringBuffer();
        buffer.append(buf, 0, i);
        buffer.reverse();

        return "0x" + buffer.toString();
    }

    /**
     * 验证手机号不为空
     */
    public static boolean validatePhone(String phone, String mobileCode) {
        // Only checks that phone is non-empty; if it is empty, the method shows the phone_empty
        // string as a toast and returns false. Any non-empty text passes.
        boolean flag = true;
        if (TextUtils.isEmpty(phone)) {
            flag = false;
            ToastUtil.show(MyApplicaion.getContext(), MyApplicaion.getContext().getResources().getString(R.string.phone_empty));
            return flag;
        }

        return flag;

    }

    /**
     * Completes a path against the photo host.
     */
    public static String getPictureFullAddress(String path, String imageLoadingConfiguration) {
        return getPictureFullAddress(Urls.PhotoImageURL, path, imageLoadingConfiguration);
    }

    /**
     * Adds baseUrl and the optional suffix only to paths longer than 4 characters that do not
     * begin with "http" in any letter case. For example, a/b.jpg with a null suffix becomes
     * baseUrl plus a/b.jpg. Full http or https addresses, null, empty and short paths come back
     * unchanged.
     */
    public static String getPictureFullAddress(String baseUrl, String path, String imageLoadingConfiguration) {
        if (!TextUtils.isEmpty(path)
                && path.length() > 4
                && !path.substring(0, 4).equalsIgnoreCase("http")) {
            return baseUrl + path + (imageLoadingConfiguration == null ? "" : (imageLoadingConfiguration));
        }

        return path;
    }

    /**
     * Joins the non-empty items with split, e.g. [a, "", b] with "," gives a,b. Only one trailing
     * character is cut, so split should be a single character. With an empty split the items are
     * concatenated directly, and a null list gives empty text.
     */
    public static String getValueFromList(List<String> list, String split) {
        String value = "";
        if (list != null) {
            for (String item : list) {
                if (!TextUtils.isEmpty(item)) {
                    value += item + (TextUtils.isEmpty(split) ? "" : split);
                }
            }

            if (value.length() > 0 && !TextUtils.isEmpty(split)) {
                value = value.substring(0, value.length() - 1);
            }
        }

        return value;
    }

    /**
     * 获取有实际会话内容的会话集个数
     */
    public static int getActualConversationsCount() {
        // Counts conversations that hold at least one loaded message, skipping empty ones that the
        // IM client keeps.
        int count = 0;
        Map<String, EMConversation> list = EMClient.getInstance().chatManager().getAllConversations();
        if (list != null) {
            // Iteration runs under the map's monitor, which only excludes writers that lock the
            // same object.
            synchronized (list) {
                for (EMConversation conversation : list.values()) {
                    if (conversation.getAllMessages().size() != 0) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Sets the alpha of the whole window, e.g. 0.5 for half transparent and 1 for opaque; a null
     * activity is ignored.
     */
    public static void setBackgroundAlpha(Activity ctx, float bgAlpha) {
        if (ctx != null) {
            WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            ctx.getWindow().setAttributes(lp);
        }

    }

    /**
     * Caches the home menu as JSON; a null list keeps the previous cache.
     */
    public static void saveHomeTopMenuList(List<HomeTopMenu> data) {
        if (data != null) {
            SharedPreferencesUtil.getInstance().putString("key_list_home_top_menu_array", new Gson().toJson(data));
        }
    }

    /**
     * Reads the cached menu back; a missing cache or malformed JSON gives an empty list.
     */
    public static List<HomeTopMenu> getHomeTopMenuList() {
        List<HomeTopMenu> list = new ArrayList<>();
        String jsonStr = SharedPreferencesUtil.getInstance().getString("key_list_home_top_menu_array", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            list = CommonUtil2.jsonToArrayList(jsonStr, HomeTopMenu.class);
        }

        return list;
    }

    /**
     * Caches the country and region tree as JSON; a null list keeps the previous cache.
     */
    public static void saveCountryRegionList(List<CountryRegion> data) {
        if (data != null) {
            SharedPreferencesUtil.getInstance().putString("key_list_big_region_array", new Gson().toJson(data));
        }
    }

    /**
     * Unlike the other cache readers, this one turns an empty result into null, which both region
     * lookups below check for.
     */
    public static List<CountryRegion> getCountryRegionList() {
        List<CountryRegion> list = new ArrayList<>();
        String jsonStr = SharedPreferencesUtil.getInstance().getString("key_list_big_region_array", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            list = CommonUtil2.jsonToArrayList(jsonStr, CountryRegion.class);
        }

        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    /**
     * Searches every country's regions for one whose chineselng equals city. It returns that
     * region with the country's template and countryCode copied in. The list is parsed afresh on
     * each call, so this copy does not touch the cache. Returns null when nothing matches or no
     * regions are cached.
     */
    public static RegionBean getRegionBeanByCity(String city) {
        List<CountryRegion> list = getCountryRegionList();
        if (list != null) {
            for (CountryRegion item : list) {
                if (item != null && item.regions != null) {
                    for (RegionBean item2 : item.regions) {
                        if (item2.chineselng.equals(city)) {
                            item2.template = item.template;
                            item2.countryCode = item.countryCode;
                            return item2;
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 请求国家手机号列表
     */
    public static void requestCountryPhoneList() {
        // Fetches the phone country list off the main thread. On a successful response with data,
        // it caches the list through saveCountryPhoneList; failures leave the old cache.
        HttpUtils.getInstance().getPost("", false, null).listCountryPhone()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<List<CountryPhone>>>() {

                    @Override
                    public void onSuccess(ResultBean<List<CountryPhone>> bean) {
                        if (bean != null && bean.success) {
                            if (bean.data != null) {
                                saveCountryPhoneList(bean.data);
                            }
                        }

                    }
                });
    }

    /**
     * Stores the list as JSON under the key that getCountryPhoneList reads.
     */
    private static void saveCountryPhoneList(List<CountryPhone> data) {
        if (data != null) {
            SharedPreferencesUtil.getInstance().putString("key_list_CountryPhone", new Gson().toJson(data));
        }
    }

    /**
     * Returns the cached list, or an empty list before the first successful request.
     */
    public static List<CountryPhone> getCountryPhoneList() {
        List<CountryPhone> list = new ArrayList<>();
        String jsonStr = SharedPreferencesUtil.getInstance().getString("key_list_CountryPhone", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            list = CommonUtil2.jsonToArrayList(jsonStr, CountryPhone.class);
        }

        return list;
    }

    /**
     * Returns the template of the country whose regions include code. It returns 0 when code is
     * null, nothing is cached or no region matches.
     */
    public static int getTemplateByCityCode(String code) {
        List<CountryRegion> list = getCountryRegionList();
        if (list != null && code != null) {
            for (CountryRegion item : list) {
                if (item != null && item.regions != null) {
                    for (RegionBean item2 : item.regions) {
                        if (item2.code.equals(code)) {
                            return item.template;
                        }
                    }
                }
            }
        } else {
            return 0;
        }
        return 0;
    }

    /**
     * Parses with the default locale and returns null instead of throwing when the text does not
     * match pattern.
     */
    public static Date getDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }


    /**
     * Builds label and value rows for the detail screen in a fixed order. A row is added only for
     * a non-empty field, so a null or bare detail gives an empty list.
     */
    public static List<Normal2> getDetailInfoList(SecondHouseDetail detailData) {
        List<Normal2> list = new ArrayList<>();

        if (detailData != null) {
            if (!TextUtils.isEmpty(detailData.parking)) {
                list.add(new Normal2("停车状况:", detailData.parking));
            }
            if (!TextUtils.isEmpty(detailData.heating)) {
                list.add(new Normal2("供热情况:", detailData.heating));
            }
            if (!TextUtils.isEmpty(detailData.cooling)) {
                list.add(new Normal2("制冷情况:", detailData.cooling));
            }
            if (!TextUtils.isEmpty(detailData.houseFacilities)) {
                list.add(new Normal2("屋内设施:", detailData.houseFacilities));
            }
            if (!TextUtils.isEmpty(detailData.structureType)) { //结构类型
                list.add(new Normal2("结构类型:", detailData.structureType));
            }
            if (!TextUtils.isEmpty(detailData.lastRemodelYear)) {
                list.add(new Normal2("改建年份:", detailData.lastRemodelYear));
            }
            if (!TextUtils.isEmpty(detailData.view)) {
                list.add(new Normal2("景色　　:", detailData.view));
            }
            if (!TextUtils.isEmpty(detailData.entertainmentFacilities)) {
                list.add(new Normal2("娱乐设施:", detailData.entertainmentFacilities));
            }
            if (!TextUtils.isEmpty(detailData.convenienceFacilities)) {
                list.add(new Normal2("便利设施:", detailData.convenienceFacilities));
            }
            if (!TextUtils.isEmpty(detailData.patio)) {
                list.add(new Normal2("露台　　:", detailData.patio));
            }
            if (!TextUtils.isEmpty(detailData.yard)) {
                list.add(new Normal2("露天庭院:", detailData.yard));
            }
            if (!TextUtils.isEmpty(detailData.materials)) {
                list.add(new Normal2("建筑材质:", detailData.materials));
            }
            if (!TextUtils.isEmpty(detailData.transportation)) {
                list.add(new Normal2("交通　　:", detailData.transportation));
            }
            // The post code shows the state in parentheses when one is present, e.g. state CA and
            // code 94016 give (CA)  94016 with two spaces.
            if (!TextUtils.isEmpty(detailData.postCode)) {
                list.add(new Normal2("邮编　　:", TextUtils.isEmpty(detailData.state) ? detailData.postCode
                        : ("(" + detailData.state + ")" + "  " + detailData.postCode)));
            }

        }
        return list;
    }

    /**
     * Builds rental facts for US listings. Dates and years appear only when nonzero. Areas are
     * given in square feet with a truncated square-meter note. Laundry and pets are skipped when
     * empty or "No Data".
     */
    public static List<Normal2> getUsaRentalInfoList(SecondHouseDetail detailData) {
        List<Normal2> list = new ArrayList<>();

        if (detailData != null) {
            if (detailData.createdAt != 0) {
                list.add(new Normal2("上市日期:", DensityUtil.formatDate(new Date(detailData.createdAt), "yyyy-MM-dd")));
            }

            if (detailData.builtIn != 0) {
                list.add(new Normal2("建造年份:", detailData.builtIn + "年"));
            }

            if (detailData.floorSize != 0) {
                // For example, 1500 square feet give 139.3545 square meters, shown as (约139m²).
                String str = "  (约" + getRoundByDouble(squareFoot2squareMeter(detailData.floorSize)) + "m²)";
                list.add(new Normal2("房屋面积:", getDoubleFormatString(detailData.floorSize) + "平方英尺", str));
            }

            if (detailData.landSize != 0) {
                String str = "  (约" + getRoundByDouble(squareFoot2squareMeter(detailData.landSize)) + "m²)";
                list.add(new Normal2("土地面积:", getDoubleFormatString(detailData.landSize) + "平方英尺", str));
            }

            if (!TextUtils.isEmpty(detailData.laundry) && !detailData.laundry.equals("No Data")) {
                list.add(new Normal2("洗衣房:　", detailData.laundry));
            }

            if (!TextUtils.isEmpty(detailData.pets) && !detailData.pets.equals("No Data")) {
                list.add(new Normal2("允许宠物:　", detailData.pets));
            }

            if (!TextUtils.isEmpty(detailData.rentSqft)) {
                list.add(new Normal2("租金单价:", detailData.rentSqft + "美元/平方英尺"));
            }
            if (!TextUtils.isEmpty(detailData.deposit)) {
                list.add(new Normal2("押金:　　", detailData.deposit + "美元"));
            }
            if (!TextUtils.isEmpty(detailData.dateAvailable)) {
                list.add(new Normal2("房源有效期:", detailData.dateAvailable));
            }

        }
        return list;
    }

    /**
     * Builds rental facts for listings whose areas are already in square meters and whose deposit
     * is in 澳元. Dates and areas appear only when set.
     */
    public static List<Normal2> getAuRentalInfoList(SecondHouseDetail detailData) {
        List<Normal2> list = new ArrayList<>();

        if (detailData != null) {
            if (detailData.createdAt != 0) {
                // A listing with no positive marketDay is labeled as listed today; otherwise the
                // number of days is shown.
                String str = "(今日上市)";
                if (detailData.marketDay > 0) {
                    str = "  (上市" + detailData.marketDay + "天)";
                }
                list.add(new Normal2("上市日期:", DensityUtil.formatDate(new Date(detailData.createdAt), "yyyy年MM月dd日"), str));
            }
            if (detailData.floorSize > 0) {
                list.add(new Normal2("房屋面积:", getDoubleFormatString(detailData.floorSize) + "平方米"));
            }
            if (detailData.landSize > 0) {
                list.add(new Normal2("土地面积:", getDoubleFormatString(detailData.landSize) + "平方米"));
            }

            if (!TextUtils.isEmpty(detailData.parking)) {
                list.add(new Normal2("停车状况:", detailData.parking));
            }

            // Only the first open house is shown, and only when both of its ends parse with the
            // yyyy-MM-dd'T'HH:mm:ss pattern.
            if (detailData.openHouse != null && detailData.openHouse.size() > 0) {
                SecondHouseDetail.OpenhouseBean openhouseBean = detailData.openHouse.get(0);

                if (openhouseBean != null
                        && !TextUtils.isEmpty(openhouseBean.startDate)
                        && !TextUtils.isEmpty(openhouseBean.endDate)) {
                    Date openHouseStartDate = CommonUtil2.getDate(openhouseBean.startDate, "yyyy-MM-dd'T'HH:mm:ss");
                    Date openHouseEndtDate = CommonUtil2.getDate(openhouseBean.endDate, "yyyy-MM-dd'T'HH:mm:ss");
                    if (openHouseStartDate != null && openHouseEndtDate != null) {
                        String startDateStr = DensityUtil.formatDate(openHouseStartDate, "yyyy/MM/dd HH:mm");
                        String endDateStr = DensityUtil.formatDate(openHouseEndtDate, "yyyy/MM/dd HH:mm");
                        // Both strings must have the full yyyy/MM/dd HH:mm length of 16. When
                        // their first 11 characters (the date and its space) match, only the end
                        // time is appended; a same-day 10:00 to 12:00 gives the date, then
                        // 10:00-12:00. Otherwise the full end is appended.
                        if (startDateStr.length() == 16 && endDateStr.length() == 16) {
                            String str = startDateStr;
                            if (startDateStr.substring(0, 11).equals(endDateStr.substring(0, 11))) {
                                str += "-" + endDateStr.substring(11);
                            } else {
                                str += "-" + endDateStr;
                            }
                            list.add(new Normal2("开 放 日:", str));
                        }

                    }
                }
            }

            if (!TextUtils.isEmpty(detailData.postCode)) {
                list.add(new Normal2("邮　　编:", TextUtils.isEmpty(detailData.state) ? detailData.postCode
                        : ("(" + detailData.state + ")" + "  " + detailData.postCode)));
            }

            if (!TextUtils.isEmpty(detailData.deposit)) {
                list.add(new Normal2("押　　金:", detailData.deposit + "澳元"));
            }
            if (!TextUtils.isEmpty(detailData.dateAvailable)) {
                list.add(new Normal2("有效起止日:", detailData.dateAvailable));
            }

        }
        return list;
    }


    /**
     * 销毁Webview
     */
    public static void onDestroyWebView(WebView webView) {
        // Detaches the WebView from its parent before stopping and destroying it, as
        // WebView.destroy expects a view that is no longer attached. JavaScript is switched off
        // and history and child views are cleared before destroy.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Returns the region code carried by a push extra, with the value "ok" mapped to null; a null
     * or empty code is returned as it is.
     */
    public static String getJpushExtras(JPushExtra jpushExtra) {
        if (!TextUtils.isEmpty(jpushExtra.regionCode) && jpushExtra.regionCode.equals("ok")) {
            return null;
        }

        return jpushExtra.regionCode;
    }


}
