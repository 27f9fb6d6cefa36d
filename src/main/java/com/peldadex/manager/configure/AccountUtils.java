/*
 * Gets and sets the logged-in user's profile fields, user id and tokens through SettingUtils, each
 * under a key name from PersonalKey. Every call uses CpxApplication.getContext(), so callers need
 * no Context of their own. Each getter passes "" as the default, so an unset value comes back as
 * an empty string rather than null. Other classes depend on these values:
 * Configuration.isUserTokenValid checks the user token, and NotifySetting builds its store key
 * from the user id.
 */
package com.peldadex.manager.configure;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.utils.SettingUtils;

public class AccountUtils {

	/**
	 * 获取当前登录用户nickName
	 * @return
	 */
	public static String getAccountNickName() {
		// When nothing has been saved, the "" default is returned, so callers can test with
		// TextUtils.isEmpty instead of checking for null.
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), PersonalKey.KEY_NICK_NAME, "");
	}

	/**
	 * 设置当前登录用户nickName
	 * @param nickName
	 */
	public static void setAccountNickName(String nickName){
		SettingUtils.setEditor(CpxApplication.getContext(), PersonalKey.KEY_NICK_NAME, nickName);
	}

	/**
	 * 获取当前登录用户realName
	 * @return
	 */
	public static String getAccountRealName() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), PersonalKey.KEY_REAL_NAME, "");
	}

	/**
	 * 设置当前登录用户realName
	 * @param realName
	 */
	public static void setAccountRealName(String realName){
		SettingUtils.setEditor(CpxApplication.getContext(), PersonalKey.KEY_REAL_NAME, realName);
	}

	/**
	 * 获取当前用户用户id
	 * @return
	 */
	public static String getUserId() {
		// NotifySetting appends this id to its selected-store key, so the value returned here
		// decides which user's store selection is read.
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), PersonalKey.KEY_USER_ID, "");
	}

	/**
	 * 设置当前用户用户id
	 * @param uid
	 */
	public static void setUserId(String uid){
		SettingUtils.setEditor(CpxApplication.getContext(), PersonalKey.KEY_USER_ID, uid);
	}

	/**
	 * 获取当前用户的头像Url
	 * @return
	 */
	public static String getHeadImageUrl() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), PersonalKey.KEY_HEAD_IMAGE_URL, "");
	}

	/**
	 * 设置当前用户的头像Url
	 * @param headImageUrl
	 */
	public static void setHeadImageUrl(String headImageUrl){
		SettingUtils.setEditor(CpxApplication.getContext(), PersonalKey.KEY_HEAD_IMAGE_URL, headImageUrl);
	}

	/**
	 * 获取当前用户的手机号码
	 * @return
	 */
	public static String getPhoneNumber() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), PersonalKey.KEY_PHONE_NUMBER,"");
	}

	/**
	 * 设置当前用户的手机号码
	 * @param PhoneNumber
	 */
	public static void setPhoneNumber(String PhoneNumber){
		SettingUtils.setEditor(CpxApplication.getContext(), PersonalKey.KEY_PHONE_NUMBER, PhoneNumber);
	}

	/**
	 * 获取用户性别
	 * @return
	 */
	public static String getGender() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), PersonalKey.KEY_GENDER, "");
	}

	/**
	 * 设置用户性别
	 * @param sex
	 */
	public static void setGender(int sex){
		// The int is saved as its decimal string, e.g. 1 becomes "1", which is why getGender
		// returns a String that callers must parse.
		SettingUtils.setEditor(CpxApplication.getContext(), PersonalKey.KEY_GENDER, sex + "");
	}

	/**
	 * 设置的推送token
	 * @param pushToken
	 */
	public static void setPushToken(String pushToken) {
		SettingUtils.setEditor(CpxApplication.getContext(), PersonalKey.KEY_PUSH_TOKEN, pushToken);
	}

	/**
	 * 获取当前用户推送token
	 * @return
	 */
	public static String getPushToken() {
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), PersonalKey.KEY_PUSH_TOKEN, "");
	}

	/**
	 * 设置当前用户token
	 * @param userToken
	 */
	public static void setUserToken(String userToken) {
		SettingUtils.setEditor(CpxApplication.getContext(), PersonalKey.KEY_USER_TOKEN, userToken);
	}

	/**
	 * 获当前用户的Token
	 * @return
	 */
	public static String getUserToken() {
		// Configuration.isUserTokenValid reads an empty result here, including the "" default, as
		// having no login.
		return SettingUtils.getSharedPreferences(CpxApplication.getContext(), PersonalKey.KEY_USER_TOKEN, "");
	}

}
