package com.peldadex.manager.reportsB;

import android.app.Activity;

import org.junit.Test;

/** S23: the shop's drink figures of its current period. */
public class DrinkControlTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerDrinks() throws Exception {
		startLoggedIn(SHOPS + ",\"accountTimes\":[{\"shopId\":\"11\",\"id\":\"201\",\"time\":\"2026/12/01-2026/12/31\"}],\"drinkArticles\":[{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"id\":\"5\",\"name\":\"青岛啤酒\",\"unitName\":\"瓶\",\"salesCount\":\"24\",\"inStockCount\":\"30\",\"inventoryCount\":\"5\",\"diffCount\":\"-1\"},"
				+ "{\"shopId\":\"12\",\"id\":\"6\",\"name\":\"雪花啤酒\"}]");

		Activity shop = openShop("drinkControl", "南山店");
		waitForText(shop, "青岛啤酒");
	}
}
