/*
 * Stand-in for com.hyphenate.chat.EMChatManager of the Easemob/Hyphenate chat SDK 3.x (not served
 * by the Maven repository), part of the in-memory IM service of EMClient. The store keeps every
 * user's conversations; loadAllConversations brings the current user's into memory, as the SDK
 * loads them from its database. A sent message is kept in the sender's conversation with the
 * recipient and delivered, as a received message, to the recipient's conversation with the
 * sender.
 */
package com.hyphenate.chat;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final EMClient client;
    /** user name -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    /** The current user's conversations that are loaded; callers lock it to iterate it. */
    private final Map<String, EMConversation> conversations =
            Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private Map<String, EMConversation> storeOf(String user) {
        synchronized (store) {
            Map<String, EMConversation> map = store.get(user);
            if (map == null) {
                map = new LinkedHashMap<>();
                store.put(user, map);
            }
            return map;
        }
    }

    public void loadAllConversations() {
        String user = client.getCurrentUser();
        synchronized (conversations) {
            conversations.clear();
            if (user != null) {
                synchronized (store) {
                    conversations.putAll(storeOf(user));
                }
            }
        }
    }

    void unloadAllConversations() {
        conversations.clear();
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /**
     * The current user's conversation with username; created when createIfNotExists, else null
     * when there is none. Null when nobody is logged in. Only one-to-one chats are kept, whatever
     * the type.
     */
    public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = client.getCurrentUser();
        if (user == null || username == null) {
            return null;
        }
        return conversationOf(user, username, type, createIfNotExists);
    }

    private EMConversation conversationOf(String owner, String username, EMConversation.EMConversationType type, boolean create) {
        synchronized (store) {
            Map<String, EMConversation> map = storeOf(owner);
            EMConversation conversation = map.get(username);
            if (conversation == null && create) {
                conversation = new EMConversation();
                map.put(username, conversation);
                if (owner.equals(client.getCurrentUser())) {
                    conversations.put(username, conversation);
                }
            }
            return conversation;
        }
    }

    /**
     * Sends msg from the current user to msg.getTo(): its status becomes SUCCESS, or FAIL when
     * nobody is logged in or the message has no recipient, and its status callback hears which.
     */
    public void sendMessage(EMMessage msg) {
        String user = client.getCurrentUser();
        if (user == null || msg.getTo() == null || msg.getTo().isEmpty()) {
            msg.status = EMMessage.Status.FAIL;
            if (msg.statusCallback != null) {
                msg.statusCallback.onError(1, "not logged in or no recipient");
            }
            return;
        }
        msg.from = user;
        conversationOf(user, msg.getTo(), EMConversation.EMConversationType.Chat, true).appendMessage(msg);
        conversationOf(msg.getTo(), user, EMConversation.EMConversationType.Chat, true).appendMessage(msg.receivedCopy());
        msg.status = EMMessage.Status.SUCCESS;
        if (msg.statusCallback != null) {
            msg.statusCallback.onSuccess();
        }
    }
}
