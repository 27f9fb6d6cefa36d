/*
 * Stores and reads typed values in one private SharedPreferences file. setEditor picks the typed
 * put method from the runtime type of the value. getSharedPreferences returns the raw stored
 * object cast to the type of the default.
 */
package com.peldadex.manager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写工具类，按值的类型存取
 */
public class SettingUtils {

	private static final String FILE_NAME = "cpx_setting";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存数据，支持String、Integer、Boolean、Float、Long，其他类型按toString保存
	 */
	public static void setEditor(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// A null value goes through putString(key, null), which removes the key.
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply writes to disk in the background; reads see the new in-memory value at once.
		editor.apply();
	}

	/**
	 * 读取数据，返回值的类型与默认值相同；没有保存过时返回默认值。
	 * 默认值为String而保存的是其他类型时（如性别按int保存），返回其字符串形式
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getSharedPreferences(Context context, String key, T defaultValue) {
		// getAll returns the value whatever its stored type, unlike the typed getters.
		Object value = getPreferences(context).getAll().get(key);
		if (value == null) {
			return defaultValue;
		}
		if (defaultValue instanceof String && !(value instanceof String)) {
			// e.g. an int 1 read with default "" comes back as "1".
			return (T) String.valueOf(value);
		}
		return (T) value;
	}

	/**
	 * 删除某个key对应的值
	 */
	public static void remove(Context context, String key) {
		getPreferences(context).edit().remove(key).apply();
	}
}
