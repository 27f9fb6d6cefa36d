/*
 * Shows Android toasts from text or a string resource, in short or long duration. Every path ends
 * in show, which drops the call when the context is null and builds the toast from that context's
 * application context. The overloads without a Context take theirs from
 * CpxApplication.getContext().
 */
package com.peldadex.manager.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.peldadex.manager.CpxApplication;

/**
 * Toast提示工具类；不传Context的方法使用Application的Context
 */
public class ToastUtils {

	public static void showShort(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * The null check must come before getString, because resolving the resource needs the context.
	 */
	public static void showShort(Context context, @StringRes int resId) {
		if (context != null) {
			show(context, context.getString(resId), Toast.LENGTH_SHORT);
		}
	}

	public static void showLong(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, @StringRes int resId) {
		if (context != null) {
			show(context, context.getString(resId), Toast.LENGTH_LONG);
		}
	}

	public static void showToast(Context context, CharSequence message) {
		showShort(context, message);
	}

	public static void showToast(Context context, @StringRes int resId) {
		showShort(context, resId);
	}

	public static void showToast(CharSequence message) {
		showShort(CpxApplication.getContext(), message);
	}

	public static void showToast(@StringRes int resId) {
		showShort(CpxApplication.getContext(), resId);
	}

	public static void showToastLong(CharSequence message) {
		showLong(CpxApplication.getContext(), message);
	}

	private static void show(Context context, CharSequence message, int duration) {
		// 页面已销毁时context可能为空，此时不再提示
		if (context == null) {
			return;
		}
		// The toast is built from the application context rather than the passed one, so it is
		// bound to no single activity or view.
		Toast.makeText(context.getApplicationContext(), message, duration).show();
	}
}
