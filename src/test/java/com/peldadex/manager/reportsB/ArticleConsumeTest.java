package com.peldadex.manager.reportsB;

import android.app.Activity;

import org.junit.Test;

/** S27: the shop's material consumption by category. */
public class ArticleConsumeTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerConsumption() throws Exception {
		startLoggedIn(SHOPS + ",\"accountTimes\":[{\"shopId\":\"11\",\"id\":\"201\",\"time\":\"2026/12/01-2026/12/31\"}],"
				+ "\"articleConsumeCategories\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\",\"consumeAmount\":\"900\",\"incomeTotal\":\"9000\",\"consumeIncomePercent\":\"10%\",\"isSelected\":true,\"sort\":1}],"
				+ "\"articleConsumeArticles\":[{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"consumeCount\":\"20\",\"consumeAmount\":\"900\",\"consumeIncomePercent\":\"10%\"}]");

		Activity shop = openShop("materialConsumptionAnalysis", "南山店");
		waitForText(shop, "牛腩");
	}
}
