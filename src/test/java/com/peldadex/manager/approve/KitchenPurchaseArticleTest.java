package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * AP6: the approver changes a line of a kitchen daily purchase order and finishes it; it goes on
 * to supplier matching (AP20) and, once sent, the server completes it with the change.
 */
public class KitchenPurchaseArticleTest extends ApproveTestBase {

	static final String KITCHEN_ORDER = "{\"id\":1,\"expenseSn\":\"CFMRCG001\",\"typeModel\":{\"type\":7,\"typeName\":\"厨房每日采购\"},"
			+ WAITING + ",\"articleList\":[" + LINES + "]}";
	static final String SUPPLIERS = "\"shops\":[{\"id\":\"11\",\"parentId\":\"5\",\"name\":\"南山店\"}],"
			+ "\"suppliers\":[{\"id\":\"51\",\"shopId\":\"11\",\"name\":\"鲜丰供应\",\"phone\":\"13911112222\",\"articleCategoryList\":[{\"id\":\"7\"},{\"id\":\"8\"}]},"
			+ "{\"id\":\"52\",\"shopId\":\"12\",\"name\":\"别店供应\",\"articleCategoryList\":[{\"id\":\"7\"}]}]";

	@Test
	public void finishEditedOrderAndSend() throws Exception {
		start(KITCHEN_ORDER, SUPPLIERS);
		Activity detail = openFromList("CFMRCG001");
		waitFor(detail, "CFMRCG001");
		unfoldArticles(detail);
		waitFor(detail, "白菜");
		inRowOf(detail.getWindow().getDecorView(), "白菜", R.id.tv_edit).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_count)).setText("4");
		confirmDialog();

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		Activity match = openNext(detail);
		waitFor(match, "鲜丰供应(2种)");
		Activity send = matchedOn(match, "鲜丰供应");
		confirmAllSent(send);
		waitForOperation("CFMRCG001", "completeBatchSend");
		assertEquals(5, storedStatus("CFMRCG001"));
		assertEquals("4", storedLine("CFMRCG001", "102").getString("count"));
		assertEquals("5", storedLine("CFMRCG001", "101").getString("count"));
	}
}
