package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S7: [Home] > module 'loss' -> tap shop shows the shop's losses of the period. */
public class LossTest extends ReportsATestBase {

	@Test
	public void shopShowsItsLossesOfThePeriod() throws Exception {
		startLoggedIn("\"shopLosses\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"lossCount\":\"3\"},{\"id\":\"12\",\"name\":\"福田店\",\"lossCount\":\"4\"}],"
				+ "\"shopLossArticleInfos\":["
				+ "{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"name\":\"西红柿\",\"count\":\"3\",\"unitName\":\"斤\",\"amount\":\"12\"},"
				+ "{\"shopId\":\"11\",\"date\":\"2001-01-01\",\"name\":\"旧土豆\",\"count\":\"1\",\"unitName\":\"斤\",\"amount\":\"2\"},"
				+ "{\"shopId\":\"12\",\"date\":\"" + today() + "\",\"name\":\"黄瓜\",\"count\":\"1\",\"unitName\":\"斤\",\"amount\":\"2\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("loss"));
		waitForText(shops, "福田店");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "西红柿");
		assertFalse(texts(shop).contains("旧土豆"));
		assertFalse(texts(shop).contains("黄瓜"));
	}
}
