/*
 * Serializable profile of the logged-in user: id, real name, avatar, phone, a gender string and
 * the session token, all strings with plain getters and setters.
 */
package com.peldadex.manager.bean.account;

import java.io.Serializable;

/**
 * 登录的用户
 */
public class User implements Serializable {

	/** 用户id */
	private String id;

	/** 真实姓名 */
	private String realName;

	/** 头像 */
	private String avatar;

	/** 手机号 */
	private String phone;

	/** 性别 */
	private String gender;

	/** 用户token */
	private String token;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Returned as stored; this class does no expiry or emptiness check, so callers decide what a
	 * null token means.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
