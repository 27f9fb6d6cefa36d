/*
 * Drives a headquarters distribution order through stock-in from its approver's screen. It seeds
 * the order from the shared WAITING and LINES fragments, opens it from the list and sets 白菜's
 * operate count to 2. It then presses stock-in, confirms, and waits for the operationButtonThree
 * call and for the page to finish before checking what the server stored.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.peldadex.manager.R;

import org.junit.Test;

/** The shop stocks in a headquarters distribution order with one count changed; the server completes it with the change. */
public class HeadquartersDistributionTest extends ApproveTestBase {

	@Test
	public void stockInDistribution() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"ZBPS001\",\"typeModel\":{\"type\":49,\"typeName\":\"总仓配送\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("ZBPS001");
		// The count field is looked up by its row, so the row must be drawn before the edit.
		waitFor(detail, "白菜");
		((TextView) inRowOf(detail.getWindow().getDecorView(), "白菜", R.id.et_main_operate_count)).setText("2");

		detail.findViewById(R.id.tv_in_storage).performClick();
		confirmDialog();
		waitForOperation("ZBPS001", "operationButtonThree");
		// Waiting for the page to close as well as for the operation keeps the assertions from
		// reading the order mid-update.
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("ZBPS001"));
		assertEquals(2f, storedLine("ZBPS001", "102").getFloatValue("operateCount"), 0);
		assertEquals(5f, storedLine("ZBPS001", "101").getFloatValue("operateCount"), 0);
	}
}
