/*
 * Drives the stock report from the two-shop list into shop 11, where it checks the category
 * filter, the month compare and the search. The totals come from the seeded warehouse amounts and
 * period amounts. The last part holds one search request open on the server and clears the word
 * meanwhile, to check that the late answer is not shown.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * [Home] > module 'surplus' shows stock per shop; tap shop shows the shop's articles in
 * stock, with the shop's filter, its month compare and its search.
 */
public class StockViewTest extends ReportTestBase {

	@Test
	public void shopShowsItsArticlesInStock() throws Exception {
		// Shop 11 holds 牛腩 300 and 鸡翅 40, and shop 12 holds 羊排 200; period t2 sums to 340 for shop
		// 11 (300 + 40) and t1 to 100.
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"articleStockCategoryEntities\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\"},{\"shopId\":\"11\",\"id\":\"4\",\"name\":\"禽类\"}],"
				+ "\"stockViewArticleInfos\":["
				+ "{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\","
				+ "\"warehouseList\":[{\"id\":\"7\",\"name\":\"主仓\",\"surplus\":\"12\",\"warningSurplus\":\"20\",\"amount\":\"300\"}]},"
				+ "{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"鸡翅\",\"categoryId\":\"4\",\"unitName\":\"斤\","
				+ "\"warehouseList\":[{\"id\":\"7\",\"name\":\"主仓\",\"surplus\":\"4\",\"warningSurplus\":\"10\",\"amount\":\"40\"}]},"
				+ "{\"shopId\":\"12\",\"id\":\"2\",\"name\":\"羊排\",\"categoryId\":\"3\",\"unitName\":\"斤\","
				+ "\"warehouseList\":[{\"id\":\"8\",\"name\":\"主仓\",\"surplus\":\"5\",\"amount\":\"200\"}]}],"
				+ "\"stockViewFilterSections\":[{\"shopId\":\"11\",\"id\":\"categoryId\",\"name\":\"分类\",\"filterList\":["
				+ "{\"id\":\"3\",\"name\":\"只看肉类\"},{\"id\":\"4\",\"name\":\"只看禽类\"}]}],"
				+ "\"accountTimes\":[{\"shopId\":\"11\",\"id\":\"t2\",\"time\":\"2026/11/01-2026/11/30\"},"
				+ "{\"shopId\":\"11\",\"id\":\"t1\",\"time\":\"2026/10/01-2026/10/31\"}],"
				+ "\"articleStockPeriodAmounts\":[{\"shopId\":\"11\",\"timeId\":\"t2\",\"amount\":\"300\"},"
				+ "{\"shopId\":\"11\",\"timeId\":\"t2\",\"amount\":\"40\"},{\"shopId\":\"11\",\"timeId\":\"t1\",\"amount\":\"100\"},"
				+ "{\"shopId\":\"12\",\"timeId\":\"t2\",\"amount\":\"200\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("surplus"));
		waitForText(shops, "福田店");
		// the stock of both shops: 300 + 40 + 200
		assertTrue(texts(shops).contains("540.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "牛腩");
		assertTrue(texts(shop).contains("肉类"));
		// 340.00 is shop 11's own total, 300 + 40.
		assertTrue(texts(shop).contains("340.00"));
		assertFalse(texts(shop).contains("羊排"));
		tap(shop, "筛选");
		waitForText(shop, "只看禽类");
		tap(shop, "只看禽类");
		// Only 鸡翅 is in 禽类, so after confirming, the shop's total drops to 40.00.
		tap(shop, "确定");
		// the rows and the stock of the chosen category alone
		waitUntil(() -> !texts(shop).contains("牛腩"));
		assertFalse(texts(shop).contains("340.00"));
		assertTrue(texts(shop).contains("40.00"));
		tap(shop, "禽类");
		waitForText(shop, "鸡翅");

		// the month compare: the stock at the end of each period
		tap(shop, "月对比");
		Activity compare = openNext(shop);
		waitForText(compare, "2026/11");
		// Each period's amounts are summed per shop: 2026/11 gives 340 and 2026/10 gives 100.
		assertTrue(texts(compare).contains("340.00"));
		assertTrue(texts(compare).contains("100.00"));

		shop.findViewById(R.id.ll_search).performClick();
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("鸡");
		waitForText(search, "鸡翅");
		assertFalse(texts(search).contains("牛腩"));

		// the word is cleared while its search is still unanswered: its late answer shows nothing
		final CountDownLatch asked = new CountDownLatch(1);
		final CountDownLatch answer = new CountDownLatch(1);
		// The handler counts down asked as soon as the request arrives, then blocks the server
		// thread for up to 10 seconds until answer is released, so the reply stays pending while
		// the word is cleared.
		server.route("/statistics/materialStockSearch", call -> {
			asked.countDown();
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return AppServer.ok(server.rows("stockViewArticleInfos", "name", "鸡翅"));
		});
		EditText word = (EditText) search.findViewById(R.id.cet_search_word);
		word.setText("鸡翅");
		// Robolectric's main looper runs only when advanced; letting 350 ms pass runs the delayed
		// work that sends the search for the new word.
		shadowOf(Looper.getMainLooper()).idleFor(350, TimeUnit.MILLISECONDS);
		assertTrue(asked.await(10, TimeUnit.SECONDS));
		// The word is cleared while the request for 鸡翅 is still blocked on the server.
		word.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(350, TimeUnit.MILLISECONDS);
		answer.countDown();
		// Real sleeps give the server thread time to reply, and each idle runs the callbacks that
		// the reply posts to the main looper: 20 rounds of 50 ms, about a second in all.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		}
		// The answer for the cleared word has been delivered, yet the list must not show its 鸡翅
		// row.
		assertFalse(texts(search).contains("鸡翅"));
	}
}
