package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** AP3: the approver agrees to a requisition order; the server stores the step and the order leaves the queue. */
public class ReceptionArticleTest extends ApproveTestBase {

	@Test
	public void agreeToRequisition() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"LY001\",\"typeModel\":{\"type\":4,\"typeName\":\"领用\"}," + WAITING
				+ ",\"operatorButtonKey\":1,"
				+ "\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"餐巾纸\",\"categoryId\":\"7\",\"categoryName\":\"日用品\",\"count\":\"5\",\"unitName\":\"包\"}]}", null);
		Activity detail = openOrder("LY001", 4, 1);
		waitFor(detail, "LY001");
		unfoldArticles(detail);
		waitFor(detail, "餐巾纸");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		assertEquals("1", waitForOperation("LY001", "operationButtonThree").getString("userId"));
		waitUntilFinishing(detail);
		assertNull(server.find("orders", "expenseSn", "LY001").get("nextPersonModel"));
	}

	/** An order someone else has handled meanwhile: the server answers 9098, the page says so and closes. */
	@Test
	public void handledOrderClosesPage() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"LY002\",\"typeModel\":{\"type\":4,\"typeName\":\"领用\"},"
				+ WAITING.replace("\"userId\":\"1\"", "\"userId\":\"2\"") + "}", null);
		Activity detail = openOrder("LY002", 4, 1);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		confirmDialog();
		waitUntilFinishing(detail);
		assertNull(server.find("operations", "expenseSn", "LY002"));
	}
}
