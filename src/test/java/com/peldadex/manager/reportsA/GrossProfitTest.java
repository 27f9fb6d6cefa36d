package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S14: [Home] > module 'grossProfit' -> tap shop shows the departments' gross profit of a period. */
public class GrossProfitTest extends ReportsATestBase {

	static final String SHOPS = "\"shopGrossProfits\":["
			+ "{\"id\":\"11\",\"name\":\"南山店\",\"grossProfitAmount\":\"300\",\"grossProfitPercent\":\"30\"},"
			+ "{\"id\":\"12\",\"name\":\"福田店\",\"grossProfitAmount\":\"200\",\"grossProfitPercent\":\"20\"}]";

	@Test
	public void shopShowsDepartmentsOfThePeriod() throws Exception {
		startLoggedIn(SHOPS + ",\"shopGrossProfitTimes\":[{\"shopId\":\"11\",\"id\":\"7\",\"time\":\"2026-11\"}],"
				+ "\"shopGrossProfitDepartmentInfos\":["
				+ "{\"shopId\":\"11\",\"timeId\":\"7\",\"name\":\"厨房\",\"income\":\"1000\",\"cost\":\"600\",\"grossProfitAmount\":\"400\",\"grossProfitPercent\":\"40\"},"
				+ "{\"shopId\":\"11\",\"timeId\":\"6\",\"name\":\"旧吧台\",\"income\":\"9\",\"cost\":\"1\",\"grossProfitAmount\":\"8\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("grossProfit"));
		waitForText(shops, "福田店");
		assertTrue(texts(shops).contains("500.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "厨房");
		assertTrue(texts(shop).contains("2026-11"));
		assertFalse(texts(shop).contains("旧吧台"));
	}
}
