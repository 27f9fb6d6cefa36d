/*
 * Static helpers for Android UI work: launching intents, showing and hiding the soft keyboard,
 * converting dp and reading screen size, reading the package version, channel and device id, and
 * showing app-wide tip dialogs. The dialog helpers share four static fields. One slot holds the
 * logout or shop-expiry dialog and the other holds the forced-update dialog, and each is paired
 * with the activity that shows it. A show call returns early while its slot's dialog is showing.
 * The owning page is meant to call the matching dismiss method when it is destroyed, so the slot
 * is freed and the dialog is not left on a dead window. Helpers that take no context read from
 * CpxApplication.getContext().
 */
package com.peldadex.manager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.external.update.UpdateAgent;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 应用相关的工具类：页面跳转、软键盘、屏幕、版本信息，以及全局提示框（登录失效、店铺到期、强制升级）
 */
public class AppUtils {

	/** 渠道号在AndroidManifest中meta-data的名称 */
	private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

	/** 登录失效、店铺到期的提示框，同一时间只显示一个 */
	private static TipsDialog sAlertDialog;
	/**
	 * Activity the slot's dialog was shown in; dismissLogoutDialog compares it by reference, so
	 * only that page's destroy closes the dialog.
	 */
	private static Activity sAlertDialogActivity;

	/** 强制升级的提示框 */
	private static TipsDialog sUpdateDialog;
	/**
	 * Owner of sUpdateDialog, matched by reference in dismissUpdateDialog; this slot is separate
	 * from the alert slot, so an update prompt can appear while a logout or expiry tip is up.
	 */
	private static Activity sUpdateDialogActivity;

	/**
	 * *************************************跳转******************************************************
	 */

	public static void startActivity(Context context, Class<?> cls) {
		// Delegates with no extras; the chain ends in startActivity(Context, Intent), which adds
		// the new-task flag when it is needed.
		startActivity(context, cls, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(context, intent);
	}

	/**
	 * 不是从Activity启动时加上FLAG_ACTIVITY_NEW_TASK
	 */
	public static void startActivity(Context context, Intent intent) {
		// The platform refuses to start an activity from a non-activity context such as the
		// application without FLAG_ACTIVITY_NEW_TASK; activity contexts keep the normal back
		// stack.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		startActivityForResult(activity, cls, null, requestCode);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(activity, intent, requestCode);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		// The result comes back to this activity's onActivityResult with the same requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 启动页面，不使用切换动画
	 */
	public static void startActivityNoAnimation(Activity activity, Intent intent) {
		activity.startActivity(intent);
		// Must follow startActivity directly; zero for both the enter and exit animations disables
		// the transition.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * 拨打电话（打开拨号界面）
	 */
	public static void callPhone(Activity activity, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in, so the user must press call
		// and no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

	/**
	 * 发送短信（打开短信界面并填好内容）
	 */
	public static void sendSMS(Activity activity, String phone, String content) {
		// A null phone becomes "smsto:" with no recipient, letting the user pick one; the body
		// goes in the "sms_body" extra that SMS apps read.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
		intent.putExtra("sms_body", content);
		activity.startActivity(intent);
	}

	/**
	 * *************************************软键盘******************************************************
	 */

	/**
	 * 隐藏当前页面的软键盘
	 */
	public static void hideSoftKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View focusView = activity.getCurrentFocus();
		// Without a focused view, the decor view still supplies the window token that
		// hideSoftInputFromWindow needs.
		View view = focusView != null ? focusView : activity.getWindow().getDecorView();
		hideSoftInput(view);
	}

	public static void showSoftInput(View view) {
		// Focus is requested first so the input method attaches to this view before it is asked to
		// show.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 软键盘是否正在显示：可见区域比页面高度少出四分之一以上时认为软键盘已弹出
	 */
	public static boolean isKeyBoardShow(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		Rect rect = new Rect();
		decorView.getWindowVisibleDisplayFrame(rect);
		int height = decorView.getHeight();
		// The part of the window below the visible frame is taken as covered by the keyboard; e.g.
		// height 2000 and rect.bottom 1200 gives 800 > 500, so true. A zero height, before layout,
		// gives false.
		return height > 0 && height - rect.bottom > height / 4;
	}

	/**
	 * 触摸页面（输入框以外的区域）时隐藏软键盘
	 */
	public static void setHideIme(final Activity activity, View rootView) {
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN hides the keyboard, so it happens once per gesture.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hideSoftKeyboard(activity);
				}
				// Returning false leaves the event unconsumed, so the touched views still handle
				// it.
				return false;
			}
		});
	}

