package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.peldadex.manager.R;

import org.junit.Test;

/**
 * AP14: the warehouse adds two articles found by the server's search to a transfer order, enters
 * the counts, one in another of the article's units, and transfers; the server completes the
 * order with both added lines and the change.
 */
public class WarehouseTransferTest extends ApproveTestBase {

	@Test
	public void addArticlesAndTransfer() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CKDB001\",\"typeModel\":{\"type\":44,\"typeName\":\"调拨\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"repositoryModel\":{\"id\":\"41\",\"name\":\"冷库\"},\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],"
				+ "\"articleList\":[" + LINES.replace("\"102\",\"name\"", "\"102\",\"isMultipleUnit\":true,\"name\"") + "]}",
				"\"repositories\":[{\"id\":\"41\",\"shopId\":\"11\",\"name\":\"冷库\"}],"
						+ "\"articles\":[{\"id\":\"102\",\"shopId\":\"11\",\"name\":\"白菜\",\"unitKey\":\"1\",\"unitName\":\"斤\",\"unitList\":["
						+ "{\"unitKey\":\"1\",\"unitName\":\"斤\",\"unitType\":1,\"unitRatio\":\"1\"},{\"unitKey\":\"2\",\"unitName\":\"箱\",\"unitType\":2,\"unitRatio\":\"10\"}]},"
						+ "{\"id\":\"104\",\"shopId\":\"11\",\"name\":\"土豆\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\",\"unitKey\":\"1\",\"unitName\":\"斤\"},"
						+ "{\"id\":\"105\",\"shopId\":\"11\",\"name\":\"洋葱\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\",\"unitKey\":\"1\",\"unitName\":\"斤\"}]");
		Activity detail = openFromList("CKDB001");
		waitFor(detail, "白菜");

		addFromSearch(detail, "土豆");
		addFromSearch(detail, "洋葱");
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
		waitForOperation("CKDB001", "operationButtonTwo");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("CKDB001"));
		JSONArray lines = server.find("orders", "expenseSn", "CKDB001").getJSONArray("articleList");
		assertEquals(4, lines.size());
		assertEquals("土豆", lines.getJSONObject(2).getString("name"));
		assertEquals(4f, lines.getJSONObject(2).getFloatValue("operateCount"), 0);
		assertEquals("洋葱", lines.getJSONObject(3).getString("name"));
		assertEquals(6f, lines.getJSONObject(3).getFloatValue("operateCount"), 0);
		assertEquals("箱", storedLine("CKDB001", "102").getString("unitName"));
		assertEquals(1f, storedLine("CKDB001", "102").getFloatValue("operateCount"), 0);
	}
}
