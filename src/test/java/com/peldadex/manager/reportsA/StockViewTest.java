package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * S1: [Home] > module 'surplus' shows stock per shop; tap shop shows the shop's articles in
 * stock, with the shop's filter.
 */
public class StockViewTest extends ReportsATestBase {

	@Test
	public void shopShowsItsArticlesInStock() throws Exception {
		startLoggedIn("\"articleStockShopInfos\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"stockCount\":\"12\",\"stockAmount\":\"300\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\",\"stockCount\":\"5\",\"stockAmount\":\"200\"}],"
				+ "\"articleStockCategoryEntities\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"stockViewArticleInfos\":["
				+ "{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\","
				+ "\"warehouseList\":[{\"id\":\"7\",\"name\":\"主仓\",\"surplus\":\"12\",\"warningSurplus\":\"20\",\"amount\":\"300\"}]},"
				+ "{\"shopId\":\"12\",\"id\":\"2\",\"name\":\"羊排\",\"categoryId\":\"3\",\"unitName\":\"斤\"}],"
				+ "\"stockViewFilterSections\":[{\"shopId\":\"11\",\"id\":\"time\",\"name\":\"库存时间\",\"filterList\":["
				+ "{\"id\":\"1\",\"name\":\"本月\",\"select\":true}]}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("surplus"));
		waitForText(shops, "福田店");
		assertTrue(texts(shops).contains("500.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "牛腩");
		assertTrue(texts(shop).contains("肉类"));
		assertFalse(texts(shop).contains("羊排"));

		tap(shop, "筛选");
		waitForText(shop, "本月");
	}
}
