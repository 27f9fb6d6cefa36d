/*
 * Thin wrapper over android.util.Log that fills in a default tag and pretty-prints JSON.
 */
package com.peldadex.manager.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * 日志工具类，未指定tag时使用默认tag
 */
public class DebugLog {

	private static final String DEFAULT_TAG = "CpxManager";

	public static void d(String msg) {
		d(DEFAULT_TAG, msg);
	}

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into "null", since Log rejects a null message.
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		i(DEFAULT_TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(DEFAULT_TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * 格式化输出json字符串；不是合法json时原样输出
	 */
	public static void json(String tag, String json) {
		String content = json;
		try {
			// Parsing and then re-serializing with the pretty flag indents the text; any parse
			// failure keeps the raw string.
			content = JSON.toJSONString(JSON.parse(json), true);
		} catch (Exception e) {
			// 不是json，原样输出
		}
		d(tag, content);
	}
}
