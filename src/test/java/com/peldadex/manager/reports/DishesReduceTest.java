/*
 * Checks reduction totals per shop for today, then for a picked range in June 2025, and follows
 * the shop into its reduced orders. The shop screen is expected to open on the first type tab.
 */
package com.peldadex.manager.reports;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** The shops' reductions of the range the user picks, then the shop's reduced orders of the first type tab (rounding off). */
public class DishesReduceTest extends ShopReportTestBase {

	@Test
	public void reductionsFollowThePickedRange() throws Exception {
		// One reduction of 36 falls on today. Two fall in June 2025, 50 and 27, each with one
		// order.
		startLoggedIn(SHOPS + ",\"dailyDishesReduceInfos\":["
				+ "{\"shopId\":\"11\",\"type\":\"1\",\"date\":\"" + today() + "\",\"amount\":\"36\",\"orderList\":[{\"id\":\"1\",\"sn\":\"A001\",\"operateAmount\":\"36\"}]},"
				+ "{\"shopId\":\"11\",\"type\":\"1\",\"date\":\"2025-06-15\",\"amount\":\"50\",\"orderList\":[{\"id\":\"2\",\"sn\":\"B002\",\"operateAmount\":\"50\"}]},"
				+ "{\"shopId\":\"11\",\"type\":\"1\",\"date\":\"2025-06-20\",\"amount\":\"27\",\"orderList\":[{\"id\":\"3\",\"sn\":\"B003\",\"operateAmount\":\"27\"}]}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("dishesReduce"));
		// Before a range is picked, only today's 36 is counted.
		waitForText(shops, "36");
		pickDays(shops, "2025-06-01", "2025-06-30");
		// The June range sums 50 + 27 = 77.
		waitForText(shops, "77");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		// Order B002 from 2025-06-15 is listed on the shop's first tab, so the shop screen keeps
		// the picked range.
		waitForText(shop, "B002");
	}
}
