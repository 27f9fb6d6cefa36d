package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S5: [Home] > module 'income' -> tap shop shows the shop's income of the period. */
public class IncomeTest extends ReportsATestBase {

	@Test
	public void shopShowsItsIncomeOfThePeriod() throws Exception {
		startLoggedIn("\"shopIncomes\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"amountTotal\":\"300\"},{\"id\":\"12\",\"name\":\"福田店\",\"amountTotal\":\"200\"}],"
				+ "\"incomeDetails\":["
				+ "{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"incomeModel\":{\"incomeTotal\":\"300\",\"actualIncomeTotal\":\"280\","
				+ "\"person\":\"10\",\"incomeList\":[{\"id\":\"1\",\"name\":\"堂食\",\"income\":\"300\",\"actualIncome\":\"280\"}]}},"
				+ "{\"shopId\":\"11\",\"date\":\"2001-01-01\",\"incomeModel\":{\"incomeTotal\":\"9\","
				+ "\"incomeList\":[{\"id\":\"2\",\"name\":\"旧外卖\",\"income\":\"9\"}]}}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("income"));
		waitForText(shops, "福田店");
		assertTrue(texts(shops).contains("500.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		// the period's income, its actual income and the average per guest (280 / 10)
		waitForText(shop, "280.00");
		assertTrue(texts(shop).contains("300.00"));
		assertTrue(texts(shop).contains("28"));
	}
}
