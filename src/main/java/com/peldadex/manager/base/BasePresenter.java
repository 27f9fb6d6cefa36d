/*
 * Base for presenters bound to a FragmentActivity. It starts other screens with the shared
 * slide-in transition and finishes the activity with the matching exit transition. It shows or
 * hides one reusable loading dialog. Only the FragmentActivity constructor sets activity and
 * builds the dialog; with the no-argument constructor both start out null.
 */
package com.peldadex.manager.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.loading.LoadingDialog;
import com.peldadex.manager.utils.AppUtils;

public class BasePresenter {

	protected FragmentActivity activity;

	/**
	 * Built right away by the activity constructor, or on first show through getLoadingDialog.
	 */
	private LoadingDialog loadingDialog;

	public BasePresenter() {
	}

	private LoadingDialog getLoadingDialog() {
		// Covers the no-argument constructor path; the dialog is built with whatever activity
		// holds at that moment.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		return loadingDialog;
	}
	
	public BasePresenter(FragmentActivity activity) {
		this.activity = activity;
		loadingDialog = new LoadingDialog(activity);
	}

	public void finishPage() {
		// finish comes first because the exit transition must follow it directly.
		activity.finish();
		activity.overridePendingTransition(R.anim.scale_big_in,R.anim.right_out);
	}

	/**
	 * *************************************跳转******************************************************
	 */

	public void startActivity(Context context, Class cls) {
		startActivity(context, cls, null);
		// Delegates to the Bundle overload, which already sets this same transition on the bound
		// activity.
		activity.overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}
	
	public void startActivity(Context context, Intent intent) {
		// The start uses the passed context, but the transition is set on the bound activity.
		context.startActivity(intent);
		activity.overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}

	public void startActivity(Context context, Class cls, Bundle mBundle) {
		AppUtils.startActivity(context, cls, mBundle);
		activity.overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}
	
	public void startActivityForResult(Activity activity, Class cls, int requestCode) {
		AppUtils.startActivityForResult(activity, cls, requestCode);
		// The activity parameter shadows the field here, so the transition is set on the passed
		// activity, not the bound one.
		activity.overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}
	
	public void startActivityForResult(Activity activity, Class cls, Bundle mBundle, int requestCode) {
		AppUtils.startActivityForResult(activity, cls, mBundle, requestCode);
		activity.overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}
	
	public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}

	//loading相关
	public void showLoading() {
		// Reuses one dialog, so repeated calls show the same instance rather than stacking new
		// ones.
		getLoadingDialog().show();
	}

	public void showLoading(int stringId) {
		getLoadingDialog().setTipsMessage(stringId).show();
	}

	public void showLoading(String loadingMsg) {
		getLoadingDialog().setTipsMessage(loadingMsg).show();
	}

	public void showLoading(String loadingMsg, boolean isCancel) {
		getLoadingDialog().setTipsMessage(loadingMsg).setCancelable(isCancel).show();
	}
	
	public void hideLoading() {
		// hideLoading checks for null; the show methods create the dialog on first use.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Empty by default; subclasses override it to free what they hold.
	 */
	public void release() {}


}
