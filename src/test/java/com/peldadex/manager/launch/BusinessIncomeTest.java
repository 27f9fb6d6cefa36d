package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.details.activity.BusinessIncomeDetailActivity;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.activity.CreateBusinessIncomeActivity;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.view.SelectIncomeDuringDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** L14: the day's business income of a shop, recorded from the [Launch] tab (module type 26). */
public class BusinessIncomeTest extends LaunchTestBase {

	@Test
	public void recordIncomeOpensItsDetail() throws Exception {
		start("\"incometypes\":[{\"id\":\"61\",\"name\":\"堂食\",\"shopId\":\"11\"}]");
		final CreateBusinessIncomeActivity form = open(CreateBusinessIncomeActivity.class);
		pick(form, R.id.ll_select_shop, SHOP);

		// the shop's income types load as it is picked
		waitUntil(() -> !IncomeTypeManager.getInstance().isEmpty());
		form.findViewById(R.id.ll_select_during).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectIncomeDuringDialog);
		Dialog during = ShadowDialog.getLatestDialog();
		((ViewGroup) during.findViewById(R.id.ll_during_content)).getChildAt(0).performClick();
		during.findViewById(R.id.tv_dialog_commit).performClick();
		idle();
		((EditText) form.findViewById(R.id.et_total_income)).setText("1200");
		form.findViewById(R.id.btn_create_bussiness_income_commit).performClick();

		waitUntil(() -> form.isFinishing());
		JSONObject income = server.table("businessincomes").getJSONObject(0);
		assertEquals("11", income.getString("shopId"));
		JSONObject allDay = income.getJSONArray("incomeDetailList").getJSONObject(0);
		assertEquals("全天", allDay.getString("name"));
		assertEquals("1200", allDay.getJSONArray("incomeList").getJSONObject(0).getString("income"));
		Intent detail = shadowOf(form).getNextStartedActivity();
		assertEquals(BusinessIncomeDetailActivity.class.getName(), detail.getComponent().getClassName());
	}
}
