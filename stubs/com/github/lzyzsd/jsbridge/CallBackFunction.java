// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. Only what widget/webview needs:
// a WebView subclass whose page can call handlers registered from Java, and its WebViewClient.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
