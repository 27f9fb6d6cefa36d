// Stand-in for xUtils 2 (com.lidroid.xutils.util.LogUtils), which no package registry serves.
// Writes to Android's log, tagged with the simple name of the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void d(String content) {
		Log.d(callerTag(), content);
	}

	public static void e(String content) {
		Log.e(callerTag(), content);
	}

	private static String callerTag() {
		// [0] 是本方法，[1] 是 d/e，[2] 是调用者
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String className = caller.getClassName();
		return className.substring(className.lastIndexOf('.') + 1);
	}
}
