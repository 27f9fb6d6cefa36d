package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;

/** AP4: the buyer terminates a shop purchase order that waits to be sent; the server stores it terminated. */
public class PurchaseArticleTest extends ApproveTestBase {

	@Test
	public void terminatePurchase() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CG001\",\"typeModel\":{\"type\":5,\"typeName\":\"采购\"}," + WAITING
				+ ",\"operatorButtonKey\":2,\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("CG001");
		waitFor(detail, "终止");

		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation("CG001", "operationButtonFour");
		waitUntilFinishing(detail);
		assertEquals(4, storedStatus("CG001"));
		assertNull(server.find("orders", "expenseSn", "CG001").get("nextPersonModel"));
	}
}
