/*
 * Seeds one waiting direct in-store order (type 13) with a supplier, a warehouse and the two LINES
 * articles, opened from the list by openOrder. One test edits the order and stocks it in; the
 * other deletes it.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.details.activity.DirectInStoreApproveActivity;

import org.junit.Test;

/**
 * The approver opens a direct in-store order, goes on to edit it, changes a count and
 * stocks it in; the server completes the order with the change.
 */
public class DirectInStoreApproveDetailTest extends ApproveTestBase {

	@Test
	public void stockInEditedDirectInStoreOrder() throws Exception {
		Activity detail = openOrder();

		// On this detail, tv_ok leads to the edit screen rather than acting on the order.
		detail.findViewById(R.id.tv_ok).performClick();
		Activity edit = openNext(detail);
		assertEquals(DirectInStoreApproveActivity.class, edit.getClass());
		waitFor(edit, "白菜");
		((TextView) inRowOf(edit.getWindow().getDecorView(), "牛肉", R.id.et_main_operate_count)).setText("5");
		((TextView) inRowOf(edit.getWindow().getDecorView(), "白菜", R.id.et_main_operate_count)).setText("2");
		edit.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("ZZRK001", "operationButtonSix");
		waitUntilFinishing(edit);
		// The order is stored completed (status 5) with the edited count.
		assertEquals(5, storedStatus("ZZRK001"));
		assertEquals(2f, storedLine("ZZRK001", "102").getFloatValue("operateCount"), 0);
	}

	@Test
	public void deleteDirectInStoreOrder() throws Exception {
		Activity detail = openOrder();

		// The reject button here deletes the order, so the server finds no record of it
		// afterwards.
		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitUntilFinishing(detail);
		assertNull(server.find("orders", "expenseSn", "ZZRK001"));
	}

	/**
	 * Starts a fresh server holding only this order, then waits for its number so the detail has
	 * loaded.
	 */
	private Activity openOrder() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"ZZRK001\",\"typeModel\":{\"type\":13,\"typeName\":\"直接入库\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},"
				+ "\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("ZZRK001");
		waitFor(detail, "ZZRK001");
		return detail;
	}
}
