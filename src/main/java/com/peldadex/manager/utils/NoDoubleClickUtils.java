/*
 * Debounces clicks with one static timestamp shared by every caller, so a click anywhere in the
 * app within 500 ms of the previous one counts as a repeat.
 */
package com.peldadex.manager.utils;

/***
 * 防重复点击工具类
 */
public class NoDoubleClickUtils {

	/** 双击间隔时间 */
	private final static int SPACE_TIME = 500;
	/** 上次点击时间 */
	private static long lastClickTime = 0;

	/***
	 * 重置
	 */
	public static void initLastClickTime() {
		lastClickTime = 0;
	}
	
	/***
	 * 是否是重复点击
	 * @return
	 */
	public synchronized static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		boolean isDoubleClick;
		// With the last click at 1000 ms, a click at 1400 is a repeat (400 ≤ 500) and one at 1501
		// is not. The timestamp updates either way, so a steady stream of rapid clicks keeps being
		// reported as repeats.
		if (currentTime - lastClickTime > SPACE_TIME) {
			isDoubleClick = false;
		} else {
			isDoubleClick = true;
		}
		lastClickTime = currentTime;
		return isDoubleClick;
	}

}
