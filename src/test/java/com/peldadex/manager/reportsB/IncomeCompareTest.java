package com.peldadex.manager.reportsB;

import android.app.Activity;

import org.junit.Test;

/** S20: the shop's income and spending per day of the period. */
public class IncomeCompareTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerFigures() throws Exception {
		startLoggedIn(SHOPS + ",\"incomeCompareItems\":[{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"incomeTotal\":\"8800\","
				+ "\"purchaseAmount\":\"3100\",\"consumeAmount\":\"2900\",\"profitAmount\":\"5900\",\"profitPercent\":\"67\"},"
				+ "{\"shopId\":\"12\",\"date\":\"" + today() + "\",\"incomeTotal\":\"7700\"}]");

		Activity shop = openShop("businessSpending", "南山店");
		waitForText(shop, "8800.00");
	}
}
