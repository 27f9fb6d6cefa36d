package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.common.activity.SelectPositionActivity;
import com.peldadex.manager.ui.mylaunch.details.StartLaunchedApproveDetailPageUtil;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.activity.CreateInternalStoreTransferActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Articles moved between two warehouses of a shop, launched from the [Launch] tab (module type
 * 44); only the articles the source warehouse holds can be picked.
 */
public class InternalTransferTest extends LaunchTestBase {

	@Test
	public void transferBetweenWarehouses() throws Exception {
		start("\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
				+ "\"articles\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"utime\":1000},"
				+ "{\"id\":\"52\",\"name\":\"冻虾\",\"categoryId\":\"41\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"utime\":1000,\"warehouseIds\":[\"82\"]}],"
				+ "\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"},{\"id\":\"82\",\"name\":\"冷库\",\"shopId\":\"11\"}]");
		launchFromForm("总仓", "冷库");
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals(44, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("总仓", order.getJSONObject("outPlaceModel").getString("name"));
		assertEquals("冷库", order.getJSONObject("intoPlaceModel").getString("name"));
		JSONObject article = order.getJSONArray("articleList").getJSONObject(0);
		assertEquals("51", article.getString("id"));
		// named, and with the warehouse it leaves, for the detail and the editor
		assertEquals("土豆", article.getString("name"));
		assertEquals("总仓", article.getString("warehouseName"));
		assertEquals("4", article.getString("operateCount"));
	}

	/**
	 * Between two departments (order type 33) the form names no approver either: the order waits
	 * for the shop's manager, who agrees on his screen; the launcher's detail then shows it
	 * done, with his step and no button left.
	 */
	@Test
	public void transferBetweenDepartmentsApproved() throws Exception {
		start("\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
				+ "\"articles\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"price\":\"2\",\"shopId\":\"11\",\"utime\":1000}]");
		server.table("departments").add(JSONObject.parseObject("{\"id\":\"22\",\"shopId\":\"11\",\"name\":\"吧台\"}"));
		Activity form = launchFromForm("厨房", "吧台");
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals(33, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("李经理", order.getJSONObject("nextPersonModel").getString("realName"));

		Activity approve = openAsApprover(order.getString("expenseSn"), 33);
		approve.findViewById(R.id.tv_ok).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> approve.isFinishing());
		assertEquals(5, order.getJSONObject("statusModel").getIntValue("status"));

		loggedInAs(server.find("users", "id", "1"));
		Intent intent = StartLaunchedApproveDetailPageUtil.getStartDetailIntent(form, order.getString("expenseSn"), 33, "11");
		Activity detail = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		waitForText(detail, "土豆");
		assertTrue(texts(detail).contains("合计：￥8.00"));
		assertEquals("同意", texts(detail).get(texts(detail).indexOf("李经理") + 1));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_left).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_right).getVisibility());
	}

	/** A change of the place it leaves from, called off and then made to another place, gives that place. */
	@Test
	public void fromPositionChangedAfterACancelledChange() throws Exception {
		start("\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"},{\"id\":\"82\",\"name\":\"冷库\",\"shopId\":\"11\"}]");
		Activity picker = open(SelectPositionActivity.class, new Intent().putExtra("shop_id", "11").putExtra("type", 1)
				.putExtra("position", "{\"id\":\"81\",\"name\":\"总仓\",\"type\":44}"));
		waitForText(picker, "冷库");
		clickText(picker, "厨房");
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
		clickText(picker, "冷库");
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		idle();
		assertEquals("冷库", JSONObject.parseObject(shadowOf(picker).getResultIntent().getStringExtra("position")).getString("name"));
	}

	/**
	 * Fills the form: the shop, the places from and to, 4 of 土豆 from the picker (which lists only
	 * the articles the source holds: not 冻虾), and submits it; the form.
	 */
	private Activity launchFromForm(String from, String to) throws Exception {
		CreateInternalStoreTransferActivity form = open(CreateInternalStoreTransferActivity.class);
		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_from_pos, from);
		pick(form, R.id.ll_select_to_pos, to);

		clickText(form, "＋添加物品");
		idle();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity select = open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		waitForText(select, "土豆");
		assertFalse(texts(select).contains("冻虾"));
		((EditText) select.findViewById(R.id.et_article_count)).setText("4");
		select.findViewById(R.id.btn_next_step).performClick();
		idle();
		shadowOf(form).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		backTo(form);
		assertTrue(texts(form).contains("土豆"));

		form.findViewById(R.id.btn_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> form.isFinishing());
		return form;
	}
}
