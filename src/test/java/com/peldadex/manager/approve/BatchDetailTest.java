package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.details.activity.BatchDetailActivity;

import org.junit.Test;

/**
 * AP23: from the batch button of a kitchen purchase order in the list, the approver sees the
 * shop's waiting kitchen orders and rejects the chosen one; the server rejects only that order.
 */
public class BatchDetailTest extends ApproveTestBase {

	static String kitchenOrder(int id, String sn, String department) {
		return "{\"id\":" + id + ",\"expenseSn\":\"" + sn + "\",\"expectTime\":\"2026-12-18\",\"typeModel\":{\"type\":7,\"typeName\":\"厨房每日采购\"},"
				+ WAITING.replace("后厨部", department) + ",\"statusModel\":{\"status\":1,\"statusName\":\"审批中\"},"
				+ "\"articleList\":[{\"id\":\"101\",\"keyId\":\"" + sn + "101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"count\":\"5\",\"unitName\":\"斤\"}]}";
	}

	@Test
	public void rejectChosenKitchenOrder() throws Exception {
		start(kitchenOrder(1, "CFMRCG001", "热菜组") + "," + kitchenOrder(2, "CFMRCG002", "凉菜组"),
				"\"approvestatustabs\":[{\"id\":1,\"name\":\"待审批\"}]");
		Activity batch = openBatchFromList("凉菜组");
		assertEquals(BatchDetailActivity.class, batch.getClass());
		waitFor(batch, "热菜组(小张)");

		String chosen = batch.getIntent().getStringExtra("expense_sn");
		batch.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation(chosen, "operationButtonOne");
		waitUntilFinishing(batch);
		assertEquals(3, server.find("orders", "expenseSn", chosen).getJSONObject("statusModel").getIntValue("status"));
		String other = chosen.equals("CFMRCG001") ? "CFMRCG002" : "CFMRCG001";
		assertNull(server.find("operations", "expenseSn", other));
	}
}
