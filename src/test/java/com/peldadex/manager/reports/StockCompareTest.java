package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * [Home] > module 'surplus' -> tap the total row shows an article category's stock in every
 * shop; tap an article shows it per shop; search finds articles of every category.
 */
public class StockCompareTest extends ReportTestBase {

	@Test
	public void totalRowShowsStockOfEachShop() throws Exception {
		String stock = "{\"shopId\":\"%s\",\"categoryId\":\"%s\",\"id\":\"%s\",\"name\":\"%s\",\"unitName\":\"斤\",\"warehouseList\":[%s]}";
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"articleStockCategoryEntities\":[{\"id\":\"3\",\"name\":\"肉类\"},{\"id\":\"4\",\"name\":\"饮料\"}],"
				+ "\"stockViewArticleInfos\":["
				+ String.format(stock, "11", "3", "1", "牛腩", "{\"id\":\"7\",\"surplus\":\"12\",\"amount\":\"300\"}") + ","
				+ String.format(stock, "12", "3", "1", "牛腩", "{\"id\":\"8\",\"surplus\":\"2\",\"amount\":\"60\"},"
						+ "{\"id\":\"9\",\"surplus\":\"3\",\"amount\":\"90\"}") + ","
				+ String.format(stock, "11", "4", "2", "可乐", "{\"id\":\"7\",\"surplus\":\"3\",\"amount\":\"9\"}") + "]");

		Activity shops = open(ModuleUtils.getModuleActionClass("surplus"));
		waitForText(shops, "南山店");
		// the stock view's stock of 福田店, the same as its stock of 牛腩 below
		assertTrue(texts(shops).contains("150.00"));
		shops.findViewById(R.id.layout_total_amount).performClick();
		Activity compare = openNext(shops);
		waitForText(compare, "牛腩");
		// the article's total over its shops: 300 + 150
		assertTrue(texts(compare).contains("合计: 450.00元"));
		assertFalse(texts(compare).contains("可乐"));
		tap(compare, "牛腩");
		// the article's shops open below it, each with its stock over its warehouses
		waitForText(compare, "300.00元");
		assertTrue(texts(compare).contains("150.00元"));
		assertTrue(texts(compare).contains("5"));

		compare.findViewById(R.id.ll_search).performClick();
		Activity search = openNext(compare);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("可");
		waitForText(search, "合计: 9.00元");
	}
}
