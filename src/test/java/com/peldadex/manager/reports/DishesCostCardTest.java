/*
 * Opens a shop's cost card list, applies the single-choice filter "自动扣库" and checks that only
 * matching dishes remain. It then searches among the cards. Dishes are matched on the boolean
 * field whose key is the filter section id.
 */
package com.peldadex.manager.reports;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;

import org.junit.Test;

/** The shop's cost cards, those the user filters for (自动扣库), then a search among them. */
public class DishesCostCardTest extends ShopReportTestBase {

	@Test
	public void shopShowsTheFilteredCostCards() throws Exception {
		// Closes the JSON object of each dish it is appended to, so it must come last in that
		// dish.
		String card = "\"list\":[{\"id\":\"5\",\"name\":\"牛腩\",\"unitName\":\"斤\",\"operateCount\":\"0.5\"}]}";
		// Dish 8 deducts stock and dish 7 does not. Dish 9 has no flag and an empty card.
		startLoggedIn(SHOPS + ",\"dishesCategories\":[{\"shopId\":\"11\",\"id\":\"2\",\"name\":\"热菜\"}],"
				+ "\"dishesCostCardFilterSections\":[{\"shopId\":\"11\",\"id\":\"auto_deduct_stock\",\"name\":\"自动扣库\",\"multiple\":false,"
				+ "\"filterList\":[{\"id\":\"1\",\"name\":\"扣库\"},{\"id\":\"0\",\"name\":\"不扣库\"}]}],"
				+ "\"costCardDishes\":[{\"shopId\":\"11\",\"id\":\"8\",\"name\":\"红烧牛肉\",\"categoryId\":\"2\",\"unitPrice\":\"48\",\"auto_deduct_stock\":true," + card + ","
				+ "{\"shopId\":\"11\",\"id\":\"7\",\"name\":\"水煮牛肉\",\"categoryId\":\"2\",\"unitPrice\":\"58\",\"auto_deduct_stock\":false," + card + ","
				+ "{\"shopId\":\"11\",\"id\":\"9\",\"name\":\"清炒时蔬\",\"categoryId\":\"2\",\"unitPrice\":\"18\",\"list\":[]}]");

		Activity shop = openShop("dishCostCard", "南山店");
		waitForText(shop, "水煮牛肉");
		shop.findViewById(R.id.ll_filter).performClick();
		// Opening the filter panel shows its options. "不扣库" is waited for because "扣库" is also
		// part of that text.
		waitForText(shop, "不扣库");
		tap(shop, "扣库");
		shop.findViewById(R.id.tv_confirm).performClick();
		// Choosing "扣库" and confirming must drop 水煮牛肉, whose flag is false.
		waitUntil(() -> !texts(shop).contains("水煮牛肉"));
		waitForText(shop, "红烧牛肉");
		tap(shop, "搜索");
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("牛肉");
		// The search still finds 水煮牛肉, so it does not apply the list's filter.
		waitForText(search, "水煮牛肉");
	}
}
