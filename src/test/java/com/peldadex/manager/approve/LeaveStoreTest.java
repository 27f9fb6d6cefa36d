package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP7: the receiver rejects a leave-store order waiting for his signature; the server stores it rejected. */
public class LeaveStoreTest extends ApproveTestBase {

	@Test
	public void rejectSignOff() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CK001\",\"typeModel\":{\"type\":8,\"typeName\":\"出库\"}," + WAITING
				+ ",\"operatorButtonKey\":2,\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("CK001");
		waitFor(detail, "CK001");

		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation("CK001", "operationButtonThree");
		waitUntilFinishing(detail);
		assertEquals(3, storedStatus("CK001"));
	}
}
