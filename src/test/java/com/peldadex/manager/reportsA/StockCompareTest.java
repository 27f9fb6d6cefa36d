package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * S2: [Home] > module 'surplus' -> tap the total row shows an article category's stock in every
 * shop; tap an article shows it per shop; search finds articles of every category.
 */
public class StockCompareTest extends ReportsATestBase {

	@Test
	public void totalRowShowsStockOfEachShop() throws Exception {
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"articleStockCategoryEntities\":[{\"id\":\"3\",\"name\":\"肉类\"},{\"id\":\"4\",\"name\":\"饮料\"}],"
				+ "\"multipleShopStockCompareArticleInfos\":["
				+ "{\"categoryId\":\"3\",\"id\":\"1\",\"name\":\"牛腩\",\"shopList\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"stockCount\":\"12\",\"stockAmount\":\"300\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\",\"stockCount\":\"5\",\"stockAmount\":\"150\"}]},"
				+ "{\"categoryId\":\"4\",\"id\":\"2\",\"name\":\"可乐\",\"shopList\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"stockCount\":\"3\",\"stockAmount\":\"9\"}]}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("surplus"));
		waitForText(shops, "南山店");
		shops.findViewById(R.id.layout_total_amount).performClick();
		Activity compare = openNext(shops);
		waitForText(compare, "牛腩");
		// the article's total over its shops: 300 + 150
		assertTrue(texts(compare).contains("合计: 450.00元"));
		assertFalse(texts(compare).contains("可乐"));
		tap(compare, "牛腩");
		// the article's shops open below it
		waitForText(compare, "300.00元");
		assertTrue(texts(compare).contains("150.00元"));

		compare.findViewById(R.id.ll_search).performClick();
		Activity search = openNext(compare);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("可");
		waitForText(search, "合计: 9.00元");
	}
}
