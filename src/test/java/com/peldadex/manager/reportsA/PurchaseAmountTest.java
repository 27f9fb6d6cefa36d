package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S3: [Home] > module 'money' -> tap shop shows the articles the shop bought and their amounts. */
public class PurchaseAmountTest extends ReportsATestBase {

	@Test
	public void shopShowsItsPurchasedArticles() throws Exception {
		startLoggedIn("\"shopPurchaseAmounts\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"amount\":\"300\"},{\"id\":\"12\",\"name\":\"福田店\",\"amount\":\"200\"}],"
				+ "\"purchaseAmountArticleCategoryInfos\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"purchaseAmountArticleInfos\":["
				+ "{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"count\":\"10\",\"amount\":\"300\"},"
				+ "{\"shopId\":\"12\",\"id\":\"2\",\"name\":\"羊排\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"count\":\"5\",\"amount\":\"200\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("money"));
		waitForText(shops, "福田店");
		assertTrue(texts(shops).contains("500.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "牛腩");
		assertTrue(texts(shop).contains("肉类"));
		assertFalse(texts(shop).contains("羊排"));
	}
}
