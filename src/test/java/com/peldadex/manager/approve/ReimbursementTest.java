/*
 * Agrees to a reimbursement made of two expense items and checks that the server records
 * operationButtonFour, stores status 5 and clears the next person.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** The approver agrees to a reimbursement; the server completes it. */
public class ReimbursementTest extends ApproveTestBase {

	@Test
	public void agreeToReimbursement() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"BX001\",\"typeModel\":{\"type\":1,\"typeName\":\"报销\"}," + WAITING
				+ ",\"amountTotal\":\"120.5\",\"expenseList\":[{\"name\":\"交通费\",\"amount\":\"100\"},{\"name\":\"餐费\",\"amount\":\"20.5\"}]}", null);
		Activity detail = openFromList("BX001");
		waitFor(detail, "BX001");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		// Agreeing here is recorded as operationButtonFour, not operationButtonThree.
		waitForOperation("BX001", "operationButtonFour");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("BX001"));
		// A null next person shows that no approver is left after agreeing.
		assertNull(server.find("orders", "expenseSn", "BX001").get("nextPersonModel"));
	}
}
