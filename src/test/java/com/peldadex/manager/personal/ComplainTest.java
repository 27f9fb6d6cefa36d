/*
 * Drives the complaint flow against the test server, from the service center through the form to
 * the records list. The shop picker's result is handed back to the form by hand, and the text and
 * phone are typed into the form. After commit, the test checks the stored record, then confirms
 * the success dialog and looks for the complaint in the records screen. Each check waits instead
 * of asserting at once, because the server's replies are handled only as the test idles.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.servicecenter.activity.ServiceCenterActivity;
import com.peldadex.manager.ui.personal.servicecenter.complain.activity.ComplainRecordActivity;
import com.peldadex.manager.ui.personal.servicecenter.complain.activity.CreateComplainActivity;
import com.peldadex.manager.ui.personal.servicecenter.complain.view.CommitComplainSuccessDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * [Me] > service center > complain: the complaint is stored and shows in the records.
 */
public class ComplainTest extends PersonalTestBase {

	@Test
	public void complaintIsStoredAndListed() throws Exception {
		// An empty string adds no tables, so the server starts with only the users, shops 5 and 6,
		// employees and districts that data() builds.
		startAsUser("");
		ServiceCenterActivity center = open(ServiceCenterActivity.class);
		center.findViewById(R.id.ll_complaint).performClick();
		CreateComplainActivity create = (CreateComplainActivity) openNext(center);

		create.findViewById(R.id.ll_select_shop).performClick();
		Activity shops = openNext(create);
		waitForText(shops, "河畔小馆");
		clickRow(shops, "河畔小馆");
		// Robolectric does not deliver a finished activity's result by itself. So the picker's
		// result code and intent are passed back to the form against the request the form started.
		// Without this the form never learns the chosen shop.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
				shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
		idle();

		((EditText) create.findViewById(R.id.view_question).findViewById(R.id.et_content)).setText("上门迟到两小时");
		((EditText) create.findViewById(R.id.et_phone)).setText("13800138000");
		create.findViewById(R.id.btn_commit).performClick();
		// The commit completes asynchronously, so the test polls until the server's
		// complainrecords table holds the one new record.
		waitUntil(() -> server.table("complainrecords").size() == 1);
		JSONObject complain = server.table("complainrecords").getJSONObject(0);
		// Id 5 is the shop data() names 河畔小馆, so this shows the tapped row's shop reached the
		// stored complaint.
		assertEquals("5", complain.getJSONObject("shopModel").getString("id"));
		assertEquals("上门迟到两小时", complain.getString("reason"));

		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommitComplainSuccessDialog);
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.tv_dialog_commit).performClick();
		// Confirming the dialog starts the records screen from the form itself, which is why the
		// next activity is looked up on the form.
		Activity records = openNext(create);
		assertTrue(records instanceof ComplainRecordActivity);
		waitForText(records, "上门迟到两小时");
	}
}
