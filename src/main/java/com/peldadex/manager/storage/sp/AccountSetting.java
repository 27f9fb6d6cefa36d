/*
 * Reads and writes the signed-in user's profile fields and tokens as strings in the app's shared
 * settings, each call going through SettingUtils with the application context. setUserInfo copies
 * a whole User in one pass, the single setters update one field at a time, and clearUserData
 * blanks the session values. Every getter passes "" as its default, so callers such as the login
 * screens treat "" as no stored value. getUserId also feeds the per-user keys built in
 * CommonSetting.
 */
package com.peldadex.manager.storage.sp;

import static com.peldadex.manager.storage.sp.SPKey.AccountKey.KEY_GENDER;
import static com.peldadex.manager.storage.sp.SPKey.AccountKey.KEY_HEAD_IMAGE_URL;
import static com.peldadex.manager.storage.sp.SPKey.AccountKey.KEY_PHONE_NUMBER;
import static com.peldadex.manager.storage.sp.SPKey.AccountKey.KEY_PUSH_TOKEN;
import static com.peldadex.manager.storage.sp.SPKey.AccountKey.KEY_REAL_NAME;
import static com.peldadex.manager.storage.sp.SPKey.AccountKey.KEY_USER_ID;
import static com.peldadex.manager.storage.sp.SPKey.AccountKey.KEY_USER_TOKEN;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.bean.account.User;
import com.peldadex.manager.utils.SettingUtils;

public class AccountSetting {
	
	public static String getUserRealName() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), KEY_REAL_NAME, "");
	}

	public static void setUserRealName(String realName) {
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_REAL_NAME, realName);
	}

	public static String getUserId() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), KEY_USER_ID, "");
	}

	public static String getUserHeadImageUrl() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), KEY_HEAD_IMAGE_URL, "");
	}
	  
	public static String getUserPhoneNumber() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), KEY_PHONE_NUMBER, "");
	}

	public static void setUserPhoneNumber(String phoneNumber) {
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_PHONE_NUMBER, phoneNumber);
	}

	public static String getUserGender() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), KEY_GENDER, "");
	}

	public static String getUserToken() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), KEY_USER_TOKEN, "");
	}

	public static void setUserToken(String token) {
		// The + "" turns a null token into the four-character text "null" rather than storing
		// null.
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_USER_TOKEN, token + "");
	}

	public static void setUserInfo(User user) {
		// Each field gets its own setEditor call. The + "" converts values to text: id 42 is
		// stored as "42", and a null avatar becomes "null". Gender has no + "", so it goes in
		// exactly as getGender returns it.
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_USER_ID, user.getId() + "");
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_REAL_NAME, user.getRealName() + "");
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_HEAD_IMAGE_URL, user.getAvatar() + "");
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_PHONE_NUMBER, user.getPhone() + "");
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_GENDER, user.getGender());
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_USER_TOKEN, user.getToken() + "");
	}
	/**
	 * Resets the id, name, avatar, gender and both tokens; gender is written as the number 0. The
	 * phone number is not reset, so getUserPhoneNumber still returns the last stored number after
	 * this call.
	 */
	public static void clearUserData(){
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_USER_ID, "");
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_REAL_NAME, "");
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_HEAD_IMAGE_URL, "");
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_GENDER, 0);
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_USER_TOKEN, "");
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_PUSH_TOKEN, "");
	}
	
	public static void setPushToken(String pushToken){
		SettingUtils.setEditor(CpxApplication.getContext(), KEY_PUSH_TOKEN, pushToken);
	}
	
	public static String getPushToken(){
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), KEY_PUSH_TOKEN,"");
	}
}
