/*
 * Stand-in for com.hyphenate.exceptions.HyphenateException of the Easemob/Hyphenate chat SDK 3.x
 * (not served by the Maven repository); thrown, for example, when a message attribute is missing.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private static final long serialVersionUID = 1L;

    public HyphenateException(String message) {
        super(message);
    }
}
