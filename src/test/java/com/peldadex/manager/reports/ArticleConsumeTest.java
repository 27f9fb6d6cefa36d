/*
 * Reads a shop's article consumption for its first period, searches among the articles, then
 * switches to the other period. Each article's share is its consumption divided by that period's
 * income total. Only articles of categories marked as shown are listed, and the search is limited
 * to them too.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.peldadex.manager.R;

import org.junit.Test;

/**
 * The shop's consumption of shown categories in the labelled period, a search among them,
 * then the period the user picks; shares are of the period's turnover.
 */
public class ArticleConsumeTest extends ShopReportTestBase {

	@Test
	public void consumptionFollowsThePickedPeriod() throws Exception {
		// Period 201 has income 9000 and period 202 has 8000. 牛肉 and 羊肉 belong to the shown
		// category 3, and 鸡肉 to the hidden category 4.
		startLoggedIn(SHOPS + "," + TIMES + ",\"articleConsumeCategories\":["
				+ "{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\",\"isSelected\":true,\"sort\":1},{\"shopId\":\"11\",\"id\":\"4\",\"name\":\"禽类\",\"isSelected\":false,\"sort\":2}],"
				+ "\"articleConsumeIncomes\":[{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"incomeTotal\":\"9000\"},{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"incomeTotal\":\"8000\"}],"
				+ "\"articleConsumeArticles\":[{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"id\":\"5\",\"name\":\"牛肉\",\"categoryId\":\"3\",\"consumeAmount\":\"900\"},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"id\":\"6\",\"name\":\"鸡肉\",\"categoryId\":\"4\",\"consumeAmount\":\"100\"},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"id\":\"7\",\"name\":\"羊肉\",\"categoryId\":\"3\",\"consumeAmount\":\"1200\"}]");

		Activity shop = openShop("materialConsumptionAnalysis", "南山店");
		waitForText(shop, "牛肉");
		// 牛肉's share in period 201: 900 / 9000 = 10.00%.
		waitForText(shop, "10.00%");
		View menu = shop.findViewById(R.id.iv_menu_icon); // the toolbar's search icon
		// The icon view itself does not take clicks, so the test walks up its parents to the first
		// clickable one and clicks that.
		while (!menu.isClickable()) {
			menu = (View) menu.getParent();
		}
		menu.performClick();
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("肉");
		waitForText(search, "牛肉");
		// 鸡肉 matches the keyword but is in the hidden category, so the search leaves it out.
		assertFalse(texts(search).contains("鸡肉"));

		// Entry 0 of the period sheet is period 202, as the 羊肉 row that follows shows.
		pickPeriod(shop.findViewById(R.id.layout_select_account_time), 0);
		waitForText(shop, "羊肉");
		// 羊肉's share in period 202: 1200 / 8000 = 15.00%.
		waitForText(shop, "15.00%");
	}
}
