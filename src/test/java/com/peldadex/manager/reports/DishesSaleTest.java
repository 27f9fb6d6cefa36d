/*
 * Checks dish sales per shop for yesterday, one shop's dishes, a dish's cost breakdown from its
 * cost articles, and a search within the shop. The 2001 sale is outside the default day, so it
 * must never enter the totals.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

import java.time.LocalDate;

/** [Home] > module 'dishesSales' -> tap shop shows the dishes the shop sold, their cost and search. */
public class DishesSaleTest extends ReportTestBase {

	@Test
	public void shopShowsItsDishSales() throws Exception {
		// the report opens on yesterday's sales
		String yesterday = LocalDate.now().minusDays(1).toString();
		// Each sale row has shop, date, dish id, name, count and amount; all are in category 3.
		String sale = "{\"shopId\":\"%s\",\"date\":\"%s\",\"id\":\"%s\",\"name\":\"%s\",\"categoryId\":\"3\",\"specification\":\"份\",\"count\":\"%s\",\"amount\":\"%s\"}";
		// Shop 11 sold dish 1 yesterday and in 2001, and shop 12 sold dish 2 yesterday. Dish 1
		// alone has a cost article.
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"shopSaleCategoryInfos\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"热菜\"}],"
				+ "\"shopSaleDishesInfos\":["
				+ String.format(sale, "11", yesterday, "1", "宫保鸡丁", "10", "300") + ","
				+ String.format(sale, "11", "2001-01-01", "1", "宫保鸡丁", "1", "30") + ","
				+ String.format(sale, "12", yesterday, "2", "麻婆豆腐", "5", "200") + "],"
				+ "\"dishCostArticles\":[{\"shopId\":\"11\",\"dishId\":\"1\",\"name\":\"鸡丁\",\"unitName\":\"斤\",\"count\":\"0.5\",\"price\":\"20\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("dishesSales"));
		waitForText(shops, "福田店");
		// the period's sales of both shops: 300 + 200
		assertTrue(texts(shops).contains("500.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "宫保鸡丁");
		// The shop screen lists only its own shop's dishes.
		assertFalse(texts(shop).contains("麻婆豆腐"));
		tap(shop, "宫保鸡丁");
		Activity dish = openNext(shop);
		// a portion costs 0.5 x 20; 10 sold for 300 leave 200, 66.67% of the sales
		waitForText(dish, "成本合计：10.00");
		// 66.67 is (300 - 10 × 10) / 300 as a percentage.
		assertTrue(texts(dish).contains("66.67"));

		// The search lives on the shop screen and opens as its own activity.
		shop.findViewById(R.id.ll_search).performClick();
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("鸡");
		waitForText(search, "宫保鸡丁");
		// The search shows yesterday's 300.00 only, leaving out the 30 from 2001.
		assertTrue(texts(search).contains("300.00"));
	}
}
