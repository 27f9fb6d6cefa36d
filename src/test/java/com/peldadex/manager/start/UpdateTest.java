package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldadex.manager.R;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.external.update.net.DownloadService;
import com.peldadex.manager.external.update.ui.UpdateDialogActivity;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.utils.NetworkUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/**
 * U1: on a Wi-Fi network the main screen checks for a new version; the server's newer version
 * opens the update dialog, and 立即更新 starts downloading its APK.
 */
public class UpdateTest extends StartTestBase {

	@Test
	public void newerVersionDialogStartsDownload() throws Exception {
		startAsUser("\"updateresponses\":[{\"versionName\":\"99.0.0\",\"type\":2,\"apkUrl\":\"http://127.0.0.1/cpx.apk\","
				+ "\"md5\":\"0f1e2d\",\"updateLog\":\"修复已知问题\"}]");
		Application app = RuntimeEnvironment.getApplication();
		onWifi(app);
		staticField(UpdateDialogActivity.class, "isShow").set(null, false);
		shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");

		Activity dialog = next(open(MainActivity.class));

		assertTrue(dialog instanceof UpdateDialogActivity);
		assertTrue(texts(dialog).toString(), texts(dialog).toString().contains("修复已知问题"));
		assertTrue(texts(dialog).toString(), texts(dialog).toString().contains("99.0.0"));
		dialog.findViewById(R.id.umeng_update_id_ok).performClick();

		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://127.0.0.1/cpx.apk",
				((UpdateResponse) download.getSerializableExtra("update_response")).getApkUrl());
		assertTrue(dialog.isFinishing());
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
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		staticField(NetworkUtils.class, "connectivityMgr").set(null, manager);
	}

	private static Field staticField(Class<?> clazz, String name) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
