/*
 * Stand-in for com.hyphenate.chat.EMClient of the Easemob/Hyphenate chat SDK 3.x (not served by
 * the Maven repository): a plain in-memory stand-in of the IM service, with the members the app
 * calls. It keeps the accounts and the conversations of this process in memory: the first login
 * of a user name registers it with that password, a later login must give the same password;
 * messages go to the recipient's conversations in the same store (see EMChatManager). Callbacks
 * are answered at once on the calling thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    /** Error codes of the SDK's EMError that this stand-in answers with. */
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** The user name of the current session, null when nobody is logged in. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** True while a session is open (the SDK keeps it from one start of the app to the next). */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * An unknown user name is registered here instead of failing, unlike the SDK, where login
     * fails until the account exists. The callback also runs before login returns, while the SDK
     * answers from its own thread.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty()) {
            callback.onError(INVALID_USER_NAME, "invalid user name");
            return;
        }
        if (password == null || password.isEmpty()) {
            callback.onError(INVALID_PASSWORD, "invalid password");
            return;
        }
        synchronized (passwords) {
            String known = passwords.get(userName);
            if (known == null) {
                passwords.put(userName, password);
            } else if (!known.equals(password)) {
                callback.onError(USER_AUTHENTICATION_FAILED, "invalid user or password");
                return;
            }
        }
        currentUser = userName;
        callback.onSuccess();
    }

    /**
     * Closes the session: the loaded conversations are dropped from memory (they stay
     * in the store for the next login). unbindToken is the push token unbinding of the SDK; this
     * service has no push. The callback may be null.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.unloadAllConversations();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
