/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of JsBridge 1.0.4 (not served by the
 * Maven repository): a native handler the page calls by name through BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** data as sent by the page; function answers the page's callback. */
    void handler(String data, CallBackFunction function);
}
