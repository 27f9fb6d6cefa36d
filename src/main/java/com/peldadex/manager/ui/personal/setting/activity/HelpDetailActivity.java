/*
 * Shows one web page inside a CpxWebView, with the page's own title in the toolbar. launchActivity
 * puts the address in the "url" extra, initPreProperty reads it back, and process loads it. Each
 * title the page reports replaces the toolbar text. The back key steps through the page history
 * before it leaves the screen, and the web view is destroyed in onDestroy.
 */
package com.peldadex.manager.ui.personal.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.webview.CpxWebView;

public class HelpDetailActivity extends BasePagerActivity implements CpxWebView.CpxWebViewListener {
	/** 网页地址 **/
	private String url;

	/** 加载网页控件 **/
	private CpxWebView webView;

	/**
	 * 启动新的界面方法
	 **/
	public static final void launchActivity(Activity activity, String url) {
		Intent intent = new Intent(activity, HelpDetailActivity.class);
		// The key "url" has to match the one read in initPreProperty, or the page address arrives
		// as null.
		intent.putExtra("url", url);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		url = getIntent().getStringExtra("url");
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The toolbar starts with an empty title, which onReceivedTitle fills in once the page
		// reports its own.
		setDefaultToolBar("", "", null);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_help_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		// 初始化web view
		webView = (CpxWebView) mFinder.find(R.id.cpx_webView);
		webView.setWebViewListener(this);
	}

	@Override
	protected void process() {
		// Runs after initViews has set webView, and loads whatever the "url" extra held.
		webView.postUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a screen torn down before initViews assigned the web view.
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the web view has history, back moves to the previous page and backTitle restores
		// its title. Returning true consumes the key, so the activity closes only once no history
		// is left.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			webView.backTitle();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 设置title **/
	@Override
	public void onReceivedTitle(WebView view, String title) {
		// toolbar is inherited and may still be null when a title arrives, so the title is only
		// set if it exists.
		if (toolbar != null) {
			toolbar.setTitle(title);
		}
	}
}
