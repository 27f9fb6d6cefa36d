/*
 * Tests the batch detail screen that the batch button of a kitchen daily purchase order opens.
 * Each test seeds one or two waiting type-7 orders built by kitchenOrder and opens the batch
 * screen from the list. It then edits lines through the count dialog and reads the stored lines
 * and operations to see what the server saved. The screen picks which order it opens on, so the
 * test reads that choice from the intent and follows it rather than a fixed order number.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.details.activity.BatchDetailActivity;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the batch button of a kitchen purchase order in the list, the approver changes a
 * line of the chosen one of the shop's waiting kitchen orders (saved at once) and passes it on to
 * the approver he picks (none is preset); the server hands on only that order.
 */
public class BatchDetailTest extends ApproveTestBase {

	/**
	 * Builds a waiting kitchen daily purchase order (type 7, status 1) for the approver with the
	 * two LINES articles. Each keyId is the id followed by 101 or 102, so id 2 gives 2101 and 2102
	 * and the lines of two orders never clash. The department replaces the one in WAITING, so each
	 * order shows under its own row title.
	 */
	static String kitchenOrder(int id, String sn, String department) {
		return "{\"id\":" + id + ",\"expenseSn\":\"" + sn + "\",\"expectTime\":\"2026-12-18\",\"typeModel\":{\"type\":7,\"typeName\":\"厨房每日采购\"},"
				+ WAITING.replace("后厨部", department) + ",\"statusModel\":{\"status\":1,\"statusName\":\"审批中\"},"
				+ "\"articleList\":[" + line(id + "101", "牛肉", "7", "肉类", "5") + "," + line(id + "102", "白菜", "8", "蔬菜", "3") + "]}";
	}

	@Test
	public void passOnEditedKitchenOrder() throws Exception {
		start(kitchenOrder(1, "CFMRCG001", "热菜组") + "," + kitchenOrder(2, "CFMRCG002", "凉菜组"), null);
		Activity batch = openBatchFromList("凉菜组");
		assertEquals(BatchDetailActivity.class, batch.getClass());
		waitFor(batch, "热菜组(小张)");
		// The department and the keyId of the chosen order's 白菜 line follow from which order the
		// screen picked.
		String chosen = batch.getIntent().getStringExtra("expense_sn");
		String department = chosen.equals("CFMRCG001") ? "热菜组" : "凉菜组";
		String keyId = chosen.equals("CFMRCG001") ? "1102" : "2102";

		inRowOf(batch.getWindow().getDecorView(), department + "(小张)", R.id.tv_expand).performClick();
		waitFor(batch, "白菜");
		inRowOf(batch.getWindow().getDecorView(), "白菜", R.id.tv_edit).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_count)).setText("4");
		confirmDialog();
		// The edit is saved at once, so the stored count is 4 before anything is passed on.
		waitUntil(() -> "4".equals(storedLine(chosen, keyId).getString("count")));

		batch.findViewById(R.id.tv_ok_next).performClick();
		// No approver is preset in the pass-on dialog.
		assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
		commitTo(batch, "赵会计");
		waitForOperation(chosen, "batchAgree");
		waitUntilFinishing(batch);
		assertEquals(1, storedStatus(chosen));
		// The order stays approving (status 1) and now waits for user 2.
		assertEquals("2", server.find("orders", "expenseSn", chosen).getJSONObject("nextPersonModel").getString("userId"));
		// Only the chosen order is handed on; the other has no stored operation.
		assertNull(server.find("operations", "expenseSn", chosen.equals("CFMRCG001") ? "CFMRCG002" : "CFMRCG001"));
	}

	@Test
	public void sendOrderWithOneLineZeroedTwice() throws Exception {
		start(kitchenOrder(1, "CFMRCG001", "热菜组"), null);
		Activity batch = openBatchFromList("热菜组");
		waitFor(batch, "热菜组(小张)");
		inRowOf(batch.getWindow().getDecorView(), "热菜组(小张)", R.id.tv_expand).performClick();
		waitFor(batch, "白菜");
		// The same line is set to zero twice, and each save must reach the server.
		for (int i = 0; i < 2; i++) {
			inRowOf(batch.getWindow().getDecorView(), "白菜", R.id.tv_edit).performClick();
			((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_count)).setText("0");
			confirmDialog();
			waitUntil(() -> "0".equals(storedLine("CFMRCG001", "1102").getString("count")));
		}

		batch.findViewById(R.id.tv_ok).performClick();
		// With a line zeroed twice, the send button still starts the supplier matching screen.
		assertEquals(NewMatchSupplierActivity.class.getName(), shadowOf(batch).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelEditOfLineWithoutMatchingUnit() throws Exception {
		// the line's unit (key 2) is none of its article's units, so no count field takes the focus
		start(kitchenOrder(1, "CFMRCG001", "热菜组").replace("\"unitKey\":\"1\",\"unitName\":\"斤\",\"articleUnitList", "\"unitKey\":\"2\",\"unitName\":\"斤\",\"articleUnitList"), null);
		Activity batch = openBatchFromList("热菜组");
		waitFor(batch, "热菜组(小张)");
		inRowOf(batch.getWindow().getDecorView(), "热菜组(小张)", R.id.tv_expand).performClick();
		waitFor(batch, "白菜");
		inRowOf(batch.getWindow().getDecorView(), "白菜", R.id.tv_edit).performClick();
		// Cancelling must close the dialog even though no count field has the focus.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void selectAllKeepsOneDeliveryDate() throws Exception {
		// The second order is moved to another delivery date, so the two orders differ only in
		// that.
		start(kitchenOrder(1, "CFMRCG001", "热菜组") + "," + kitchenOrder(2, "CFMRCG002", "凉菜组").replace("2026-12-18", "2026-12-19"), null);
		Activity batch = openBatchFromList("凉菜组");
		waitFor(batch, "热菜组(小张)");
		waitFor(batch, "凉菜组(小张)");

		((BatchDetailActivity) batch).getToolbar().getRightContainertView().performClick();
		idle();
		// Select all keeps orders of one delivery date only, so the count stays at one order.
		assertEquals("采购单(1项)", ((TextView) batch.findViewById(R.id.tv_order_num)).getText().toString());
	}
}
