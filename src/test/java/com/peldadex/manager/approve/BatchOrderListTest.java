/*
 * Seeds two waiting headquarters purchase orders (type 64) and drives the one the batch screen
 * picks through supplier matching to the send-to-suppliers screen. There it checks the text handed
 * to WeChat, and then that only the chosen order is stored complete.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.details.activity.BatchOrderListActivity;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierNewActivity;

import org.junit.Test;

/**
 * From the batch button of a headquarters purchase order in the list, the approver
 * sends the chosen one of the headquarters' waiting purchase orders to its supplier, notified by
 * WeChat; the server completes that order only.
 */
public class BatchOrderListTest extends ApproveTestBase {

	/**
	 * Builds a waiting headquarters purchase order. Parent 0 replaces the shop's parent 5, and
	 * every line gets a department record appended after its price. Each keyId is the id followed
	 * by 101 or 102.
	 */
	static String hqOrder(int id, String sn) {
		return "{\"id\":" + id + ",\"expenseSn\":\"" + sn + "\",\"expectTime\":\"2026-12-18\",\"typeModel\":{\"type\":64,\"typeName\":\"总仓入库\"},"
				+ WAITING.replace("\"parentId\":\"5\"", "\"parentId\":\"0\"") + ",\"statusModel\":{\"status\":1,\"statusName\":\"审批中\"},\"articleList\":["
				+ (line(id + "101", "牛肉", "7", "肉类", "5") + "," + line(id + "102", "白菜", "8", "蔬菜", "3"))
						.replace("\"price\":\"30\"}", "\"price\":\"30\",\"departmentModel\":{\"id\":\"21\",\"name\":\"后厨部\"}}") + "]}";
	}

	@Test
	public void sendChosenPurchaseToSupplier() throws Exception {
		// HQ_SHOP adds the headquarters tables these orders need.
		start(hqOrder(1, "ZBCG001") + "," + hqOrder(2, "ZBCG002"), HeadquartersPurchaseOrderTest.HQ_SHOP);
		Activity batch = openBatchFromList("ZBCG002");
		assertEquals(BatchOrderListActivity.class, batch.getClass());
		waitFor(batch, "采购单(1项)");
		// The screen picks one of the two orders; its number comes from the intent.
		String chosen = batch.getIntent().getStringExtra("expense_sn");

		batch.findViewById(R.id.tv_ok).performClick();
		Activity match = openNext(batch);
		waitFor(match, "鲜丰供应(2种)");
		// Two matchedOn steps, first on the supplier row with its article count and then on the
		// supplier name, lead to the send screen.
		Activity send = matchedOn(matchedOn(match, "鲜丰供应(2种)"), "鲜丰供应");
		assertEquals(SendSupplierNewActivity.class, send.getClass());
		// The text names the shop and lists each line as name, count and unit: 牛肉 5 斤 and 白菜 3 斤.
		assertEquals("南山店订货：牛肉5斤；白菜3斤；", notifyByWeChat((FragmentActivity) send, "鲜丰供应"));

		confirmAllSent(send);
		waitForOperation(chosen, "HqProcurementSend");
		// Status 5 is completed.
		assertEquals(5, storedStatus(chosen));
		assertNull(server.find("operations", "expenseSn", chosen.equals("ZBCG001") ? "ZBCG002" : "ZBCG001"));
	}
}
