package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The approver changes a line of a kitchen daily purchase order and finishes it; it goes on
 * to supplier matching and, once sent, the server completes it with the change.
 */
public class KitchenPurchaseArticleTest extends ApproveTestBase {

	static final String SUPPLIERS = "\"shops\":[{\"id\":\"11\",\"parentId\":\"5\",\"name\":\"南山店\"}],"
			+ "\"suppliers\":[{\"id\":\"51\",\"shopId\":\"11\",\"name\":\"鲜丰供应\",\"phone\":\"13911112222\",\"articleCategoryList\":[{\"id\":\"7\"},{\"id\":\"8\"}]},"
			+ "{\"id\":\"52\",\"shopId\":\"12\",\"name\":\"别店供应\",\"articleCategoryList\":[{\"id\":\"7\"}]}]";

	/** The order launched as its form sends it; the change prices it anew. */
	@Test
	public void finishEditedOrderAndSend() throws Exception {
		start("", SUPPLIERS + "," + ARTICLES);
		String sn = launchedByZhao(7);
		Activity detail = openFromList(sn);
		waitFor(detail, sn);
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
		waitForOperation(sn, "completeBatchSend");
		assertEquals(5, storedStatus(sn));
		JSONObject order = server.find("orders", "expenseSn", sn);
		assertEquals("5", order.getJSONArray("articleList").getJSONObject(0).getString("count"));
		assertEquals("4", order.getJSONArray("articleList").getJSONObject(1).getString("count"));
		// 5 and 4 at 30
		assertEquals("270.00", order.getString("amountTotal"));
	}
}
