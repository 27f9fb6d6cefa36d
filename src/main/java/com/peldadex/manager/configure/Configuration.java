/*
 * Decides whether this is the first run of the current app version, by comparing against the
 * version code saved under "keyversioncode", and whether a user token is stored.
 */
package com.peldadex.manager.configure;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.SettingUtils;

public class Configuration {

	public static boolean isFirst(Context context) {
		// The default -1 applies when no version was saved, so a fresh install counts as first run
		// for any version code of 0 or more.
		int oldVersionCode = SettingUtils.getSharedPreferences(context, "keyversioncode", -1);
		int currentVersionCode = AppUtils.getVersionCode();
		if (currentVersionCode > oldVersionCode) {
			return true;
		}
		return false;
	}

	public static boolean isUserTokenValid(){
		return !TextUtils.isEmpty(AccountUtils.getUserToken());
	}

}
