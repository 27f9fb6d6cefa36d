package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP8: the shop receives the goods of an order into stock; the server stores it and completes the order. */
public class InStoreTest extends ApproveTestBase {

	@Test
	public void receiveIntoStock() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"RK001\",\"typeModel\":{\"type\":9,\"typeName\":\"收货\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}", null);
		Activity detail = openOrder("RK001", 9, 1);
		waitFor(detail, "RK001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("RK001", "operationButtonThree");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "RK001").getJSONObject("statusModel").getIntValue("status"));
	}
}
