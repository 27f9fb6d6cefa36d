package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.response.launched.LaunchArticleUnitListResponse;
import com.peldadex.manager.ui.personal.articlemanage.ui.AddArticleActivity;
import com.peldadex.manager.ui.personal.articlemanage.ui.ArticleManageSelectShopActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * ArticleManageList > add: name, category and unit picked from the shop's; the article is
 * stored, its unit keyed as the launch forms' unit picker reads it. A name the shop already has
 * is refused (15005) and marked on its row.
 */
public class AddArticleTest extends PersonalTestBase {

	@Test
	public void addedArticleIsStoredAndListed() throws Exception {
		Activity add = addArticle("土豆");
		waitUntil(() -> add.isFinishing());

		JSONObject article = server.find("articles", "name", "土豆");
		assertEquals("11", article.getString("categoryId"));
		assertEquals("22", article.getString("unitId"));
		assertEquals("箱", article.getString("unitName"));
		// the launch forms' unit picker (requisition, loss, stock-take) asks for its units; each must have a key
		final List<ArticleUnit> units = new ArrayList<ArticleUnit>();
		new NetRequest<LaunchArticleUnitListResponse>(0, URLHelper.getLaunchArticleUnitListUrl(),
				Param.getLaunchSelectArticleUnitParam("5", article.getString("id")), LaunchArticleUnitListResponse.class,
				response -> units.addAll(response.getData()), error -> { }).execute();
		waitUntil(() -> !units.isEmpty());
		assertEquals("箱", units.get(0).getUnitName());
		assertEquals("22", units.get(0).getUnitKey());
	}

	@Test
	public void nameTheShopHasIsRefusedAndMarked() throws Exception {
		Activity add = addArticle("西红柿");
		waitUntil(() -> add.findViewById(R.id.tv_article_exist).getVisibility() == View.VISIBLE);

		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(add.isFinishing());
		assertEquals(2, server.table("articles").size());
	}

	/** ArticleManageList > add: an article of the name in 蔬菜, in 箱, completed. */
	private Activity addArticle(String name) throws Exception {
		startAsUser(ArticleManageTest.ARTICLES + ",\"articleunits\":[{\"id\":\"21\",\"shopId\":\"5\",\"unitName\":\"斤\"},"
				+ "{\"id\":\"22\",\"shopId\":\"5\",\"unitName\":\"箱\"}]");
		ArticleManageSelectShopActivity shops = open(ArticleManageSelectShopActivity.class);
		waitUntil(() -> shops.isFinishing());
		Activity list = openNext(shops);
		waitForText(list, "西红柿");

		list.findViewById(R.id.rl_right).performClick();
		Activity add = openNext(list);
		assertTrue(add instanceof AddArticleActivity);
		((EditText) add.findViewById(R.id.et_article_name)).setText(name);
		add.findViewById(R.id.ll_first_category).performClick();
		pick(add, "蔬菜");
		add.findViewById(R.id.ll_select_unit).performClick();
		pick(add, "箱");
		add.findViewById(R.id.btn_add_article_complete).performClick();
		return add;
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
