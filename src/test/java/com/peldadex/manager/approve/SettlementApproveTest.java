package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP11: the approver agrees to a supplier settlement; the server completes it. */
public class SettlementApproveTest extends ApproveTestBase {

	@Test
	public void agreeToSettlement() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"JS001\",\"typeModel\":{\"type\":17,\"typeName\":\"结算\"}," + WAITING
				+ ",\"amountTotal\":\"800\",\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"}}", null);
		Activity detail = openOrder("JS001", 17, 1);
		waitFor(detail, "JS001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("JS001", "operationButtonFour");
		waitUntilFinishing(detail);
		assertEquals(5, server.find("orders", "expenseSn", "JS001").getJSONObject("statusModel").getIntValue("status"));
	}
}
