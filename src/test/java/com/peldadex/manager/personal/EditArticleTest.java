/*
 * Opens one article through the shop picker and the article list, then checks editing and deleting
 * against the server. openArticle is shared by both tests; each test may append extra tables to
 * the article data before the server starts. The first test changes only the price and checks that
 * the category is kept. The second seeds a stock row, so deleting takes two confirmations, and the
 * article is marked deleted only after the second.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.articlemanage.ui.ArticleManageSelectShopActivity;
import com.peldadex.manager.ui.personal.articlemanage.ui.EditArticleInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * ArticleManageList > an article: its details load; a new price is saved; one still in stock
 * is deleted once the user confirms the server's question (36999).
 */
public class EditArticleTest extends PersonalTestBase {

	/**
	 * The tables are ArticleManageTest.ARTICLES followed by moreTables, which must start with a
	 * comma when it isn't empty.
	 */
	private Activity openArticle(String moreTables) throws Exception {
		startAsUser(ArticleManageTest.ARTICLES + moreTables);
		ArticleManageSelectShopActivity shops = open(ArticleManageSelectShopActivity.class);
		// The shop-selection screen finishes on its own here, and the article list it opens is
		// used next.
		waitUntil(() -> shops.isFinishing());
		Activity list = openNext(shops);
		waitForText(list, "西红柿");
		clickRow(list, "西红柿");
		Activity edit = openNext(list);
		assertTrue(edit instanceof EditArticleInfoActivity);
		// The name field is filled only once the article's details arrive, so this wait marks the
		// edit screen as loaded.
		waitUntil(() -> "西红柿".equals(((EditText) edit.findViewById(R.id.et_article_name)).getText().toString()));
		return edit;
	}

	@Test
	public void newPriceIsSaved() throws Exception {
		Activity edit = openArticle("");
		// Passing every text on screen as the message shows what was displayed if the category
		// name is missing.
		assertTrue(texts(edit).toString(), texts(edit).contains("蔬菜"));
		((EditText) edit.findViewById(R.id.et_article_price)).setText("4.2");
		edit.findViewById(R.id.rl_right).performClick();
		waitUntil(() -> edit.isFinishing());
		assertEquals("4.2", server.find("articles", "id", "101").getString("price"));
		// The category id is unchanged at 11, which shows the save sends the loaded category along
		// with the new price.
		assertEquals("11", server.find("articles", "id", "101").getString("categoryId"));
	}

	@Test
	public void articleInStockIsDeletedOnConfirm() throws Exception {
		// Adds one stock row: 12 units of material 101, which is the article being deleted, in
		// shop 5 and warehouse 3.
		Activity edit = openArticle(",\"stocks\":[{\"id\":\"1\",\"shopId\":\"5\",\"warehouseId\":\"3\",\"materialId\":\"101\",\"surplus\":\"12\"}]");
		edit.findViewById(R.id.btn_delete_article).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		// the server asks again (36999), as the article is still in stock
		waitUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该物品还有库存，确定删除吗？") != null);
		// After the first confirmation the article is still present, because the server asks again
		// before deleting.
		assertFalse(server.find("articles", "id", "101").getBooleanValue("deleted"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> edit.isFinishing());
		assertTrue(server.find("articles", "id", "101").getBooleanValue("deleted"));
		// The confirmed deletion also removes the article's stock, leaving the stocks table empty.
		assertTrue(server.table("stocks").isEmpty());
	}
}
