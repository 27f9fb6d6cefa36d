/*
 * Launches a reimbursement through its form and edits the shop's reimbursement types, checking
 * both against the server's tables. The launch test picks a type from a popup list and fills in
 * the amount, description, approver and photo. It then opens a second form to see the approver
 * carried over. The type-editor test hides one type and adds another. It then asks the detail-page
 * router which screen the new type's orders open.
 */
package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import android.widget.EditText;
import android.support.v7.widget.ListPopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.details.StartLaunchedApproveDetailPageUtil;
import com.peldadex.manager.ui.mylaunch.details.activity.ReimburseDetailActivity;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.activity.CreateReimburseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A reimbursement launched from the [Launch] tab (module type 666), and its types. */
public class ReimburseTest extends LaunchTestBase {

	/**
	 * Three types for shop 11. The popup lists them in this order, so position 1 is 餐费 with type
	 * 2.
	 */
	private static final String TYPES = "\"ordertypes\":[{\"type\":1,\"typeName\":\"交通费\",\"shopId\":\"11\"},"
			+ "{\"type\":2,\"typeName\":\"餐费\",\"shopId\":\"11\"},{\"type\":3,\"typeName\":\"办公费\",\"shopId\":\"11\"}]";

	@Test
	public void launchReimbursement() throws Exception {
		start(TYPES);
		final CreateReimburseActivity form = open(CreateReimburseActivity.class);

		pick(form, R.id.ll_select_store, SHOP);
		form.findViewById(R.id.ll_select_type).performClick();
		// The type popup has no view id, so the private field typePopupWindow is read by
		// reflection in order to wait for it and click an entry.
		final ListPopupWindow types = ReflectionHelpers.getField(form, "typePopupWindow");
		waitUntil(() -> types.isShowing());
		// Index 1 is the second entry, 餐费, which the order must carry as type 2.
		types.performItemClick(1);
		((EditText) form.findViewById(R.id.et_detail_money)).setText("88");
		((EditText) form.findViewById(R.id.et_detail_describe)).setText("午餐");
		pick(form, showing(form, "＋"), "李经理");
		pickPhoto(form, "receipt.jpg");

		form.findViewById(R.id.btn_launch_create_reimburse_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals(2, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("餐费", order.getJSONObject("typeModel").getString("typeName"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		// The typed amount, 88, is sent unchanged as the total, without two decimals.
		assertEquals("88", order.getString("amountTotal"));
		assertEquals("午餐", order.getJSONArray("expenseList").getJSONObject(0).getString("desc"));
		assertTrue(order.getJSONArray("photoList").getString(0).contains("/upload/images/"));

		// The next reimbursement in the shop starts with the approvers of this one.
		CreateReimburseActivity next = open(CreateReimburseActivity.class);
		pick(next, R.id.ll_select_store, SHOP);
		// Picking the same shop again fills in 李经理 without an approver being chosen on this form.
		waitForText(next, "李经理");
	}

	/** The type editor adds a type on the server, whose orders open as reimbursements, and hides a removed one once saved. */
	@Test
	public void editTypes() throws Exception {
		start(TYPES);
		CreateReimburseActivity form = open(CreateReimburseActivity.class);
		pick(form, R.id.ll_select_store, SHOP);
		// rl_right on the form opens the type editor over it.
		form.findViewById(R.id.rl_right).performClick();
		idle();
		final Activity editor = openOver(form);
		waitForText(editor, "交通费");

		// The editor's rl_right is clicked twice: here, before the types are changed, and again
		// once 住宿费 shows, after which the editor must finish.
		editor.findViewById(R.id.rl_right).performClick();
		idle();
		clickText(editor, "交通费");
		// Confirming the dialog raised by tapping 交通费 takes it off the list; on the server it is
		// kept and marked hidden.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		idle();
		// layout_item opens a name dialog, and its commit adds the type typed into et_name.
		editor.findViewById(R.id.layout_item).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.et_name)).setText("住宿费");
		input.findViewById(R.id.tv_dialog_commit).performClick();
		waitForText(editor, "住宿费");
		editor.findViewById(R.id.rl_right).performClick();

		waitUntil(() -> editor.isFinishing());
		// A removed type stays on the server with hidden set to true, while the untouched and the
		// new types read false.
		assertTrue(server.find("ordertypes", "typeName", "交通费").getBooleanValue("hidden"));
		assertFalse(server.find("ordertypes", "typeName", "餐费").getBooleanValue("hidden"));
		assertFalse(server.find("ordertypes", "typeName", "住宿费").getBooleanValue("hidden"));
		// its orders open as reimbursements
		int code = server.find("ordertypes", "typeName", "住宿费").getIntValue("type");
		// The type code the server gave the new type is passed to getStartDetailIntent, which must
		// route it to the reimbursement detail page.
		assertEquals(ReimburseDetailActivity.class.getName(),
				StartLaunchedApproveDetailPageUtil.getStartDetailIntent(form, "1", code, "11").getComponent().getClassName());
	}
}
