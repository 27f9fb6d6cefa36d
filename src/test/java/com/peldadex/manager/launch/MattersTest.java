/*
 * Fills in the matters form field by field, including a date, an approver and a photo, then
 * commits it and checks the stored order against what was typed.
 */
package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.matters.activity.CreateMattersActivity;

import org.junit.Test;

/** A matters request launched from the [Launch] tab (module type 60). */
public class MattersTest extends LaunchTestBase {

	@Test
	public void launchMatter() throws Exception {
		start("");
		final CreateMattersActivity form = open(CreateMattersActivity.class);
		pick(form, R.id.ll_shop, SHOP);
		pick(form, R.id.ll_department, "厨房");
		pickToday(form, R.id.ll_time);
		((EditText) form.findViewById(R.id.et_matters)).setText("更换冰柜");
		((EditText) form.findViewById(R.id.et_money)).setText("3000");
		((EditText) form.findViewById(R.id.et_content)).setText("冷藏柜坏了");
		// The approver is added through whichever view is showing ＋ rather than through a fixed
		// id.
		pick(form, showing(form, "＋"), "李经理");
		pickPhoto(form, "fridge.jpg");

		form.findViewById(R.id.btn_create_matters_approve_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject order = server.table("orders").getJSONObject(0);
		// 60 is the matters module type; the title and amount typed into the form come back under
		// mattersModel.
		assertEquals(60, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("厨房", order.getJSONObject("departmentModel").getString("name"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		assertEquals("更换冰柜", order.getJSONObject("mattersModel").getString("mattersTitle"));
		assertEquals("3000", order.getJSONObject("mattersModel").getString("mattersMoney"));
		// The photo must have been uploaded, so the order holds a server path under
		// /upload/images/ rather than the local file name.
		assertTrue(order.getJSONArray("photoList").getString(0).contains("/upload/images/"));
	}
}
