package com.peldadex.manager.reportsB;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;

import org.junit.Test;

/** S22: the shop's standards by category, a search among them, and one article's standard. */
public class PurchaseStandardTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerStandards() throws Exception {
		startLoggedIn(SHOPS + ",\"purchaseStandardArticleCategories\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"purchaseStandardArticles\":[{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"specification\":\"新鲜\",\"notice\":\"无异味，色泽鲜红\",\"images\":[]}]");

		Activity shop = openShop("procurementStandards", "南山店");
		waitForText(shop, "牛腩(新鲜)");
		tap(shop, "搜索");
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("牛");
		waitForText(search, "牛腩(新鲜)");
		tap(shop, "牛腩(新鲜)");
		Activity article = openNext(shop);
		waitForText(article, "无异味，色泽鲜红");
	}
}
