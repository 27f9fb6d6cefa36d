package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The approver edits a line of a requisition order and passes it on; the server stores both. */
public class ReceptionArticleTest extends ApproveTestBase {

	/**
	 * A requisition launched as its form sends it shows its lines with their categories; the
	 * pass-on dialog presets no one; the order goes on to the picked approver with the edit.
	 */
	@Test
	public void passOnEditedRequisition() throws Exception {
		start("", KitchenPurchaseArticleTest.SUPPLIERS + "," + ARTICLES);
		String sn = launchedByZhao(4);
		Activity detail = openFromList(sn);
		waitFor(detail, sn);
		unfoldArticles(detail);
		waitFor(detail, "白菜");
		assertTrue(texts(detail).contains("蔬菜"));
		inRowOf(detail.getWindow().getDecorView(), "白菜", R.id.tv_edit).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_count)).setText("4");
		confirmDialog();

		detail.findViewById(R.id.tv_ok_next).performClick();
		assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
		commitTo(detail, "赵会计");
		waitForOperation(sn, "operationButtonTwo");
		waitUntilFinishing(detail);
		assertEquals(1, storedStatus(sn));
		assertEquals("2", server.find("orders", "expenseSn", sn).getJSONObject("nextPersonModel").getString("userId"));
		JSONArray lines = server.find("orders", "expenseSn", sn).getJSONArray("articleList");
		assertEquals(2, lines.size());
		assertEquals("5", lines.getJSONObject(0).getString("count"));
		assertEquals("4", lines.getJSONObject(1).getString("count"));
	}

	/** Requisitions opened one after another each show their lines, the sixth as the first. */
	@Test
	public void everyOpenedRequisitionShowsItsLines() throws Exception {
		StringBuilder orders = new StringBuilder();
		for (int i = 1; i <= 6; i++) {
			orders.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"expenseSn\":\"LY10").append(i)
					.append("\",\"typeModel\":{\"type\":4,\"typeName\":\"领用\"},").append(WAITING)
					.append(",\"articleList\":[").append(LINES).append("]}");
		}
		start(orders.toString(), null);
		for (int i = 1; i <= 6; i++) {
			Activity detail = openOrder("LY10" + i, 4, 1);
			unfoldArticles(detail);
			waitFor(detail, "白菜");
			detail.finish();
		}
	}

	/** An order someone else has handled meanwhile: the server answers 9098, the page says so and closes. */
	@Test
	public void handledOrderClosesPage() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"LY002\",\"typeModel\":{\"type\":4,\"typeName\":\"领用\"},"
				+ WAITING.replace("\"userId\":\"1\"", "\"userId\":\"2\"") + "}", null);
		Activity detail = openOrder("LY002", 4, 1);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit) != null);
		confirmDialog();
		waitUntilFinishing(detail);
		assertNull(server.find("operations", "expenseSn", "LY002"));
	}
}
