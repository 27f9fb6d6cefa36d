/*
 * Stores per-user and app-wide notification preferences through SettingUtils. The selected-store
 * JSON is kept per account by appending AccountUtils.getUserId() to its key. The two reminder
 * switches are booleans that default to true. cannelNotify dismisses posted notifications by id
 * through NotificationManager.
 */
package com.peldadex.manager.configure;

import android.app.NotificationManager;
import android.content.Context;

import com.peldadex.manager.utils.SettingUtils;

public class NotifySetting {

	/** 进度提醒 key*/
	private static final String PROCESS_SETTING_KEY = "processNotifySetting";

	/** 要邀提醒 key*/
	private static final String INVITE_SETTING_KEY = "inviteNotifySetting";

	/** 已经缓存的门店 key*/
	public static final String SELECTED_STORE_KEY = "selectedStore";

	/**
	 * 设置已选择的门店
	 * @param context
	 * @param json
	 */
	public static void setSelectStore(Context context ,String json){
		// Appending the user id gives each account its own entry, e.g. user id "42" writes to key
		// "selectedStore42". The same concatenation must be used in getSelectStore to read it
		// back.
		SettingUtils.setEditor(context, SELECTED_STORE_KEY+AccountUtils.getUserId(), json);
	}

	public static String getSelectStore(Context context){
		return SettingUtils.getSharedPreferences(context, SELECTED_STORE_KEY+AccountUtils.getUserId() ,"");
	}

	/**
	 * 保存当前用户是否设置了 “进度推荐提醒”
	 * @param setting
	 * @param context
	 */
	public static void setProcessNotify(boolean setting, Context context){
		SettingUtils.setEditor(context, PROCESS_SETTING_KEY, Boolean.valueOf(setting));
	}

	/**
	 * 当前用户是否设置了"进度推荐提醒"
	 * @param context
	 * @return
	 */
	public static boolean getProcessNotify(Context context){
		// Defaults to true, so the reminder counts as enabled until the user explicitly turns it
		// off.
		return SettingUtils.getSharedPreferences(context, PROCESS_SETTING_KEY, Boolean.valueOf(true));
	}

	/** 保存当前用户是否要邀提醒*/
	public static void setInviteNotify(boolean setting, Context context){
		SettingUtils.setEditor(context, INVITE_SETTING_KEY, Boolean.valueOf(setting));
	}

	/** 当前用户是否设置了邀请提醒*/
	public static boolean getInviteNotify(Context context){
		return SettingUtils.getSharedPreferences(context, INVITE_SETTING_KEY, Boolean.valueOf(true));
	}

	/**
	 * 取消推送
	 * @param context
	 * @param id
	 */
	public static void cannelNotify(Context context ,int... id){
		// Each id passed is cancelled in turn. Called with no ids, the loop body never runs.
		NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < id.length; i++) {
			notifyManager.cancel(id[i]);
		}

	}

}
