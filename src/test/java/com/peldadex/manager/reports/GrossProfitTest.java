/*
 * Runs the gross-profit module against seeded server data: the shop list, then one shop's
 * departments for its default period, then the compare screen reached from that shop. Each screen
 * is opened from the one before it, so the steps must run in this order.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** [Home] > module 'grossProfit' -> tap shop shows the departments' gross profit of a period. */
public class GrossProfitTest extends ReportTestBase {

	/**
	 * Two shops keyed 11 and 12; the period and department rows below refer to them by shopId.
	 */
	static final String SHOPS = "\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}]";

	@Test
	public void shopShowsDepartmentsOfThePeriod() throws Exception {
		startLoggedIn(SHOPS + ",\"shopGrossProfitTimes\":[{\"shopId\":\"11\",\"id\":\"7\",\"time\":\"2026/11/01-2026/11/30\"},"
				+ "{\"shopId\":\"11\",\"id\":\"6\",\"time\":\"2026/10/01-2026/10/31\"},"
				+ "{\"shopId\":\"12\",\"id\":\"8\",\"time\":\"2026/11/01-2026/11/30\"}],"
				+ "\"shopGrossProfitDepartmentInfos\":["
				+ "{\"shopId\":\"11\",\"timeId\":\"6\",\"name\":\"厨房\",\"income\":\"1000\",\"cost\":\"600\"},"
				+ "{\"shopId\":\"11\",\"timeId\":\"7\",\"name\":\"新吧台\",\"income\":\"90\",\"cost\":\"10\"},"
				+ "{\"shopId\":\"12\",\"timeId\":\"8\",\"name\":\"福田厨房\",\"income\":\"500\",\"cost\":\"400\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("grossProfit"));
		waitForText(shops, "福田店");
		// each shop's gross profit of its default period
		assertTrue(texts(shops).contains("500.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		// the default period is the one before the latest: 1000 - 600, 40% of the income
		waitForText(shop, "厨房");
		assertTrue(texts(shop).contains("400.00"));
		assertTrue(texts(shop).contains("40.00"));
		// 新吧台 exists only in period 7, the latest, so its absence shows the page did not pick that
		// period.
		assertFalse(texts(shop).contains("新吧台"));

		shop.findViewById(R.id.tv_month_compare).performClick();
		Activity months = openNext(shop);
		waitForText(months, "2026/10");
		assertTrue(texts(months).contains("毛利 400.00"));
		// Period 7's one department gives 90 - 10 = 80, so the compare lists both of the shop's
		// periods.
		assertTrue(texts(months).contains("毛利 80.00"));
	}
}
