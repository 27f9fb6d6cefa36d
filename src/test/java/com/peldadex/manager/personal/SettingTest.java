/*
 * Drives the settings screen against a local test server seeded with one logged-in user and a list
 * of update responses. `openSettings` starts that server, logs the user in and opens the screen.
 * Each test then clicks one control and waits for the asynchronous reply before asserting. Logout
 * is checked on both sides: the server's stored token and the local account. The update check
 * depends on how the published version name compares with the app's own version.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.ServerTestBase;
import com.peldadex.manager.external.update.ui.UpdateDialogActivity;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.personal.setting.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * [Me] > Settings: log out and the update check by hand against the app's version.
 */
public class SettingTest extends ServerTestBase {

	/**
	 * The single user fixture, shared by the server's user table and the local login so that both
	 * sides agree on id "1" and token "t1".
	 */
	private static final String USER = "{\"id\":\"1\",\"phone\":\"13800138000\",\"realName\":\"王小明\",\"token\":\"t1\"}";

	/**
	 * `versions` is spliced inside a JSON array, so an empty string gives an empty
	 * `updateresponses` table and one object gives exactly one published version.
	 */
	private SettingActivity openSettings(String versions) throws Exception {
		startServer("{\"users\":[" + USER + "],\"updateresponses\":[" + versions + "]}");
		// The local login must exist before the activity opens, since the screen is built for a
		// logged-in user.
		loggedInAs(JSON.parseObject(USER));
		return open(SettingActivity.class);
	}

	@Test
	public void logoutEndsTheTokenAndOpensLogin() throws Exception {
		// With an empty update table, the update check plays no part in this test.
		final SettingActivity activity = openSettings("");
		activity.findViewById(R.id.btn_logout).performClick();
		// Logout asks for confirmation first, so the latest dialog is the confirm dialog and its
		// commit button does the logout.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		// Logout finishes the settings screen only after the server call returns, so the
		// assertions below wait for that.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});

		// The server clears the user's token to "" rather than removing the user row.
		assertEquals("", server.find("users", "id", "1").getString("token"));
		// Locally the stored user id may end up either null or empty; both count as logged out.
		assertTrue(AccountSetting.getUserId() == null || AccountSetting.getUserId().isEmpty());
		// The next activity the settings screen started must be the login screen.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void newerVersionOpensTheUpdateDialog() throws Exception {
		// Version 99.0.0 is above the app's version, so the check has to report an update.
		SettingActivity activity = openSettings("{\"versionName\":\"99.0.0\",\"type\":2,"
				+ "\"apkUrl\":\"http://127.0.0.1/app.apk\",\"md5\":\"x\",\"updateLog\":\"修复问题\"}");
		activity.findViewById(R.id.layout_version).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The update response is kept on the application object, and its appearance marks
				// the end of the check.
				return CpxApplication.getInstance().getUpdateResponse() != null;
			}
		});

		assertEquals("99.0.0", CpxApplication.getInstance().getUpdateResponse().getVersionName());
		// The update is shown as a separate activity, and the dialog must carry the update log
		// text from the response.
		Activity dialog = openNext(activity);
		assertTrue(dialog instanceof UpdateDialogActivity);
		assertTrue(texts(dialog).toString(), texts(dialog).toString().contains("修复问题"));
	}

	@Test
	public void publishedVersionOfTheAppSaysLatest() throws Exception {
		SettingActivity activity = openSettings("{\"versionName\":\"4.7.0\",\"type\":2,"
				+ "\"apkUrl\":\"/files/app.apk\",\"md5\":\"x\",\"updateLog\":\"修复问题\"}");
		// The screen shows the app's version as "V" plus its version name, and the published entry
		// below uses the same 4.7.0.
		assertEquals("V4.7.0", ((TextView) activity.findViewById(R.id.tv_version_info)).getText().toString());
		activity.findViewById(R.id.layout_version).performClick();
		// The expected toast text is read from the app's resources so the comparison follows the
		// string resource.
		final String latest = RuntimeEnvironment.getApplication().getString(R.string.version_last);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return latest.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// When the published version equals the installed one, nothing is kept as a pending
		// update.
		assertNull(CpxApplication.getInstance().getUpdateResponse());
	}
}
