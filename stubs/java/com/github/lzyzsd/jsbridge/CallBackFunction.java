/*
 * Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of JsBridge 1.0.4 (not served by the
 * Maven repository): receives the answer of the other side of the bridge.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
