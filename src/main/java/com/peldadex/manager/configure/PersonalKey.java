/*
 * Holds the key names under which AccountUtils saves and reads the current user's fields and
 * tokens. Changing a value leaves data already saved under the old key unreachable.
 */
package com.peldadex.manager.configure;

public class PersonalKey {

	/** 用户昵称*/
	public static final String KEY_NICK_NAME = "nick_name";

	/** 用户真实姓名*/
	public static final String KEY_REAL_NAME = "real_name";

	/** 用户id*/
	public static final String KEY_USER_ID = "user_id";

	/** 用户头像的url*/
	public static final String KEY_HEAD_IMAGE_URL = "head_image_url";

	/** 手机号码*/
	public static final String KEY_PHONE_NUMBER = "phone_number";

	/** 用户性别*/
	public static final String KEY_GENDER = "gender";

	/** 推送token*/
	public static final String KEY_PUSH_TOKEN = "push_token";

	/** 用户token*/
	public static final String KEY_USER_TOKEN = "user_token";

}
