/*
 * Tests the [Home] grid. The server's module sections must be shown, and a tap on the 应用中心 entry
 * must open the module list. After a first load, the same grid must still show with the server
 * stopped.
 */
package com.peldadex.manager.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.ui.home.modulecenter.activity.ModuleListActivity;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;

import java.util.List;

/**
 * The [Home] tab shows the server's module sections; a tap on a module opens its screen; the
 * grid is kept for when the server can't be reached.
 */
public class HomeGridTest extends StartTestBase {

	/**
	 * Two sections with three modules; ModuleCenterTest builds its data on this string.
	 */
	static final String SECTIONS = "\"favmodulesections\":["
			+ "{\"title\":\"常用功能\",\"list\":[{\"id\":\"1\",\"name\":\"应用中心\",\"imageUrl\":\"\",\"vat\":0,\"sort\":1,\"module\":\"application\"},"
			+ "{\"id\":\"2\",\"name\":\"毛利分析\",\"imageUrl\":\"\",\"vat\":0,\"sort\":2,\"module\":\"grossProfit\"}]},"
			+ "{\"title\":\"经营报表\",\"list\":[{\"id\":\"3\",\"name\":\"营业收入\",\"imageUrl\":\"\",\"vat\":0,\"sort\":3,\"module\":\"income\"}]}]";

	@Test
	public void gridShowsServerSectionsAndOpensModule() throws Exception {
		startAsUser(SECTIONS);
		MainActivity main = open(MainActivity.class);

		// 营业收入 is the last entry of the last section, so its presence means the whole grid has
		// been drawn.
		waitForText(main, "营业收入");
		List<String> texts = texts(main);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("常用功能", "应用中心", "毛利分析", "经营报表")));
		// The 应用中心 entry carries module "application", which the test expects to open
		// ModuleListActivity.
		row(main.getWindow().getDecorView(), "应用中心").performClick();

		Activity next = next(main);
		assertTrue(next instanceof ModuleListActivity);
	}

	@Test
	public void cachedGridShowsWithoutServer() throws Exception {
		startAsUser(SECTIONS);
		MainActivity main = open(MainActivity.class);
		waitForText(main, "营业收入");
		// The first screen is finished and the server stopped and set to null, so the second open
		// can only show a grid kept from the first load.
		main.finish();
		server.stop();
		server = null;

		MainActivity offline = open(MainActivity.class);

		waitForText(offline, "毛利分析");
	}
}
