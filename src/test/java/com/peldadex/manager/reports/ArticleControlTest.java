package com.peldadex.manager.reports;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** The shop's key articles summed over the periods the user picks, then the dishes that use one of them. */
public class ArticleControlTest extends ShopReportTestBase {

	@Test
	public void figuresSumThePickedPeriods() throws Exception {
		startLoggedIn(SHOPS + "," + TIMES + ",\"cashierArticles\":["
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"id\":\"5\",\"name\":\"牛肉\",\"theoryCount\":\"10\",\"theoryAmount\":\"400\",\"actualCount\":\"12\",\"actualAmount\":\"480\"},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"id\":\"5\",\"name\":\"牛肉\",\"theoryCount\":\"8\",\"theoryAmount\":\"320\",\"actualCount\":\"8\",\"actualAmount\":\"320\"}],"
				+ "\"articleDishesInfos\":[{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"materialId\":\"5\",\"name\":\"红烧牛肉\",\"salesCount\":\"8\",\"theoryCount\":\"4\",\"theoryAmount\":\"160\"},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"materialId\":\"5\",\"name\":\"牛肉面\",\"salesCount\":\"3\",\"theoryCount\":\"1\",\"theoryAmount\":\"40\"}]");

		Activity shop = openShop("articleControl", "南山店");
		waitForText(shop, "牛肉");
		waitForText(shop, "400.00"); // December alone, the period the app labels
		shop.findViewById(R.id.ll_start_date).performClick();
		idle();
		tap(shop, "2026/11/01"); // the sheet lists the start days
		tap(shop, "确定");
		waitForText(shop, "720.00");
		tap(shop, "牛肉");
		Activity detail = openNext(shop);
		waitForText(detail, "红烧牛肉");
		waitForText(detail, "牛肉面");
	}
}
