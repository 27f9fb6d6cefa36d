/*
 * Stateless static helpers: null-safe emptiness checks for collections and maps, turning strings
 * into a lookup map, first-launch and token checks against stored settings, UTF-8 URL encoding and
 * decoding, a password pattern check, and random distinct colours. URL helpers never throw: on
 * failure they log and hand back the input unchanged.
 */
package com.peldadex.manager.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.storage.sp.CommonSetting;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用的工具类
 */
public class CommonUtils {

	/**
	 * 是否是奇数
	 * 
	 * @param number
	 * @return
	 */
	public static boolean isOdd(int number) {
		// Uses != 0 rather than == 1, so negative odd numbers, where -3 % 2 is -1, also count as
		// odd.
		return number % 2 != 0;
	}

	/**
	 * 判断是否是第一次打开app
	 * 
	 * @return
	 */
	public static boolean isFirst(Context context) {
		// True while the installed version code is greater than the stored one, that is, until the
		// stored setting is raised to the current version.
		return AppUtils.getVersionCode() > CommonSetting.getVersionCode(context);
	}

	/**
	 * 判断用户Token是否有效
	 * 
	 * @return
	 */
	public static boolean isUserTokenValid() {
		return !TextUtils.isEmpty(AccountSetting.getUserToken());
	}

	/** 将集合转化为HashMap */
	public static HashMap<String, Boolean> collection2Map(Collection<String> collection) {
		// Each string maps to true, and duplicates collapse into one key; isContains then uses the
		// map for lookups.
		HashMap<String, Boolean> map = new HashMap<String, Boolean>();
		if (!isEmpty(collection)) {
			for (String str : collection) {
				map.put(str, true);
			}
		}
		return map;
	}

	/** 判断map是否为空 */
	public static boolean isEmpty(Map map) {
		return (map == null || map.size() == 0);
	}

	public static boolean isContains(HashMap<String, Boolean> map, String id) {
		// A null or empty map gives false without calling containsKey.
		if (!isEmpty(map)) {
			return map.containsKey(id);
		}
		return false;
	}

	/** 判断集合是否为空 */
	public static boolean isEmpty(Collection collection) {
		return (collection == null || collection.size() == 0);
	}

	/** 字符编码的字符集 */
	private static final String CHARSET = "UTF-8";

	/**
	 * 使用{@value #CHARSET}字符集编码
	 * 
	 * @param string 待编码的字符串
	 * @return URL编码后的字符串
	 */
	public static String urlEncode(String string) {
		try {
			// Any exception, including a null input, is logged and the original string is returned
			// as is.
			string = URLEncoder.encode(string, CHARSET);
		} catch (Exception e) {
			DebugLog.i(e.getMessage());
		}
		return string;
	}

	/**
	 * 使用{@value #CHARSET}字符集解码
	 * 
	 * @param string 待解码的字符串
	 * @return URL解码后的字符串
	 */
	public static String urlDecode(String string) {
		try {
			string = URLDecoder.decode(string, CHARSET);
		} catch (Exception e) {
			DebugLog.i(e.getMessage());
		}
		return string;
	}

	public static boolean isPassworkOk(String number) {
		// matches() needs the whole string to be 6 to 16 characters, none of them in
		// U+4E00–U+9FA5. For example "abc123" passes and "abc12" fails. A null input throws.
		String regex = "[^\\u4e00-\\u9fa5]{6,16}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(number);
		return m.matches();
	}

	/**
	 * 获取指定个数的互不相同的随机颜色
	 * 
	 * @param size 获取颜色的个数
	 * @return 返回这么多个颜色
	 */
	public static List<Integer> getColors(int size) {
		List<Integer> colors = new ArrayList<Integer>();
		// Draws colours until size distinct values are collected, drawing again on duplicates;
		// size 0 returns an empty list.
		if (size != 0) {
			while (colors.size() != size) {
				int color = Color.rgb(getInteger(), getInteger(), getInteger());
				if (!colors.contains(color)) {
					colors.add(color);
				}
			}
		}
		return colors;
	}

	/**
	 * 获取整数
	 * 
	 * @return 0-254之间的一个随机整数
	 */
	private static int getInteger() {
		// nextInt(255) gives 0 to 254 for each channel, so 255 itself is never produced.
		Random random = new Random();
		return random.nextInt(255);
	}
}
