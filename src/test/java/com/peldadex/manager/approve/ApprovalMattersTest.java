package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** AP16: the approver rejects a matters request to the approver before; the server hands it back to him. */
public class ApprovalMattersTest extends ApproveTestBase {

	@Test
	public void rejectToApproverBefore() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"SX001\",\"typeModel\":{\"type\":60,\"typeName\":\"事项\"}," + WAITING
				+ ",\"operatorButtonKey\":2,\"mattersModel\":{\"title\":\"装修申请\"},"
				+ "\"processList\":[{\"userId\":\"2\",\"nickname\":\"赵会计\",\"statusModel\":{\"status\":1,\"statusName\":\"同意\"}}]}", null);
		Activity detail = openFromList("SX001");
		waitFor(detail, "SX001");

		detail.findViewById(R.id.tv_reject).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_function).performClick();
		idle();
		waitForOperation("SX001", "operationButtonTwo");
		waitUntilFinishing(detail);
		JSONObject order = server.find("orders", "expenseSn", "SX001");
		assertEquals(1, storedStatus("SX001"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		assertEquals("驳回上一级", order.getJSONArray("processList").getJSONObject(1).getJSONObject("statusModel").getString("statusName"));
	}
}
