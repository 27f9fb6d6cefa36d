package com.peldadex.manager.reportsB;

import android.app.Activity;

import org.junit.Test;

/** S25: the shop's key articles, then the dishes that use one of them. */
public class ArticleControlTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerArticles() throws Exception {
		startLoggedIn(SHOPS + ",\"cashierArticles\":[{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"牛肉\",\"unitName\":\"斤\",\"theoryCount\":\"10\",\"actualCount\":\"12\",\"diffCount\":\"2\",\"diffAmount\":\"80\",\"diffRate\":\"20%\"}],"
				+ "\"articleDishesInfos\":[{\"shopId\":\"11\",\"materialId\":\"5\",\"name\":\"红烧牛肉\",\"salesCount\":\"8\",\"theoryCount\":\"4\",\"theoryAmount\":\"160\"}]");

		Activity shop = openShop("articleControl", "南山店");
		waitForText(shop, "牛肉");
		tap(shop, "牛肉");
		Activity detail = openNext(shop);
		waitForText(detail, "红烧牛肉");
	}
}
