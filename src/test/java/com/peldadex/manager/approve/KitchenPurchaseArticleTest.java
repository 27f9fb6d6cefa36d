package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;

import org.junit.Test;

/** AP6: the approver finishes a kitchen daily purchase order, which goes on to supplier matching (AP20). */
public class KitchenPurchaseArticleTest extends ApproveTestBase {

	static final String KITCHEN_ORDER = "{\"id\":1,\"expenseSn\":\"CFMRCG001\",\"typeModel\":{\"type\":7,\"typeName\":\"厨房每日采购\"},"
			+ WAITING + ",\"articleList\":[{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\","
			+ "\"categoryName\":\"肉类\",\"count\":\"5\",\"unitName\":\"斤\"},{\"id\":\"102\",\"keyId\":\"102\",\"name\":\"白菜\","
			+ "\"categoryId\":\"8\",\"categoryName\":\"蔬菜\",\"count\":\"3\",\"unitName\":\"斤\"}]}";

	@Test
	public void finishGoesToSupplierMatching() throws Exception {
		start(KITCHEN_ORDER, null);
		Activity detail = openOrder("CFMRCG001", 7, 1);
		waitFor(detail, "CFMRCG001");
		unfoldArticles(detail);
		waitFor(detail, "白菜");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		Activity match = openNext(detail);
		assertEquals(NewMatchSupplierActivity.class, match.getClass());
		assertTrue(match.getIntent().getStringExtra("expense_sn_list_json").contains("CFMRCG001"));
	}
}
