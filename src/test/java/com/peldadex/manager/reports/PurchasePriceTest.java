package com.peldadex.manager.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * [Home] > module 'price' -> tap shop shows the purchase price of the shop's articles against
 * the price before; the calendar shows the day's prices per category; an article shows its purchases; the
 * search finds an article's price.
 */
public class PurchasePriceTest extends ReportTestBase {

	@Test
	public void shopShowsPricesOfItsArticles() throws Exception {
		String purchase = "{\"shopId\":\"%s\",\"date\":\"%s\",\"id\":\"%s\",\"name\":\"%s\",\"categoryId\":\"%s\",\"unitName\":\"斤\","
				+ "\"count\":\"%s\",\"amount\":\"%s\"}";
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"articleCategoryEntities\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\",\"utime\":100},"
				+ "{\"shopId\":\"11\",\"id\":\"4\",\"name\":\"禽类\",\"utime\":100}],"
				+ "\"articlePurchasePriceEntities\":["
				+ "{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"utime\":100},"
				+ "{\"shopId\":\"12\",\"id\":\"2\",\"name\":\"羊排\",\"categoryId\":\"4\",\"unitName\":\"斤\",\"price\":\"40\",\"utime\":100}],"
				+ "\"purchaseAmountArticleInfos\":["
				+ String.format(purchase, "11", LocalDate.now().minusDays(1), "1", "牛腩", "3", "10", "300") + ","
				+ String.format(purchase, "11", today(), "1", "牛腩", "3", "2", "70") + ","
				+ String.format(purchase, "11", today(), "5", "鸡翅", "4", "3", "30") + ","
				+ String.format(purchase, "12", today(), "2", "羊排", "4", "5", "200") + "]");

		Activity shops = open(ModuleUtils.getModuleActionClass("price"));
		waitForText(shops, "福田店");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "牛腩");
		// the last price (70 for 2) against the one of the purchase day before (300 for 10)
		assertTrue(texts(shop).contains("35.00"));
		assertTrue(texts(shop).contains("上涨17%"));
		assertFalse(texts(shop).contains("羊排"));

		shop.findViewById(R.id.layout_calendar).performClick();
		Activity day = openNext(shop);
		waitForText(day, "35.00元/斤");
		assertTrue(texts(day).contains("上涨17%"));
		// a tab per category of the day, and under 全部 the day's two articles and their amount
		assertTrue(texts(day).containsAll(Arrays.asList("全部", "肉类", "禽类")));
		assertEquals("2", ((TextView) day.findViewById(R.id.tv_order_count)).getText().toString());
		assertEquals("100.00", ((TextView) day.findViewById(R.id.tv_order_total_price)).getText().toString());

		tap(shop, "牛腩");
		Activity article = openNext(shop);
		waitForText(article, "30.00元/斤");
		assertTrue(texts(article).contains("70.00"));

		shop.findViewById(R.id.ll_search).performClick();
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("牛");
		waitForText(search, "牛腩");
		assertTrue(texts(search).contains("上涨17%"));
	}
}
