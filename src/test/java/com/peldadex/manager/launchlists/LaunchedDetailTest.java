package com.peldadex.manager.launchlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.details.activity.EditWarehouseTransferActivity;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.activity.CreateDirectLeaveStoreActivity;
import com.peldadex.manager.ui.mylaunch.launch.loss.activity.CreateLossActivity;
import com.peldadex.manager.ui.mylaunch.launch.matters.activity.CreateMattersActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.activity.CreateArticlesApproveActivity;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.activity.CreateReimburseActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.activity.CreateInternalStoreTransferActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity.CreateStoreTransferActivity;
import com.peldadex.manager.ui.mylaunch.list.activity.MyLaunchedApproveListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * L23-L37: each of my launched orders, opened from its row in my list of its status, shows the
 * server's order with its two articles; where the screen offers it, the order is withdrawn (or
 * deleted) on the server, and a rejected one is modified and sent again.
 */
public class LaunchedDetailTest extends LaunchListsTestBase {

	private static final String ARTICLES = "\"articleList\":[" + article("51", "土豆") + "," + article("52", "白菜") + "],";
	/** The shop's warehouses and the articles, for the screens that modify an order. */
	private static final String STOCK = "\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"},{\"id\":\"82\",\"name\":\"冷库\",\"shopId\":\"11\"}],"
			+ "\"articles\":[" + article("51", "土豆").replace("}", ",\"shopId\":\"11\",\"utime\":1000}") + ","
			+ article("52", "白菜").replace("}", ",\"shopId\":\"11\",\"utime\":1000}") + "],"
			+ "\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
			+ "\"stocks\":[{\"shopId\":\"11\",\"warehouseId\":\"81\",\"materialId\":\"51\",\"surplus\":\"10\"},"
			+ "{\"shopId\":\"11\",\"warehouseId\":\"81\",\"materialId\":\"52\",\"surplus\":\"10\"}]";
	private static final String UTIME = "\"utime\":" + System.currentTimeMillis() / 1000 + ",";
	/** The list of my orders of each status (1 approving, 3 rejected, 4 invalid, 5 completed). */
	private static final int[] LISTS = {0, MyLaunchedApproveListActivity.TYPE_APPROVEING, 0, MyLaunchedApproveListActivity.TYPE_REJECTED,
			MyLaunchedApproveListActivity.TYPE_INVALID, MyLaunchedApproveListActivity.TYPE_COMPLETED};

	private static String article(String id, String name) {
		return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"count\":\"3\",\"operateCount\":\"3\","
				+ "\"unitName\":\"斤\",\"unitKey\":\"1\",\"price\":\"2\",\"warehouseId\":\"81\",\"warehouseName\":\"总仓\"}";
	}

	/** The user's order SN2001 of the type and status, with the fields; opened from its list row. */
	private Activity show(int type, String typeName, int status, String fields) throws Exception {
		start("\"orders\":[" + order(1, "SN2001", type, typeName, status, fields) + "]," + STOCK);
		return open(status, "SN2001");
	}

	/** Taps the order's row in my list of its status and waits until its detail shows it. */
	private Activity open(int status, String sn) throws Exception {
		MyLaunchedApproveListActivity list = open(MyLaunchedApproveListActivity.class, new Intent().putExtra("type", LISTS[status]));
		waitForText(list, sn);
		clickText(list, sn);
		idle();
		Activity detail = openNext(list);
		try {
			waitForText(detail, sn);
		} catch (AssertionError e) {
			throw new AssertionError(detail.getClass().getSimpleName() + " shows " + texts(detail));
		}
		return detail;
	}

	/** Taps the rejected order's modify button; the screen it starts. */
	private Intent modify(Activity detail, int buttonId) {
		detail.findViewById(buttonId).performClick();
		idle();
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void articleApprove() throws Exception {
		Activity detail = show(5, "采购申请", 1, ARTICLES + "\"expectTime\":\"2026-12-05\",");
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("2026-12-05"));
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	/** L23-L25, L35: a rejected order's modify button opens its create screen with the order. */
	@Test
	@Config(qualifiers = "h1200dp")
	public void rejectedOrdersOpenTheirCreateScreenToModify() throws Exception {
		Object[][] cases = {
				{5, CreateArticlesApproveActivity.class, ARTICLES},
				{1, CreateReimburseActivity.class, ""},
				{10, CreateLossActivity.class, ARTICLES},
				{60, CreateMattersActivity.class,
						"\"mattersModel\":{\"mattersTitle\":\"更换冰柜\",\"mattersMoney\":\"800\",\"mattersContent\":\"申请更换冰柜\"},"}};
		launchTabCached("[{\"type\":60,\"typeName\":\"事项申请\",\"status\":1}]");
		StringBuilder orders = new StringBuilder();
		for (Object[] c : cases) {
			int type = (Integer) c[0];
			orders.append(orders.length() == 0 ? "" : ",").append(order(type, "SN" + type, type, "单据" + type, 3, UTIME + c[2]));
		}
		start("\"orders\":[" + orders + "]");
		for (Object[] c : cases) {
			Intent modify = modify(open(3, "SN" + c[0]), R.id.btn_modify_approve);
			assertEquals(((Class<?>) c[1]).getName(), modify.getComponent().getClassName());
			String order = modify.hasExtra("ORDER") ? modify.getStringExtra("ORDER") : modify.getStringExtra("expense_sn");
			assertTrue(String.valueOf(modify.getExtras()), String.valueOf(order).contains("SN" + c[0]));
		}
	}

	@Test
	public void reimburse() throws Exception {
		Activity detail = show(1, "报销申请", 1, "\"expenseList\":[{\"amount\":\"120\",\"desc\":\"打车费\"}],\"amountTotal\":\"120\",");
		waitUntil(() -> texts(detail).toString().contains("120"));
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	@Test
	public void loss() throws Exception {
		Activity detail = show(10, "部门报损", 1, ARTICLES + "\"expectTime\":\"2026-12-05\",");
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("2026-12-05"));
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	@Test
	public void inventory() throws Exception {
		Activity detail = show(11, "盘点", 1, ARTICLES);
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	@Test
	public void directLeaveStore() throws Exception {
		Activity detail = show(24, "直接出库", 1, ARTICLES);
		waitForText(detail, "白菜");
		withdraw(detail, R.id.btn_left, "SN2001");
	}

	/** L27: a rejected direct leave-store order, modified in its create screen, is sent again. */
	@Test
	public void rejectedDirectLeaveStoreModified() throws Exception {
		launchTabCached("[{\"type\":24,\"typeName\":\"直接出库\",\"status\":1}]");
		Activity detail = show(24, "直接出库", 3, UTIME + ARTICLES);
		Activity form = open(CreateDirectLeaveStoreActivity.class, modify(detail, R.id.btn_right));
		waitForText(form, "白菜");
		enterCounts(form.getWindow().getDecorView(), "2");

		form.findViewById(R.id.btn_leave_store).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(form, dialog.findViewById(R.id.rl_next_approve), "李经理");
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject order = server.find("orders", "expenseSn", "SN2001");
		assertEquals(1, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		assertEquals("白菜", order.getJSONArray("articleList").getJSONObject(1).getString("name"));
		assertEquals(2, order.getJSONArray("articleList").getJSONObject(1).getFloatValue("operateCount"), 0);
	}

	@Test
	public void directInStore() throws Exception {
		Activity detail = show(13, "直接入库", 5, ARTICLES + "\"supplierModel\":{\"id\":\"61\",\"name\":\"鲜蔬供应\"},");
		waitForText(detail, "鲜蔬供应");
		clickText(detail, "物品明细");
		waitForText(detail, "白菜");
	}

	@Test
	public void storeTransfer() throws Exception {
		Activity detail = show(31, "调货单", 1, ARTICLES);
		waitForText(detail, "白菜");
		withdraw(detail, R.id.btn_left, "SN2001");
	}

	/** L29: a rejected shop-to-shop transfer, modified in its create screen, is sent again. */
	@Test
	public void rejectedStoreTransferModified() throws Exception {
		Activity detail = show(31, "调货单", 3, UTIME + ARTICLES + "\"transferShopModel\":{\"id\":\"12\",\"name\":\"人民路店\"},");
		server.find("shops", "id", "11").put("parentId", "1");
		server.table("shops").add(JSONObject.parseObject("{\"id\":\"12\",\"name\":\"人民路店\",\"parentId\":\"1\"}"));
		Activity form = open(CreateStoreTransferActivity.class, modify(detail, R.id.btn_right));
		waitForText(form, "白菜");
		enterCounts(form.getWindow().getDecorView(), "2");

		form.findViewById(R.id.btn_transfer).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject order = server.find("orders", "expenseSn", "SN2001");
		assertEquals(1, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals("人民路店", order.getJSONObject("transferShopModel").getString("name"));
		assertEquals(2, order.getJSONArray("articleList").size());
	}

	private static final String DEPARTMENTS = "\"outPlaceModel\":{\"id\":\"21\",\"name\":\"厨房\",\"type\":33},\"intoPlaceModel\":{\"id\":\"22\",\"name\":\"吧台\",\"type\":33},";

	@Test
	public void internalStoreTransfer() throws Exception {
		Activity detail = show(33, "部门调拨", 1, ARTICLES + DEPARTMENTS);
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("吧台"));
		withdraw(detail, R.id.btn_left, "SN2001");
	}

	/** L30: a rejected department transfer, modified in its create screen, is sent again as a new order. */
	@Test
	public void rejectedInternalStoreTransferModified() throws Exception {
		Activity detail = show(33, "部门调拨", 3, UTIME + ARTICLES + DEPARTMENTS + "\"customAt\":\"2026-12-01\",");
		server.table("departments").add(JSONObject.parseObject("{\"id\":\"22\",\"shopId\":\"11\",\"name\":\"吧台\"}"));
		Activity form = open(CreateInternalStoreTransferActivity.class, modify(detail, R.id.btn_right));
		waitForText(form, "白菜");

		form.findViewById(R.id.btn_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject order = server.table("orders").getJSONObject(1);
		assertEquals(33, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("厨房", order.getJSONObject("outPlaceModel").getString("name"));
		assertEquals("吧台", order.getJSONObject("intoPlaceModel").getString("name"));
		assertEquals("白菜", order.getJSONArray("articleList").getJSONObject(1).getString("name"));
	}

	@Test
	public void warehouseTransfer() throws Exception {
		Activity detail = show(44, "仓库调拨", 1, ARTICLES + "\"intoPlaceModel\":{\"id\":\"82\",\"name\":\"冷库\"},");
		waitForText(detail, "白菜");
		withdraw(detail, R.id.btn_left, "SN2001");
	}

	/** L31: a rejected warehouse transfer, edited (its articles and the warehouse they go to), is sent again. */
	@Test
	public void rejectedWarehouseTransferEdited() throws Exception {
		Activity detail = show(44, "仓库调拨", 3, UTIME + ARTICLES + "\"outPlaceModel\":{\"id\":\"81\",\"name\":\"总仓\",\"type\":44},"
				+ "\"intoPlaceModel\":{\"id\":\"82\",\"name\":\"冷库\",\"type\":44},\"repositoryList\":[{\"id\":\"81\",\"name\":\"总仓\"},{\"id\":\"82\",\"name\":\"冷库\"}],");
		Activity editor = open(EditWarehouseTransferActivity.class, modify(detail, R.id.btn_right));
		waitForText(editor, "白菜");
		assertTrue(texts(editor).contains("冷库"));

		enterCounts(editor.getWindow().getDecorView(), "2");
		editor.findViewById(R.id.tv_ok).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> editor.isFinishing());
		JSONObject order = server.find("orders", "expenseSn", "SN2001");
		assertEquals(1, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals("总仓", order.getJSONObject("outPlaceModel").getString("name"));
		assertEquals("冷库", order.getJSONObject("intoPlaceModel").getString("name"));
		JSONArray articles = order.getJSONArray("articleList");
		assertEquals(2, articles.size());
		assertEquals("白菜", articles.getJSONObject(1).getString("name"));
		assertEquals("2", articles.getJSONObject(1).getString("operateCount"));
	}

	/** Enters the count in the count field of each article row. */
	private static void enterCounts(View view, String count) {
		if (view.getId() == R.id.et_main_operate_count) {
			((EditText) view).setText(count);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				enterCounts(((ViewGroup) view).getChildAt(i), count);
			}
		}
	}

	@Test
	public void supplierReconcileDeleted() throws Exception {
		Activity detail = show(18, "供应商对账", 1, "\"supplierModel\":{\"id\":\"61\",\"name\":\"鲜蔬供应\"},\"supplierAccountList\":[],");
		detail.findViewById(R.id.btn_withdraw_approve).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> server.find("orders", "expenseSn", "SN2001") == null);
		assertNull(server.find("orders", "expenseSn", "SN2001"));
	}

	@Test
	public void matters() throws Exception {
		launchTabCached("[{\"type\":60,\"typeName\":\"事项申请\",\"status\":1}]");
		Activity detail = show(60, "事项申请", 1, "\"mattersModel\":{\"mattersTitle\":\"更换冰柜\",\"mattersMoney\":\"800\",\"mattersContent\":\"申请更换冰柜\"},");
		waitForText(detail, "申请更换冰柜");
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	@Test
	public void headquartersPurchase() throws Exception {
		Activity detail = show(63, "总部提货单", 5, ARTICLES);
		waitForText(detail, "白菜");
	}

	@Test
	public void replenishment() throws Exception {
		Activity detail = show(102, "智能补货", 5, ARTICLES + "\"expectTime\":\"2026-12-03\",\"dishesModel\":{\"amount\":\"5000\",\"dateList\":[],\"dishesList\":[]},");
		waitForText(detail, "2026-12-03");
	}
}
