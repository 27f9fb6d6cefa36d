/*
 * Checks that the article management path of the [Me] tab reaches the article list of the user's
 * single shop and shows its categories. ARTICLES seeds two categories and two articles for shop 5,
 * and AddArticleTest reuses it with units added.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.ui.personal.articlemanage.ui.ArticleManageListActivity;
import com.peldadex.manager.ui.personal.articlemanage.ui.ArticleManageSelectShopActivity;

import org.junit.Test;

/**
 * [Me] > article management: the user's only shop opens its articles by category.
 */
public class ArticleManageTest extends PersonalTestBase {

	/**
	 * 西红柿 belongs to 蔬菜 (id 11) and 五花肉 to 肉类 (id 12); all records share shop 5 and utime 100.
	 */
	static final String ARTICLES = "\"articlecategories\":[{\"id\":\"11\",\"name\":\"蔬菜\",\"shopId\":\"5\",\"utime\":100},"
			+ "{\"id\":\"12\",\"name\":\"肉类\",\"shopId\":\"5\",\"utime\":100}],"
			+ "\"articles\":[{\"id\":\"101\",\"name\":\"西红柿\",\"categoryId\":\"11\",\"categoryName\":\"蔬菜\",\"specification\":\"500g\","
			+ "\"unitName\":\"斤\",\"shopId\":\"5\",\"utime\":100,\"price\":\"3.5\"},"
			+ "{\"id\":\"102\",\"name\":\"五花肉\",\"categoryId\":\"12\",\"categoryName\":\"肉类\",\"unitName\":\"斤\",\"shopId\":\"5\",\"utime\":100}]";

	@Test
	public void showsTheShopsArticles() throws Exception {
		startAsUser(ARTICLES);
		ArticleManageSelectShopActivity shops = open(ArticleManageSelectShopActivity.class);
		// With one shop the picker closes itself, and the screen it started is the article list.
		waitUntil(() -> shops.isFinishing());
		Activity list = openNext(shops);
		assertTrue(list instanceof ArticleManageListActivity);
		waitForText(list, "西红柿");
		assertTrue(texts(list).toString(), texts(list).contains("蔬菜"));
		assertTrue(texts(list).toString(), texts(list).contains("肉类"));
	}
}
