package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP17: the shop stocks in a headquarters distribution order; the server stores it and completes the order. */
public class HeadquartersDistributionTest extends ApproveTestBase {

	@Test
	public void stockInDistribution() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"ZBPS001\",\"typeModel\":{\"type\":49,\"typeName\":\"总仓配送\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}", null);
		Activity detail = openOrder("ZBPS001", 49, 1);
		waitFor(detail, "ZBPS001");

		detail.findViewById(R.id.tv_in_storage).performClick();
		confirmDialog();
		waitForOperation("ZBPS001", "operationButtonThree");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "ZBPS001").getJSONObject("statusModel").getIntValue("status"));
	}
}
