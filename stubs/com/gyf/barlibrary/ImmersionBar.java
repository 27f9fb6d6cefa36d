// Stand-in for ImmersionBar (com.gyf.barlibrary), which no registry serves. Only the members the app
// calls. It really styles the system bars through the Window: the page is laid out under a
// transparent (or coloured) status bar, a title bar or placeholder view is pushed below it, and the
// status bar icons can be made dark.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

	private Activity activity;
	private int statusBarColor = Color.TRANSPARENT;
	private Integer navigationBarColor;
	private boolean darkFont;
	private boolean fullScreen;
	private int titleBarId;
	private int statusBarViewId;

	private ImmersionBar(Activity activity) {
		this.activity = activity;
	}

	public static ImmersionBar with(Activity activity) {
		return new ImmersionBar(activity);
	}

	public ImmersionBar transparentStatusBar() {
		statusBarColor = Color.TRANSPARENT;
		return this;
	}

	/** @param colorRes colour resource of the status bar */
	public ImmersionBar statusBarColor(int colorRes) {
		statusBarColor = ContextCompat.getColor(activity, colorRes);
		return this;
	}

	/**
	 * Dark status bar icons (Android 6.0+). Where dark icons are not available, the status bar is
	 * darkened by alpha instead, so light icons stay readable.
	 */
	public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
		darkFont = isDarkFont;
		if (isDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			statusBarColor = ColorUtils.blendARGB(statusBarColor, Color.BLACK, alpha);
		}
		return this;
	}

	/** @param colorRes colour resource of the navigation bar */
	public ImmersionBar navigationBarColor(int colorRes) {
		navigationBarColor = ContextCompat.getColor(activity, colorRes);
		return this;
	}

	/** Lays the page out under the navigation bar as well. */
	public ImmersionBar fullScreen(boolean isFullScreen) {
		fullScreen = isFullScreen;
		return this;
	}

	/** The view with this id gets extra top padding and height of one status bar. */
	public ImmersionBar titleBar(int viewId) {
		titleBarId = viewId;
		return this;
	}

	/** The view with this id is sized to the status bar height and stands in for it. */
	public ImmersionBar statusBarView(int viewId) {
		statusBarViewId = viewId;
		return this;
	}

	public void init() {
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(statusBarColor);
		if (navigationBarColor != null) {
			window.setNavigationBarColor(navigationBarColor);
		}

		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		if (fullScreen) {
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		}
		if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		window.getDecorView().setSystemUiVisibility(flags);

		int statusBarHeight = getStatusBarHeight();
		if (titleBarId != 0) {
			View titleBar = activity.findViewById(titleBarId);
			if (titleBar != null) {
				ViewGroup.LayoutParams params = titleBar.getLayoutParams();
				if (params != null && params.height > 0) {
					params.height += statusBarHeight;
					titleBar.setLayoutParams(params);
				}
				titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
						titleBar.getPaddingRight(), titleBar.getPaddingBottom());
			}
		}
		if (statusBarViewId != 0) {
			View statusBarView = activity.findViewById(statusBarViewId);
			if (statusBarView != null) {
				ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
				if (params != null) {
					params.height = statusBarHeight;
					statusBarView.setLayoutParams(params);
				}
				statusBarView.setBackgroundColor(statusBarColor);
			}
		}
	}

	/** Drops the reference to the activity. */
	public void destroy() {
		activity = null;
	}

	private int getStatusBarHeight() {
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}
}
