package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * S11: [Home] > module 'compare' -> tap the head office compares the purchase prices of its shops
 * per article.
 */
public class HeadCompareTest extends ReportsATestBase {

	@Test
	public void headOfficeShowsArticlePricesOfItsShops() throws Exception {
		startLoggedIn("\"shops\":[{\"id\":\"1\",\"name\":\"总部\"},{\"id\":\"2\",\"name\":\"华南总部\"}],"
				+ "\"selectedArticleCategories\":[{\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"compareArticleInfos\":[{\"categoryId\":\"3\",\"id\":\"1\",\"name\":\"牛腩\",\"unitName\":\"斤\",\"shopList\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"purchaseCount\":\"10\",\"purchaseAmount\":\"300\",\"purchasePrice\":\"30\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\",\"purchaseCount\":\"5\",\"purchaseAmount\":\"160\",\"purchasePrice\":\"32\"}]}]");

		Activity offices = open(ModuleUtils.getModuleActionClass("compare"));
		waitForText(offices, "华南总部");
		tap(offices, "总部");
		Activity compare = openNext(offices);
		waitForText(compare, "牛腩");
		assertTrue(texts(compare).contains("福田店"));
	}
}
