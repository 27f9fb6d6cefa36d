package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * S8: [Home] > module 'receive' -> tap shop shows the articles the shop used in the period, and
 * per department.
 */
public class UseDetailTest extends ReportsATestBase {

	@Test
	public void shopShowsUsedArticlesAndDepartments() throws Exception {
		startLoggedIn("\"shopUses\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"amount\":\"300\"},{\"id\":\"12\",\"name\":\"福田店\",\"amount\":\"200\"}],"
				+ "\"useDetailArticleCategories\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"useDetailArticleEntities\":["
				+ "{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"id\":\"1\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"count\":\"10\",\"price\":\"30\",\"amount\":\"300\"},"
				+ "{\"shopId\":\"11\",\"date\":\"2001-01-01\",\"id\":\"2\",\"name\":\"旧羊排\",\"categoryId\":\"3\",\"unitName\":\"斤\",\"count\":\"1\",\"price\":\"9\",\"amount\":\"9\"}],"
				+ "\"departmentUses\":["
				+ "{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"厨房\",\"amount\":\"225\"},"
				+ "{\"shopId\":\"11\",\"id\":\"2\",\"name\":\"吧台\",\"amount\":\"75\"},"
				+ "{\"shopId\":\"12\",\"id\":\"3\",\"name\":\"福田厨房\",\"amount\":\"200\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("receive"));
		waitForText(shops, "福田店");
		assertTrue(texts(shops).contains("¥500.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "牛腩");
		assertFalse(texts(shop).contains("旧羊排"));

		tap(shop, "期间");
		waitForText(shop, "吧台");
		assertFalse(texts(shop).contains("福田厨房"));
	}
}
