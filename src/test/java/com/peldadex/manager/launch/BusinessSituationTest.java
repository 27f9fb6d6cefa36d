/*
 * Fills the business situation form for the shop's one situation item, 天气, commits it, and checks
 * the stored record and the detail screen it starts. The same order is then found by its expenseSn
 * in the approving list, opened, and withdrawn through a confirmation dialog.
 */
package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.details.activity.BusinessSituationDetailActivity;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.activity.CreateBusinessSituationActivity;
import com.peldadex.manager.ui.mylaunch.list.activity.MyLaunchedApproveListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The day's business situation of a shop, recorded from the [Launch] tab (module type 86); it is
 * then my order being approved, which I withdraw.
 */
public class BusinessSituationTest extends LaunchTestBase {

	@Test
	public void recordSituationAndWithdrawIt() throws Exception {
		// The server holds one situation item for shop 11, and the form shows it as a row once
		// that shop is picked. The content typed there goes into the record's situationList.
		start("\"incomesituations\":[{\"id\":\"71\",\"name\":\"天气\",\"shopId\":\"11\"}]");
		final CreateBusinessSituationActivity form = open(CreateBusinessSituationActivity.class);
		pick(form, R.id.ll_select_shop, SHOP);
		waitForText(form, "天气");
		((EditText) form.findViewById(R.id.et_situation_content)).setText("小雨，客流少");

		form.findViewById(R.id.btn_create_bussiness_situation_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject record = server.table("businesssituationorders").getJSONObject(0);
		assertEquals(SHOP, record.getJSONObject("shopModel").getString("name"));
		JSONObject item = record.getJSONArray("situationList").getJSONObject(0);
		assertEquals("天气", item.getString("name"));
		assertEquals("小雨，客流少", item.getString("content"));
		Intent detail = shadowOf(form).getNextStartedActivity();
		assertEquals(BusinessSituationDetailActivity.class.getName(), detail.getComponent().getClassName());

		// The expenseSn ties the record in businesssituationorders to the entry in orders that the
		// list and the withdrawal act on.
		final String sn = record.getString("expenseSn");
		MyLaunchedApproveListActivity list = open(MyLaunchedApproveListActivity.class,
				new Intent().putExtra("type", MyLaunchedApproveListActivity.TYPE_APPROVEING));
		waitForText(list, sn);
		clickText(list, sn);
		idle();
		Activity shown = openNext(list);
		waitForText(shown, "小雨，客流少");
		shown.findViewById(R.id.btn_withdraw_approve).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		// Withdrawal leaves the order at status 4, and waiting on the server's row rather than on
		// the screen confirms the request went through.
		waitUntil(() -> server.find("orders", "expenseSn", sn).getJSONObject("statusModel").getIntValue("status") == 4);
	}
}
