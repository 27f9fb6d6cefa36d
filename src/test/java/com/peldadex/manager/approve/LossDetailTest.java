package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP9: the approver rejects a loss report; the server stores the step and the order is rejected. */
public class LossDetailTest extends ApproveTestBase {

	@Test
	public void rejectLoss() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"BS001\",\"typeModel\":{\"type\":10,\"typeName\":\"报损\"}," + WAITING
				+ ",\"operatorButtonKey\":1,\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}", null);
		Activity detail = openOrder("BS001", 10, 1);
		waitFor(detail, "BS001");

		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation("BS001", "operationButtonOne");
		waitUntilFinishing(detail);
		assertEquals(3, server.find("orders", "expenseSn", "BS001").getJSONObject("statusModel").getIntValue("status"));
	}
}
