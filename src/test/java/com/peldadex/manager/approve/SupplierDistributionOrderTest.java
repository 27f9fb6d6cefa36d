package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP21: the approver rejects a supplier distribution order. */
public class SupplierDistributionOrderTest extends ApproveTestBase {

	@Test
	public void rejectDistribution() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"GYSPS001\",\"typeModel\":{\"type\":53,\"typeName\":\"配送\"}," + WAITING
				+ ",\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},\"articleList\":[{\"id\":\"51\",\"name\":\"鲜丰供应\",\"list\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}]}", null);
		Activity detail = openOrder("GYSPS001", 53, 1);
		waitFor(detail, "GYSPS001");

		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation("GYSPS001", "operationButtonOne");
		waitUntilFinishing(detail);
		assertEquals(3, server.find("orders", "expenseSn", "GYSPS001").getJSONObject("statusModel").getIntValue("status"));
	}
}
