package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;

import org.junit.Test;

/**
 * AP8: the shop receives goods with one count changed and an article added from the picker (at
 * the supplier's price of the day); the server completes the order with the change and the line,
 * and the handled order shows the total of the new lines.
 */
public class InStoreTest extends ApproveTestBase {

	@Test
	public void receiveIntoStock() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"RK001\",\"typeModel\":{\"type\":9,\"typeName\":\"收货\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"amountTotal\":\"240\",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],"
				+ "\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},\"articleList\":[" + LINES + "]}",
				"\"articlecategories\":[{\"id\":\"8\",\"shopId\":\"11\",\"name\":\"蔬菜\",\"utime\":1}],"
						+ "\"articles\":[{\"id\":\"104\",\"shopId\":\"11\",\"name\":\"土豆\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\","
						+ "\"unitKey\":\"1\",\"unitName\":\"斤\",\"price\":\"2\",\"utime\":1,"
						+ "\"supplierPrices\":[{\"supplierId\":\"51\",\"price\":\"1.5\",\"beginTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\"},"
						+ "{\"supplierId\":\"52\",\"price\":\"1.2\",\"beginTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\"}]}]");
		Activity detail = openFromList("RK001");
		waitFor(detail, "RK001");
		waitFor(detail, "白菜");
		typeInRow(detail, "牛肉", R.id.et_main_operate_count, "5");
		typeInRow(detail, "白菜", R.id.et_main_operate_count, "2");
		// an article from the picker comes at the supplier's price of the order's day
		detail.findViewById(R.id.layout_add_article).performClick();
		Activity picker = openForResult(detail);
		waitFor(picker, "土豆");
		tap(find(picker.getWindow().getDecorView(), "土豆"));
		picker.findViewById(R.id.btn_complete).performClick();
		waitUntilFinishing(picker);
		returnResult(detail, picker);
		waitFor(detail, "土豆");
		typeInRow(detail, "土豆", R.id.et_main_operate_count, "4");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("RK001", "operationButtonThree");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("RK001"));
		assertEquals(2f, storedLine("RK001", "102").getFloatValue("operateCount"), 0);
		assertEquals(5f, storedLine("RK001", "101").getFloatValue("operateCount"), 0);
		JSONObject added = server.find("orders", "expenseSn", "RK001").getJSONArray("articleList").getJSONObject(2);
		assertEquals("土豆", added.getString("name"));
		assertEquals(1.5f, added.getFloatValue("price"), 0);
		// 牛肉 5 x 30 + 白菜 2 x 30 + 土豆 4 x 1.5
		waitFor(openFromList("已审批", "RK001"), "合计：￥216.00");
	}
}
