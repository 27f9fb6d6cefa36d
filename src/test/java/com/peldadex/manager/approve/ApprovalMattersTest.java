package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP16: the approver agrees to a matters request; the server completes it. */
public class ApprovalMattersTest extends ApproveTestBase {

	@Test
	public void agreeToMatters() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"SX001\",\"typeModel\":{\"type\":60,\"typeName\":\"事项\"}," + WAITING
				+ ",\"mattersModel\":{\"title\":\"装修申请\"}}", null);
		Activity detail = openOrder("SX001", 60, 1);
		waitFor(detail, "SX001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("SX001", "operationButtonFour");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "SX001").getJSONObject("statusModel").getIntValue("status"));
	}
}
