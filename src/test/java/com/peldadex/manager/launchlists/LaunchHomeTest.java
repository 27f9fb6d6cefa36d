/*
 * Checks MainActivity's Launch tab against MODULES: a module with status 1 is shown and one with
 * status 0 is not, and tapping a module starts its create screen. With the server stopped, a new
 * MainActivity must still show the module grid it got before, and its rejected status row opens
 * the launched list with TYPE_REJECTED.
 */
package com.peldadex.manager.launchlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.activity.CreateReimburseActivity;
import com.peldadex.manager.ui.mylaunch.list.activity.MyLaunchedApproveListActivity;

import org.junit.Test;

/**
 * The [Launch] tab shows the server's shown modules and a tap on one opens its create screen;
 * the grid is kept for when the server can't be reached; a status row opens my launched list.
 */
public class LaunchHomeTest extends LaunchListsTestBase {

	/**
	 * Two modules have status 1 and are expected in the grid; 事项申请 has status 0 and is expected to
	 * be hidden.
	 */
	static final String MODULES = "\"launchmanagemodules\":["
			+ "{\"type\":666,\"typeName\":\"报销申请\",\"describe\":\"费用报销\",\"status\":1},"
			+ "{\"type\":60,\"typeName\":\"事项申请\",\"describe\":\"请示事项\",\"status\":0},"
			+ "{\"type\":99299,\"typeName\":\"模块管理\",\"describe\":\"\",\"status\":1}]";

	@Test
	public void gridShowsShownModulesAndOpensThem() throws Exception {
		start(MODULES);
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_launch).performClick();
		idle();

		waitForText(main, "报销申请");
		assertTrue(texts(main).contains("模块管理"));
		assertFalse(texts(main).contains("事项申请"));
		clickText(main, "报销申请");
		idle();
		// Module 666 must start CreateReimburseActivity.
		assertEquals(CreateReimburseActivity.class.getName(), nextStarted(main));
	}

	@Test
	public void cachedGridShowsWithoutServerAndStatusRowOpensList() throws Exception {
		start(MODULES);
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_launch).performClick();
		waitForText(main, "模块管理");
		// The first screen is finished and the server stopped and cleared, so the second screen
		// cannot load modules and has to fall back on what it cached.
		main.finish();
		server.stop();
		server = null;

		MainActivity offline = open(MainActivity.class);
		offline.findViewById(R.id.rb_launch).performClick();
		waitForText(offline, "模块管理");
		// 每日营收 is not in MODULES, so the offline grid is the cached list and not some other set of
		// modules.
		assertFalse(texts(offline).contains("每日营收"));
		offline.findViewById(R.id.ll_rejected).performClick();
		idle();
		Activity list = openNext(offline);
		assertTrue(list instanceof MyLaunchedApproveListActivity);
		assertEquals(MyLaunchedApproveListActivity.TYPE_REJECTED, list.getIntent().getIntExtra("type", 0));
	}

	/**
	 * Returns the class name of the next activity the screen started.
	 */
	private static String nextStarted(Activity activity) {
		return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
