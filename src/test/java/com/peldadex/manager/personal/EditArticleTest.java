package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.articlemanage.ui.ArticleManageSelectShopActivity;
import com.peldadex.manager.ui.personal.articlemanage.ui.EditArticleInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * AR3: ArticleManageList > an article: its details load; a new price is saved; it is deleted.
 */
public class EditArticleTest extends PersonalTestBase {

	private Activity openArticle() throws Exception {
		startAsUser(ArticleManageTest.ARTICLES);
		ArticleManageSelectShopActivity shops = open(ArticleManageSelectShopActivity.class);
		waitUntil(() -> shops.isFinishing());
		Activity list = openNext(shops);
		waitForText(list, "西红柿");
		clickRow(list, "西红柿");
		Activity edit = openNext(list);
		assertTrue(edit instanceof EditArticleInfoActivity);
		waitUntil(() -> "西红柿".equals(((EditText) edit.findViewById(R.id.et_article_name)).getText().toString()));
		return edit;
	}

	@Test
	public void newPriceIsSaved() throws Exception {
		Activity edit = openArticle();
		assertTrue(texts(edit).toString(), texts(edit).contains("蔬菜"));
		((EditText) edit.findViewById(R.id.et_article_price)).setText("4.2");
		edit.findViewById(R.id.rl_right).performClick();
		waitUntil(() -> edit.isFinishing());
		assertEquals("4.2", server.find("articles", "id", "101").getString("price"));
		assertEquals("11", server.find("articles", "id", "101").getString("categoryId"));
	}

	@Test
	public void articleIsDeleted() throws Exception {
		Activity edit = openArticle();
		edit.findViewById(R.id.btn_delete_article).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> edit.isFinishing());
		assertTrue(server.find("articles", "id", "101").getBooleanValue("deleted"));
	}
}
