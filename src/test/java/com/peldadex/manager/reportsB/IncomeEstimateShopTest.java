package com.peldadex.manager.reportsB;

import android.app.Activity;

import org.junit.Test;

/** S31: the shop's turnover estimate per day of the period. */
public class IncomeEstimateShopTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerEstimates() throws Exception {
		startLoggedIn("\"incomeEstimateShops\":[{\"id\":\"11\",\"name\":\"南山店\",\"estimateIncome\":\"9000\",\"currentIncome\":\"4500\",\"dailyPercent\":\"50%\",\"monthPercent\":\"40%\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"incomeEstimateItems\":[{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"estimateIncome\":\"3000\",\"actualIncome\":\"2400\",\"completePercent\":\"80%\"}]");

		Activity shop = openShop("turnover", "南山店");
		waitForText(shop, "2400");
	}
}
