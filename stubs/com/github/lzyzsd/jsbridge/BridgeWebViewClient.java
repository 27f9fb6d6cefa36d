// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. Only what widget/webview needs:
// a WebView subclass whose page can call handlers registered from Java, and its WebViewClient.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * The WebViewClient a BridgeWebView needs; pages load in the view itself.
 */
public class BridgeWebViewClient extends WebViewClient {

    protected BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
