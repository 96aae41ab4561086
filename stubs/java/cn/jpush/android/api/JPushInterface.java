/*
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush Android client (not served by the
 * Maven repository). There is no push server here: init registers the app locally, giving it a
 * registration id (kept in the stand-in's own preferences), and on that first registration
 * delivers it to the app's receivers the way the service does, as an ACTION_REGISTRATION_ID
 * broadcast (limited to this app's package) with the id in EXTRA_REGISTRATION_ID. The action and
 * extra names are those of the JPush client. An alias set or deleted is kept in the same
 * preferences.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private static boolean debugMode;

    private JPushInterface() {
    }

    /** true logs what the stand-in does. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Registers the app. The first time, a registration id is made and broadcast to the app
     * once the caller has returned (as the service answers asynchronously).
     */
    public static void init(Context context) {
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        SharedPreferences prefs = prefs(appContext);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId != null) {
            log("init: registered before, id " + registrationId);
            return;
        }
        final String newId = newRegistrationId();
        prefs.edit().putString(KEY_REGISTRATION_ID, newId).apply();
        log("init: registered, id " + newId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_REGISTRATION_ID);
                intent.setPackage(appContext.getPackageName());
                intent.putExtra(EXTRA_REGISTRATION_ID, newId);
                appContext.sendBroadcast(intent);
            }
        });
    }

    /**
     * Binds the alias to this device (the service keeps one alias per device, so it replaces an
     * earlier one). sequence is the caller's number for the request. With no push server here the
     * alias is kept in the stand-in's preferences.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        // Unlike the JPush client, which reports each alias operation with its sequence to the
        // app's JPushMessageReceiver, this stub only stores the alias and reports nothing back;
        // deleteAlias below likewise only removes it.
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        log("setAlias #" + sequence + ": " + alias);
    }

    /** Removes this device's alias. */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        log("deleteAlias #" + sequence);
    }

    private static SharedPreferences prefs(Context context) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 19 hex digits, the length of JPush registration ids. */
    private static String newRegistrationId() {
        SecureRandom random = new SecureRandom();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 19; i++) {
            id.append(Character.forDigit(random.nextInt(16), 16));
        }
        return id.toString();
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
