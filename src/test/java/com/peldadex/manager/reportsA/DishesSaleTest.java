package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S16: [Home] > module 'dishesSales' -> tap shop shows the dishes the shop sold. */
public class DishesSaleTest extends ReportsATestBase {

	@Test
	public void shopShowsItsDishSales() throws Exception {
		startLoggedIn("\"dishesSaleShops\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"amount\":\"300\"},{\"id\":\"12\",\"name\":\"福田店\",\"amount\":\"200\"}],"
				+ "\"shopSaleCategoryInfos\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"热菜\",\"saleAmount\":\"300\",\"discountAmount\":\"0\",\"businessAmount\":\"300\"}],"
				+ "\"shopSaleDishesInfos\":["
				+ "{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"宫保鸡丁\",\"categoryId\":\"3\",\"specification\":\"份\",\"count\":\"10\",\"amount\":\"300\",\"percent\":\"100\"},"
				+ "{\"shopId\":\"12\",\"id\":\"2\",\"name\":\"麻婆豆腐\",\"categoryId\":\"4\",\"count\":\"5\",\"amount\":\"200\",\"percent\":\"100\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("dishesSales"));
		waitForText(shops, "福田店");
		assertTrue(texts(shops).contains("500.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "宫保鸡丁");
		assertFalse(texts(shop).contains("麻婆豆腐"));
	}
}
