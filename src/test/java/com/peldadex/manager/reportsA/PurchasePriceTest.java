package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S4: [Home] > module 'price' -> tap shop shows the purchase price of the shop's articles. */
public class PurchasePriceTest extends ReportsATestBase {

	@Test
	public void shopShowsPricesOfItsArticles() throws Exception {
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"articleCategoryEntities\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\",\"utime\":100}],"
				+ "\"articlePurchasePriceEntities\":["
				+ "{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"price\":\"30\",\"utime\":100},"
				+ "{\"shopId\":\"12\",\"id\":\"2\",\"name\":\"羊排\",\"categoryId\":\"4\",\"unitName\":\"斤\",\"price\":\"40\",\"utime\":100}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("price"));
		waitForText(shops, "福田店");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "牛腩");
		assertTrue(texts(shop).contains("肉类"));
		assertFalse(texts(shop).contains("羊排"));
	}
}
