package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S7: [Home] > module 'loss' -> tap shop shows the shop's losses of the period. */
public class LossTest extends ReportsATestBase {

	@Test
	public void shopShowsItsLossesOfThePeriod() throws Exception {
		startLoggedIn("\"shopLosses\":["
				+ "{\"id\":\"11\",\"name\":\"南山店\",\"lossCount\":\"3\"},{\"id\":\"12\",\"name\":\"福田店\",\"lossCount\":\"4\"}],"
				+ "\"shopLossArticleInfos\":["
				+ "{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"name\":\"西红柿\",\"count\":\"3\",\"unitName\":\"斤\",\"amount\":\"12\","
				+ "\"departmentModel\":{\"id\":\"1\",\"name\":\"厨房\"},\"positionModel\":{\"id\":\"7\",\"name\":\"冷库\"}},"
				+ "{\"shopId\":\"11\",\"date\":\"2001-01-01\",\"name\":\"旧土豆\",\"count\":\"1\",\"unitName\":\"斤\",\"amount\":\"2\"},"
				+ "{\"shopId\":\"12\",\"date\":\"" + today() + "\",\"name\":\"黄瓜\",\"count\":\"1\",\"unitName\":\"斤\",\"amount\":\"2\","
				+ "\"departmentModel\":{\"id\":\"3\",\"name\":\"福田厨房\"}}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("loss"));
		waitForText(shops, "福田店");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "西红柿");
		assertFalse(texts(shop).contains("旧土豆"));
		assertFalse(texts(shop).contains("黄瓜"));

		// the filter offers the departments and positions of the shop's losses
		tap(shop, shop.getString(R.string.filter));
		Activity filter = openNext(shop);
		waitForText(filter, "厨房");
		assertTrue(texts(filter).contains("冷库"));
		assertFalse(texts(filter).contains("福田厨房"));
	}
}
