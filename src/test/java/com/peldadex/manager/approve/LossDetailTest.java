package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** The approver rejects a loss report; the server stores it rejected, back with its launcher. */
public class LossDetailTest extends ApproveTestBase {

	@Test
	public void rejectLoss() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"BS001\",\"typeModel\":{\"type\":10,\"typeName\":\"报损\"}," + WAITING
				+ ",\"operatorButtonKey\":1,\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("BS001");
		waitFor(detail, "BS001");

		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation("BS001", "operationButtonOne");
		waitUntilFinishing(detail);
		assertEquals(3, storedStatus("BS001"));
	}
}
