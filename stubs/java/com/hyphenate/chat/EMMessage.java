/*
 * Stand-in for com.hyphenate.chat.EMMessage of the Easemob/Hyphenate chat SDK 3.x (not served by
 * the Maven repository): a message with its sender, direction, send status and extension
 * attributes, as the built chat rows read them.
 */
package com.hyphenate.chat;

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
    private String from;
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;

    public String getFrom() {
        return from;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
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
