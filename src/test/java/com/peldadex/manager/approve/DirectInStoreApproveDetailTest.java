package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.details.activity.DirectInStoreApproveActivity;

import org.junit.Test;

/**
 * AP10: the approver opens a direct in-store order, goes on to edit it and stocks it in; the
 * server stores the operation with the edited articles and completes the order.
 */
public class DirectInStoreApproveDetailTest extends ApproveTestBase {

	@Test
	public void stockInDirectInStoreOrder() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"ZZRK001\",\"typeModel\":{\"type\":13,\"typeName\":\"直接入库\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},"
				+ "\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\","
				+ "\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\","
				+ "\"unitName\":\"斤\",\"unitKey\":\"1\",\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}]}",
				"\"articles\":[{\"id\":\"101\",\"shopId\":\"11\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"unitKey\":\"1\",\"unitName\":\"斤\",\"price\":\"30\"}]");
		Activity detail = openOrder("ZZRK001", 13, 1);
		waitFor(detail, "ZZRK001");

		detail.findViewById(R.id.tv_ok).performClick();
		Activity edit = openNext(detail);
		assertEquals(DirectInStoreApproveActivity.class, edit.getClass());
		waitFor(edit, "牛肉");
		edit.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		String edited = waitForOperation("ZZRK001", "operationButtonSix").toJSONString();
		assertEquals(true, edited.contains("101"));
		waitUntilFinishing(edit);
		assertEquals(5, server.find("orders", "expenseSn", "ZZRK001").getJSONObject("statusModel").getIntValue("status"));
	}
}
