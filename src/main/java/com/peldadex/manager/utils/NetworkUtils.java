/*
 * Reports the device's current connection as one of six int constants or as a matching string,
 * using ConnectivityManager and, for mobile links, TelephonyManager. Both system services are
 * fetched lazily from the application context on first use. They are cached in static fields
 * shared by getNetWorkType and isNetworkAvailable. getNetworkType(Context) builds on
 * getNetWorkType by translating its int into a label.
 */
package com.peldadex.manager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.peldadex.manager.CpxApplication;

/**
 * 描述：网络连接管理类
 */
public class NetworkUtils {

	/*********************** 网络类型 ***********************/
	/** 无网络 */
	public static final int NETWORK_TYPE_NONE = 0;
	/** 2g网络 */
	public static final int NETWORK_TYPE_2G = 1;
	/** 3g网络 */
	public static final int NETWORK_TYPE_3G = 2;
	/** 移动网络 */
	public static final int NETWORK_TYPE_MOBILE = 3;
	/** Wi-Fi网络 */
	public static final int NETWORK_TYPE_WIFI = 4;
	/** 其他网络 */
	public static final int NETWORK_TYPE_OTHER = 5;
	
	/** 系统网络连接管理器 */
	private static ConnectivityManager connectivityMgr;
	/** 系统通信管理器 */
	private static TelephonyManager telMgr;

	/***
	 * 获取当前网络类型
	 * @return	网络类型
	 * 
	 * @see #NETWORK_TYPE_NONE
	 * @see #NETWORK_TYPE_2G
	 * @see #NETWORK_TYPE_3G
	 * @see #NETWORK_TYPE_MOBILE
	 * @see #NETWORK_TYPE_WIFI
	 * @see #NETWORK_TYPE_OTHER
	 */
	public static int getNetWorkType() {
		// If getSystemService returns null, the field stays null and is fetched again on the next
		// call, while this call reports NETWORK_TYPE_NONE.
		if (null == connectivityMgr) {
			connectivityMgr = (ConnectivityManager) CpxApplication.getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		int result = NETWORK_TYPE_NONE;
		if (null != connectivityMgr) {
			NetworkInfo activeNetworkInfo = connectivityMgr.getActiveNetworkInfo();
			if (activeNetworkInfo == null) {
				result = NETWORK_TYPE_NONE;
			} else {
				int networktype = activeNetworkInfo.getType();
				if (networktype == ConnectivityManager.TYPE_MOBILE) {

					if (null == telMgr) {
						telMgr = (TelephonyManager) CpxApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
					}

					if (null != telMgr) {
						// Only GPRS and EDGE count as 2G, and only UMTS, HSDPA, HSPA and HSUPA as
						// 3G. Every other subtype, LTE included, falls to NETWORK_TYPE_MOBILE, so
						// an HSPA link yields 2 and an LTE link yields 3.
						switch (telMgr.getNetworkType()) {
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
							result = NETWORK_TYPE_2G;
							break;

						case TelephonyManager.NETWORK_TYPE_UMTS:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
							result = NETWORK_TYPE_3G;
							break;

						default:
							result = NETWORK_TYPE_MOBILE;
						}
					} else {
						// Without a TelephonyManager the mobile subtype cannot be read, so the
						// generic mobile value is reported.
						result = NETWORK_TYPE_MOBILE;
					}

				} else if (networktype == ConnectivityManager.TYPE_WIFI) {
					result = NETWORK_TYPE_WIFI;
				} else {
					// Any transport other than mobile or Wi-Fi, such as Ethernet or Bluetooth,
					// maps to NETWORK_TYPE_OTHER.
					result = NETWORK_TYPE_OTHER;
				}
			}
		}
		return result;
	}

	/***
	 * 判断网络是否可用
	 * @return
	 */
	public static boolean isNetworkAvailable() {
		if (null == connectivityMgr) {
			connectivityMgr = (ConnectivityManager) CpxApplication.getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		boolean result = false;
		if (null != connectivityMgr) {
			NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
			// True only when an active network exists and reports isAvailable. This does not test
			// whether any server can be reached.
			result = (networkInfo != null && networkInfo.isAvailable());
		}

		return result;

	}

	/**
	 * 检测可用网络类型
	 * @param context
	 * @return
	 * 
	 * @see WIFI,UNKNOWN,2G,3G,MOBILE,OTHER,NONE
	 */
	public static String getNetworkType(Context context) {
		String strNetworkType = "UNKNOWN";

		// Labels follow the constants: 0 is NONE, 1 is 2G, 2 is 3G, 3 is MOBILE, 4 is WIFI and 5
		// is OTHER.
		int netWorkType = getNetWorkType();

		switch (netWorkType) {

		case NETWORK_TYPE_NONE:
			strNetworkType = "NONE";
			break;

		case NETWORK_TYPE_2G:
			strNetworkType = "2G";
			break;

		case NETWORK_TYPE_3G:
			strNetworkType = "3G";
			break;

		case NETWORK_TYPE_MOBILE:
			strNetworkType = "MOBILE";
			break;

		case NETWORK_TYPE_WIFI:
			strNetworkType = "WIFI";
			break;

		case NETWORK_TYPE_OTHER:
			strNetworkType = "OTHER";
			break;

		default:
			strNetworkType = "UNKNOWN";
			break;
		}
		return strNetworkType;
	}
}
