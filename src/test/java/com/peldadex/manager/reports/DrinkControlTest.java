/*
 * Checks a shop's drink figures for the labelled period and then for the period picked at index 0.
 * Gross profit sums sales minus selling cost, and the purchase amount sums the articles'
 * purchases.
 */
package com.peldadex.manager.reports;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** The shop's drink figures of the labelled period, then of the period the user picks. */
public class DrinkControlTest extends ShopReportTestBase {

	@Test
	public void figuresFollowThePickedPeriod() throws Exception {
		// Period 201 has one beer and period 202 has two. Each row holds count, purchase, selling
		// cost and sales.
		startLoggedIn(SHOPS + "," + TIMES + ",\"drinkArticles\":["
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"id\":\"5\",\"name\":\"青岛啤酒\",\"salesCount\":\"24\",\"purchaseAmount\":\"300\",\"sellCost\":\"240\",\"sellAmount\":\"480\"},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"id\":\"6\",\"name\":\"雪花啤酒\",\"salesCount\":\"10\",\"purchaseAmount\":\"100\",\"sellCost\":\"80\",\"sellAmount\":\"200\"},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"id\":\"7\",\"name\":\"百威啤酒\",\"salesCount\":\"5\",\"purchaseAmount\":\"60\",\"sellCost\":\"50\",\"sellAmount\":\"90\"}]");

		Activity shop = openShop("drinkControl", "南山店");
		waitForText(shop, "青岛啤酒");
		// Period 201: 480 - 240 = 240.
		waitForText(shop, R.id.tv_grossProfit, "240");
		// Index 0 of the period sheet is period 202.
		pickPeriod(shop.findViewById(R.id.layout_select_account_time), 0);
		// Period 202: (200 - 80) + (90 - 50) = 160.
		waitForText(shop, R.id.tv_grossProfit, "160");
		// The purchases of period 202 add up to the same number: 100 + 60 = 160.
		waitForText(shop, R.id.tv_purchase_amount, "160");
	}
}
