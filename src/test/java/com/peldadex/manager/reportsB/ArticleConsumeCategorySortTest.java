package com.peldadex.manager.reportsB;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** S28: a category hidden on the sort screen is stored as hidden. */
public class ArticleConsumeCategorySortTest extends ReportsBTestBase {

	@Test
	public void hiddenCategoryIsStored() throws Exception {
		startLoggedIn(SHOPS + ",\"accountTimes\":[{\"shopId\":\"11\",\"id\":\"201\",\"time\":\"2026/12/01-2026/12/31\"}],"
				+ "\"articleConsumeCategories\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\",\"isSelected\":true,\"sort\":1},"
				+ "{\"shopId\":\"11\",\"id\":\"4\",\"name\":\"蔬菜\",\"isSelected\":true,\"sort\":2}]");
		Activity shop = openShop("materialConsumptionAnalysis", "南山店");
		waitForText(shop, "蔬菜");
		shop.findViewById(R.id.ib_sort).performClick();
		idle();
		Activity sort = openNext(shop);
		waitForText(sort, "蔬菜");

		tap(sort, "蔬菜");
		tap(sort, "保存");

		waitUntil(() -> !server.find("articleConsumeCategories", "id", "4").getBooleanValue("isSelected"));
		assertTrue(server.find("articleConsumeCategories", "id", "3").getBooleanValue("isSelected"));
		assertFalse(server.find("articleConsumeCategories", "id", "4").getBooleanValue("isSelected"));
	}
}
