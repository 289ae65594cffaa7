package com.velvabex.sdkmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.WebView;

/**
 * Runs code in the game's JS engine: the WebView that the game hands in.
 */
public class JavaScriptProxy {
    @SuppressLint("StaticFieldLeak")
    private static WebView mWebView;
    private static Handler mWebViewHandler;

    public static void init(WebView webView) {
        mWebView = webView;
        mWebViewHandler = new Handler(webView.getWebViewLooper());
    }

    public static void runJSCode(String code) {
        mWebViewHandler.post(() -> mWebView.evaluateJavascript(code, null));
    }
}
