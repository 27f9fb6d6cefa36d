/*
 * Drives the stock-take form through Robolectric against the test server that start seeds, with
 * each test picking shop, position and day, counting articles and then checking the order the
 * server stored. The count helper adds articles through the picker screen, and commit taps the
 * commit button and returns the newest row of the orders table. Tests that open the draft list,
 * the price screen or the order list first empty the form's queue of started activities so that
 * the following openOver or next call reaches the intended screen. Seeds are built from ARTICLES,
 * sometimes with fields removed or orders added.
 */
package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.inventory.activity.CreateInventoryActivity;
import com.peldadex.manager.ui.mylaunch.list.activity.MyLaunchedApproveListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A stock-take launched from the [Launch] tab (module type 11/19): shop, position (a
 * department, a warehouse or a consumption warehouse), the day, the counted articles; drafts, the
 * prices that a consumption count asks for, and a simple shop's order list.
 */
public class StockTakeTest extends LaunchTestBase {

	/**
	 * Article 52 has an empty departmentIds list and warehouseIds of only 82, and repository 82 is
	 * the one marked consume, so 52 should be listed for 酒水仓 and left out for 厨房 or 总仓, as count
	 * asserts.
	 */
	private static final String ARTICLES = "\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
			+ "\"articles\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"price\":\"2.5\",\"shopId\":\"11\",\"utime\":1000},"
			// held by the consumption warehouse only
			+ "{\"id\":\"52\",\"name\":\"冻虾\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"price\":\"30\",\"shopId\":\"11\",\"utime\":1000,"
			+ "\"departmentIds\":[],\"warehouseIds\":[\"82\"]}],"
			+ "\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"},{\"id\":\"82\",\"name\":\"酒水仓\",\"shopId\":\"11\",\"consume\":true}]";

	/**
	 * Computed once when the class loads, in the same yyyy-MM-dd form that the tests compare with
	 * dateModel.time and with the selected-time text.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/**
	 * A department count: its day from the department's list, a name, the counted article; the
	 * launched list names its type as the start's data file does.
	 */
	@Test
	public void countDepartment() throws Exception {
		// The applytypes table is added here only, because the launched list further down has to
		// show the type name 部门盘点.
		start(ARTICLES + "," + startTable("applytypes"));
		// An empty intent opens a new count rather than an existing order.
		CreateInventoryActivity form = open(CreateInventoryActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		pick(form, R.id.ll_select_position, "厨房");
		pick(form, R.id.ll_select_time, TODAY);
		((EditText) form.findViewById(R.id.et_inventory_name)).setText("月末盘点");
		count(form, "3");

		JSONObject order = commit(form);
		// A department position gives type 11, while 总仓 in saveAndReopenDraft gives 19.
		assertEquals(11, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("厨房", order.getJSONObject("placeModel").getString("name"));
		assertEquals(TODAY, order.getJSONObject("dateModel").getString("time"));
		assertEquals("月末盘点", order.getString("inventoryName"));
		assertEquals("3", order.getJSONArray("articleList").getJSONObject(0).getString("count"));

		// The committed order is looked for in the completed list.
		Activity list = open(MyLaunchedApproveListActivity.class, new Intent().putExtra("type", MyLaunchedApproveListActivity.TYPE_COMPLETED));
		waitForText(list, "部门盘点");
		assertTrue(texts(list).contains("厨房"));
	}

	/** The form names the first missing field: shop, position, day, name (a department's), articles. */
	@Test
	public void requiredFields() throws Exception {
		start(ARTICLES);
		CreateInventoryActivity form = open(CreateInventoryActivity.class, new Intent());
		// Each refusal shows only the first missing field, so fields are filled one at a time and
		// each toast is checked before the next is set.
		assertEquals("请先选择门店", commitRefused(form));
		pick(form, R.id.ll_select_shop, SHOP);
		assertEquals("请先选择盘点位置", commitRefused(form));
		pick(form, R.id.ll_select_position, "厨房");
		assertEquals("请选择盘点时间", commitRefused(form));
		pick(form, R.id.ll_select_time, TODAY);
		assertEquals("请输入盘点名称", commitRefused(form));
		((EditText) form.findViewById(R.id.et_inventory_name)).setText("月末盘点");
		assertEquals("请添加盘点物品", commitRefused(form));
		// None of the five refused commits may reach the server.
		assertEquals(0, server.table("orders").size());
	}

	/** A day the department was counted for already asks before it is taken again. */
	@Test
	public void recountedDayAsksFirst() throws Exception {
		// Seeds a type-11 order for department 21 (厨房) dated TODAY, so choosing TODAY again counts
		// as a recount.
		start(ARTICLES + ",\"orders\":[{\"id\":1,\"expenseSn\":\"PD001\",\"typeModel\":{\"type\":11},\"statusModel\":{\"status\":5},"
				+ "\"shopModel\":{\"id\":\"11\",\"name\":\"" + SHOP + "\"},\"employeeModel\":{\"userId\":\"1\"},"
				+ "\"placeModel\":{\"id\":\"21\",\"name\":\"厨房\",\"type\":11},\"dateModel\":{\"time\":\"" + TODAY + "\"},\"articleList\":[]}]");
		CreateInventoryActivity form = open(CreateInventoryActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		pick(form, R.id.ll_select_position, "厨房");
		// The day is tapped by hand instead of through pick, because the day list has to stay open
		// long enough to show its confirmation dialog.
		form.findViewById(R.id.ll_select_time).performClick();
		idle();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		// Pauses the form, as a day list started over it would.
		ReflectionHelpers.callInstanceMethod(form, "onPause");
		Activity days = open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		waitForText(days, TODAY);
		clickText(days, TODAY);
		idle();
		// A day already counted does not close the list at once; the dialog comes first.
		assertFalse(days.isFinishing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("该部门" + TODAY + "已盘点，确定再次盘点吗？", ((TextView) ask.findViewById(R.id.tv_dialog_msg)).getText().toString());
		ask.findViewById(R.id.tv_dialog_commit).performClick();
		// After the confirmation the day list's result is handed back to the form, just as pick
		// does.
		shadowOf(form).receiveResult(request, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
		backTo(form);
		assertEquals(TODAY, ((TextView) form.findViewById(R.id.tv_selected_time)).getText().toString());
	}

	/**
	 * Returns the latest toast without waiting for the form to finish, because a refused form
	 * stays open.
	 */
	private String commitRefused(CreateInventoryActivity form) {
		form.findViewById(R.id.btn_create_inventory_commit).performClick();
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** A warehouse count saved as a draft comes back from the draft list and goes in. */
	@Test
	public void saveAndReopenDraft() throws Exception {
		start(ARTICLES);
		final CreateInventoryActivity form = open(CreateInventoryActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		pick(form, R.id.ll_select_position, "总仓");
		pickToday(form, R.id.ll_select_time);
		count(form, "5");
		form.findViewById(R.id.btn_create_inventory_save).performClick();
		waitUntil(() -> form.isFinishing());
		// Saving finishes the form and stores exactly one draft.
		assertEquals(1, server.table("inventorydrafts").size());

		CreateInventoryActivity again = open(CreateInventoryActivity.class, new Intent());
		pick(again, R.id.ll_select_shop, SHOP);
		// Empties the intents that the shop pick left queued, so that openOver gets the draft
		// list.
		while (shadowOf(again).getNextStartedActivity() != null) {
			// the pickers opened before
		}
		clickText(again, "暂存列表");
		Activity drafts = openOver(again);
		// Drafts are listed by their position text, and tapping one reopens the article picker
		// with its saved articles.
		waitForText(drafts, "盘点位置：总仓");
		clickText(drafts, "盘点位置：总仓");
		Activity select = openOver(drafts);
		waitForText(select, "土豆");
		select.findViewById(R.id.btn_next_step).performClick();
		backTo(again);

		JSONObject order = commit(again);
		// 总仓 is a warehouse, so the type is 19; the day and the count of 5 come from the draft.
		assertEquals(19, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals(TODAY, order.getJSONObject("dateModel").getString("time"));
		assertEquals("5", order.getJSONArray("articleList").getJSONObject(0).getString("count"));
		// Waits because the draft is removed only after the commit, and committing the draft
		// deletes it.
		waitUntil(() -> server.table("inventorydrafts").isEmpty());
	}

	/** A consumption count asks for the price of a counted article that has none; the other keeps its own. */
	@Test
	public void consumptionCountAsksForPrice() throws Exception {
		// Removes only 土豆's price, so it has none while 冻虾 keeps 30.
		start(ARTICLES.replace("\"price\":\"2.5\",", ""));
		CreateInventoryActivity form = open(CreateInventoryActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		pick(form, R.id.ll_select_position, "酒水仓");
		pickToday(form, R.id.ll_select_time);
		form.findViewById(R.id.layout_add_article).performClick();
		idle();
		Activity select = openOver(form);
		waitForText(select, "冻虾");
		// In the consumption warehouse both articles are listed; for each one this climbs from its
		// text up to the row that holds a count field.
		for (String article : new String[] {"土豆", "冻虾"}) {
			View row = showing(select, article);
			while (row.findViewById(R.id.et_article_count) == null) {
				row = (View) row.getParent();
			}
			((EditText) row.findViewById(R.id.et_article_count)).setText("2");
		}
		while (shadowOf(select).getNextStartedActivity() != null) {
			// the pickers opened before
		}
		select.findViewById(R.id.btn_next_step).performClick();
		// Because a counted article has no price, next step opens a price screen instead of
		// returning to the form.
		Activity prices = next(select);
		waitForText(prices, "土豆");
		((EditText) prices.findViewById(R.id.et_article_price)).setText("3.5");
		clickText(prices, "完成");
		idle();
		backTo(form);

		JSONObject order = commit(form);
		assertEquals(87, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals(2, order.getJSONArray("articleList").size());
		for (Object article : order.getJSONArray("articleList")) {
			// Article 51 must carry the 3.5 typed in, and 52 must keep its seeded 30.
			assertEquals("51".equals(((JSONObject) article).getString("id")) ? "3.5" : "30", ((JSONObject) article).getString("price"));
		}
	}

	/** A simple shop's order list reopens a warehouse count, whose changed count replaces it. */
	@Test
	public void changeCountFromOrderList() throws Exception {
		// Seeds a type-19 count of 总仓 for TODAY, numbered PD001, with 土豆 counted at 5.
		start(ARTICLES + ",\"orders\":[{\"id\":1,\"expenseSn\":\"PD001\",\"typeModel\":{\"type\":19},\"statusModel\":{\"status\":5},"
				+ "\"shopModel\":{\"id\":\"11\",\"name\":\"" + SHOP + "\"},\"employeeModel\":{\"userId\":\"1\"},"
				+ "\"placeModel\":{\"id\":\"81\",\"name\":\"总仓\",\"type\":19},\"dateModel\":{\"time\":\"" + TODAY + "\"},\"customAt\":\"" + TODAY + "\","
				+ "\"articleList\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"count\":\"5\"}]}]");
		// Set on the stored shop after start, so only this test sees a simple shop.
		server.find("shops", "id", "11").put("isSimpleShop", true);
		CreateInventoryActivity form = open(CreateInventoryActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		while (shadowOf(form).getNextStartedActivity() != null) {
			// the pickers opened before
		}
		form.findViewById(R.id.layout_inventory_order_list).performClick();
		Activity list = openOver(form);
		waitForText(list, "单号：PD001");
		ListView orders = list.findViewById(R.id.listview);
		// Taps the first row, PD001, which opens the article picker with its counts.
		orders.performItemClick(orders.getChildAt(0), 0, 0);
		Activity select = next(list);
		waitForText(select, "土豆");
		((EditText) select.findViewById(R.id.et_article_count)).setText("4");
		select.findViewById(R.id.btn_next_step).performClick();

		waitUntil(() -> select.isFinishing());
		// Still one order with the same number, so the change replaced PD001 instead of adding a
		// new order.
		assertEquals(1, server.table("orders").size());
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals("PD001", order.getString("expenseSn"));
		assertEquals("4", order.getJSONArray("articleList").getJSONObject(0).getString("count"));
	}

	/** Opens the article picker from the form, counts the article and goes back. */
	private void count(CreateInventoryActivity form, String count) throws Exception {
		// Opens the picker from the form and checks that 冻虾 is hidden, which holds for department
		// and non-consume warehouse positions.
		form.findViewById(R.id.layout_add_article).performClick();
		idle();
		Activity select = openOver(form);
		waitForText(select, "土豆");
		assertFalse(texts(select).contains("冻虾"));
		((EditText) select.findViewById(R.id.et_article_count)).setText(count);
		select.findViewById(R.id.btn_next_step).performClick();
		idle();
		backTo(form);
	}

	/**
	 * Waits for the form to finish, then takes the newest order as the last row of the table.
	 */
	private JSONObject commit(final CreateInventoryActivity form) throws Exception {
		form.findViewById(R.id.btn_create_inventory_commit).performClick();
		waitUntil(() -> form.isFinishing());
		return server.table("orders").getJSONObject(server.table("orders").size() - 1);
	}
}
