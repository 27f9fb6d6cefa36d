/*
 * Finds child views by id in an activity or under a root view, returning them cast to the caller's
 * type.
 */
package com.peldadex.manager.utils;

import android.app.Activity;
import android.view.View;

/**
 * 查找控件的帮助类，在Activity或者View中按id查找子控件
 */
public class ViewFinder {

	private View mRootView;
	private Activity mActivity;

	public ViewFinder(Activity activity) {
		this.mActivity = activity;
	}

	public ViewFinder(View rootView) {
		this.mRootView = rootView;
	}

	/**
	 * 按id查找控件，返回类型由调用处决定
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T find(int id) {
		View view = mActivity != null ? mActivity.findViewById(id) : mRootView.findViewById(id);
		// The cast is unchecked, so a wrong type fails where the caller assigns the result.
		return (T) view;
	}
}
