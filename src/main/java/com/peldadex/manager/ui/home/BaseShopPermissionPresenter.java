/*
 * Decides what happens when a shop is clicked, based on its auth flag. An authorised shop either
 * opens an intent built by the caller or runs a caller-supplied Runnable. An unauthorised shop
 * leads to the permission-denied page, but only when isFinish is set. A reusable tips dialog shows
 * a shop's auth message.
 */
package com.peldadex.manager.ui.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionDeniedActivity;
import com.peldadex.manager.widget.TipsDialog;

public class BaseShopPermissionPresenter extends BasePresenter {
	private TipsDialog permissionDialog;

	public BaseShopPermissionPresenter() {
	}

	public BaseShopPermissionPresenter(FragmentActivity activity) {
		super(activity);
	}

	/**
	 * Lets the caller fill in the target of a blank intent made by the presenter.
	 */
	public static interface Func {
		public Intent buildIntent(Intent intent);
	}

	/**
	 * This overload has an empty body, so calling it has no effect.
	 */
	public void onStatisticShopClick(Shop shop, boolean isFinish) {

	}

	public void onStatisticShopClick(Shop shop, boolean isFinish, Func func) {
		Intent intent = new Intent();
		// 判断是否有权限
		if (shop.isAuth()) {
			// With isFinish set, the intent is started directly with no transition animation and
			// the host is finished. Otherwise the base class's startActivity handles it and the
			// host stays open.
			intent = func.buildIntent(intent);
			if (isFinish) {
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else {
				startActivity(activity, intent);
			}
		} else {
			// When access is denied and isFinish is false, nothing happens at all.
			if (isFinish) {
				activity.finish();
				// The host finishes before the denied page starts, and the activity is still
				// passed in as the context.
				HomePermissionDeniedActivity.startPage(activity, shop.getName(), shop.getAuthMessage(), false);
			}
		}
	}

	public void onStatisticShopClick(Shop shop, boolean isFinish, Runnable runnable) {
		if (shop.isAuth()) {
			// The Runnable runs before the host is finished, so any start it makes happens while
			// the activity is still alive.
			runnable.run();
			if (isFinish) {
				activity.overridePendingTransition(0, 0);
				activity.finish();
			}
		} else {
			if (isFinish) {
				activity.finish();
				HomePermissionDeniedActivity.startPage(activity, shop.getName(), shop.getAuthMessage(), false);
			}
		}
	}

	public void showPermissionDialog(Shop shop) {
		if (shop != null) {
			// The dialog is created once and then reused; only its message is set again on each
			// call. A null shop shows nothing.
			if (permissionDialog == null) {
				permissionDialog = new TipsDialog(activity);
				permissionDialog.setBackKeyBeuseed(true);
				permissionDialog.setCancelableOnTouch(false);
				permissionDialog.hideCancelBtn();
				permissionDialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View view) {
						permissionDialog.dismiss();
					}
				});
			}
			permissionDialog.setMessage(shop.getAuthMessage());
			permissionDialog.show();
		}
	}

}
