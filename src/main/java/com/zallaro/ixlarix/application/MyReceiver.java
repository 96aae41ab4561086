/*
 * Receives JPush broadcasts and dispatches on the intent action. A new registration ID is stored
 * in preferences and then CommonUtil.bindJiGuangToken is called; received notifications are only
 * logged; an opened notification has its extras parsed into JPushExtra, whose action picks the
 * screen to open. Custom messages go to processCustomMessage, which does nothing. All handling
 * sits inside one try whose catch is empty, so any failure, such as missing extras or bad JSON,
 * ends the broadcast with no trace.
 */
package com.zallaro.ixlarix.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.JPushExtra;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondHandHousingActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras can return null; the first bundle call then throws NullPointerException,
            // and the outer catch absorbs it.
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String rId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtil.LogE(MyReceiver.class, "JPush用户注册成功 接收Registration Id : " + rId);
                // The ID is saved under key_jpush_registration_id before the bind call runs.
                SharedPreferencesUtil.getInstance().putString("key_jpush_registration_id", rId);
                CommonUtil.bindJiGuangToken();
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtil.LogE(MyReceiver.class, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                processCustomMessage(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtil.LogE(MyReceiver.class, "接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogUtil.LogE(MyReceiver.class, "接收到推送下来的通知的ID: " + notifactionId);
                receivingNotification(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtil.LogE(MyReceiver.class, "用户点击打开了通知");
                openNotification(context, bundle);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtil.LogE(MyReceiver.class, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // The connection flag comes from the intent itself, not the bundle, and defaults
                // to false when absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtil.LogE(MyReceiver.class, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.LogE(MyReceiver.class, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.LogE(MyReceiver.class, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Example: extra {"action":"News","id":"7"} adds "key:<EXTRA_EXTRA>,
                        // value: [action - News]" and "key:<EXTRA_EXTRA>, value: [id - 7]", in the
                        // order json.keys() gives.
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.LogE(MyReceiver.class, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Only logs title, alert and extras; the notification itself is shown without any handling
     * here.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        LogUtil.LogE(MyReceiver.class, " title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        LogUtil.LogE(MyReceiver.class, "message : " + bundle.getString(JPushInterface.EXTRA_ALERT));
        LogUtil.LogE(MyReceiver.class, "extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
    }

    private void openNotification(Context context, Bundle bundle) {
        String extraString = bundle.getString(JPushInterface.EXTRA_EXTRA);
        LogUtil.LogE(MyReceiver.class, "extras : " + extraString);

        if (!TextUtils.isEmpty(extraString)) {
            Gson gson = new Gson();
            // Gson returns null for JSON "null", hence the null check below; malformed JSON throws
            // and is absorbed by onReceive's catch.
            JPushExtra extra = gson.fromJson(extraString, JPushExtra.class);

            if (extra != null && !TextUtils.isEmpty(extra.action)) {
                // Matching is exact and case-sensitive, and an action other than the three listed
                // opens nothing. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a
                // receiver context rather than an Activity.
                if (extra.action.equals("NewHouse")) {
                    // 跳转二手房
                    CommonUtil.openActicity(context, SecondHandHousingActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (extra.action.equals("News")) {
                    // 跳转h5-资讯
                    Hot entity = new Hot();
                    entity.id = extra.id;
                    // The title is filled from extra.id, as in the Wiki branch below.
                    entity.title = extra.id;
                    entity.imgUrl = extra.img_url;
                    CommonUtil.gotoWeb(context, entity, Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (extra.action.equals("Wiki")) {
                    // 跳转h5-百科
                    Baike entity = new Baike();
                    entity.id = extra.id;
                    entity.title = extra.id;
                    entity.imgUrl = extra.img_url;
                    CommonUtil.gotoWeb(context, entity, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        }
    }
}
