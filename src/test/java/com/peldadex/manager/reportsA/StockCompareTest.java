package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * S2: [Home] > module 'surplus' -> tap the total row shows an article category's stock in every
 * shop.
 */
public class StockCompareTest extends ReportsATestBase {

	@Test
	public void totalRowShowsStockOfEachShop() throws Exception {
		startLoggedIn("\"articleStockShopInfos\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"stockCount\":\"12\",\"stockAmount\":\"300\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\",\"stockCount\":\"5\",\"stockAmount\":\"200\"}],"
				+ "\"articleStockCategoryEntities\":[{\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"multipleShopStockCompareArticleInfos\":["
				+ "{\"categoryId\":\"3\",\"id\":\"1\",\"name\":\"牛腩\",\"amount\":\"500\",\"shopList\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"stockCount\":\"12\",\"stockAmount\":\"300\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\",\"stockCount\":\"5\",\"stockAmount\":\"200\"}]},"
				+ "{\"categoryId\":\"4\",\"id\":\"2\",\"name\":\"可乐\",\"amount\":\"9\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("surplus"));
		waitForText(shops, "南山店");
		shops.findViewById(R.id.layout_total_amount).performClick();
		Activity compare = openNext(shops);
		waitForText(compare, "牛腩");
		assertTrue(texts(compare).contains("合计: 500.00元"));
		assertFalse(texts(compare).contains("可乐"));
	}
}
