package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.purchase.activity.CreateArticlesApproveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The article approvals launched from the [Launch] tab (module types 5, 4, 6, 7): shop,
 * department, date, articles from the local article DB filled from the server, approver; the
 * server stores the order.
 */
public class ArticlesApproveTest extends LaunchTestBase {

	private static final String ARTICLES = "\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
			+ "\"articles\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"utime\":1000}]";

	/** A purchase, with the approver picked on the form. */
	@Test
	public void launchPurchase() throws Exception {
		CreateArticlesApproveActivity form = fill(5);
		pick(form, R.id.ll_select_approve_user, "李经理");

		JSONObject order = commit(form);
		assertEquals(5, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals(SHOP, order.getJSONObject("shopModel").getString("name"));
		assertEquals("厨房", order.getJSONObject("departmentModel").getString("name"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		// as my launched order's detail and my launched list read them
		assertTrue(order.getString("expectTime").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		assertTrue(order.getString("createdAt").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		JSONObject article = order.getJSONArray("articleList").getJSONObject(0);
		assertEquals("土豆", article.getString("name"));
		assertEquals("3", article.getString("count"));
	}

	/** A requisition. */
	@Test
	public void launchRequisition() throws Exception {
		CreateArticlesApproveActivity form = fill(4);
		pick(form, R.id.ll_select_approve_user, "李经理");

		assertEquals(4, commit(form).getJSONObject("typeModel").getIntValue("type"));
	}

	/**
	 * A return to the warehouse goes without an approver picked on the form; it waits for the
	 * shop's manager, who takes it back into the shop's warehouse on his screen.
	 */
	@Test
	public void launchReturnWithoutApprover() throws Exception {
		CreateArticlesApproveActivity form = fill(6);
		server.table("repositories").add(JSONObject.parseObject("{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"}"));

		JSONObject order = commit(form);
		assertEquals(6, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));

		Activity detail = openAsApprover(order.getString("expenseSn"), 6);
		waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.ll_container)).getChildCount() > 0);
		detail.findViewById(R.id.tv_ok).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> detail.isFinishing());
		assertEquals(5, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals("81", order.getJSONArray("articleList").getJSONObject(0).getString("warehouseId"));
		assertEquals("3", order.getJSONArray("articleList").getJSONObject(0).getString("operateCount"));
	}

	/** A kitchen daily purchase asks for the next approver in a dialog before it goes. */
	@Test
	public void launchDailyPurchaseThroughNextApproverDialog() throws Exception {
		final CreateArticlesApproveActivity form = fill(7);
		form.findViewById(R.id.btn_create_article_approve_commit).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(form, dialog.findViewById(R.id.layout_next_approve), "李经理");
		dialog.findViewById(R.id.tv_dialog_commit).performClick();

		waitUntil(() -> form.isFinishing());
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals(7, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
	}

	/** Modifying an order, a reason typed over the saved one stays when another field is picked after it. */
	@Test
	public void modifyKeepsTheTypedReason() throws Exception {
		CreateArticlesApproveActivity form = fill(5);
		((EditText) form.findViewById(R.id.et_cause)).setText("周末备货");
		pick(form, R.id.ll_select_approve_user, "李经理");
		JSONObject order = commit(form);

		CreateArticlesApproveActivity modify = open(CreateArticlesApproveActivity.class,
				new Intent("MODIFY").putExtra("ORDER", order.toJSONString()).putExtra("approveType", 5));
		EditText cause = (EditText) modify.findViewById(R.id.et_cause);
		assertEquals("周末备货", cause.getText().toString());
		cause.setText("节日备货");
		pickToday(modify, R.id.ll_select_time);
		assertEquals("节日备货", cause.getText().toString());
	}

	/** Opens the form as the [Launch] tab does for the type and fills in all but the approver. */
	private CreateArticlesApproveActivity fill(int type) throws Exception {
		start(ARTICLES);
		CreateArticlesApproveActivity form = open(CreateArticlesApproveActivity.class, new Intent().putExtra("approveType", type));

		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_department, "厨房");
		pickToday(form, R.id.ll_select_time);

		clickText(form, "＋添加物品");
		idle();
		Activity select = openOver(form);
		waitForText(select, "土豆");
		((EditText) select.findViewById(R.id.et_article_count)).setText("3");
		select.findViewById(R.id.btn_next_step).performClick();
		backTo(form);
		return form;
	}

	private JSONObject commit(final CreateArticlesApproveActivity form) throws Exception {
		form.findViewById(R.id.btn_create_article_approve_commit).performClick();
		waitUntil(() -> form.isFinishing());
		assertEquals(1, server.table("orders").size());
		return server.table("orders").getJSONObject(0);
	}
}
