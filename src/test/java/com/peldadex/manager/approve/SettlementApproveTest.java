package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.SettlementDateItemInfo;
import com.peldadex.manager.ui.myapprove.details.activity.SettlementApproveActivity;

import org.junit.Test;

/**
 * AP11: the approver looks at a day of a supplier settlement (its lines come from the server) and
 * agrees to the settlement; the server completes it.
 */
public class SettlementApproveTest extends ApproveTestBase {

	@Test
	public void agreeToSettlement() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"JS001\",\"typeModel\":{\"type\":17,\"typeName\":\"结算\"}," + WAITING
				+ ",\"amountTotal\":\"240\",\"supplierModel\":{\"id\":\"51\",\"name\":\"鲜丰供应\"},"
				+ "\"articleList\":[{\"name\":\"牛肉\",\"unitName\":\"斤\",\"price\":\"30\",\"count\":\"5\",\"amount\":\"150\"},"
				+ "{\"name\":\"白菜\",\"unitName\":\"斤\",\"price\":\"30\",\"count\":\"3\",\"amount\":\"90\"}],"
				+ "\"dailyList\":[{\"id\":\"d1\",\"date\":\"2026-12-15\",\"amount\":\"90\",\"articleList\":["
				+ "{\"name\":\"白菜\",\"unitName\":\"斤\",\"price\":\"30\",\"count\":\"3\",\"amount\":\"90\"}]}]}", null);
		Activity detail = openFromList("JS001");
		waitFor(detail, "JS001");
		// a day of the settlement, as SettlementListView's listener gets it
		((SettlementApproveActivity) detail).onClickItem(JSON.parseObject("{\"id\":\"d1\",\"date\":\"2026-12-15\",\"amount\":\"90\"}",
				SettlementDateItemInfo.class));
		Activity day = openNext(detail);
		waitFor(day, "白菜");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("JS001", "operationButtonFour");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("JS001"));
	}
}
