package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP14: the warehouse keeper takes a central-warehouse transfer into the chosen warehouse; the server completes it. */
public class WarehouseTransferTest extends ApproveTestBase {

	@Test
	public void transferIntoWarehouse() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CKDB001\",\"typeModel\":{\"type\":44,\"typeName\":\"调拨\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"repositoryModel\":{\"id\":\"41\",\"name\":\"冷库\"},\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}", null);
		Activity detail = openOrder("CKDB001", 44, 1);
		waitFor(detail, "CKDB001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("CKDB001", "operationButtonTwo");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "CKDB001").getJSONObject("statusModel").getIntValue("status"));
	}
}
