package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;

import org.junit.Test;

/**
 * AP19: the approver goes on from a headquarters purchase order to matching its lines to
 * suppliers; the server matches the grouped lines to the headquarters' supplier.
 */
public class HeadquartersPurchaseOrderTest extends ApproveTestBase {

	@Test
	public void matchHeadquartersPurchaseToSuppliers() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"ZBCG001\",\"typeModel\":{\"type\":64,\"typeName\":\"总仓入库\"}," + WAITING
				+ ",\"operatorButtonKey\":1,\"articleList\":[{\"id\":\"21\",\"name\":\"后厨部\",\"list\":[{\"id\":\"101\",\"keyId\":\"101\","
				+ "\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"operateCount\":\"5\",\"unitName\":\"斤\"}]}]}",
				"\"shops\":[{\"id\":\"11\",\"parentId\":\"0\",\"name\":\"南山店\"}],"
				+ "\"suppliers\":[{\"id\":\"51\",\"shopId\":\"11\",\"name\":\"鲜丰供应\",\"articleCategoryList\":[{\"id\":\"7\"}]}]");
		Activity detail = openOrder("ZBCG001", 64, 1);
		waitFor(detail, "ZBCG001");

		detail.findViewById(R.id.tv_ok_next).performClick();
		Activity match = openNext(detail);
		assertEquals(NewMatchSupplierActivity.class, match.getClass());
		waitFor(match, "鲜丰供应(1种)");
	}
}
