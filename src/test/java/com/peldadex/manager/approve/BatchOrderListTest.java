package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.details.activity.BatchOrderListActivity;

import org.junit.Test;

/**
 * AP24: from the batch button of a headquarters purchase order in the list, the approver sees
 * the headquarters' waiting purchase orders and rejects the chosen one.
 */
public class BatchOrderListTest extends ApproveTestBase {

	static String hqOrder(int id, String sn) {
		return "{\"id\":" + id + ",\"expenseSn\":\"" + sn + "\",\"expectTime\":\"2026-12-18\",\"typeModel\":{\"type\":64,\"typeName\":\"总仓入库\"},"
				+ WAITING.replace("\"parentId\":\"5\"", "\"parentId\":\"0\"")
				+ ",\"statusModel\":{\"status\":1,\"statusName\":\"审批中\"},\"articleList\":[{\"id\":\"101\",\"keyId\":\"" + sn
				+ "101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"count\":\"5\",\"unitName\":\"斤\",\"departmentModel\":{\"id\":\"21\",\"name\":\"后厨部\"}}]}";
	}

	@Test
	public void rejectHeadquartersPurchaseBatch() throws Exception {
		start(hqOrder(1, "ZBCG001") + "," + hqOrder(2, "ZBCG002"), "\"approvestatustabs\":[{\"id\":1,\"name\":\"待审批\"}]");
		Activity batch = openBatchFromList("ZBCG002");
		assertEquals(BatchOrderListActivity.class, batch.getClass());
		waitFor(batch, "采购单(1项)");

		String chosen = batch.getIntent().getStringExtra("expense_sn");
		batch.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation(chosen, "operationButtonOne");
		waitUntilFinishing(batch);
		assertEquals(3, server.find("orders", "expenseSn", chosen).getJSONObject("statusModel").getIntValue("status"));
	}
}
