/*
 * Stand-in for com.hyphenate.chat.EMConversation of the Easemob/Hyphenate chat SDK 3.x (not served
 * by the Maven repository): one conversation of the in-memory IM service of EMClient, its messages
 * in the order they were sent. Only one-to-one chats (type Chat) are kept.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat
    }

    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation() {
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
