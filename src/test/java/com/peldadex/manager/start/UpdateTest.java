/*
 * Robolectric test of the update path from MainActivity. The server gets an updateresponses row
 * and a files row that maps the APK's URL path to a file in the temporary folder. The test forces
 * Wi-Fi through NetworkUtils' static manager, clears UpdateDialogActivity.isShow and binds
 * DownloadService itself. It then clicks OK, feeds the service the intent that the click started,
 * waits for the success broadcast and compares the saved bytes. The @After method resets both
 * static fields.
 */
package com.peldadex.manager.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldadex.manager.R;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.external.update.UpdateStatus;
import com.peldadex.manager.external.update.net.DownloadService;
import com.peldadex.manager.external.update.ui.UpdateDialogActivity;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.utils.NetworkUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * On a Wi-Fi network the main screen checks for a new version; the server's newer version
 * opens the update dialog, and 立即更新 downloads its APK from the server whole.
 */
public class UpdateTest extends StartTestBase {

	@Test
	public void newerVersionDialogDownloadsTheApk() throws Exception {
		// A 200000-byte pattern of i*31 cut to a byte (i=9 gives 279, stored as 23), so a
		// truncated or shifted download fails the array compare.
		byte[] apk = new byte[200000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31);
		}
		Files.write(temp.newFile("cpx-99.0.0.apk").toPath(), apk);
		// apkUrl ends in /files/cpx-99.0.0.apk, the path that the files row maps to the file just
		// written.
		startAsUser("\"updateresponses\":[{\"versionName\":\"99.0.0\",\"type\":2,\"apkUrl\":\"{DOMAIN}/files/cpx-99.0.0.apk\","
				+ "\"md5\":\"0f1e2d\",\"updateLog\":\"修复已知问题\"}],"
				+ "\"files\":[{\"path\":\"/files/cpx-99.0.0.apk\",\"file\":\"cpx-99.0.0.apk\"}]");
		Application app = RuntimeEnvironment.getApplication();
		onWifi(app);
		staticField(UpdateDialogActivity.class, "isShow").set(null, false);
		shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");

		// the download service that UpdateAgent binds to (Robolectric binds none by itself)
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		// bindService for DownloadService now returns this instance's binder, so the bound service
		// is the one that later receives the start command.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.get().onBind(null));

		Activity dialog = next(open(MainActivity.class));

		assertTrue(dialog instanceof UpdateDialogActivity);
		assertTrue(texts(dialog).toString(), texts(dialog).toString().contains("修复已知问题"));
		assertTrue(texts(dialog).toString(), texts(dialog).toString().contains("99.0.0"));
		dialog.findViewById(R.id.umeng_update_id_ok).performClick();

		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertTrue(dialog.isFinishing());

		// Robolectric does not run a started service by itself, so the click's intent is delivered
		// by hand with flags 0 and start id 1.
		service.withIntent(download).startCommand(0, 1);
		// Intents without a status extra read as 0, so only the success broadcast ends the wait.
		waitUntil(() -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(sent -> sent.getIntExtra("status", 0) == UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS));
		// The path comes from the UpdateResponse carried in the service intent, so the file
		// checked is the one the download wrote.
		String saved = ((UpdateResponse) download.getSerializableExtra("update_response")).getSavePath(app);
		assertArrayEquals(apk, Files.readAllBytes(new File(saved).toPath()));
	}

	/**
	 * The dialog finished above (its onDestroy, not run by Robolectric, lets it show again), and
	 * the next test's device is no longer on this Wi-Fi.
	 */
	@After
	public void dialogGone() throws Exception {
		staticField(UpdateDialogActivity.class, "isShow").set(null, false);
		staticField(NetworkUtils.class, "connectivityMgr").set(null, null);
	}

	/** The device is on Wi-Fi (NetworkUtils keeps the first ConnectivityManager it is given). */
	private static void onWifi(Context app) throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Active network: Wi-Fi type, subtype 0, available and connected.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// NetworkUtils' checks then read this shadowed manager.
		staticField(NetworkUtils.class, "connectivityMgr").set(null, manager);
	}

	/**
	 * Callers pass null as the instance because each field they read is static.
	 */
	private static Field staticField(Class<?> clazz, String name) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
