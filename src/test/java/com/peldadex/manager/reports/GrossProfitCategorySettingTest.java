/*
 * Follows the gross profit module into a shop and its category setting. Joined and non-joined
 * first-level categories must both show their subcategories. Categories seeded for another shop
 * must not appear.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * [Home] > module 'grossProfit' -> shop -> 分类设置 shows which categories of the shop count
 * in the gross profit and which don't.
 */
public class GrossProfitCategorySettingTest extends ReportTestBase {

	@Test
	public void settingShowsJoinedAndOtherCategories() throws Exception {
		// Shop 11 has one period and two first-level categories, one joined and one not. Shop 12
		// has one category, with no subcategory list.
		startLoggedIn(GrossProfitTest.SHOPS + ",\"shopGrossProfitTimes\":[{\"shopId\":\"11\",\"id\":\"7\",\"time\":\"2026/11/01-2026/11/30\"}],"
				+ "\"grossProfitFirstCateories\":["
				+ "{\"shopId\":\"11\",\"name\":\"食材\",\"join\":true,\"categoryList\":[{\"id\":\"1\",\"name\":\"肉类\"}]},"
				+ "{\"shopId\":\"11\",\"name\":\"办公用品\",\"join\":false,\"categoryList\":[{\"id\":\"2\",\"name\":\"纸张\"}]},"
				+ "{\"shopId\":\"12\",\"name\":\"别店分类\",\"join\":true}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("grossProfit"));
		waitForText(shops, "南山店");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		// The shop screen is treated as loaded once it shows the shop's only period.
		waitForText(shop, "2026/11/01-2026/11/30");
		tap(shop, "分类设置");
		Activity setting = openNext(shop);
		waitForText(setting, "肉类");
		// The non-joined category's subcategory is listed too, not only the joined one.
		assertTrue(texts(setting).contains("纸张"));
		// Shop 12's category must not leak into shop 11's setting.
		assertTrue(!texts(setting).contains("别店分类"));
	}
}