	/**
	 * *************************************屏幕******************************************************
	 */

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5
		// + 0.5 = 28px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth() {
		return CpxApplication.getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return CpxApplication.getContext().getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * *************************************应用信息******************************************************
	 */

	public static String getPackageName() {
		return CpxApplication.getContext().getPackageName();
	}

	private static PackageInfo getPackageInfo() {
		try {
			// Flag 0 asks for no extra package data; only the version fields are read.
			return CpxApplication.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Callers turn null into "" or 0 instead of throwing.
			return null;
		}
	}

	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * 渠道号，取AndroidManifest中的meta-data，没有配置时返回""
	 */
	public static String getAppChannel() {
		try {
			ApplicationInfo info = CpxApplication.getContext().getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// metaData is null when the manifest has no meta-data at all. The value is read as
				// Object and turned to text with toString, because a meta-data value that looks
				// like a number is stored as a number rather than a String.
				Object channel = info.metaData.get(CHANNEL_META_KEY);
				if (channel != null) {
					return channel.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 设备标识：能取到IMEI时用IMEI（需要电话权限），否则用ANDROID_ID
	 */
	public static String getImei() {
		Context context = CpxApplication.getContext();
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null TelephonyManager leaves imei null; any exception from getDeviceId also leaves
			// it null, so the ANDROID_ID fallback runs.
			imei = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			// 没有权限或系统不允许读取
		}
		if (TextUtils.isEmpty(imei)) {
			// An empty or missing IMEI falls back to ANDROID_ID; the final null check means the
			// method returns "" rather than null.
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	/**
	 * *************************************全局提示框******************************************************
	 */

	/**
	 * 当前显示的页面，没有或已经结束时返回null
	 */
	private static Activity getCurrentActivity() {
		Context context = CpxApplication.getInstance().getCurrentActivity();
		// Finishing activities are rejected because a dialog needs a live window.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			return (Activity) context;
		}
		return null;
	}

	/**
	 * 退出登录：清除登录数据，关闭所有页面，打开登录页
	 */
	public static void loginOutApp() {
		Context context = CpxApplication.getContext();
		// The order is: end the session, clear stored account data, post FinshPage with allFinish
		// so subscribed pages close themselves, and only then open the login page.
		CpxApplication.getInstance().loginOut();
		AccountSetting.clearUserData();
		FinshPage finshPage = new FinshPage();
		finshPage.setAllFinish(true);
		EventBus.getDefault().post(finshPage);
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK lets the application context start the page, and CLEAR_TASK removes any page
		// still in the task, so back cannot return to a logged-in page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * 登录失效（用户失效或不存在）：提示后退出登录。多个请求同时失效时只弹一次
	 */
	public static void alertLogoutDialog(String msg) {
		// Logout and shop-expiry share this slot, so while either dialog is showing both methods
		// return; several requests failing together produce one prompt.
		if (sAlertDialog != null && sAlertDialog.isShowing()) {
			return;
		}
		Activity activity = getCurrentActivity();
		if (activity == null) {
			// With no live page to host the prompt, the user is logged out at once without seeing
			// it.
			loginOutApp();
			return;
		}
		TipsDialog dialog = new TipsDialog(activity);
		// An empty server message falls back to the local login_invalid_tip string.
		dialog.setMessage(TextUtils.isEmpty(msg) ? activity.getString(R.string.login_invalid_tip) : msg);
		dialog.hideCancelBtn();
		dialog.setCancelableOnTouch(false);
		dialog.setBackKeyBeuseed(true);
		dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				// The slot is cleared before logging out so a later failure can show a new dialog.
				sAlertDialog = null;
				sAlertDialogActivity = null;
				loginOutApp();
			}
		});
		showAlertDialog(activity, dialog);
	}

	/**
	 * 店铺到期：提示服务器返回的信息
	 */
	public static void alertShopExpireDialog(String msg) {
		if (sAlertDialog != null && sAlertDialog.isShowing()) {
			return;
		}
		Activity activity = getCurrentActivity();
		if (activity == null) {
			// Unlike logout, the expiry tip is simply dropped when there is no live page.
			return;
		}
		TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.hideCancelBtn();
		dialog.setCancelableOnTouch(false);
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				sAlertDialog = null;
				// Only frees the slot; the user stays logged in.
				sAlertDialogActivity = null;
			}
		});
		showAlertDialog(activity, dialog);
	}

	private static void showAlertDialog(Activity activity, TipsDialog dialog) {
		// Slot and owner are recorded here so that the duplicate check and dismissLogoutDialog can
		// see this dialog.
		sAlertDialog = dialog;
		sAlertDialogActivity = activity;
		dialog.show();
	}

	/**
	 * 页面销毁时关闭属于它的登录失效、店铺到期提示框
	 */
	public static void dismissLogoutDialog(Activity activity) {
		// Reference comparison means another page's destroy leaves the dialog alone.
		if (sAlertDialog != null && sAlertDialogActivity == activity) {
			sAlertDialog.dismiss();
			sAlertDialog = null;
			sAlertDialogActivity = null;
		}
	}

	/**
	 * 版本过低需要升级：data为服务器返回的升级信息（UpdateResponse的json），
	 * 点击升级后按升级信息弹出升级页面，没有升级信息时重新检查升级
	 */
	public static void startUpdateDialog(String data) {
		if (sUpdateDialog != null && sUpdateDialog.isShowing()) {
			return;
		}
		final Activity activity = getCurrentActivity();
		if (activity == null) {
			return;
		}
		UpdateResponse response = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				// Bad JSON is logged and leaves response null, which routes the button to
				// forceUpdate below.
				response = JSON.parseObject(data, UpdateResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A final copy, so the anonymous listener can capture it.
		final UpdateResponse updateResponse = response;
		TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(R.string.app_update_force_tip);
		dialog.hideCancelBtn();
		dialog.setCancelableOnTouch(false);
		dialog.setBackKeyBeuseed(true);
		dialog.setOnCommitBtnListener(R.string.app_update_now, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				sUpdateDialog = null;
				sUpdateDialogActivity = null;
				if (updateResponse != null) {
					// Passes the parsed response and its type straight to the agent instead of
					// starting a new check.
					UpdateAgent.getInstance().onCheckFinish(activity, updateResponse.getType(), updateResponse);
				} else {
					UpdateAgent.getInstance().forceUpdate(activity);
				}
			}
		});
		// Recorded before show so that dismissUpdateDialog, called from the owning page, can close
		// it.
		sUpdateDialog = dialog;
		sUpdateDialogActivity = activity;
		dialog.show();
	}

	/**
	 * 页面销毁时关闭属于它的升级提示框
	 */
	public static void dismissUpdateDialog(Activity activity) {
		if (sUpdateDialog != null && sUpdateDialogActivity == activity) {
			sUpdateDialog.dismiss();
			sUpdateDialog = null;
			sUpdateDialogActivity = null;
		}
	}

	/**
	 * 提交单据时部分物料已被删除或停用：提示服务器返回的信息和这些物料的名称
	 */
	public static void launchApproveAlertArticleDeleteTipsDialog(Activity activity,
			List<? extends BaseArticle> articles, NetWorkError error) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Names are joined with '、' in list order, e.g. two articles give "A、B"; the server
		// message goes on the first line and the names on the next.
		String names = StringUtils.joinArticle(articles.toArray(new BaseArticle[articles.size()]), '、');
		TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(error.getMsg() + "\n" + names);
		dialog.hideCancelBtn();
		// A null listener means the button only closes the dialog; this dialog is not kept in a
		// static slot, so neither dismiss helper closes it.
		dialog.setOnCommitBtnListener(R.string.i_know, null);
		dialog.show();
	}
}
