/*
 * Keeps app-wide preferences: the district data version, the stored app version code, notification
 * switches, selected store and record shop, per-shop sort flags and the record feature flag. The
 * store and record-shop selections are kept per account by appending AccountSetting.getUserId() to
 * the key. They therefore need the user id saved first, and each signed-in user sees their own
 * choice. The class also cancels posted notifications by id through the system
 * NotificationManager.
 */
package com.peldadex.manager.storage.sp;

import static com.peldadex.manager.storage.sp.SPKey.ArticleCategorySortKey.KEY_PAGE_CATEGORY_SORT_IS_SETTING;
import static com.peldadex.manager.storage.sp.SPKey.CommonKey.INVITE_SETTING_KEY;
import static com.peldadex.manager.storage.sp.SPKey.CommonKey.KEY_DISTRICTS_VERSION;
import static com.peldadex.manager.storage.sp.SPKey.CommonKey.KEY_VERSION_CODE;
import static com.peldadex.manager.storage.sp.SPKey.CommonKey.PROCESS_SETTING_KEY;
import static com.peldadex.manager.storage.sp.SPKey.CommonKey.SELECTED_RECORD_SHOP_KEY;
import static com.peldadex.manager.storage.sp.SPKey.CommonKey.SELECTED_STORE_KEY;
import static com.peldadex.manager.storage.sp.SPKey.RecordKey.KEY_IS_HAS_RECORD_FUNCTION;

import android.app.NotificationManager;
import android.content.Context;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.SettingUtils;

public class CommonSetting {

	/**
	 * 省市区版本号
	 * 
	 * @param version
	 */
	public static void setDistrictVersion(String version) {
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_DISTRICTS_VERSION, version);
	}

	/**
	 * 获取省市区版本号
	 * 
	 * @return
	 */
	public static String getDistrictVersion() {
		// A fresh install with no saved version reports "0".
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), KEY_DISTRICTS_VERSION, "0");
	}

	/**
	 * 设置门店选择
	 * 
	 * @param json
	 */
	public static void setSelectStore(Context context, String json) {
		// The key is the prefix plus the user id, so id "42" gives "selectedStore42". With no user
		// stored, the id is "" and the bare "selectedStore" key is used.
		SettingUtils.setEditor(context, SELECTED_STORE_KEY + AccountSetting.getUserId(), json);
	}

	/**
	 * 获取门店选择
	 * 
	 * @return
	 */
	public static String getSelectStore(Context context) {
		return SettingUtils.getSharedPreferences(context, SELECTED_STORE_KEY + AccountSetting.getUserId(), "");
	}

	public static void setSelectRecordShop(Context context, String json) {
		// Uses the same per-user scheme as the store selection, e.g. "selectedRecordShop42".
		SettingUtils.setEditor(context, SELECTED_RECORD_SHOP_KEY + AccountSetting.getUserId(), json);
	}
	
	public static String getSelectRecordShop(Context context) {
		return SettingUtils.getSharedPreferences(context, SELECTED_RECORD_SHOP_KEY + AccountSetting.getUserId(),
				"");
	}
	
	public static void removeSelectRecordShop(Context context) {
		// Removes only the entry for the current user id; entries saved under other ids stay.
		SettingUtils.remove(context, SELECTED_RECORD_SHOP_KEY + AccountSetting.getUserId());
	}

	/**
	 * 保存流程消息通知开关
	 * 
	 * @param setting
	 * @param context
	 */
	public static void setProcessNotify(boolean setting, Context context) {
		SettingUtils.setEditor(context, PROCESS_SETTING_KEY, setting);
	}

	/**
	 * 获取流程消息通知开关设置
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getProcessNotify(Context context) {
		// Process notifications count as on until setProcessNotify stores false.
		return SettingUtils.getSharedPreferences(context, PROCESS_SETTING_KEY, true);
	}

	/**
	 * 保存邀请通知开关
	 * 
	 * @param setting
	 * @param context
	 */
	public static void setInviteNotify(boolean setting, Context context) {
		SettingUtils.setEditor(context, INVITE_SETTING_KEY, setting);
	}

	/**
	 * 获取邀请通知开关设置
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getInviteNotify(Context context) {
		// Invite notifications also default to on.
		return SettingUtils.getSharedPreferences(context, INVITE_SETTING_KEY, true);
	}

	/**
	 * 清除通知
	 * @param ids
	 */
	public static void cannelNotify(Context context, int... ids) {
		// Looks up the system notification service once, then cancels each given id in turn.
		// Calling with no ids cancels nothing.
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < ids.length; i++) {
			mNotificationManager.cancel(ids[i]);
		}
	}

	public static int getVersionCode(Context context) {
		// Returns -1 until setVersionCode has stored a value.
		return (int) SettingUtils.getSharedPreferences(context, KEY_VERSION_CODE, -1);
	}

	public static void setVersionCode(Context context) {
		// Stores the running app's version code as reported by AppUtils.
		SettingUtils.setEditor(context, KEY_VERSION_CODE, AppUtils.getVersionCode());
	}

	public static void setArticleCategorySortSettinged(Context context, String shopId,
			int pageType) {
		// The flag is keyed by shop and page type, so shop "s1" and page type 2 give
		// "pageCategorySortIsSetting_s1_2". Unlike the store selections, it is not tied to the
		// user id.
		SettingUtils.setEditor(context,
				KEY_PAGE_CATEGORY_SORT_IS_SETTING + "_" + shopId + "_" + pageType, true);
	}

	public static boolean isArticleCategorySortSettinged(Context context, String shopId,
			int pageType) {
		// Reads the same composed key with false as the default, so a shop and page pair never
		// marked reports false.
		return (boolean) SettingUtils.getSharedPreferences(context,
				KEY_PAGE_CATEGORY_SORT_IS_SETTING + "_" + shopId + "_" + pageType, false);
	}
	
	/**
	 * 获取是否有记录功能
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isAddRecord(Context context) {
		// Defaults to false until setRecord stores a value; this flag is global, not per user or
		// shop.
		return (boolean) SettingUtils.getSharedPreferences(context, KEY_IS_HAS_RECORD_FUNCTION, false);
	}

	/**
	 * 设置是否添加记录功能
	 * 
	 * @param isAdd
	 */
	public static void setRecord(Context context, boolean isAdd) {
		SettingUtils.setEditor(context, KEY_IS_HAS_RECORD_FUNCTION, isAdd);
	}
}
