/*
 * Opens shop 11's monthly income statement, moves its account-period picker, then follows the
 * month compare link; every seeded row carries accountTimeId 201 or 202, so each period gives its
 * own profit.
 */
package com.peldadex.manager.reports;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The statement of the labelled period, of the period the user picks, then the month-over-month compare. */
public class IncomeExpendTest extends ShopReportTestBase {

	@Test
	@Config(qualifiers = "h1000dp") // room for the compare screen's list below its two charts
	public void statementFollowsThePickedPeriod() throws Exception {
		startLoggedIn(SHOPS + "," + TIMES + ",\"incomeExpendParents\":["
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"direction\":\"in\",\"name\":\"堂食收入\",\"amount\":\"45000\",\"childList\":[]},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"direction\":\"out\",\"name\":\"房租\",\"amount\":\"11000\",\"childList\":[]},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"direction\":\"in\",\"name\":\"堂食收入\",\"amount\":\"50000\",\"childList\":[]},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"direction\":\"in\",\"name\":\"外卖收入\",\"amount\":\"6000\",\"childList\":[]},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"direction\":\"out\",\"name\":\"房租\",\"amount\":\"12000\",\"childList\":[]}]");

		Activity shop = openShop("monthlyIncomeStatement", "南山店");
		// The first period shown is 201: 45000 - 11000 = 34000.
		waitForText(shop, R.id.tv_profit_total_amount, "34000.00");
		pickPeriod(shop.findViewById(R.id.layout_select_account_time), 0);
		// Entry 0 of the picker is period 202: 50000 + 6000 - 12000 = 44000, incomes summed less
		// the rent.
		waitForText(shop, R.id.tv_profit_total_amount, "44000.00");
		tap(shop, "月对比");
		Activity compare = openNext(shop);
		// Both months appear on the compare screen.
		waitForText(compare, "2026-11");
		waitForText(compare, "2026-12");
	}
}
