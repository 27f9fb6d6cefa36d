package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.articlemanage.ui.AddArticleActivity;
import com.peldadex.manager.ui.personal.articlemanage.ui.ArticleManageSelectShopActivity;

import org.junit.Test;

/**
 * AR2: ArticleManageList > add: name, category and unit picked from the shop's; the article is
 * stored.
 */
public class AddArticleTest extends PersonalTestBase {

	@Test
	public void addedArticleIsStoredAndListed() throws Exception {
		startAsUser(ArticleManageTest.ARTICLES + ",\"articleunits\":[{\"id\":\"21\",\"shopId\":\"5\",\"unitName\":\"斤\"},"
				+ "{\"id\":\"22\",\"shopId\":\"5\",\"unitName\":\"箱\"}]");
		ArticleManageSelectShopActivity shops = open(ArticleManageSelectShopActivity.class);
		waitUntil(() -> shops.isFinishing());
		Activity list = openNext(shops);
		waitForText(list, "西红柿");

		list.findViewById(R.id.rl_right).performClick();
		Activity add = openNext(list);
		assertTrue(add instanceof AddArticleActivity);
		((EditText) add.findViewById(R.id.et_article_name)).setText("土豆");
		add.findViewById(R.id.ll_first_category).performClick();
		pick(add, "蔬菜");
		add.findViewById(R.id.ll_select_unit).performClick();
		pick(add, "箱");
		add.findViewById(R.id.btn_add_article_complete).performClick();
		waitUntil(() -> add.isFinishing());

		JSONObject article = server.find("articles", "name", "土豆");
		assertEquals("11", article.getString("categoryId"));
		assertEquals("22", article.getString("unitId"));
		assertEquals("箱", article.getString("unitName"));
	}

	/** Picks the item in the grid picker that the form opened, and hands the result back. */
	private void pick(Activity form, String item) throws Exception {
		Activity picker = openNext(form);
		waitForText(picker, item);
		clickRow(picker, item);
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}
}
