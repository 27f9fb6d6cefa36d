/*
 * Marks a hidden category as shown on the sort screen and checks that the server stores it. The
 * shop report must then list that category's article on its tab. The sort screen's result is
 * delivered back to the report by hand, which is what refreshes the report.
 */
package com.peldadex.manager.reports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** A category shown on the sort screen is stored as shown, and its tab lists its articles at once. */
public class ArticleConsumeCategorySortTest extends ShopReportTestBase {

	@Test
	public void shownCategoryListsItsArticles() throws Exception {
		// Category 3 (肉类) starts shown and category 4 (蔬菜) hidden. Each category has one article
		// in period 201.
		startLoggedIn(SHOPS + ",\"accountTimes\":[{\"shopId\":\"11\",\"id\":\"201\",\"time\":\"2026/12/01-2026/12/31\"}],"
				+ "\"articleConsumeCategories\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\",\"isSelected\":true,\"sort\":1},"
				+ "{\"shopId\":\"11\",\"id\":\"4\",\"name\":\"蔬菜\",\"isSelected\":false,\"sort\":2}],"
				+ "\"articleConsumeArticles\":[{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"id\":\"5\",\"name\":\"牛肉\",\"categoryId\":\"3\",\"consumeAmount\":\"900\"},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"id\":\"6\",\"name\":\"白菜\",\"categoryId\":\"4\",\"consumeAmount\":\"100\"}]");
		Activity shop = openShop("materialConsumptionAnalysis", "南山店");
		// Only the shown category's article is listed at first.
		waitForText(shop, "牛肉");
		shop.findViewById(R.id.ib_sort).performClick();
		idle();
		Activity sort = openNext(shop);
		waitForText(sort, "蔬菜");

		// Tapping the category toggles it to shown, and "保存" sends the setting.
		tap(sort, "蔬菜");
		tap(sort, "保存");
		// Both parts are needed: the server must have stored the flag, and the sort screen must
		// have closed with its result.
		waitUntil(() -> server.find("articleConsumeCategories", "id", "4").getBooleanValue("isSelected") && sort.isFinishing());
		// The report was waiting for a result from the sort screen, so that screen's code and
		// intent are handed over.
		shadowOf(shop).receiveResult(sort.getIntent(), shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
		idle();

		tap(shop, "蔬菜");
		// The new tab lists 白菜 without another trip through the period or sort screens.
		waitForText(shop, "白菜");
	}
}
