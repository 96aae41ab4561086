/*
 * Stand-in for com.hyphenate.chat.EMChatManager of the Easemob/Hyphenate chat SDK 3.x (not served
 * by the Maven repository). With no chat server there is no stored history, so loading finds no
 * conversations and the map stays empty.
 */
package com.hyphenate.chat;

import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new Hashtable<>();

    EMChatManager() {
    }

    /** Loads the logged-in user's stored conversations into memory (none here). */
    public void loadAllConversations() {
    }

    /** Conversations in memory, by conversation id. Callers iterate it while holding its lock. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    void clear() {
        conversations.clear();
    }
}
