/*
 * Holds shared constants for the update flow: download action codes, the bundle keys passed
 * between the update activities, the APK suffix, a notification id and a progress ceiling of 100.
 */
package com.peldadex.manager.external.update.util;

public class UpdateConstants {
	public static final int START_DOWN = 0;
	public static final int PAUSE_DOWN = 1;
	public static final int CANCEL_DOWN = 2;

	public static String APK_SUFFIX = ".apk";

	public static final String KEY_UPDATE_RESPONSE = "update_response";

	public static final String KEY_APK_FILE = "apk_file";
	public static final String KEY_UPDATE_ACTION = "action";

	public static final int NOTIFICATION_ID = 99;

	public static final int MAX_PROGRESS = 100;

}
