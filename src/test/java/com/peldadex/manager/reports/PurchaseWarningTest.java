package com.peldadex.manager.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ShopPurchaseWarning;
import com.peldadex.manager.ui.home.purchasewarning.adapter.ShopPurchaseWarningItemAdapter;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

import java.util.List;

/**
 * [Home] > module 'warning' lists the shops with their warnings of the month; tap shop shows
 * the shop's purchase warnings of the period.
 */
public class PurchaseWarningTest extends ReportTestBase {

	@Test
	public void shopShowsItsWarningsOfThePeriod() throws Exception {
		startLoggedIn("\"shopPurchaseWarnings\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"purchaseWarningArticles\":["
				+ "{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"id\":\"5\",\"name\":\"五花肉\",\"unitName\":\"斤\","
				+ "\"lowestPrice\":\"12\",\"purchasePrice\":\"15\"},"
				+ "{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"id\":\"8\",\"name\":\"牛腱\",\"unitName\":\"斤\","
				+ "\"lowestPrice\":\"30\",\"purchasePrice\":\"30\"},"
				+ "{\"shopId\":\"11\",\"date\":\"2001-01-01\",\"id\":\"6\",\"name\":\"旧牛肉\",\"unitName\":\"斤\"},"
				+ "{\"shopId\":\"12\",\"date\":\"" + today() + "\",\"id\":\"7\",\"name\":\"鸡蛋\",\"unitName\":\"个\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("warning"));
		waitForText(shops, "福田店");
		// the shops' warnings of this month (the list carries them, though its rows show none)
		List<ShopPurchaseWarning> listed = ((ShopPurchaseWarningItemAdapter) ((RecyclerView) shops
				.findViewById(R.id.rv_shop_list)).getAdapter()).getDatas();
		assertEquals("2", listed.get(0).getWarningCount());
		assertEquals("1", listed.get(1).getWarningCount());
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "五花肉");
		// bought at 15 against the standard 12
		assertTrue(texts(shop).contains("25%"));
		assertFalse(texts(shop).contains("旧牛肉"));
		assertFalse(texts(shop).contains("鸡蛋"));
	}
}
