package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;

import org.junit.Test;

/**
 * AP14: the warehouse adds an article found by the server's search to a transfer order, enters
 * the counts, one in another of the article's units, and transfers; the server completes the
 * order with the added line and the change.
 */
public class WarehouseTransferTest extends ApproveTestBase {

	@Test
	public void addArticleAndTransfer() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CKDB001\",\"typeModel\":{\"type\":44,\"typeName\":\"调拨\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"repositoryModel\":{\"id\":\"41\",\"name\":\"冷库\"},\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],"
				+ "\"articleList\":[" + LINES.replace("\"102\",\"name\"", "\"102\",\"isMultipleUnit\":true,\"name\"") + "]}",
				"\"repositories\":[{\"id\":\"41\",\"shopId\":\"11\",\"name\":\"冷库\"}],"
						+ "\"articles\":[{\"id\":\"102\",\"shopId\":\"11\",\"name\":\"白菜\",\"unitKey\":\"1\",\"unitName\":\"斤\",\"unitList\":["
						+ "{\"unitKey\":\"1\",\"unitName\":\"斤\",\"unitType\":1,\"unitRatio\":\"1\"},{\"unitKey\":\"2\",\"unitName\":\"箱\",\"unitType\":2,\"unitRatio\":\"10\"}]},"
						+ "{\"id\":\"104\",\"shopId\":\"11\",\"name\":\"土豆\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\",\"unitKey\":\"1\",\"unitName\":\"斤\"}]");
		Activity detail = openFromList("CKDB001");
		waitFor(detail, "白菜");

		detail.findViewById(R.id.layout_add_article).performClick();
		Activity search = openForResult(detail);
		((TextView) search.findViewById(R.id.cet_search_word)).setText("土豆");
		search.findViewById(R.id.tv_search).performClick();
		ListView found = (ListView) search.findViewById(R.id.lv_article_list);
		waitUntil(() -> found.getChildCount() > 0);
		found.performItemClick(found.getChildAt(0), 0, found.getItemIdAtPosition(0));
		idle();
		returnResult(detail, search);
		waitFor(detail, "土豆");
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

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("CKDB001", "operationButtonTwo");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("CKDB001"));
		JSONObject added = server.find("orders", "expenseSn", "CKDB001").getJSONArray("articleList").getJSONObject(2);
		assertEquals("土豆", added.getString("name"));
		assertEquals(4f, added.getFloatValue("operateCount"), 0);
		assertEquals("箱", storedLine("CKDB001", "102").getString("unitName"));
		assertEquals(1f, storedLine("CKDB001", "102").getFloatValue("operateCount"), 0);
	}
}
