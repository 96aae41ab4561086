/*
 * Stand-in for com.hyphenate.chat.EMMessage of the Easemob/Hyphenate chat SDK 3.x (not served by
 * the Maven repository): a message with its sender, direction, send status and extension
 * attributes, as the built chat rows read them. Text messages are made with createTxtSendMessage and
 * sent through EMChatManager (the in-memory IM service of EMClient), which sets sender and status
 * and reports the outcome to the message's status callback.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final Map<String, Object> attributes = new HashMap<>();
    String from;
    private String to;
    private EMMessageBody body;
    private long msgTime;
    private Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    EMCallBack statusCallback;

    /** A text message from the current user to username, not sent yet. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.direct = Direct.SEND;
        message.to = username;
        message.body = new EMTextMessageBody(content);
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    /** The copy that the recipient's conversation keeps: received, with the same content. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage();
        copy.direct = Direct.RECEIVE;
        copy.from = from;
        copy.to = to;
        copy.body = body;
        copy.msgTime = msgTime;
        copy.status = Status.SUCCESS;
        copy.attributes.putAll(attributes);
        return copy;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    /** Throws when the attribute is missing or not an int. */
    public int getIntAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        throw new HyphenateException("attribute " + name + " not found or not an int");
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** Throws when the attribute is missing or not a string. */
    public String getStringAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value instanceof String) {
            return (String) value;
        }
        throw new HyphenateException("attribute " + name + " not found or not a string");
    }
}
