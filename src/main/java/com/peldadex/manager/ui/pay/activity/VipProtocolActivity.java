/*
 * Shows the protocol web page at the URL passed in the intent inside a CpxWebView. The back key
 * walks the page's history before leaving the screen, and the web view is destroyed together with
 * the activity.
 */
package com.peldadex.manager.ui.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.webview.CpxWebView;

public class VipProtocolActivity extends BasePagerActivity {

	private CpxWebView webView;

	private String url;

	public static final void launchActivity(Activity activity, String url) {
		Intent intent = new Intent(activity, VipProtocolActivity.class);
		intent.putExtra("url", url);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_vip_protocol;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.vip_protocol_title, -1, null);
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		url = getIntent().getStringExtra("url");
	}

	@Override
	protected void initViews() {
		webView = mFinder.find(R.id.cpx_webView);
	}

	@Override
	protected void process() {
		// Loads the URL only after initViews has found the web view.
		webView.postUrl(url);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView is set only in initViews, so the null check covers a destroy that happens before
		// it ran.
		if(webView != null){
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the web view has history, back returns to the previous page; only when there is
		// none does the default back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && webView.canGoBack()) {
			webView.goBack(); //goBack()表示返回WebView的上一页面   
			return true;  
		}
		return super.onKeyDown(keyCode, event);
	}
}
