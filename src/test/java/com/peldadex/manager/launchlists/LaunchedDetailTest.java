package com.peldadex.manager.launchlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.details.activity.EditWarehouseTransferActivity;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.activity.CreateDirectLeaveStoreActivity;
import com.peldadex.manager.ui.mylaunch.launch.loss.activity.CreateLossActivity;
import com.peldadex.manager.ui.mylaunch.launch.matters.activity.CreateMattersActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.activity.CreateArticlesApproveActivity;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.activity.CreateReimburseActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.activity.CreateInternalStoreTransferActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity.CreateStoreTransferActivity;

import org.junit.Test;

/**
 * L23-L37: the detail screen of each of my launched orders (opened as the launched list opens it)
 * shows the server's order; where the screen offers it, the order is withdrawn (or deleted) on the
 * server.
 */
public class LaunchedDetailTest extends LaunchListsTestBase {

	private static final String ARTICLES = "\"articleList\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"count\":\"3\",\"unitName\":\"斤\",\"price\":\"2\"}],";

	private Activity show(int type, String typeName, String fields) throws Exception {
		start("\"orders\":[" + order(1, "SN2001", type, typeName, 1, fields) + "]");
		Activity detail = openDetail("SN2001", type);
		try {
			waitForText(detail, "SN2001");
		} catch (AssertionError e) {
			throw new AssertionError(detail.getClass().getSimpleName() + " shows " + texts(detail));
		}
		return detail;
	}

