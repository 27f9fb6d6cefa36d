package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S12: [Home] > module 'psg' compares the purchases of each article across shops. */
public class MultipleCompareTest extends ReportsATestBase {

	@Test
	public void articlesShowPurchasesOfEachShop() throws Exception {
		startLoggedIn("\"articleCategories\":[{\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"compareArticleInfos\":[{\"categoryId\":\"3\",\"id\":\"1\",\"name\":\"牛腩\",\"unitName\":\"斤\",\"shopList\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"purchaseCount\":\"10\",\"purchaseAmount\":\"300\",\"purchasePrice\":\"30\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\",\"purchaseCount\":\"5\",\"purchaseAmount\":\"160\",\"purchasePrice\":\"32\"}]}]");

		Activity compare = open(ModuleUtils.getModuleActionClass("psg"));
		waitForText(compare, "牛腩");
		assertTrue(texts(compare).contains("肉类"));
		assertTrue(texts(compare).contains("福田店"));
	}
}
