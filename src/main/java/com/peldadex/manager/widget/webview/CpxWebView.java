/*
 * Wraps a BridgeWebView in a vertical layout with a progress bar and a tappable error panel, and
 * keeps a stack of page titles for the host. The Chrome client drives the progress bar and pushes
 * each received title, while the WebView client reveals the error panel when a load fails. The
 * isShowError flag links the two: showError sets it and hideError clears it, so titles that arrive
 * while the error is showing are neither stored nor forwarded. postUrl sends the common parameters
 * as a URL-encoded form body.
 */
package com.peldadex.manager.widget.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.peldadex.manager.R;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class CpxWebView extends LinearLayout implements View.OnClickListener{
	public static final String URL_ERROR_HTML="file:///android_asset/error.html";
	private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
	private LinearLayout ll_error;
	private BridgeWebView webView;
	private ProgressBar progressBar;
	private Context context;
	/**
	 * True while the error panel is visible; onReceivedTitle reads it to decide whether to record
	 * a title.
	 */
	private boolean isShowError;
	/**
	 * Title stack: onReceivedTitle pushes, backTitle pops, and the last element is the current
	 * title.
	 */
	private ArrayList<String> mTitles;
	
	private CpxWebViewListener mWebViewListener;
	
	public CpxWebView(Context context) {
		super(context);
		init(context,null);
	}

	public CpxWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public CpxWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context,attrs);
	}
	
	public void setWebViewListener(CpxWebViewListener mWebViewListener){
		this.mWebViewListener = mWebViewListener;
	}
	
	private void init(Context context,AttributeSet attrs){
		this.setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		mTitles = new ArrayList<String>();
		// Inflation attaches the layout to this view, so the findViewById calls below must come
		// after it.
		inflate(this.context, R.layout.view_custcom_webview, this);
		this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
		this.webView = (BridgeWebView) findViewById(R.id.webView);
		ll_error = (LinearLayout) findViewById(R.id.ll_error);
		ll_error.setOnClickListener(this);
		//init webview
	    WebSettings webViewSettings = webView.getSettings();
	    webView.setWebChromeClient(new CustomWebChromeClient());
	    webView.setWebViewClient(new CustomWebViewClient(this.webView));
	    webViewSettings.setUseWideViewPort(true);
	    webViewSettings.setLoadWithOverviewMode(true);
	    // On API 19 and above, cached content is used when present and the network is only a
	    // fallback.
	    if (Build.VERSION.SDK_INT >= 19) {
	    	webViewSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	    }
	}
	
	private void showError(){
		ll_error.setVisibility(View.VISIBLE);
		isShowError = true;
	}
	private void hideError(){
		ll_error.setVisibility(View.GONE);
		isShowError = false;
	}
	public void postUrl(String url){
		// When getBody finds no common parameters it returns null, and the post goes out with no
		// body.
		webView.postUrl(url, getBody(Param.getCommonParams()));
	}
	
	public boolean canGoBack(){
		if(webView!=null){
			return webView.canGoBack();
		}
		return false;
	}
	public void goBack(){
		if(webView!=null){
			webView.goBack();
		}
	}
	/**
	 * Pops only while more than one title remains, so the first title is never removed; for
	 * example, [A, B] becomes [A] and the listener is told A. With one or zero titles nothing
	 * changes and no callback fires.
	 */
	public void backTitle(){
		int size = mTitles.size();
		if(size>1){
			mTitles.remove(size-1);
			if(mWebViewListener!=null){
				mWebViewListener.onReceivedTitle(webView,mTitles.get(mTitles.size()-1));
			}
		}
	}
	
	public String getCurrentTitle(){
		// Returns an empty string when no title has been recorded yet, otherwise the last title
		// pushed.
		return CommonUtils.isEmpty(mTitles)?"":mTitles.get(mTitles.size()-1);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.ll_error){
			// reload starts asynchronously, so hideError runs before the reloaded page's title
			// arrives, and that title is then recorded.
			webView.reload();
			hideError();
		}
	}
	public byte[] getBody(Map<String, String> params) {
		if(params!=null&&params.size()>0){
			return encodeParameters(params, DEFAULT_PARAMS_ENCODING);
		}
        return null;
    }
	/**
	 * Joins each entry as key=value, URL-encodes both parts and appends an ampersand after every
	 * pair; for example, {q: "a b"} gives "q=a+b&". UTF-8 is guaranteed by the Java platform, so
	 * the default encoding cannot reach the catch.
	 */
	private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }
	public class CustomWebViewClient extends BridgeWebViewClient{

		public CustomWebViewClient(BridgeWebView webView) {
			super(webView);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			DebugLog.d("onPageStarted"+url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			DebugLog.d("onReceivedError--->errorMsg:"+errorCode+description+failingUrl);
			// Blanks the page body so that only the error panel shown next is visible for the
			// failed load.
			view.loadUrl("javascript:document.body.innerHTML=\"\"");
			showError();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			DebugLog.d("onPageFinished:"+url);
		}
	}
	public class CustomWebChromeClient extends WebChromeClient {
		@Override
	    public void onProgressChanged(WebView view, int newProgress) {
	        // The bar is hidden at 100 and shown again for any lower value, so each new load
	        // brings it back.
	        if (newProgress == 100) {
	            progressBar.setVisibility(GONE);
	        } else {
	            if (progressBar.getVisibility() == GONE)
	                progressBar.setVisibility(VISIBLE);
	            progressBar.setProgress(newProgress);
	        }
	        super.onProgressChanged(view, newProgress);
	    }
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			DebugLog.d("onReceivedTitle: "+title);
			// While the error panel is up, the listener receives an empty title and nothing is
			// pushed onto the stack.
			String tarTitle="";
			if(!isShowError){
				mTitles.add(title);
				tarTitle=title;
			}
			if(mWebViewListener!=null){
				mWebViewListener.onReceivedTitle(view,tarTitle);
			}
		}
	}

	public interface CpxWebViewListener{
		public void onReceivedTitle(WebView view, String title);
	}
	/**
	 * Detaches the WebView from this layout before destroying it.
	 */
	public void destroy(){
		if(webView!=null){
			removeView(webView);
			webView.destroy();
		}
	}
}
