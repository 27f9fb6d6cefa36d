package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP13: the shop accepts a transfer-in whose articles are related to its own; the server stores it and completes the order. */
public class StoreTransferInTest extends ApproveTestBase {

	@Test
	public void acceptTransferIn() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"DB001\",\"typeModel\":{\"type\":30,\"typeName\":\"调拨\"}," + WAITING
				+ ",\"transferShopModel\":{\"id\":\"12\",\"name\":\"福田店\"},\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\",\"associatedModel\":{\"id\":\"201\",\"name\":\"黄牛肉\"}}],\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}]}", null);
		Activity detail = openOrder("DB001", 30, 1);
		waitFor(detail, "DB001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("DB001", "operationButtonTwo");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "DB001").getJSONObject("statusModel").getIntValue("status"));
	}
}
