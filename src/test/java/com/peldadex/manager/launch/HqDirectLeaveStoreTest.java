package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.activity.CreateDirectLeaveStoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A central-warehouse direct leave-store order launched from the [Launch] tab (module type
 * 24): shop, receiving department, articles from the shop's warehouses with their stock, and the
 * signer; the server stores the order, which the signer sees in the unit it was sent in.
 */
public class HqDirectLeaveStoreTest extends LaunchTestBase {

	private static final String ARTICLES = "\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
			+ "\"articles\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"price\":\"2.5\",\"shopId\":\"11\",\"utime\":1000,"
			+ "\"isMultipleUnit\":true,\"unitList\":[{\"unitKey\":\"1\",\"unitName\":\"斤\",\"unitType\":1,\"unitRatio\":\"1\"},{\"unitKey\":\"2\",\"unitName\":\"袋\",\"unitType\":2,\"unitRatio\":\"2\"}]}]";

	/** One warehouse holding 10 jin of the article. */
	private static final String ONE_WAREHOUSE = "\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"}],"
			+ "\"stocks\":[{\"shopId\":\"11\",\"warehouseId\":\"81\",\"materialId\":\"51\",\"surplus\":\"10\"}]";

	/** Two bags (of 2 jin) leave for the kitchen; the signer sees them in bags and signs the order off. */
	@Test
	public void leaveStoreToDepartment() throws Exception {
		CreateDirectLeaveStoreActivity form = fill(ONE_WAREHOUSE, "4");
		form.findViewById(R.id.tv_main_operate_unit_name).performClick();
		idle();
		DialogFragment unitDialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("StoreArticleUnitChoseDialogFragment");
		ViewGroup units = unitDialog.getDialog().findViewById(R.id.ll_container);
		waitUntil(() -> units.getChildCount() >= 2);
		View bag = units.getChildAt(1);
		bag.findViewById(R.id.ll_root).performClick();
		((EditText) bag.findViewById(R.id.et_main_operate_count)).setText("2");
		unitDialog.getDialog().findViewById(R.id.tv_dialog_commit).performClick();
		idle();
		commit(form);

		waitUntil(() -> form.isFinishing());
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals(24, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals(SHOP, order.getJSONObject("shopModel").getString("name"));
		assertEquals("厨房", order.getJSONObject("departmentModel").getString("name"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		JSONObject article = order.getJSONArray("articleList").getJSONObject(0);
		assertEquals("土豆", article.getString("name"));
		assertEquals("总仓", article.getString("warehouseName"));
		assertEquals(2, article.getFloatValue("operateCount"), 0);

		Activity sign = openAsApprover(order.getString("expenseSn"), 24);
		waitForText(sign, "土豆");
		assertEquals("袋", ((TextView) sign.findViewById(R.id.tv_main_unit_name)).getText().toString());
		sign.findViewById(R.id.btn_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> sign.isFinishing());
		assertEquals(5, order.getJSONObject("statusModel").getIntValue("status"));
	}

	/** More than the warehouse holds, no count, or no warehouse chosen: the form says so and sends nothing. */
	@Test
	public void countAndWarehouseRules() throws Exception {
		CreateDirectLeaveStoreActivity form = fill(ONE_WAREHOUSE, "12");
		form.findViewById(R.id.btn_leave_store).performClick();
		idle();
		assertEquals("土豆的数量超过库存（库存10斤）", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.et_main_operate_count)).setText("");
		form.findViewById(R.id.btn_leave_store).performClick();
		idle();
		assertEquals("土豆的数量(斤)输入有误", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.table("orders").size());
	}

	/** An article the shop removed meanwhile is named by the server and dropped from the form. */
	@Test
	public void removedArticleIsDropped() throws Exception {
		CreateDirectLeaveStoreActivity form = fill(ONE_WAREHOUSE, "4");
		server.find("articles", "id", "51").put("deleted", true);
		commit(form);

		waitUntil(() -> form.findViewById(R.id.et_main_operate_count) == null);
		assertEquals(0, server.table("orders").size());
	}

	/** With several warehouses one must be chosen; the order leaves from the chosen one. */
	@Test
	public void warehouseChosenAmongSeveral() throws Exception {
		CreateDirectLeaveStoreActivity form = fill("\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"},"
				+ "{\"id\":\"82\",\"name\":\"冷库\",\"shopId\":\"11\"}],\"stocks\":[{\"shopId\":\"11\",\"warehouseId\":\"82\",\"materialId\":\"51\",\"surplus\":\"6\"}]", "4");
		form.findViewById(R.id.btn_leave_store).performClick();
		idle();
		assertEquals("请选择土豆的仓库", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.ll_repository).performClick();
		idle();
		DialogFragment chooser = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("RepositoryChoseDialogFragment");
		View row = find(chooser.getDialog().getWindow().getDecorView(), "冷库");
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		idle();
		assertEquals("冷库", ((TextView) form.findViewById(R.id.tv_repository_name)).getText().toString());
		commit(form);

		waitUntil(() -> form.isFinishing());
		assertEquals("冷库", server.table("orders").getJSONObject(0).getJSONArray("articleList").getJSONObject(0).getString("warehouseName"));
	}

	/** Opens the form as the [Launch] tab does and fills it in up to the count of one article. */
	private CreateDirectLeaveStoreActivity fill(String warehouses, String count) throws Exception {
		start(ARTICLES + "," + warehouses);
		CreateDirectLeaveStoreActivity form = open(CreateDirectLeaveStoreActivity.class, new Intent());
		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_department, "厨房");

		addArticle(form, "土豆");
		((EditText) form.findViewById(R.id.et_main_operate_count)).setText(count);
		return form;
	}

	/** Leaves the store: the signer is picked in the dialog, then OK. */
	private void commit(CreateDirectLeaveStoreActivity form) throws Exception {
		form.findViewById(R.id.btn_leave_store).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(form, dialog.findViewById(R.id.rl_next_approve), "李经理");
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
	}
}
