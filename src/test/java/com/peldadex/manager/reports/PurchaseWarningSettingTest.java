/*
 * Drives the warning module's settings for shop 11. It sets one percent for all categories through
 * a dialog and checks that the server's stored category tree holds it. It then adds an article
 * found by search to the price-warning list and checks that the saved row is attached to the shop.
 * The Robolectric shadows stand in for the dialog lookup and for the result hand-off between
 * activities.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * [Home] > module 'warning' -> shop -> settings shows the shop's price-warning categories;
 * a new percent for all categories is stored by the server, and so is an article added to the
 * price-warning articles through their search.
 */
public class PurchaseWarningSettingTest extends ReportTestBase {

	@Test
	public void percentForAllCategoriesIsSaved() throws Exception {
		// Shop 11's setting has a root percent of 10 with one child, 肉类, also at 10; 五花肉 belongs
		// to shop 11 and 鸡蛋 to shop 12, so only 五花肉 can be added.
		startLoggedIn("\"shopPurchaseWarnings\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"shopPurchaseWarningSettingCategoryLists\":[{\"shopId\":\"11\",\"type\":\"price\",\"percent\":\"10\","
				+ "\"categoryRoot\":{\"id\":\"0\",\"name\":\"全部\",\"children\":["
				+ "{\"id\":\"3\",\"name\":\"肉类\",\"percent\":\"10\",\"level\":1}]}}],"
				+ "\"priceWarningArticles\":[{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\"}],"
				+ "\"articles\":[{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"五花肉\",\"categoryId\":\"3\",\"categoryName\":\"肉类\",\"unitName\":\"斤\"},"
				+ "{\"shopId\":\"12\",\"id\":\"6\",\"name\":\"鸡蛋\",\"categoryId\":\"3\",\"categoryName\":\"肉类\",\"unitName\":\"个\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("warning"));
		waitForText(shops, "南山店");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		tap(shop, "设置");
		Activity setting = openNext(shop);
		waitForText(setting, "肉类");

		setting.findViewById(R.id.layout_all_percent).performClick();
		// The percent dialog is found through Robolectric's record of the last dialog shown, not
		// through the activity's views.
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText percent = (EditText) dialog.findViewById(R.id.et_percent);
		percent.requestFocus();
		percent.setText("20");
		// Confirming the dialog only changes the screen; the commit button after it sends the
		// percents to the server.
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		setting.findViewById(R.id.btn_commit).performClick();

		final JSONObject stored = server.find("shopPurchaseWarningSettingCategoryLists", "shopId", "11");
		// The server applies the change asynchronously; both the child's and the root's percent
		// must change from 10 to 20.
		waitUntil(() -> "20".equals(stored.getJSONObject("categoryRoot").getJSONArray("children").getJSONObject(0).getString("percent")));
		assertEquals("20", stored.getString("percent"));

		// the price-warning articles of the shop, and the shop's articles to add
		setting.findViewById(R.id.btn_article_setting).performClick();
		Activity articles = openNext(setting);
		waitForText(articles, "牛腩");
		tap(articles, "添加物料");
		Activity add = openNext(articles);
		waitForText(add, "五花肉");
		// 鸡蛋 is shop 12's article, so shop 11's add list leaves it out.
		assertFalse(texts(add).contains("鸡蛋"));

		// an article found by the search is added, and the save stores it
		articles.findViewById(R.id.layout_add_article).performClick();
		Activity search = openNext(articles);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("五花");
		search.findViewById(R.id.tv_search).performClick();
		waitForText(search, "五花肉");
		search.findViewById(R.id.tv_add).performClick();
		// Back finishes the search screen with its result, but Robolectric does not hand that
		// result to the caller.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// receiveResult passes the search screen's result code and intent to the articles screen,
		// as the platform would when the search closes.
		shadowOf(articles).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		waitForText(articles, "五花肉");
		articles.findViewById(R.id.btn_save).performClick();
		// Saving reaches the server asynchronously, so the test waits for article 5 before
		// checking which shop it was stored for.
		waitUntil(() -> server.find("priceWarningArticles", "id", "5") != null);
		assertEquals("11", server.find("priceWarningArticles", "id", "5").getString("shopId"));
	}
}
