/*
 * Stand-in for com.hyphenate.EMCallBack of the Easemob/Hyphenate chat SDK 3.x (not served by the
 * Maven repository): the result of an asynchronous chat client call.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
