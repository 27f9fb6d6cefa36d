/*
 * Robolectric tests that open SplashActivity against the server of ServerTestBase, then check
 * which screen follows and what was stored. Each test seeds the server with StartTestBase's user
 * row plus the DISTRICTS table. It logs that user in locally only when a token should exist, and
 * stores the version code before the splash opens. Stored regions are polled with waitUntil rather
 * than read at once.
 */
package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.bean.District;
import com.peldadex.manager.storage.db.dao.DistrictDao;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.guide.activity.SplashActivity;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.utils.DistrictManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The splash refreshes the login token, stores the server's regions and goes on to the main
 * screen, or to login without a token.
 */
public class SplashTest extends StartTestBase {

	/**
	 * A JSON member, not a whole object, that data() appends after the users table: one top-level
	 * region (parentId "0") and one child of 110000.
	 */
	private static final String DISTRICTS = "\"districts\":[{\"id\":\"110000\",\"name\":\"北京市\",\"parentId\":\"0\"},"
			+ "{\"id\":\"110105\",\"name\":\"朝阳区\",\"parentId\":\"110000\"}]";

	@Test
	public void validTokenIsRefreshedRegionsStoredAndMainOpens() throws Exception {
		startAsUser(DISTRICTS);
		CommonSetting.setVersionCode(RuntimeEnvironment.getApplication());

		Activity next = next(open(SplashActivity.class));

		assertTrue(next instanceof MainActivity);
		// startAsUser stored "t1" from USER, so the value differing from it and equalling the
		// server's user record shows that the splash replaced it with the server's token.
		assertNotEquals("t1", AccountSetting.getUserToken());
		assertEquals(serverUser().getString("token"), AccountSetting.getUserToken());
		waitUntil(() -> !DistrictDao.getInstance().findDistrictsByParentId("110000").isEmpty());
		List<District> cities = DistrictDao.getInstance().findDistrictsByParentId("110000");
		// 110000 has a single child in DISTRICTS, so the first row is that one.
		assertEquals("朝阳区", cities.get(0).getName());
	}

	@Test
	public void withoutTokenLoginOpens() throws Exception {
		// data() without loggedInAs, so no token is stored locally.
		startServer(data(DISTRICTS));
		CommonSetting.setVersionCode(RuntimeEnvironment.getApplication());

		Activity next = next(open(SplashActivity.class));

		assertTrue(next instanceof LoginActivity);
	}

	@Test
	public void turnedBeforeTheDelayEndsLoginOpensOnce() throws Exception {
		startServer(data(DISTRICTS));
		CommonSetting.setVersionCode(RuntimeEnvironment.getApplication());

		// recreate() right after setup rebuilds the splash as a turn of the device would, and
		// idling the main looper for 3 seconds lets both instances' delayed steps come due.
		Robolectric.buildActivity(SplashActivity.class).setup().recreate();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity hands out started intents in order, so a null second one means
		// exactly one launch.
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void regionsAlreadyReadFollowTheServersUpdate() throws Exception {
		startAsUser(DISTRICTS);
		CommonSetting.setVersionCode(RuntimeEnvironment.getApplication());
		next(open(SplashActivity.class));
		waitUntil(() -> DistrictManager.getInstance().getProvinceById("110000") != null);

		// Added after the first run already loaded the province, so reaching 2 provinces (110000
		// and 310000) shows that the second splash refreshed DistrictManager's held list.
		server.table("districts").add(JSON.parseObject("{\"id\":\"310000\",\"name\":\"上海市\",\"parentId\":\"0\"}"));
		next(open(SplashActivity.class));
		waitUntil(() -> DistrictManager.getInstance().getProvinces().size() == 2);
	}
}
