package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.roomorama.caldroid.CaldroidFragment;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.activity.CreateSupplierReconcileActivity;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A supplier reconciliation launched from the [Launch] tab (module type 18): shop and
 * supplier, then the supplier's completed orders, of which the chosen ones go into a statement or
 * a settlement.
 */
public class SupplierReconcileTest extends LaunchTestBase {

	/** The supplier and two of its completed in-store orders. */
	private static final String ORDERS = "\"suppliers\":[{\"id\":\"61\",\"name\":\"绿源蔬菜\",\"shopId\":\"11\"}],"
			+ "\"orders\":[" + inStore(1, "2026-12-01", "120") + "," + inStore(2, "2026-12-01", "30.5") + "]";

	private static String inStore(int id, String day, String amount) {
		return "{\"id\":" + id + ",\"expenseSn\":\"RK00" + id + "\",\"typeModel\":{\"type\":13,\"typeName\":\"直接入库\"},"
				+ "\"statusModel\":{\"status\":5},\"shopModel\":{\"id\":\"11\",\"name\":\"" + SHOP + "\"},"
				+ "\"supplierModel\":{\"id\":\"61\",\"name\":\"绿源蔬菜\"},\"employeeModel\":{\"userId\":\"1\"},"
				+ "\"customAt\":\"" + day + "\",\"amountTotal\":\"" + amount + "\"}";
	}

	/** A settlement of one order, for the approver picked in its dialog. */
	@Test
	public void completeSettlement() throws Exception {
		Activity reconcile = openReconcile();
		pickToday((FragmentActivity) reconcile, R.id.ll_invoice_date);
		clickText(reconcile, "RK001");
		reconcile.findViewById(R.id.btn_complete_settle).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(reconcile, dialog.findViewById(R.id.rl_next_approve), "李经理");
		dialog.findViewById(R.id.tv_dialog_commit).performClick();

		waitUntil(() -> reconcile.isFinishing());
		JSONObject order = server.table("orders").getJSONObject(2);
		assertEquals(17, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("绿源蔬菜", order.getJSONObject("supplierModel").getString("name"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		assertEquals("120", order.getString("amountTotal"));
		assertEquals("RK001", order.getJSONArray("supplierAccountList").getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("expenseSn"));
	}

	/**
	 * A statement takes the chosen orders out of the next reconciliation, which lists in-store
	 * orders only, not the statement; it asks for the invoice date and an order first.
	 */
	@Test
	public void statementHoldsItsOrders() throws Exception {
		Activity reconcile = openReconcile();
		reconcile.findViewById(R.id.btn_submit_approve).performClick();
		assertEquals("请先选择发票日期", ShadowToast.getTextOfLatestToast());
		pickToday((FragmentActivity) reconcile, R.id.ll_invoice_date);
		reconcile.findViewById(R.id.btn_submit_approve).performClick();
		assertEquals("请先选择单子", ShadowToast.getTextOfLatestToast());

		clickText(reconcile, "RK002");
		reconcile.findViewById(R.id.btn_submit_approve).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> reconcile.isFinishing());
		JSONObject statement = server.table("orders").getJSONObject(2);
		assertEquals(18, statement.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("30.5", statement.getString("amountTotal"));

		Activity again = openReconcile();
		waitForText(again, "RK001");
		assertNull(find(again.getWindow().getDecorView(), "RK002"));
		// nor the statement itself, of the invoice day
		assertNull(find(again.getWindow().getDecorView(), statement.getString("customAt")));
	}

	/** A date range that holds the orders lists them again. */
	@Test
	public void rangeListsItsOrders() throws Exception {
		Activity reconcile = openReconcile();
		reconcile.findViewById(R.id.ll_start_date).performClick();
		idle();
		CaldroidFragment calendar = (CaldroidFragment) ((FragmentActivity) reconcile).getSupportFragmentManager().findFragmentByTag("caldroid");
		calendar.getCaldroidListener().onSelectDate(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-01"), null);
		calendar.getView().findViewById(R.id.tv_dialog_ok).performClick();
		idle();
		pickToday((FragmentActivity) reconcile, R.id.ll_end_date);
		waitForText(reconcile, "RK002");
	}

	/** The reconciliation needs a supplier before it opens. */
	@Test
	public void supplierRequired() throws Exception {
		start(ORDERS);
		CreateSupplierReconcileActivity form = open(CreateSupplierReconcileActivity.class, new Intent());
		pick(form, R.id.ll_select_store, SHOP);
		form.findViewById(R.id.layout_search_reconcile).performClick();
		assertEquals("请选择供应商", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the form as the [Launch] tab does, picks shop and supplier and opens the reconciliation. */
	private Activity openReconcile() throws Exception {
		if (server == null) {
			start(ORDERS);
		}
		CreateSupplierReconcileActivity form = open(CreateSupplierReconcileActivity.class, new Intent());
		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_supplier, "绿源蔬菜");
		form.findViewById(R.id.layout_search_reconcile).performClick();
		Activity reconcile = openOver(form);
		waitForText(reconcile, "RK001");
		return reconcile;
	}
}
