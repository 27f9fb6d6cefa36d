/*
 * Deletes a supplier delivery that has already been stocked in. The seeded order has no next
 * person, status 5 and one agreeing process entry, so it is opened from the 已审批 list. The reject
 * button shows 删除, and after confirming, the test waits for the success toast and checks that the
 * server no longer holds the order.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The user deletes a supplier delivery he has stocked in, opened from the handled list; the server removes it. */
public class InStoreSupplierTest extends ApproveTestBase {

	@Test
	public void deleteStockedInDelivery() throws Exception {
		// Removing nextPersonModel from WAITING leaves the order with no one left to act on it.
		start("{\"id\":1,\"expenseSn\":\"GYSRK001\",\"typeModel\":{\"type\":52,\"typeName\":\"收货\"},"
				+ WAITING.replace("\"nextPersonModel\":{\"userId\":\"1\",\"nickname\":\"王经理\"},", "")
				+ ",\"operatorButtonKey\":5,\"statusModel\":{\"status\":5,\"statusName\":\"已完成\"},\"customAt\":\"2026-12-16\","
				+ "\"processList\":[{\"userId\":\"1\",\"nickname\":\"王经理\",\"statusModel\":{\"status\":5,\"statusName\":\"同意\"}}],"
				+ "\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("已审批", "GYSRK001");
		waitFor(detail, "删除");

		// On this handled order the reject button is the one labelled 删除, as the wait above
		// requires.
		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		// Success is judged by the toast text rather than by a recorded operation.
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.find("orders", "expenseSn", "GYSRK001"));
	}
}
