/*
 * Drives the business income form against the test server. Picking the shop loads its income
 * types, and a period is chosen. A commit with no income stays on the form, while one with an
 * income is stored. The stored record, the detail screen started, the completed list and the shop
 * income report are then checked in turn. A second test opens the income type editor over the form
 * and edits one type's deductions, checking the server after each change.
 */
package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.income.activity.ShopListIncomeActivity;
import com.peldadex.manager.ui.mylaunch.details.activity.BusinessIncomeDetailActivity;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.activity.CreateBusinessIncomeActivity;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.view.SelectIncomeDuringDialog;
import com.peldadex.manager.ui.mylaunch.list.activity.MyLaunchedApproveListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The day's business income of a shop, recorded from the [Launch] tab (module type 26), then
 * my completed order; the deductions of its income types.
 */
public class BusinessIncomeTest extends LaunchTestBase {

	@Test
	public void recordIncomeOpensItsDetail() throws Exception {
		// The server holds one income type, 堂食, for shop 11, so the form's income type list fills
		// once that shop is picked.
		start("\"incometypes\":[{\"id\":\"61\",\"name\":\"堂食\",\"shopId\":\"11\"}]");
		final CreateBusinessIncomeActivity form = open(CreateBusinessIncomeActivity.class);
		pick(form, R.id.ll_select_shop, SHOP);

		// the shop's income types load as it is picked
		waitUntil(() -> !IncomeTypeManager.getInstance().isEmpty());
		// The first row of the period dialog is taken, and the record's first detail is later
		// expected to be named 全天.
		form.findViewById(R.id.ll_select_during).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectIncomeDuringDialog);
		Dialog during = ShadowDialog.getLatestDialog();
		((ViewGroup) during.findViewById(R.id.ll_during_content)).getChildAt(0).performClick();
		during.findViewById(R.id.tv_dialog_commit).performClick();
		idle();
		// the period without any income is not sent
		form.findViewById(R.id.btn_create_bussiness_income_commit).performClick();
		idle();
		((EditText) form.findViewById(R.id.et_total_income)).setText("1200");
		// a person count typed and cleared again is not sent
		((EditText) form.findViewById(R.id.et_total_person)).setText("5");
		((EditText) form.findViewById(R.id.et_total_person)).setText("");
		// Only this second commit stores a record: the size check below shows the earlier commit
		// with no income added nothing.
		form.findViewById(R.id.btn_create_bussiness_income_commit).performClick();

		waitUntil(() -> form.isFinishing());
		assertEquals(1, server.table("businessincomes").size());
		JSONObject income = server.table("businessincomes").getJSONObject(0);
		assertEquals("11", income.getString("shopId"));
		JSONObject allDay = income.getJSONArray("incomeDetailList").getJSONObject(0);
		assertEquals("全天", allDay.getString("name"));
		assertEquals("1200", allDay.getJSONArray("incomeList").getJSONObject(0).getString("income"));
		// The cleared person count reaches the server as an empty string, not as the 5 typed
		// before it.
		assertEquals("", allDay.getString("person"));
		// Once committed, the form starts the detail screen for the new record.
		Intent detail = shadowOf(form).getNextStartedActivity();
		assertEquals(BusinessIncomeDetailActivity.class.getName(), detail.getComponent().getClassName());

		MyLaunchedApproveListActivity list = open(MyLaunchedApproveListActivity.class,
				new Intent().putExtra("type", MyLaunchedApproveListActivity.TYPE_COMPLETED));
		// The record is found in the completed list by its expenseSn, and its detail shows the
		// income with two decimals, 1200 as 1200.00.
		waitForText(list, income.getString("expenseSn"));
		clickText(list, income.getString("expenseSn"));
		idle();
		waitForText(openNext(list), "1200.00");

		// the shop's income report of the period (its only shop opens at once) holds the income just recorded
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the screens the form and the list started
		}
		Activity shops = open(ShopListIncomeActivity.class);
		waitForText(next(shops), "1200.00");
	}

	/** In the income type editor, a deduction of a type is removed, and a new one saved, on the server. */
	@Test
	public void editDeductions() throws Exception {
		// Type 61 starts with one deduction, 优惠券, so after the add its row sits at position 0 and
		// the new empty row at position 1.
		start("\"incometypes\":[{\"id\":\"61\",\"name\":\"堂食\",\"shopId\":\"11\",\"lessList\":[{\"id\":\"1\",\"name\":\"优惠券\"}]}]");
		CreateBusinessIncomeActivity form = open(CreateBusinessIncomeActivity.class);
		pick(form, R.id.ll_select_shop, SHOP);
		waitUntil(() -> !IncomeTypeManager.getInstance().isEmpty());
		form.findViewById(R.id.rl_right).performClick();
		idle();
		FragmentActivity editor = (FragmentActivity) openOver(form);
		waitForText(editor, "堂食");
		clickText(editor, "堂食");
		idle();
		View deductions = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("IncomeLessManageDialogFragment"))
				.getDialog().getWindow().getDecorView();
		RecyclerView rows = (RecyclerView) deductions.findViewById(R.id.rv);

		deductions.findViewById(R.id.ll_add_income).performClick();
		idle();
		((EditText) rows.getChildAt(1).findViewById(R.id.et_income_less_name)).setText("团购");
		// The deletion reaches the server right after its confirmation, while the typed 团购 row is
		// saved only by the dialog's own commit further down.
		rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		final JSONObject type = server.find("incometypes", "id", "61");
		// Both conditions are awaited so the server's removal and the dialog's refresh are done
		// before the commit sends the remaining rows.
		waitUntil(() -> type.getJSONArray("lessList").isEmpty() && find(deductions, "优惠券") == null);
		deductions.findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> !type.getJSONArray("lessList").isEmpty());
		assertEquals("团购", type.getJSONArray("lessList").getJSONObject(0).getString("name"));
	}
}
