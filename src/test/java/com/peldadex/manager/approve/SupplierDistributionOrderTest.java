/*
 * Drives the approval detail of a supplier distribution order (type 53) from the approver's list.
 * It terminates the order through its button and a confirmation, then reads the status the server
 * keeps for the order.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** The approver terminates a supplier distribution order; the server stores it terminated. */
public class SupplierDistributionOrderTest extends ApproveTestBase {

	@Test
	public void terminateDistribution() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"GYSPS001\",\"typeModel\":{\"type\":53,\"typeName\":\"配送\"}," + WAITING
				+ ",\"branchShopModel\":{\"id\":\"11\",\"name\":\"南山店\"},\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},"
				+ "\"articleList\":[{\"id\":\"51\",\"name\":\"鲜丰供应\",\"list\":[" + LINES + "]}]}", null);
		Activity detail = openFromList("GYSPS001");
		waitFor(detail, "GYSPS001");

		// The terminate action sits on the tv_reject button and asks for confirmation before it is
		// sent.
		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation("GYSPS001", "operationButtonOne");
		waitUntilFinishing(detail);
		assertEquals(4, storedStatus("GYSPS001"));
	}
}
