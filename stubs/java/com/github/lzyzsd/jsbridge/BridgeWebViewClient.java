/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeWebViewClient of JsBridge 1.0.4 (not served by
 * the Maven repository). Puts the bridge script into each page of its BridgeWebView: when the page
 * becomes visible (onPageCommitVisible) and again when it finishes loading, so subclasses that
 * override onPageFinished without calling super still get a working bridge.
 */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onBridgePageStarted();
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        webView.injectBridge();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
