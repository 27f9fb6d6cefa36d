package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP12: the approver confirms a central-warehouse direct leave-store order. */
public class DirectLeaveStoreApproveTest extends ApproveTestBase {

	@Test
	public void confirmLeaveStore() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"ZJCK001\",\"typeModel\":{\"type\":24,\"typeName\":\"出库\"}," + WAITING
				+ ",\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}", null);
		Activity detail = openOrder("ZJCK001", 24, 1);
		waitFor(detail, "ZJCK001");

		detail.findViewById(R.id.btn_right).performClick();
		confirmDialog();
		waitForOperation("ZJCK001", "operationButtonFour");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "ZJCK001").getJSONObject("statusModel").getIntValue("status"));
	}
}
