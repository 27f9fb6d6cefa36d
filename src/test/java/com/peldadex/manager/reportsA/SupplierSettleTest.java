package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** S6: [Home] > module 'supplier' -> tap shop shows what the shop owes each supplier. */
public class SupplierSettleTest extends ReportsATestBase {

	@Test
	public void shopShowsItsSupplierSettlements() throws Exception {
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"supplierSettles\":["
				+ "{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"鲜丰蔬菜\",\"amount\":\"300\",\"settleAmount\":\"100\",\"noSettleAmount\":\"200\"},"
				+ "{\"shopId\":\"12\",\"id\":\"6\",\"name\":\"福田肉联\",\"amount\":\"50\",\"settleAmount\":\"50\",\"noSettleAmount\":\"0\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("supplier"));
		waitForText(shops, "福田店");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "鲜丰蔬菜");
		assertFalse(texts(shop).contains("福田肉联"));
	}
}