	@Test
	public void articleApprove() throws Exception {
		Activity detail = show(5, "采购申请", ARTICLES);
		waitForText(detail, "土豆");
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	@Test
	public void rejectedArticleApproveOpensModify() throws Exception {
		start("\"orders\":[" + order(1, "SN2001", 5, "采购申请", 3, ARTICLES + "\"utime\":" + System.currentTimeMillis() / 1000 + ",") + "]");
		Activity detail = openDetail("SN2001", 5);
		waitForText(detail, "土豆");

		detail.findViewById(R.id.btn_modify_approve).performClick();
		idle();
		Intent modify = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(CreateArticlesApproveActivity.class.getName(), modify.getComponent().getClassName());
		assertEquals("MODIFY", modify.getAction());
		assertTrue(modify.getStringExtra("ORDER").contains("SN2001"));
		assertTrue(detail.isFinishing());
	}

	/** L24, L25, L27, L29, L30, L35: a rejected order's modify button opens its create screen with the order. */
	@Test
	public void rejectedOrdersOpenTheirCreateScreenToModify() throws Exception {
		String utime = "\"utime\":" + System.currentTimeMillis() / 1000 + ",";
		Object[][] cases = {
				{1, R.id.btn_modify_approve, CreateReimburseActivity.class, ""},
				{10, R.id.btn_modify_approve, CreateLossActivity.class, ARTICLES},
				{24, R.id.btn_right, CreateDirectLeaveStoreActivity.class, ARTICLES},
				{31, R.id.btn_right, CreateStoreTransferActivity.class, ARTICLES},
				{33, R.id.btn_right, CreateInternalStoreTransferActivity.class, ARTICLES
						+ "\"outPlaceModel\":{\"id\":\"72\",\"name\":\"厨房\"},\"intoPlaceModel\":{\"id\":\"71\",\"name\":\"冷库\"},"},
				{60, R.id.btn_modify_approve, CreateMattersActivity.class,
						"\"mattersModel\":{\"mattersTitle\":\"更换冰柜\",\"mattersMoney\":\"800\",\"mattersContent\":\"申请更换冰柜\"},"}};
		launchTabCached("[{\"type\":60,\"typeName\":\"事项申请\",\"status\":1}]");
		StringBuilder orders = new StringBuilder();
		for (Object[] c : cases) {
			int type = (Integer) c[0];
			orders.append(orders.length() == 0 ? "" : ",").append(order(type, "SN" + type, type, "单据" + type, 3, utime + c[3]));
		}
		start("\"orders\":[" + orders + "]");
		for (Object[] c : cases) {
			Activity detail = openDetail("SN" + c[0], (Integer) c[0]);
			waitForText(detail, "SN" + c[0]);
			detail.findViewById((Integer) c[1]).performClick();
			idle();
			Intent modify = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
			assertEquals(((Class<?>) c[2]).getName(), modify.getComponent().getClassName());
			String order = modify.hasExtra("ORDER") ? modify.getStringExtra("ORDER") : modify.getStringExtra("expense_sn");
			assertTrue(String.valueOf(modify.getExtras()), String.valueOf(order).contains("SN" + c[0]));
		}
	}

	@Test
	public void reimburse() throws Exception {
		Activity detail = show(1, "报销申请", "\"expenseList\":[{\"amount\":\"120\",\"desc\":\"打车费\"}],\"amountTotal\":\"120\",");
		waitUntil(() -> texts(detail).toString().contains("120"));
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	@Test
	public void loss() throws Exception {
		Activity detail = show(10, "报损申请", ARTICLES);
		waitForText(detail, "土豆");
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	@Test
	public void inventory() throws Exception {
		Activity detail = show(11, "盘点", ARTICLES);
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	@Test
	public void directLeaveStore() throws Exception {
		Activity detail = show(24, "直接出库", ARTICLES);
		withdraw(detail, R.id.btn_left, "SN2001");
	}

	@Test
	public void directInStore() throws Exception {
		Activity detail = show(13, "直接入库", ARTICLES + "\"supplierModel\":{\"id\":\"61\",\"name\":\"鲜蔬供应\"},");
		waitForText(detail, "鲜蔬供应");
	}

	@Test
	public void storeTransfer() throws Exception {
		Activity detail = show(31, "调货单", ARTICLES);
		withdraw(detail, R.id.btn_left, "SN2001");
	}

	@Test
	public void internalStoreTransfer() throws Exception {
		Activity detail = show(33, "配货单", ARTICLES);
		withdraw(detail, R.id.btn_left, "SN2001");
	}

	@Test
	public void warehouseTransfer() throws Exception {
		Activity detail = show(44, "仓库调拨", ARTICLES);
		withdraw(detail, R.id.btn_left, "SN2001");
	}

	@Test
	public void rejectedWarehouseTransferOpensEditor() throws Exception {
		start("\"orders\":[" + order(1, "SN2001", 44, "仓库调拨", 3, ARTICLES
				+ "\"intoPlaceModel\":{\"id\":\"71\",\"name\":\"冷库\"},\"repositoryList\":[{\"id\":\"71\",\"name\":\"冷库\"}],") + "]");
		Activity detail = openDetail("SN2001", 44);
		waitForText(detail, "SN2001");

		detail.findViewById(R.id.btn_right).performClick();
		idle();
		Activity editor = openNext(detail);
		assertTrue(editor instanceof EditWarehouseTransferActivity);
		waitForText(editor, "土豆");
		assertTrue(texts(editor).contains("冷库"));
	}

	@Test
	public void supplierReconcileDeleted() throws Exception {
		Activity detail = show(18, "供应商对账", "\"supplierModel\":{\"id\":\"61\",\"name\":\"鲜蔬供应\"},\"supplierAccountList\":[],");
		detail.findViewById(R.id.btn_withdraw_approve).performClick();
		idle();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> server.find("orders", "expenseSn", "SN2001") == null);
		assertNull(server.find("orders", "expenseSn", "SN2001"));
	}

	@Test
	public void matters() throws Exception {
		launchTabCached("[{\"type\":60,\"typeName\":\"事项申请\",\"status\":1}]");
		Activity detail = show(60, "事项申请", "\"mattersModel\":{\"mattersTitle\":\"更换冰柜\",\"mattersMoney\":\"800\",\"mattersContent\":\"申请更换冰柜\"},");
		waitForText(detail, "申请更换冰柜");
		withdraw(detail, R.id.btn_withdraw_approve, "SN2001");
	}

	@Test
	public void headquartersPurchase() throws Exception {
		Activity detail = show(63, "总部提货单", ARTICLES);
		waitForText(detail, "土豆");
	}

	@Test
	public void replenishment() throws Exception {
		Activity detail = show(102, "智能补货", "\"expectTime\":\"2026-12-03\",\"dishesModel\":{\"amount\":\"5000\",\"dateList\":[],\"dishesList\":[]},");
		waitForText(detail, "2026-12-03");
	}
}
