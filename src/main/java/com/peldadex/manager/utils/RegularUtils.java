/*
 * Validates phone numbers and signed decimal strings with precompiled patterns; null or empty
 * input is always false.
 */
package com.peldadex.manager.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class RegularUtils {

	/** 手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 数字，可以为负数，可以带小数 */
	private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

	/**
	 * 是否是手机号
	 */
	public static boolean isMobileNO(String mobile) {
		return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 是否是合法的数字（可以为负数）
	 */
	public static boolean validateNegative(String number) {
		// Digits are needed on both sides of the dot: "-0.5" passes, while ".5" and "5." fail.
		return !TextUtils.isEmpty(number) && NUMBER.matcher(number).matches();
	}
}
