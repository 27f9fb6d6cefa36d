// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. Only what widget/webview needs:
// a WebView subclass whose page can call handlers registered from Java, and its WebViewClient.
package com.github.lzyzsd.jsbridge;

/**
 * Handles a call from the page; the answer goes back through function.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
