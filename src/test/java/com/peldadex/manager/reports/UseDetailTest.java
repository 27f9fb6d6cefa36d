package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * [Home] > module 'receive' -> tap shop shows the articles the shop used in the period (also
 * by search), and per department, day and order.
 */
public class UseDetailTest extends ReportTestBase {

	@Test
	public void shopShowsUsedArticlesAndDepartments() throws Exception {
		String use = "{\"shopId\":\"%s\",\"date\":\"%s\",\"departmentId\":\"%s\",\"expenseSn\":\"%s\",\"id\":\"%s\",\"name\":\"%s\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"count\":\"1\",\"amount\":\"%s\"}";
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"useDetailArticleCategories\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"useDetailArticleEntities\":["
				+ String.format(use, "11", today(), "1", "LY01", "1", "牛腩", "300") + ","
				+ String.format(use, "11", today(), "2", "LY02", "4", "可乐", "75") + ","
				+ String.format(use, "11", "2001-01-01", "1", "LY00", "2", "旧羊排", "9") + ","
				+ String.format(use, "12", today(), "3", "LY03", "5", "羊排", "200") + "],"
				+ "\"departmentUses\":[{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"厨房\"},{\"shopId\":\"11\",\"id\":\"2\",\"name\":\"吧台\"},"
				+ "{\"shopId\":\"12\",\"id\":\"3\",\"name\":\"福田厨房\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("receive"));
		waitForText(shops, "福田店");
		// the period's use of both shops: 300 + 75 + 200
		assertTrue(texts(shops).contains("¥575.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "牛腩");
		assertFalse(texts(shop).contains("旧羊排"));
		shop.findViewById(R.id.et_search).performClick();
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("牛");
		waitForText(search, "牛腩");
		assertTrue(texts(search).contains("300.00"));

		tap(shop, "期间");
		waitForText(shop, "吧台");
		assertFalse(texts(shop).contains("福田厨房"));
		assertTrue(texts(shop).contains("80.00"));
		tap(shop, "厨房");
		Activity department = openNext(shop);
		// the department's use per day of the period
		waitForText(department, today());
		assertTrue(texts(department).contains("300.00元/斤"));
		tap(department, today());
		// the department's orders of the day (not 吧台's LY02, nor the old LY00)
		Activity day = openNext(department);
		waitForText(day, "领用单号：LY01");
		assertFalse(texts(day).contains("领用单号：LY02"));
		assertFalse(texts(day).contains("领用单号：LY00"));
	}
}
