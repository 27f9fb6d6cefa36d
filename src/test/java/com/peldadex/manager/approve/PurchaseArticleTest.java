package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP4: the approver agrees to a shop purchase order; the server stores the step and completes the order. */
public class PurchaseArticleTest extends ApproveTestBase {

	@Test
	public void agreeToPurchase() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CG001\",\"typeModel\":{\"type\":5,\"typeName\":\"采购\"}," + WAITING
				+ ",\"operatorButtonKey\":1,\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}", null);
		Activity detail = openOrder("CG001", 5, 1);
		waitFor(detail, "CG001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("CG001", "operationButtonThree");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "CG001").getJSONObject("statusModel").getIntValue("status"));
	}
}
