/*
 * Wraps Android SharedPreferences as a lazily created singleton whose getters and putters all read
 * and write one private preferences file named "ixlarix". Callers get the instance through
 * getInstance and can chain putters, since each putter commits its one change before returning the
 * same instance. Getters fall back to the caller's default when the key is absent. The public
 * string constants are key names that callers pass to these methods.
 */
package com.zallaro.ixlarix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallaro.ixlarix.application.MyApplicaion;

/**
 * 存取SharedPreferences
 */

public class SharedPreferencesUtil {

    /**
     * Created on the first getInstance call and kept for the life of the process; the private
     * constructor leaves getInstance as the only way to obtain it.
     */
    private static SharedPreferencesUtil sharedUtil;

    /**
     * Fetched once, when the single instance is constructed, and reused by every later lookup of
     * the preferences file.
     */
    private Context ctx = MyApplicaion.getContext();

    /** 前置城市 **/
    public static final String KEY_HOME_SELECT_CITY_FIRST_LOCATION = "key_home_select_city_first_location";
    /** 切换的当前城市 **/
    public static final String KEY_HOME_SELECT_CITY = "key_home_select_city";

    public static final String KEY_JPUSH_REGISTRATION_ID = "key_jpush_registration_id";

    public static final String KEY_LOGIN_AUTHENTICATION = "key_login_authentication";

    public static final String KEY_LOGIN_USER_ID = "key_login_user_id";

    /**
     * 保存用户信息
     */
    public final static String KEY_USER_INFO = "key_user_info";

    /**
     * 学校列表的 Prompt 文字
     */
    public final static String KEY_SCHOOL_LIST_PROMPT = "key_school_list_prompt";

    /**
     * 更新时间
     */
    public final static String KEY_UPDATE_TIME = "key_update_time";

    public static final String IS_FAST_APP_VERSION_CODE = "is_fast_app_version_code";


    private SharedPreferencesUtil() {
    }

    /**
     * 单例模式
     */

    public static SharedPreferencesUtil getInstance() {
        // The whole check-and-create runs under the class lock on every call, so two threads that
        // arrive first at the same time still share one instance.
        synchronized (SharedPreferencesUtil.class) {
            if (sharedUtil == null)
                sharedUtil = new SharedPreferencesUtil();
            return sharedUtil;
        }
    }

    /**
     * 获取SharedPreferences
     */
    private SharedPreferences getSharedPreferences() {
        // Every key of this class lives in the one private file "ixlarix"; the file is looked
        // up again on each call.
        return ctx.getSharedPreferences("ixlarix", Context.MODE_PRIVATE);
    }


    /**
     * 向SharedPreferences中存入数据
     */

    public SharedPreferencesUtil putString(String key, String value) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(key, value);
        // commit writes synchronously on the calling thread and its success flag is discarded;
        // every putter, remove and clear follow this same pattern.
        edit.commit();
        return this;
    }

    public SharedPreferencesUtil putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(key, value);
        edit.commit();
        return this;
    }

    /**
     * 取出boolean类型的值
     *
     * @param key
     * @param defValue
     */
    public boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    /**
     * 取出String类型的值
     *
     * @param key
     * @param defValue
     */
    public String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    /**
     * 取出Int类型的值
     */
    public int getInt(String key, int defValue) {
        // If the key was stored as another type, SharedPreferences throws ClassCastException
        // instead of returning defValue; the same holds for the other getters.
        return getSharedPreferences().getInt(key, defValue);
    }

    public SharedPreferencesUtil putInt(String key, int value) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putInt(key, value);
        edit.commit();
        return this;
    }

    public long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public SharedPreferencesUtil putLong(String key, long value) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putLong(key, value);
        edit.commit();
        return this;
    }

    /**
     * 判断SharedPreferences中是否包含该数据
     */

    public boolean contains(String key) {
        return getSharedPreferences().contains(key);
    }

    /**
     * 删除SharedPreferences中的数据
     */

    public SharedPreferencesUtil remove(String key) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.remove(key);
        edit.commit();
        return this;
    }

    /**
     * 清空SharedPreferences中的数据
     */

    public void clear() {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        // Removes every key in the "ixlarix" file, not only the constants declared here, and
        // returns nothing, so it cannot be chained.
        edit.clear();
        edit.commit();
    }

}
