// Stand-in for the app maker's separate shortcut library (com.peldadex.shortcutlibrary), which is not
// in the checkout and no registry serves. It asks the launcher through its legacy shortcut
// broadcasts. Only the members the app uses.
package com.peldadex.shortcutlibrary.shortcut_lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class ShortcutUtils {

	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	/**
	 * Asks the launcher to put a shortcut that starts actionIntent on the desktop.
	 * allowRepeat=false asks it not to add a second one with the same name and intent.
	 */
	public static void addShortcut(Context context, Intent actionIntent, String name, boolean allowRepeat, Bitmap iconBitmap) {
		Intent addShortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);
		addShortcutIntent.putExtra("duplicate", allowRepeat);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
		context.sendBroadcast(addShortcutIntent);
	}

	/**
	 * Asks the launcher to remove the shortcut with this name and intent.
	 */
	public static void removeShortcut(Context context, Intent actionIntent, String name) {
		Intent intent = new Intent(ACTION_UNINSTALL_SHORTCUT);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
		context.sendBroadcast(intent);
	}
}
