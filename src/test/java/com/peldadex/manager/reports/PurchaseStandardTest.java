/*
 * Checks that the standards screen shows each article as name(specification), picks up server
 * changes when the shop is opened again, and that its search and article detail read the updated
 * rows.
 */
package com.peldadex.manager.reports;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;

import org.junit.Test;

/**
 * The shop's standards by category; changes made since reach the app when the shop is opened
 * again; then a search among them and one article's standard.
 */
public class PurchaseStandardTest extends ShopReportTestBase {

	@Test
	public void shopShowsServerStandardsAndTheirChanges() throws Exception {
		// Both articles start with utime 1000; the later edits raise it to 2000.
		startLoggedIn(SHOPS + ",\"purchaseStandardArticleCategories\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"purchaseStandardArticles\":[{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"specification\":\"新鲜\",\"notice\":\"无异味，色泽鲜红\",\"images\":[],\"ctime\":1000,\"utime\":1000},"
				+ "{\"shopId\":\"11\",\"id\":\"6\",\"name\":\"猪肉\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"specification\":\"冷冻\",\"images\":[],\"ctime\":1000,\"utime\":1000}]");
		Activity first = openShop("procurementStandards", "南山店");
		waitForText(first, "猪肉(冷冻)");
		waitForText(first, "牛腩(新鲜)");
		// One article's specification changes and the other is marked deleted, each with the newer
		// utime, which is what the reopened screen has to reflect.
		server.find("purchaseStandardArticles", "id", "5").fluentPut("specification", "冷鲜").put("utime", 2000);
		server.find("purchaseStandardArticles", "id", "6").fluentPut("deleted", true).put("utime", 2000);

		Activity shop = openShop("procurementStandards", "南山店");
		waitForText(shop, "牛腩(冷鲜)");
		// The deleted row disappears only after the refresh, so the test polls instead of
		// asserting at once.
		waitUntil(() -> !texts(shop).contains("猪肉(冷冻)"));
		tap(shop, "搜索");
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("牛");
		waitForText(search, "牛腩(冷鲜)");
		tap(shop, "牛腩(冷鲜)");
		Activity article = openNext(shop);
		// The notice text appears only in the article's detail.
		waitForText(article, "无异味，色泽鲜红");
	}
}
