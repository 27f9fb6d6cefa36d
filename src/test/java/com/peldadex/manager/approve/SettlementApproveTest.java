/*
 * Opens a supplier settlement that has two priced lines and a total of 240, and checks that the
 * screen shows the creation time. It then agrees, waits for operationButtonFour and for the page
 * to finish, and expects status 5.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.peldadex.manager.R;

import org.junit.Test;

/**
 * The approver opens a supplier settlement, shown with the time it was launched, and agrees to it; the server completes it.
 */
public class SettlementApproveTest extends ApproveTestBase {

	@Test
	public void agreeToSettlement() throws Exception {
		// createdAt and updatedAt differ, so the time check below tells which of the two the
		// screen shows.
		start("{\"id\":1,\"expenseSn\":\"JS001\",\"createdAt\":\"2026-12-01 09:00\",\"updatedAt\":\"2026-12-02 10:00\",\"typeModel\":{\"type\":17,\"typeName\":\"结算\"}," + WAITING
				+ ",\"amountTotal\":\"240\",\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},"
				+ "\"articleList\":[{\"name\":\"牛肉\",\"unitName\":\"斤\",\"price\":\"30\",\"count\":\"5\",\"amount\":\"150\"},"
				+ "{\"name\":\"白菜\",\"unitName\":\"斤\",\"price\":\"30\",\"count\":\"3\",\"amount\":\"90\"}]}", null);
		Activity detail = openFromList("JS001");
		waitFor(detail, "JS001");
		// The expected value equals createdAt, not updatedAt.
		assertEquals("2026-12-01 09:00", ((TextView) detail.findViewById(R.id.tv_settlement_detail_approve_create_time)).getText().toString());

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		// For a settlement, agreeing is recorded as operationButtonFour.
		waitForOperation("JS001", "operationButtonFour");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("JS001"));
	}
}
