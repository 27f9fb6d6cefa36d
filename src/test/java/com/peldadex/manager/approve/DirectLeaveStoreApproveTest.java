/*
 * Seeds one waiting leave-store order (type 24) with the LINES articles, rejects it on its detail
 * and checks the stored operation and status.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** The warehouse rejects a central-warehouse direct leave-store order; the server stores it rejected. */
public class DirectLeaveStoreApproveTest extends ApproveTestBase {

	@Test
	public void rejectLeaveStore() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"ZJCK001\",\"typeModel\":{\"type\":24,\"typeName\":\"出库\"}," + WAITING
				+ ",\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("ZJCK001");
		waitFor(detail, "ZJCK001");

		detail.findViewById(R.id.btn_left).performClick();
		confirmDialog();
		waitForOperation("ZJCK001", "operationButtonThree");
		waitUntilFinishing(detail);
		// Status 3 is rejected.
		assertEquals(3, storedStatus("ZJCK001"));
	}
}
