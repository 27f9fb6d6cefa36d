/*
 * Drives the loss-report form and its position picker through their screens and checks what
 * reaches the server's orders table. The first test fills the form from top to bottom and adds one
 * article on a page opened over the form. It then commits and reads the stored order back. The
 * second test opens the position picker by itself with a preset position and reads the position it
 * returns in its result intent.
 */
package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.loss.activity.CreateLossActivity;
import com.peldadex.manager.ui.mylaunch.launch.loss.activity.SelectLossPositionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A loss report launched from the [Launch] tab (module type 10/20): shop, position, articles, approver. */
public class LossTest extends LaunchTestBase {

	/**
	 * Fixture for start: one category, one article priced 1.5 per unit and one warehouse, all
	 * under shop id 11. The article's price is what the order's total is built from.
	 */
	private static final String ARTICLES = "\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
			+ "\"articles\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"price\":\"1.5\",\"shopId\":\"11\",\"utime\":1000}],"
			+ "\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"}]";

	@Test
	public void reportLossInDepartment() throws Exception {
		start(ARTICLES);
		final CreateLossActivity form = open(CreateLossActivity.class);
		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_position, "厨房");

		clickText(form, "＋添加物品");
		idle();
		// The article page opens over the form, and the count typed there, 2, comes back to the
		// form once backTo returns to it.
		Activity select = openOver(form);
		waitForText(select, "土豆");
		((EditText) select.findViewById(R.id.et_article_count)).setText("2");
		select.findViewById(R.id.btn_next_step).performClick();
		backTo(form);
		pick(form, R.id.ll_select_approve_user, "李经理");

		form.findViewById(R.id.btn_create_loss_commit).performClick();
		waitUntil(() -> form.isFinishing());
		// Reads back the order sent by the commit; with count 2 and price 1.5 its total should be
		// 2 × 1.5 = 3.00, as checked below.
		JSONObject order = server.table("orders").getJSONObject(0);
		// 10 is the department-loss one of the two loss module types.
		assertEquals(10, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("厨房", order.getJSONObject("positionModel").getString("name"));
		// the detail shows the position as the department
		assertEquals("厨房", order.getJSONObject("departmentModel").getString("name"));
		// 李经理, picked as approver, is expected under user id 2.
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		assertEquals("2", order.getJSONArray("articleList").getJSONObject(0).getString("count"));
		// the approver's and my article lists head each category with its name
		assertEquals("蔬菜", order.getJSONArray("articleList").getJSONObject(0).getString("categoryName"));
		// the approver's list row shows its amount
		assertEquals("3.00", order.getString("amountTotal"));
	}

	/** With 厨房 chosen, a change to 总仓 cancelled, then one to 冷库 confirmed gives back 冷库. */
	@Test
	public void changePositionAfterCancelled() throws Exception {
		start("\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"},{\"id\":\"82\",\"name\":\"冷库\",\"shopId\":\"11\"}]");
		// The position extra is a JSON object, and 厨房 with id 21 and type 10 is the current
		// choice.
		Activity select = open(SelectLossPositionActivity.class,
				new Intent().putExtra("shop_id", "11").putExtra("position", "{\"id\":\"21\",\"name\":\"厨房\",\"type\":10}"));
		waitForText(select, "冷库");
		clickText(select, "总仓");
		idle();
		// Cancelling the confirmation must leave the chosen position unchanged, so the next pick
		// still starts from 厨房.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
		clickText(select, "冷库");
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		// The result intent carries the chosen position as a JSON string, which is parsed with
		// fastjson.
		assertEquals("冷库", JSON.parseObject(shadowOf(select).getResultIntent().getStringExtra("position")).getString("name"));
	}
}
