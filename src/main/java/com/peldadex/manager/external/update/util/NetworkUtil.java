/*
 * Thin wrappers that map the update check's network questions onto the app-wide NetworkUtils
 * calls, which take no context.
 */
package com.peldadex.manager.external.update.util;

import android.content.Context;

import com.peldadex.manager.utils.NetworkUtils;

/**
 * 检查更新时判断网络，由utils/NetworkUtils完成
 */
public class NetworkUtil {

	/**
	 * 当前是否是Wifi网络
	 */
	public static boolean isWifi(Context context) {
		return NetworkUtils.getNetWorkType() == NetworkUtils.NETWORK_TYPE_WIFI;
	}

	/**
	 * 当前网络是否可用
	 */
	public static boolean isNetworkConnect(Context context) {
		return NetworkUtils.isNetworkAvailable();
	}
}
