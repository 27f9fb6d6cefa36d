package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * [Home] > module 'compare' -> tap head office shows the purchase prices of its shops in the
 * period, per article and per category, and so do its article and category searches; a head
 * office without purchases shows its categories.
 */
public class HeadCompareTest extends ReportTestBase {

	@Test
	public void headOfficeShowsArticlePricesOfItsShops() throws Exception {
		String purchase = "{\"shopId\":\"%s\",\"date\":\"%s\",\"id\":\"1\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\","
				+ "\"count\":\"%s\",\"amount\":\"%s\"}";
		startLoggedIn("\"shops\":[{\"id\":\"1\",\"name\":\"总部\"},{\"id\":\"2\",\"name\":\"华南总部\"},"
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"hqId\":\"1\"},{\"id\":\"12\",\"name\":\"福田店\",\"hqId\":\"1\"},"
				+ "{\"id\":\"13\",\"name\":\"广州店\",\"hqId\":\"2\"},{\"id\":\"3\",\"name\":\"华北总部\"},"
				+ "{\"id\":\"14\",\"name\":\"天津店\",\"hqId\":\"3\"}],"
				+ "\"articleCategories\":[{\"id\":\"3\",\"name\":\"肉类\"},{\"id\":\"4\",\"name\":\"蔬菜\"}],"
				+ "\"purchaseAmountArticleInfos\":["
				+ String.format(purchase, "11", today(), "10", "300") + ","
				+ String.format(purchase, "11", "2001-01-01", "1", "99") + ","
				+ String.format(purchase, "12", today(), "5", "160") + ","
				+ String.format(purchase, "13", today(), "1", "50") + ","
				+ String.format(purchase, "14", "2001-01-01", "2", "60") + "]");

		Activity offices = open(ModuleUtils.getModuleActionClass("compare"));
		waitForText(offices, "华南总部");
		assertFalse(texts(offices).contains("南山店"));
		tap(offices, "总部");
		Activity compare = openNext(offices);
		waitForText(compare, "牛腩");
		// the period's purchases of each shop (the old one of 南山店 left out)
		assertTrue(texts(compare).contains("10"));
		assertTrue(texts(compare).contains("福田店"));
		assertFalse(texts(compare).contains("广州店"));
		Activity articles = search(compare, "牛");
		waitForText(articles, "牛腩");
		assertTrue(texts(articles).contains("5"));
		assertFalse(texts(articles).contains("11"));
		assertFalse(texts(articles).contains("广州店"));

		compare.findViewById(R.id.rb_category).performClick();
		waitForText(compare, "300");
		assertTrue(texts(compare).contains("160"));
		Activity categories = search(compare, "肉");
		// the category's purchases of 南山店 in the period, without the old 99
		waitForText(categories, "300");

		// a head office without purchases in the period still shows the categories
		tap(offices, "华北总部");
		waitForText(openNext(offices), "蔬菜");
	}

	@Test
	public void headOfficeWithoutCategoriesShowsAllTab() throws Exception {
		startLoggedIn("\"shops\":[{\"id\":\"1\",\"name\":\"总部\"},{\"id\":\"2\",\"name\":\"华南总部\"},"
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"hqId\":\"1\"}]");

		Activity offices = open(ModuleUtils.getModuleActionClass("compare"));
		waitForText(offices, "华南总部");
		tap(offices, "总部");
		// no article category yet: the compare page still opens on its "全部" tab
		waitForText(openNext(offices), "全部");
	}
}
