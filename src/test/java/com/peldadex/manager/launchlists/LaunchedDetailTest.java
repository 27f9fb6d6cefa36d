package com.peldadex.manager.launchlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ExpenseDetails;
import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.mylaunch.details.activity.EditWarehouseTransferActivity;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.activity.CreateDirectLeaveStoreActivity;
import com.peldadex.manager.ui.mylaunch.launch.loss.activity.CreateLossActivity;
import com.peldadex.manager.ui.mylaunch.launch.matters.activity.CreateMattersActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.activity.CreateArticlesApproveActivity;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.activity.CreateReimburseActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.activity.CreateInternalStoreTransferActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity.CreateStoreTransferActivity;
import com.peldadex.manager.ui.mylaunch.list.activity.MyLaunchedApproveListActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each of my orders, launched by its form's request and opened from its row in my list
 * of its status, shows the order as the server stored it, with its two articles; where the screen offers it, the order is withdrawn (or
 * deleted) on the server, and a rejected one is modified and sent again.
 */
public class LaunchedDetailTest extends LaunchListsTestBase {

	private static final String LIST = "[" + article("51", "土豆") + "," + article("52", "白菜") + "]";
	/** The articles as the leave-store and transfer forms send them. */
	private static final String SENT = "[{\"id\":\"51\",\"warehouseId\":\"81\",\"operateCount\":\"3\",\"unitKey\":\"1\",\"unitRatio\":\"1\"},"
			+ "{\"id\":\"52\",\"warehouseId\":\"81\",\"operateCount\":\"3\",\"unitKey\":\"1\",\"unitRatio\":\"1\"}]";
	/** The shop's warehouses, articles, supplier and replenishment plan, for the forms and the screens that modify an order. */
	private static final String STOCK = "\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"},{\"id\":\"82\",\"name\":\"冷库\",\"shopId\":\"11\"}],"
			+ "\"articles\":[" + article("51", "土豆").replace("}", ",\"shopId\":\"11\",\"utime\":1000}") + ","
			+ article("52", "白菜").replace("}", ",\"shopId\":\"11\",\"utime\":1000}") + "],"
			+ "\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
			+ "\"stocks\":[{\"shopId\":\"11\",\"warehouseId\":\"81\",\"materialId\":\"51\",\"surplus\":\"10\"},"
			+ "{\"shopId\":\"11\",\"warehouseId\":\"81\",\"materialId\":\"52\",\"surplus\":\"10\"}],"
			+ "\"suppliers\":[{\"id\":\"61\",\"name\":\"鲜蔬供应\",\"shopId\":\"11\"}],"
			+ "\"replenishplans\":[{\"id\":\"71\",\"shopId\":\"11\",\"name\":\"日常补货\"}]";
	private static final String MATTERS = "{\"mattersTitle\":\"更换冰柜\",\"mattersMoney\":\"800\",\"mattersContent\":\"申请更换冰柜\"}";
	/** The list of my orders of each status (1 approving, 3 rejected, 4 invalid, 5 completed). */
	private static final int[] LISTS = {0, MyLaunchedApproveListActivity.TYPE_APPROVEING, 0, MyLaunchedApproveListActivity.TYPE_REJECTED,
			MyLaunchedApproveListActivity.TYPE_INVALID, MyLaunchedApproveListActivity.TYPE_COMPLETED};

	private static String article(String id, String name) {
		return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"count\":\"3\",\"operateCount\":\"3\","
				+ "\"unitName\":\"斤\",\"unitKey\":\"1\",\"price\":\"2\",\"warehouseId\":\"81\",\"warehouseName\":\"总仓\"}";
	}

	/** The shop with its records, a second department and a shop of its group to send articles to. */
	private void start() throws Exception {
		start(STOCK);
		server.table("departments").add(JSON.parseObject("{\"id\":\"22\",\"shopId\":\"11\",\"name\":\"吧台\"}"));
		server.find("shops", "id", "11").put("parentId", "1");
		server.table("shops").add(JSON.parseObject("{\"id\":\"12\",\"name\":\"人民路店\",\"parentId\":\"1\"}"));
	}

	/**
	 * Sends the request of the type's launch form as the app does, with the two articles, from
	 * department 21 (厨房) or warehouse 81 (总仓), for the approver 李经理; the number of the order
	 * the stand-in stores.
	 */
	private String launch(int type) throws Exception {
		List<LaunchArticleInfo> articles = JSON.parseArray(LIST, LaunchArticleInfo.class);
		List<LaunchApproveUserFlowItemInfo> approvers = JSON.parseArray("[" + APPROVER + "]", LaunchApproveUserFlowItemInfo.class);
		String url = URLHelper.getLaunchArticleApproveUrl(type);
		Map<String, String> params;
		switch (type) {
		case 1:
			url = URLHelper.getLaunchReimburseApproveUrl();
			params = Param.getCommitReimburseParam("11", 1, "2026-12-05", "120", approvers,
					JSON.parseArray("[{\"amount\":\"120\",\"desc\":\"打车费\"}]", ExpenseDetails.class), new ArrayList<String>());
			break;
		case 5:
			params = Param.getCommitArticleApproveParam(null, "11", "21", "2026-12-05", "", "2", articles);
			break;
		case 10:
			params = Param.getCommitLossApproveParam(null, "11", "21", 10, DateUtils.parse2Date("2026-12-05", DateUtils.ymd), "2", articles);
			break;
		case 11:
			params = Param.getCommitDepartmentInventoryApproveParam("11", "21", 11, "2026-12-05", "", articles);
			break;
		case 13:
			params = Param.getLaunchInStoreOperaParam("11", "", "21", LIST, "61", "2026-12-05", true);
			break;
		case 18:
			url = URLHelper.getBuildSupplierReconcileUrl();
			params = Param.getBuildSupplierReconcileParam("11", "61", "12", "[\"" + launch(13) + "\"]", "2026-12-05");
			break;
		case 24:
			params = Param.getLaunchDirectLeaveStoreParam(null, "11", "21", "2", SENT, "2026-12-05", "");
			break;
		case 31:
			params = Param.getStoreTransferParam(null, "11", "12", "2026-12-05", LIST);
			break;
		case 33:
			params = Param.getLaunchInternalStoreTransferParam("11", SENT, "2026-12-01", 33, "21", "22");
			break;
		case 44:
			params = Param.getLaunchInternalStoreTransferParam("11", SENT, "2026-12-01", 44, "81", "82");
			break;
		case 60:
			params = Param.getMattersApproval("11", "21", approvers, "2026-12-05", MATTERS, null, new ArrayList<String>());
			break;
		default:
			url = URLHelper.getCommitSmartReplenishmentUrl();
			params = Param.getCommitSmartReplenishmentParam("11", "", "5000", "[]", "2026-12-03", "71", "", "0", "2");
			// the articles page adds its lines, each for a department, to the form's params
			params.put("articleList", LIST.replace("\"name\"", "\"departmentId\":\"22\",\"name\""));
			break;
		}
		return launch(url, params);
	}

	/** The stored order, rejected now by its approver. */
	private void rejected(String sn) {
		server.find("orders", "expenseSn", sn).putAll(JSON.parseObject("{\"utime\":" + System.currentTimeMillis() / 1000
				+ ",\"statusModel\":{\"status\":3,\"statusName\":\"已驳回\"}}"));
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
		start();
		String sn = launch(5);
		Activity detail = open(1, sn);
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("2026-12-05"));
		// 金额: two articles of 3 at 2
		assertTrue(texts(detail).contains("12.00"));
		withdraw(detail, R.id.btn_withdraw_approve, sn);
	}

	/** A rejected order's modify button opens its create screen with the order. */
	@Test
	@Config(qualifiers = "h1200dp")
	public void rejectedOrdersOpenTheirCreateScreenToModify() throws Exception {
		Object[][] cases = {{5, CreateArticlesApproveActivity.class}, {1, CreateReimburseActivity.class}, {10, CreateLossActivity.class},
				{60, CreateMattersActivity.class}};
		launchTabCached("[{\"type\":60,\"typeName\":\"事项申请\",\"status\":1}]");
		start();
		for (Object[] c : cases) {
			String sn = launch((Integer) c[0]);
			rejected(sn);
			Activity detail = open(3, sn);
			// stamped as not passed
			assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_approve_status_icon).getVisibility());
			Intent modify = modify(detail, R.id.btn_modify_approve);
			assertEquals(((Class<?>) c[1]).getName(), modify.getComponent().getClassName());
			String order = modify.hasExtra("ORDER") ? modify.getStringExtra("ORDER") : modify.getStringExtra("expense_sn");
			assertTrue(String.valueOf(modify.getExtras()), String.valueOf(order).contains(sn));
			if (modify.hasExtra("date")) {
				assertEquals("2026-12-05", modify.getStringExtra("date"));
			}
		}
	}

	@Test
	public void reimburse() throws Exception {
		start();
		String sn = launch(1);
		Activity detail = open(1, sn);
		assertTrue(texts(detail).contains("120.00"));
		clickText(detail, "展开");
		waitForText(detail, "打车费");
		withdraw(detail, R.id.btn_withdraw_approve, sn);
	}

	/** A loss report as the stand-in stores it from the form. */
	@Test
	public void loss() throws Exception {
		start();
		String sn = launch(10);
		Activity detail = open(1, sn);
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("2026-12-05"));
		withdraw(detail, R.id.btn_withdraw_approve, sn);
	}

	/** A stock-take needs no approval: it is among my completed orders. */
	@Test
	public void inventory() throws Exception {
		start();
		Activity detail = open(5, launch(11));
		assertTrue(texts(detail).contains("2026-12-05"));
		clickText(detail, "展开明细");
		waitForText(detail, "白菜");
	}

	/**
	 * A direct leave-store order as the stand-in stores it from the form, with the time it was
	 * launched, stored again since; withdrawn, it still shows the time it was launched.
	 */
	@Test
	public void directLeaveStore() throws Exception {
		start();
		String sn = launch(24);
		JSONObject stored = server.find("orders", "expenseSn", sn);
		stored.put("createdAt", "2026-12-01 09:00");
		Activity detail = open(1, sn);
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("2026-12-01 09:00"));
		stored.put("updatedAt", "2026-12-01 10:00");
		withdraw(detail, R.id.btn_left, sn);
		assertFalse("2026-12-01 10:00".equals(stored.getString("updatedAt")));
		// reloaded without the withdraw button, each article is listed once
		waitUntil(() -> detail.findViewById(R.id.btn_left).getVisibility() == View.GONE);
		waitForText(detail, "白菜");
		assertEquals(1, Collections.frequency(texts(detail), "白菜"));
		assertTrue(texts(open(4, sn)).contains("2026-12-01 09:00"));
	}

	/** A rejected direct leave-store order, modified in its create screen, is sent again. */
	@Test
	public void rejectedDirectLeaveStoreModified() throws Exception {
		launchTabCached("[{\"type\":24,\"typeName\":\"直接出库\",\"status\":1}]");
		start();
		String sn = launch(24);
		rejected(sn);
		Activity form = open(CreateDirectLeaveStoreActivity.class, modify(open(3, sn), R.id.btn_right));
		waitForText(form, "白菜");
		enterCounts(form.getWindow().getDecorView(), "2");

		form.findViewById(R.id.btn_leave_store).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(form, dialog.findViewById(R.id.rl_next_approve), "李经理");
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject order = server.find("orders", "expenseSn", sn);
		assertEquals(1, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		assertEquals("白菜", order.getJSONArray("articleList").getJSONObject(1).getString("name"));
		assertEquals(2, order.getJSONArray("articleList").getJSONObject(1).getFloatValue("operateCount"), 0);
	}

	/** A direct in-store order as the stand-in stores it from the form, with the time it was launched, stored again since. */
	@Test
	public void directInStore() throws Exception {
		start();
		String sn = launch(13);
		server.find("orders", "expenseSn", sn).put("createdAt", "2026-12-01 09:00");
		Activity detail = open(5, sn);
		waitForText(detail, "鲜蔬供应");
		assertTrue(texts(detail).contains("2026-12-01 09:00"));
		clickText(detail, "物品明细");
		waitForText(detail, "白菜");
	}

	@Test
	public void storeTransfer() throws Exception {
		start();
		String sn = launch(31);
		Activity detail = open(1, sn);
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("人民路店"));
		withdraw(detail, R.id.btn_left, sn);
		// the receiving shop's transfer-in order is withdrawn with it
		assertEquals(4, server.find("orders", "transferSn", sn).getJSONObject("statusModel").getIntValue("status"));
	}

	/** A rejected shop-to-shop transfer, modified in its create screen, is sent again. */
	@Test
	public void rejectedStoreTransferModified() throws Exception {
		start();
		String sn = launch(31);
		rejected(sn);
		Activity form = open(CreateStoreTransferActivity.class, modify(open(3, sn), R.id.btn_right));
		waitForText(form, "白菜");
		enterCounts(form.getWindow().getDecorView(), "2");

		form.findViewById(R.id.btn_transfer).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject order = server.find("orders", "expenseSn", sn);
		assertEquals(1, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals("人民路店", order.getJSONObject("transferShopModel").getString("name"));
		assertEquals("2", order.getJSONArray("articleList").getJSONObject(1).getString("operateCount"));
	}

	@Test
	public void internalStoreTransfer() throws Exception {
		start();
		String sn = launch(33);
		Activity detail = open(1, sn);
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("吧台"));
		assertTrue(texts(detail).contains("合计：￥12.00"));
		withdraw(detail, R.id.btn_left, sn);
	}

	/** A rejected department transfer, modified in its create screen, is sent again as a new order. */
	@Test
	public void rejectedInternalStoreTransferModified() throws Exception {
		start();
		String sn = launch(33);
		rejected(sn);
		Activity form = open(CreateInternalStoreTransferActivity.class, modify(open(3, sn), R.id.btn_right));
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
		start();
		String sn = launch(44);
		Activity detail = open(1, sn);
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("冷库"));
		assertTrue(texts(detail).contains("合计：￥12.00"));
		withdraw(detail, R.id.btn_left, sn);
	}

	/**
	 * A warehouse transfer launched from its form with the articles' own unit, rejected, opens
	 * in its editor with each warehouse's stock in that unit and, edited, is sent again.
	 */
	@Test
	public void rejectedWarehouseTransferEdited() throws Exception {
		start();
		Activity form = open(CreateInternalStoreTransferActivity.class);
		Object[][] picks = {{R.id.ll_select_store, SHOP}, {R.id.ll_select_from_pos, "总仓"}, {R.id.ll_select_to_pos, "冷库"}};
		for (Object[] p : picks) {
			pick(form, form.findViewById((Integer) p[0]), (String) p[1]);
			// the form comes to the front again
			ReflectionHelpers.callInstanceMethod(form, "onResume");
		}
		clickText(form, "＋添加物品");
		idle();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity select = open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		waitForText(select, "白菜");
		enterCounts(select.getWindow().getDecorView(), "3");
		select.findViewById(R.id.btn_next_step).performClick();
		idle();
		shadowOf(form).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		idle();
		form.findViewById(R.id.btn_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> form.isFinishing());
		String sn = server.table("orders").getJSONObject(0).getString("expenseSn");
		rejected(sn);
		Activity editor = open(EditWarehouseTransferActivity.class, modify(open(3, sn), R.id.btn_right));
		waitForText(editor, "白菜");
		assertTrue(String.valueOf(texts(editor)), texts(editor).contains("总仓(剩余10斤)"));
		assertFalse(texts(editor).contains("null"));
		assertTrue(texts(editor).contains("冷库"));

		enterCounts(editor.getWindow().getDecorView(), "2");
		editor.findViewById(R.id.tv_ok).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> editor.isFinishing());
		JSONObject order = server.find("orders", "expenseSn", sn);
		assertEquals(1, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals("10", order.getJSONArray("repositoryList").getJSONObject(0).getJSONObject("stockDictionary").getString("52"));
		assertEquals("总仓", order.getJSONObject("outPlaceModel").getString("name"));
		assertEquals("冷库", order.getJSONObject("intoPlaceModel").getString("name"));
		JSONArray articles = order.getJSONArray("articleList");
		assertEquals(2, articles.size());
		assertEquals("白菜", articles.getJSONObject(1).getString("name"));
		assertEquals("2", articles.getJSONObject(1).getString("operateCount"));
	}

	/** Enters the count in the count field of each article row (or of each row of an article picker). */
	private static void enterCounts(View view, String count) {
		if (view.getId() == R.id.et_main_operate_count || view.getId() == R.id.et_article_count) {
			((EditText) view).setText(count);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				enterCounts(((ViewGroup) view).getChildAt(i), count);
			}
		}
	}

	/** A statement of the supplier's in-store order shows it, with the time it was launched, and is deleted. */
	@Test
	public void supplierReconcileDeleted() throws Exception {
		start();
		String sn = launch(18);
		server.find("orders", "expenseSn", sn).put("createdAt", "2026-12-01 09:00");
		Activity detail = open(1, sn);
		waitForText(detail, "鲜蔬供应");
		assertTrue(texts(detail).contains("2026-12-01 09:00"));
		detail.findViewById(R.id.btn_withdraw_approve).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> server.find("orders", "expenseSn", sn) == null);
	}

	@Test
	public void matters() throws Exception {
		launchTabCached("[{\"type\":60,\"typeName\":\"事项申请\",\"status\":1}]");
		start();
		String sn = launch(60);
		Activity detail = open(1, sn);
		waitForText(detail, "申请更换冰柜");
		assertTrue(texts(detail).contains("2026-12-05"));
		withdraw(detail, R.id.btn_withdraw_approve, sn);
	}

	/** A headquarters purchase order is made by the headquarters, not launched from a form of the app. */
	@Test
	public void headquartersPurchase() throws Exception {
		start("\"orders\":[" + order(1, "SN2001", 63, "总部提货单", 5, "\"articleList\":" + LIST + ",") + "]");
		Activity detail = open(5, "SN2001");
		waitForText(detail, "白菜");
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void replenishment() throws Exception {
		start();
		Activity detail = open(1, launch(102));
		waitForText(detail, "2026-12-03");
		// a tap on the group 原料详情 opens its articles
		View group = find(detail.getWindow().getDecorView(), "原料详情");
		while (!(group.getParent() instanceof RecyclerView)) {
			group = (View) group.getParent();
		}
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			((View) group.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, group.getLeft() + 10, group.getTop() + 10, 0));
		}
		waitForText(detail, "白菜");
		assertTrue(texts(detail).contains("吧台"));
	}
}
