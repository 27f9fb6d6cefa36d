package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S13: [Home] > module 'capitalAccount' -> tap shop shows the shop's capital accounts. */
public class CapitalTest extends ReportsATestBase {

	@Test
	public void shopShowsItsAccounts() throws Exception {
		startLoggedIn("\"capitalStatisticShopInfos\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"incomeTotal\":\"300\",\"expendTotal\":\"100\",\"balanceTotal\":\"200\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\",\"incomeTotal\":\"50\",\"expendTotal\":\"20\",\"balanceTotal\":\"30\"}],"
				+ "\"capitalAccountDuringStatisticInfos\":["
				+ "{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"现金账户\",\"incomeTotal\":\"300\",\"expendTotal\":\"100\",\"balanceTotal\":\"200\"},"
				+ "{\"shopId\":\"12\",\"id\":\"2\",\"name\":\"福田银行卡\",\"incomeTotal\":\"50\",\"expendTotal\":\"20\",\"balanceTotal\":\"30\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("capitalAccount"));
		waitForText(shops, "福田店");
		assertTrue(texts(shops).contains("350.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "现金账户");
		assertFalse(texts(shop).contains("福田银行卡"));
	}
}
