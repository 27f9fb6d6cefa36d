package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP5: the approver takes a return-to-warehouse order back into the warehouse; the server stores it. */
public class ReturnStorehouseTest extends ApproveTestBase {

	@Test
	public void returnToWarehouse() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"HK001\",\"typeModel\":{\"type\":6,\"typeName\":\"回库\"}," + WAITING
				+ ",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}", null);
		Activity detail = openOrder("HK001", 6, 1);
		waitFor(detail, "HK001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("HK001", "operationButtonTwo");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "HK001").getJSONObject("statusModel").getIntValue("status"));
	}
}
