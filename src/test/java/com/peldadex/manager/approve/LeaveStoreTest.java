package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP7: the shop signs off a leave-store order (central-warehouse return); the server completes it. */
public class LeaveStoreTest extends ApproveTestBase {

	@Test
	public void signOffLeaveStore() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CK001\",\"typeModel\":{\"type\":8,\"typeName\":\"出库\"}," + WAITING
				+ ",\"operatorButtonKey\":2,\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}", null);
		Activity detail = openOrder("CK001", 8, 1);
		waitFor(detail, "CK001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("CK001", "operationButtonFour");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "CK001").getJSONObject("statusModel").getIntValue("status"));
	}
}
