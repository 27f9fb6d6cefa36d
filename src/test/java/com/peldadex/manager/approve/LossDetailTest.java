package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.peldadex.manager.R;

import org.junit.Test;

/** The approver rejects a loss report, shown with the time it was launched; the server stores it rejected, back with its launcher. */
public class LossDetailTest extends ApproveTestBase {

	@Test
	public void rejectLoss() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"BS001\",\"createdAt\":\"2026-12-01 09:00\",\"updatedAt\":\"2026-12-02 10:00\",\"typeModel\":{\"type\":10,\"typeName\":\"报损\"}," + WAITING
				+ ",\"operatorButtonKey\":1,\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("BS001");
		waitFor(detail, "BS001");
		assertEquals("2026-12-01 09:00", ((TextView) detail.findViewById(R.id.tv_loss_detail_approve_create_time)).getText().toString());

		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation("BS001", "operationButtonOne");
		waitUntilFinishing(detail);
		assertEquals(3, storedStatus("BS001"));
	}
}
