package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.peldadex.manager.R;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import org.junit.Test;

/**
 * A transfer order launched by the 内部调拨 form's request goes to the shop's manager and
 * opens from his list with the warehouse it moves into; the warehouse adds two articles found by
 * the server's search, enters the counts, one in another of the article's units, and transfers;
 * the server completes the order with its lines changed and both added lines.
 */
public class WarehouseTransferTest extends ApproveTestBase {

	@Test
	public void addArticlesAndTransfer() throws Exception {
		start("", "\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"}],\"repositories\":[{\"id\":\"41\",\"shopId\":\"11\",\"name\":\"冷库\"},{\"id\":\"42\",\"shopId\":\"11\",\"name\":\"总仓\"}],"
						+ "\"articles\":[{\"id\":\"101\",\"shopId\":\"11\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"unitKey\":\"1\",\"unitName\":\"斤\",\"price\":\"30\"},"
						+ "{\"id\":\"102\",\"shopId\":\"11\",\"name\":\"白菜\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\",\"isMultipleUnit\":true,\"unitKey\":\"1\",\"unitName\":\"斤\",\"price\":\"3\",\"unitList\":["
						+ "{\"unitKey\":\"1\",\"unitName\":\"斤\",\"unitType\":1,\"unitRatio\":\"1\"},{\"unitKey\":\"2\",\"unitName\":\"箱\",\"unitType\":2,\"unitRatio\":\"10\"}]},"
						+ "{\"id\":\"104\",\"shopId\":\"11\",\"name\":\"土豆\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\",\"unitKey\":\"1\",\"unitName\":\"斤\"},"
						+ "{\"id\":\"105\",\"shopId\":\"11\",\"name\":\"洋葱\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\",\"unitKey\":\"1\",\"unitName\":\"斤\"}]");
		// 王经理 is the shop's manager, to whom a transfer goes: the form names no approver
		server.find("employees", "userId", "1").put("role", 2);
		// 赵会计 launches the transfer from 总仓 to 冷库 with the 内部调拨 form's request (own units, no ratio)
		loggedInAs(zhao());
		String sn = launch(URLHelper.getLaunchArticleApproveUrl(44), Param.getLaunchInternalStoreTransferParam("11",
				"[{\"id\":\"101\",\"warehouseId\":\"42\",\"operateCount\":\"3\",\"unitKey\":\"1\"},"
						+ "{\"id\":\"102\",\"warehouseId\":\"42\",\"operateCount\":\"3\",\"unitKey\":\"1\"}]", "2026-12-16", 44, "42", "41"));
		loggedInAs(server.find("users", "id", "1"));
		Activity detail = openFromList(sn);
		waitFor(detail, "白菜");
		assertEquals("冷库", ((TextView) detail.findViewById(R.id.tv_warehouse_name)).getText().toString());

		addFromSearch(detail, "土豆");
		addFromSearch(detail, "洋葱");
		// the added articles leave 总仓, picked among the shop's warehouses
		for (String name : new String[] {"土豆", "洋葱"}) {
			inRowOf(detail.getWindow().getDecorView(), name, R.id.ll_repository).performClick();
			idle();
			DialogFragment warehouses = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
					.findFragmentByTag("RepositoryChoseDialogFragment");
			waitUntil(() -> warehouses.getView() != null && find(warehouses.getView(), "总仓") != null);
			tap(find(warehouses.getView(), "总仓"));
			idle();
		}
		((TextView) inRowOf(detail.getWindow().getDecorView(), "牛肉", R.id.et_main_operate_count)).setText("5");
		// 白菜 goes in boxes, picked among the article's units
		inRowOf(detail.getWindow().getDecorView(), "白菜", R.id.tv_main_operate_unit_name).performClick();
		idle();
		DialogFragment units = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
				.findFragmentByTag("StoreArticleUnitChoseDialogFragment");
		waitUntil(() -> find(units.getView(), "箱") != null);
		tap(find(units.getView(), "箱"));
		((TextView) inRowOf(units.getView(), "箱", R.id.et_main_operate_count)).setText("1");
		units.getView().findViewById(R.id.tv_dialog_commit).performClick();
		idle();
		((TextView) inRowOf(detail.getWindow().getDecorView(), "土豆", R.id.et_main_operate_count)).setText("4");
		((TextView) inRowOf(detail.getWindow().getDecorView(), "洋葱", R.id.et_main_operate_count)).setText("6");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation(sn, "operationButtonTwo");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus(sn));
		JSONArray lines = server.find("orders", "expenseSn", sn).getJSONArray("articleList");
		assertEquals(4, lines.size());
		assertEquals("土豆", lines.getJSONObject(2).getString("name"));
		assertEquals(4f, lines.getJSONObject(2).getFloatValue("operateCount"), 0);
		assertEquals("洋葱", lines.getJSONObject(3).getString("name"));
		assertEquals(6f, lines.getJSONObject(3).getFloatValue("operateCount"), 0);
		assertEquals(5f, lines.getJSONObject(0).getFloatValue("operateCount"), 0);
		assertEquals("箱", lines.getJSONObject(1).getString("unitName"));
		assertEquals(1f, lines.getJSONObject(1).getFloatValue("operateCount"), 0);
	}
}
