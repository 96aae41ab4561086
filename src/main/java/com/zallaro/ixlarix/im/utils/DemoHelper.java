/*
 * Lazily created singleton holding the IM session's user name and a UserProfileManager for the
 * current user's nick name and avatar. The login flow fills them through setCurrentUserName and
 * asyncGetCurrentUserInfo, and ChatActivity reads them to label sent messages. logout signs out of
 * the IM SDK, clears both only when that succeeds, and then passes each SDK callback on to the
 * caller's.
 */
package com.zallaro.ixlarix.im.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zallaro.ixlarix.bean.Login;

/**
 * 环信 IM 会话助手: the IM user name of the current session and the current user's profile (nick
 * name and avatar shown on the messages they send). Logging out also closes the IM session.
 */
public class DemoHelper {

    /**
     * Created on first call; getInstance is synchronized, so there is a single instance.
     */
    private static DemoHelper instance;

    private String currentUserName;
    private final UserProfileManager userProfileManager = new UserProfileManager();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * IM user name of the current session (set after the IM login succeeds).
     */
    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * 退出 IM 登录
     *
     * @param unbindDeviceToken 是否解绑推送 token
     * @param callback          可为 null
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // The stored name and profile are cleared only in onSuccess; after a failed logout they
        // stay as they were.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                currentUserName = null;
                userProfileManager.reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                // A null callback is allowed in every branch, so callers may ignore the result.
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /**
     * 当前用户资料
     */
    public static class UserProfileManager {

        private String currentUserNick;
        private String currentUserAvatar;

        /**
         * Keeps the nick name and the avatar (a full address) of the user who has just logged in.
         */
        public synchronized void asyncGetCurrentUserInfo(Login data) {
            // A null login leaves the previous profile in place.
            if (data != null) {
                currentUserNick = data.userName;
                currentUserAvatar = data.userAvatar;
            }
        }

        public synchronized String getCurrentUserNick() {
            return currentUserNick;
        }

        public synchronized String getCurrentUserAvatar() {
            return currentUserAvatar;
        }

        /**
         * Package-private, so only DemoHelper's logout clears the profile.
         */
        synchronized void reset() {
            currentUserNick = null;
            currentUserAvatar = null;
        }
    }
}
