/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView of JsBridge 1.0.4 (not served by the
 * Maven repository). A WebView with a two-way message bridge to the page:
 * - the page gets window.WebViewJavascriptBridge with JsBridge's page API (init, send,
 *   registerHandler, callHandler) and the 'WebViewJavascriptBridgeReady' document event; the
 *   script is injected by BridgeWebViewClient when a page becomes visible and when it finishes
 *   loading, so it is there even when a subclass's onPageFinished skips super;
 * - page calls of callHandler(name, data, callback) reach the BridgeHandler registered here under
 *   that name, whose CallBackFunction answers the page's callback;
 * - callHandler(name, data, callBack) here calls the page's handler of that name and hands its
 *   answer to callBack. Calls made before the bridge is in the page wait for it.
 * Messages travel as JSON through a JavaScript interface object instead of the library's
 * "yy://" URLs; handlers run on the main thread.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library's BridgeWebView, this stub has no setDefaultHandler, no send(data) or
 * send(data, callback), and no loadUrl taking a CallBackFunction; only registerHandler and
 * callHandler are public.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    /** The page side of the bridge; does nothing when the page already has it. */
    private static final String BRIDGE_JS = "(function() {\n"
            + "if (window.WebViewJavascriptBridge) { return; }\n"
            + "var messageHandlers = {};\n"
            + "var responseCallbacks = {};\n"
            + "var uniqueId = 1;\n"
            + "function init(messageHandler) {\n"
            + "  if (WebViewJavascriptBridge._messageHandler) { throw new Error('WebViewJavascriptBridge.init called twice'); }\n"
            + "  WebViewJavascriptBridge._messageHandler = messageHandler;\n"
            + "}\n"
            + "function send(data, responseCallback) { _doSend({ data: data }, responseCallback); }\n"
            + "function registerHandler(handlerName, handler) { messageHandlers[handlerName] = handler; }\n"
            + "function callHandler(handlerName, data, responseCallback) {\n"
            + "  _doSend({ handlerName: handlerName, data: data }, responseCallback);\n"
            + "}\n"
            + "function _doSend(message, responseCallback) {\n"
            + "  if (responseCallback) {\n"
            + "    var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();\n"
            + "    responseCallbacks[callbackId] = responseCallback;\n"
            + "    message.callbackId = callbackId;\n"
            + "  }\n"
            + "  window." + NATIVE_NAME + ".send(JSON.stringify(message));\n"
            + "}\n"
            + "function _dispatchMessageFromNative(message) {\n"
            + "  setTimeout(function() {\n"
            + "    if (message.responseId) {\n"
            + "      var responseCallback = responseCallbacks[message.responseId];\n"
            + "      if (!responseCallback) { return; }\n"
            + "      delete responseCallbacks[message.responseId];\n"
            + "      responseCallback(message.responseData);\n"
            + "      return;\n"
            + "    }\n"
            + "    var callback;\n"
            + "    if (message.callbackId) {\n"
            + "      var callbackResponseId = message.callbackId;\n"
            + "      callback = function(responseData) {\n"
            + "        _doSend({ responseId: callbackResponseId, responseData: responseData });\n"
            + "      };\n"
            + "    }\n"
            + "    var handler = message.handlerName ? messageHandlers[message.handlerName]\n"
            + "        : WebViewJavascriptBridge._messageHandler;\n"
            + "    if (!handler) { return; }\n"
            + "    try { handler(message.data, callback); } catch (e) {\n"
            + "      if (typeof console != 'undefined') { console.log('WebViewJavascriptBridge: handler threw', message, e); }\n"
            + "    }\n"
            + "  });\n"
            + "}\n"
            + "function _handleMessageFromNative(message) { _dispatchMessageFromNative(message); }\n"
            + "window.WebViewJavascriptBridge = {\n"
            + "  init: init, send: send, registerHandler: registerHandler, callHandler: callHandler,\n"
            + "  _handleMessageFromNative: _handleMessageFromNative\n"
            + "};\n"
            + "var readyEvent = document.createEvent('Events');\n"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady');\n"
            + "readyEvent.bridge = WebViewJavascriptBridge;\n"
            + "document.dispatchEvent(readyEvent);\n"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<JSONObject> startupMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean bridgeInPage;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(this), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Makes handler answer the page's callHandler(handlerName, ...). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; its answer goes to callBack (may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.uptimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.w(TAG, "callHandler " + handlerName, e);
            return;
        }
        queueMessage(message);
    }

    /** A new page is loading: its bridge script is not there yet. */
    void onBridgePageStarted() {
        // Queuing starts over with every page in this stub. The library keeps its startup queue
        // only until the first page finishes loading, and after that it sends calls straight away.
        bridgeInPage = false;
    }

    /** Puts the bridge script into the current page and sends the calls that waited for it. */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        bridgeInPage = true;
        if (!startupMessages.isEmpty()) {
            List<JSONObject> waiting = new ArrayList<>(startupMessages);
            startupMessages.clear();
            for (JSONObject message : waiting) {
                dispatchMessage(message);
            }
        }
    }

    private void queueMessage(JSONObject message) {
        if (bridgeInPage) {
            dispatchMessage(message);
        } else {
            startupMessages.add(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String json = message.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        evaluateJavascript("if (window.WebViewJavascriptBridge) { "
                + "WebViewJavascriptBridge._handleMessageFromNative(" + json + "); }", null);
    }

    /** A message from the page: an answer to one of our calls, or a call of one of our handlers. */
    private void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "bad message from page: " + json, e);
            return;
        }
        String responseId = stringValue(message, "responseId");
        if (responseId != null && !responseId.isEmpty()) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(stringValue(message, "responseData"));
            }
            return;
        }
        final String callbackId = stringValue(message, "callbackId");
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    if (data != null) {
                        response.put("responseData", data);
                    }
                } catch (JSONException e) {
                    return;
                }
                queueMessage(response);
            }
        };
        String handlerName = stringValue(message, "handlerName");
        // A page message with no handler name (the page's send) finds no handler here and is
        // dropped. The library's BridgeWebView passes such messages to its default handler, and
        // that handler answers with a fixed text unless another one is set.
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(stringValue(message, "data"), responseFunction);
        }
    }

    /** The value as text: strings as they are, objects and numbers as JSON text, null for none. */
    private static String stringValue(JSONObject message, String name) {
        Object value = message.opt(name);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        return String.valueOf(value);
    }

    /**
     * Called by the page's script on a WebView thread; work moves to the main thread. Public, so
     * the WebView can call it by reflection.
     */
    public static final class NativeBridge {

        private final BridgeWebView webView;

        private NativeBridge(BridgeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void send(final String json) {
            webView.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.handleMessageFromPage(json);
                }
            });
        }
    }
}
