/*
 * Seeds one waiting headquarters direct order (type 50) with a warehouse and the LINES articles,
 * changes one count on its detail and stocks it in.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.peldadex.manager.R;

import org.junit.Test;

/** The shop stocks in a headquarters direct order with one count changed; the server completes it with the change. */
public class HeadquartersDirectTest extends ApproveTestBase {

	@Test
	public void stockInDirect() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"ZBZF001\",\"typeModel\":{\"type\":50,\"typeName\":\"总仓直发\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("ZBZF001");
		waitFor(detail, "白菜");
		((TextView) inRowOf(detail.getWindow().getDecorView(), "白菜", R.id.et_main_operate_count)).setText("2");

		detail.findViewById(R.id.tv_in_storage).performClick();
		confirmDialog();
		waitForOperation("ZBZF001", "operationButtonThree");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("ZBZF001"));
		assertEquals(2f, storedLine("ZBZF001", "102").getFloatValue("operateCount"), 0);
		// The untouched 牛肉 line keeps its count of 5, so only the typed line changed.
		assertEquals(5f, storedLine("ZBZF001", "101").getFloatValue("operateCount"), 0);
	}
}
