/*
 * Stand-in for com.hyphenate.chat.EMConversation of the Easemob/Hyphenate chat SDK 3.x (not served
 * by the Maven repository): a conversation and its messages as held by this local chat client.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<>();

    /** The conversation's messages held in memory, oldest first. */
    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
