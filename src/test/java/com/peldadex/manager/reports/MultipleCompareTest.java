package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * [Home] > module 'psg' shows the purchases and uses of each shop per article, and the
 * purchases per category, in the period.
 */
public class MultipleCompareTest extends ReportTestBase {

	@Test
	@Config(qualifiers = "w1000dp") // room for all seven columns of the article table
	public void articlesShowPurchasesOfEachShop() throws Exception {
		String purchase = "{\"shopId\":\"%s\",\"date\":\"%s\",\"id\":\"1\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\","
				+ "\"count\":\"%s\",\"amount\":\"%s\"}";
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"articleCategories\":[{\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"purchaseAmountArticleInfos\":["
				+ String.format(purchase, "11", today(), "10", "300") + ","
				+ String.format(purchase, "11", "2001-01-01", "1", "99") + ","
				+ String.format(purchase, "12", today(), "5", "160") + "],"
				+ "\"useDetailArticleEntities\":[{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"id\":\"1\",\"categoryId\":\"3\",\"count\":\"6\",\"amount\":\"240\"},"
				+ "{\"shopId\":\"11\",\"date\":\"2001-01-01\",\"id\":\"1\",\"count\":\"1\",\"amount\":\"99\"}]");

		Activity compare = open(ModuleUtils.getModuleActionClass("psg"));
		waitForText(compare, "牛腩");
		// the period's purchases of each shop (the old one of 南山店 left out)
		assertTrue(texts(compare).contains("10"));
		assertTrue(texts(compare).contains("肉类"));
		assertTrue(texts(compare).contains("福田店"));
		// 南山店's use of the period: count, price, amount and its share of the purchases
		assertTrue(texts(compare).containsAll(Arrays.asList("6", "40.00", "240", "80.00%")));
		Activity articles = search(compare, "牛");
		waitForText(articles, "牛腩");
		assertTrue(texts(articles).contains("5"));
		assertFalse(texts(articles).contains("11"));

		compare.findViewById(R.id.rb_category).performClick();
		waitForText(compare, "300");
		assertTrue(texts(compare).contains("160"));
		Activity categories = search(compare, "肉");
		// the category's purchases of 南山店 in the period, without the old 99
		waitForText(categories, "300");
		assertTrue(texts(categories).containsAll(Arrays.asList("240", "80.00%")));
	}
}
