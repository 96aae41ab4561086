/*
 * Stand-in for com.hyphenate.chat.EMClient of the Easemob/Hyphenate chat SDK 3.x (not served by the
 * Maven repository). A local chat client without a chat server: login accepts any non-empty user
 * name and password and keeps the user logged in for the life of the process; the callback runs
 * before login returns. Errors use the SDK's codes (101 invalid user name, 102 invalid password,
 * 200 user already logged in).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;
    private static final int USER_ALREADY_LOGIN = 200;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** true while a user is logged in. */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void login(String userName, String password, EMCallBack callback) {
        int error = 0;
        String message = null;
        synchronized (this) {
            if (userName == null || userName.trim().isEmpty()) {
                error = INVALID_USER_NAME;
                message = "invalid user name";
            } else if (password == null || password.isEmpty()) {
                error = INVALID_PASSWORD;
                message = "invalid password";
            } else if (currentUser != null) {
                error = USER_ALREADY_LOGIN;
                message = "user " + currentUser + " already logged in";
            } else {
                currentUser = userName;
                chatManager.clear();
            }
        }
        if (callback == null) {
            return;
        }
        if (error != 0) {
            callback.onError(error, message);
        } else {
            callback.onSuccess();
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
