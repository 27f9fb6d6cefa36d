package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;

import org.junit.Test;

/**
 * The shop receives goods from another of its suppliers, with one count changed and an
 * article added from the picker (at that supplier's price of the day); the server completes the
 * order with the supplier, the change and the line, and the handled order shows the new total.
 */
public class InStoreTest extends ApproveTestBase {

	@Test
	public void receiveIntoStock() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"RK001\",\"typeModel\":{\"type\":9,\"typeName\":\"收货\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"amountTotal\":\"240\",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],"
				+ "\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},\"articleList\":[" + LINES + "]}",
				"\"suppliers\":[{\"id\":\"51\",\"shopId\":\"11\",\"name\":\"鲜丰供应\"},{\"id\":\"52\",\"shopId\":\"11\",\"name\":\"绿源供应\"}],\"articlecategories\":[{\"id\":\"8\",\"shopId\":\"11\",\"name\":\"蔬菜\",\"utime\":1}],"
						+ "\"articles\":[{\"id\":\"101\",\"shopId\":\"11\",\"name\":\"牛肉\",\"price\":\"30\"},{\"id\":\"102\",\"shopId\":\"11\",\"name\":\"白菜\",\"price\":\"30\"},"
						+ "{\"id\":\"104\",\"shopId\":\"11\",\"name\":\"土豆\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\","
						+ "\"unitKey\":\"1\",\"unitName\":\"斤\",\"price\":\"2\",\"utime\":1,"
						+ "\"supplierPrices\":[{\"supplierId\":\"51\",\"price\":\"1.5\",\"beginTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\"},"
						+ "{\"supplierId\":\"52\",\"price\":\"1.2\",\"beginTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\"}]}]");
		Activity detail = openFromList("RK001");
		waitFor(detail, "RK001");
		waitFor(detail, "白菜");
		// the goods came from another of the shop's suppliers
		detail.findViewById(R.id.rl_supplier).performClick();
		idle();
		DialogFragment suppliers = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("supplierChoseDialogFragment");
		waitUntil(() -> suppliers.getView() != null && find(suppliers.getView(), "绿源供应") != null);
		tap(find(suppliers.getView(), "绿源供应"));
		idle();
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
		assertEquals(1.2f, added.getFloatValue("price"), 0);
		assertEquals("绿源供应", server.find("orders", "expenseSn", "RK001").getJSONObject("supplierModel").getString("name"));
		// 牛肉 5 x 30 + 白菜 2 x 30 + 土豆 4 x 1.2
		waitFor(openFromList("已审批", "RK001"), "合计：￥214.80");
	}

	@Test
	public void savesTheAmountAsShown() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"RK002\",\"typeModel\":{\"type\":9,\"typeName\":\"收货\"}," + WAITING
				+ ",\"customAt\":\"2026-12-16\",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],"
				+ "\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},\"articleList\":[" + LINES + "]}",
				"\"suppliers\":[{\"id\":\"51\",\"shopId\":\"11\",\"name\":\"鲜丰供应\"}]");
		Activity detail = openFromList("RK002");
		waitFor(detail, "白菜");
		typeInRow(detail, "牛肉", R.id.et_main_operate_count, "5");
		typeInRow(detail, "白菜", R.id.et_main_operate_count, "1.5");
		typeInRow(detail, "白菜", R.id.et_price, "2.25");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("RK002", "operationButtonThree");
		// 1.5 x 2.25 = 3.375, shown as 3.37 and saved as shown
		assertEquals("3.37", storedLine("RK002", "102").getString("amount"));
	}
}
