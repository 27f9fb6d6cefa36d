/*
 * Process-wide static flags for the current update check. They default to not forced, Wifi only
 * and not silent. A setter changes the value for every later reader in the process, and the values
 * return to their defaults only when the process starts again.
 */
package com.peldadex.manager.external.update;

/**
 * 本次检查更新的配置：是否强制更新、是否只在Wifi下更新、是否后台静默下载
 */
public class UpdateConfig {

	private static boolean updateForce = false;
	private static boolean updateOnlyWifi = true;
	private static boolean silentDownload = false;

	public static boolean isUpdateForce() {
		return updateForce;
	}

	public static void setUpdateForce(boolean updateForce) {
		UpdateConfig.updateForce = updateForce;
	}

	public static boolean isUpdateOnlyWifi() {
		return updateOnlyWifi;
	}

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		UpdateConfig.updateOnlyWifi = updateOnlyWifi;
	}

	public static boolean isSilentDownload() {
		return silentDownload;
	}

	public static void setSilentDownload(boolean silentDownload) {
		UpdateConfig.silentDownload = silentDownload;
	}
}
