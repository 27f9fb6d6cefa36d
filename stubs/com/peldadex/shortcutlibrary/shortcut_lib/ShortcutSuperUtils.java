// Stand-in for the app maker's separate shortcut library (com.peldadex.shortcutlibrary), which is not
// in the checkout and no registry serves. Only the members the app uses.
package com.peldadex.shortcutlibrary.shortcut_lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public class ShortcutSuperUtils {

	private static final String READ_SETTINGS = "com.android.launcher.permission.READ_SETTINGS";

	/**
	 * Looks the shortcut up in the launcher's favorites table by title and intent. Returns false
	 * when no launcher exposes that table or the query fails.
	 */
	public static boolean isShortCutExist(Context context, String title, Intent intent) {
		String authority = getLauncherAuthority(context);
		if (authority == null) {
			return false;
		}
		Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { "title", "intent" },
					"title=? and intent=?", new String[] { title, intent.toUri(0) }, null);
			return cursor != null && cursor.getCount() > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** The authority of the launcher provider guarded by the READ_SETTINGS permission. */
	private static String getLauncherAuthority(Context context) {
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packs == null) {
			return null;
		}
		for (PackageInfo pack : packs) {
			if (pack.providers == null) {
				continue;
			}
			for (ProviderInfo provider : pack.providers) {
				if (READ_SETTINGS.equals(provider.readPermission)) {
					return provider.authority;
				}
			}
		}
		return null;
	}
}
