// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. Only what widget/webview needs:
// a WebView subclass whose page can call handlers registered from Java, and its WebViewClient.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with JavaScript on and a bridge object named WebViewJavascriptBridge in the page:
 * WebViewJavascriptBridge.send(handlerName, data, callbackId) runs the handler registered under that
 * name on the main thread, and its answer is passed to window.WebViewJavascriptBridge_onResponse(callbackId, data).
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), "WebViewJavascriptBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId != null) {
                    loadUrl("javascript:window.WebViewJavascriptBridge_onResponse && window.WebViewJavascriptBridge_onResponse("
                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(responseData) + ");");
                }
            }
        });
    }

    private class JsInterface {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }
    }
}
