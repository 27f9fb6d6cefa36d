package com.peldadex.manager.reportsB;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;

import org.junit.Test;

/** S29: the shop's cost cards by category, then a search among them. */
public class DishesCostCardTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerCostCards() throws Exception {
		startLoggedIn(SHOPS + ",\"dishesCategories\":[{\"shopId\":\"11\",\"id\":\"2\",\"name\":\"热菜\"}],"
				+ "\"costCardDishes\":[{\"shopId\":\"11\",\"id\":\"8\",\"name\":\"红烧牛肉\",\"categoryId\":\"2\",\"categoryName\":\"热菜\",\"unitPrice\":\"48\",\"normsName\":\"份\","
				+ "\"list\":[{\"id\":\"5\",\"name\":\"牛腩\",\"unitName\":\"斤\",\"operateCount\":\"0.5\"}]},"
				+ "{\"shopId\":\"11\",\"id\":\"9\",\"name\":\"清炒时蔬\",\"categoryId\":\"2\",\"unitPrice\":\"18\",\"normsName\":\"例\",\"list\":[]}]");

		Activity shop = openShop("dishCostCard", "南山店");
		waitForText(shop, "红烧牛肉");
		tap(shop, "搜索");
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("牛肉");
		waitForText(search, "红烧牛肉");
	}
}
