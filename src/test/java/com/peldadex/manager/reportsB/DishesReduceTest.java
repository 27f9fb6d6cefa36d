package com.peldadex.manager.reportsB;

import android.app.Activity;

import org.junit.Test;

/** S21: the shop's reduced orders of the first type tab (rounding off) in the period. */
public class DishesReduceTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerReductions() throws Exception {
		startLoggedIn("\"dishesReduceShopInfos\":[{\"id\":\"11\",\"name\":\"南山店\",\"freeAmount\":\"10\",\"presentAmount\":\"20\",\"discountAmount\":\"30\",\"returnAmount\":\"40\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\",\"freeAmount\":\"1\"}],"
				+ "\"dailyDishesReduceInfos\":[{\"shopId\":\"11\",\"type\":\"1\",\"date\":\"" + today() + "\",\"amount\":\"36\","
				+ "\"orderList\":[{\"id\":\"1\",\"sn\":\"A001\",\"operateUser\":\"李四\",\"operateAmount\":\"36\",\"dishesList\":[{\"name\":\"宫保鸡丁\",\"count\":\"1\",\"amount\":\"36\"}]}]}]");

		Activity shop = openShop("dishesReduce", "南山店");
		waitForText(shop, "A001");
	}
}
