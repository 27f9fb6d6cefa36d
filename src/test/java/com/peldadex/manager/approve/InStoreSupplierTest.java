package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP15: the shop stocks in a supplier delivery; the server stores it and completes the order. */
public class InStoreSupplierTest extends ApproveTestBase {

	@Test
	public void stockInSupplierDelivery() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"GYSRK001\",\"typeModel\":{\"type\":52,\"typeName\":\"收货\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}", null);
		Activity detail = openOrder("GYSRK001", 52, 1);
		waitFor(detail, "GYSRK001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("GYSRK001", "operationButtonThree");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "GYSRK001").getJSONObject("statusModel").getIntValue("status"));
	}
}
